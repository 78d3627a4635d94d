package com.jalvinex.sf.common.util;

/**
 * A long running task (a loop in its own thread) that can be asked to stop; it stops at its next
 * check of {@link #isStopped()}.
 */
public interface Stoppable {

    /**
     * Asks the task to stop.
     */
    void stop();

    /**
     * @return true once the task has been asked to stop
     */
    boolean isStopped();
}
