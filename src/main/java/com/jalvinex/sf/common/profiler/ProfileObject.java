package com.jalvinex.sf.common.profiler;

import com.jalvinex.sf.common.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A measured span of work (a request, a method call). Creating a profile starts it and makes it the
 * current profile of the thread, nested in the profile that was current before; {@link #end()} stops
 * it, makes the enclosing profile current again and, for an outermost profile, logs the tree of
 * measured times at debug level.
 * <p>
 * Profiling is switched on by the system properties {@value #API_PROFILING_PROPERTY} (calls through
 * the API stubs and to external daemons) and {@value #EVENT_PROFILING_PROPERTY} (event
 * notification), read on every check so that it can be switched at run time.
 */
public abstract class ProfileObject {

    /** System property that switches API profiling on ("true"). */
    public static final String API_PROFILING_PROPERTY = "sf.profiling.api";

    /** System property that switches event profiling on ("true"). */
    public static final String EVENT_PROFILING_PROPERTY = "sf.profiling.event";

    private static final Logger smLogger = Logger.getLogger(ProfileObject.class);

    private static final ThreadLocal<ProfileObject> smCurrent = new ThreadLocal<ProfileObject>();

    private final ProfileObject mParent;
    private final List<ProfileObject> mChildren = new ArrayList<ProfileObject>();
    private final long mStartNanos;
    private long mEndNanos = -1;
    private Throwable mException;

    /**
     * Starts the profile and makes it the current profile of this thread.
     */
    protected ProfileObject() {
        mParent = smCurrent.get();
        if (mParent != null) {
            mParent.mChildren.add(this);
        }
        smCurrent.set(this);
        mStartNanos = System.nanoTime();
    }

    /**
     * @return true if calls through the API layer are to be profiled
     */
    public static boolean isApiProfilingEnabled() {
        return Boolean.getBoolean(API_PROFILING_PROPERTY);
    }

    /**
     * @return true if event notification is to be profiled
     */
    public static boolean isEventProfilingEnabled() {
        return Boolean.getBoolean(EVENT_PROFILING_PROPERTY);
    }

    /**
     * @return the profile currently running in this thread, or null if there is none
     */
    public static ProfileObject getCurrentProfileObject() {
        return smCurrent.get();
    }

    /**
     * Records the exception with which the profiled work ended.
     * @param exception the exception
     */
    public void setException(Throwable exception) {
        mException = exception;
    }

    /**
     * @return the recorded exception, or null
     */
    public Throwable getException() {
        return mException;
    }

    /**
     * Stops the profile. The enclosing profile becomes current again; an outermost profile logs its
     * tree. A second call does nothing.
     */
    public void end() {
        if (mEndNanos >= 0) {
            return;
        }
        mEndNanos = System.nanoTime();
        if (smCurrent.get() == this) {
            if (mParent == null) {
                smCurrent.remove();
            }
            else {
                smCurrent.set(mParent);
            }
        }
        if (mParent == null && smLogger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            appendTo(sb, 0);
            smLogger.debug(sb.toString());
        }
    }

    /**
     * @return the elapsed time in milliseconds, up to now if the profile has not ended
     */
    public long getElapsedMillis() {
        long end = mEndNanos >= 0 ? mEndNanos : System.nanoTime();
        return (end - mStartNanos) / 1000000L;
    }

    /**
     * @return the profiles nested in this one
     */
    public List<ProfileObject> getChildren() {
        return Collections.unmodifiableList(mChildren);
    }

    /**
     * @return a one-line description of the profiled work
     */
    public abstract String getDescription();

    private void appendTo(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(getElapsedMillis()).append(" ms ").append(getDescription());
        if (mException != null) {
            sb.append(" threw ").append(mException.getClass().getName());
        }
        sb.append('\n');
        for (ProfileObject child : mChildren) {
            child.appendTo(sb, depth + 1);
        }
    }
}
