package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.logger.Logger;

/**
 * Runs a task class in a thread of its own and keeps it running: the task (a {@link Runnable} with
 * a public no-argument constructor) is created and run; if it fails with an exception, a new
 * instance is started after {@value #RESTART_DELAY_MILLIS} ms. The daemon ends when the task
 * returns normally or when it is stopped; stopping it also stops the running task if that is
 * {@link Stoppable}.
 */
public class Daemon implements Runnable, Stoppable {

    /** Pause before a failed task is started again. */
    public static final long RESTART_DELAY_MILLIS = 10000L;

    private static final Logger smLogger = Logger.getLogger(Daemon.class);

    private final Class mTaskClass;
    private volatile boolean mStopped = false;
    private volatile Runnable mTask;

    /**
     * @param taskClass the class of the task
     */
    public Daemon(Class taskClass) {
        mTaskClass = taskClass;
    }

    public void run() {
        while (!mStopped) {
            Runnable task;
            try {
                task = (Runnable) mTaskClass.newInstance();
            }
            catch (Exception e) {
                smLogger.error("Could not create the task " + mTaskClass.getName(), e);
                return;
            }
            mTask = task;
            try {
                task.run();
                return;
            }
            catch (RuntimeException e) {
                smLogger.error("Task " + mTaskClass.getName() + " failed; restarting it", e);
            }
            catch (Error e) {
                smLogger.error("Task " + mTaskClass.getName() + " failed; restarting it", e);
            }
            finally {
                mTask = null;
            }
            try {
                Thread.sleep(RESTART_DELAY_MILLIS);
            }
            catch (InterruptedException e) {
                return;
            }
        }
    }

    public void stop() {
        mStopped = true;
        Runnable task = mTask;
        if (task instanceof Stoppable) {
            ((Stoppable) task).stop();
        }
    }

    public boolean isStopped() {
        return mStopped;
    }
}
