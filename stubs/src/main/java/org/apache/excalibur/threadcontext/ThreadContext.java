/*
 * Stand-in for excalibur-threadcontext, which no package registry serves (see README, "Stand-ins").
 * Written from the calls of the Avalon Phoenix 4.0.4 engine, which hosts the search index server:
 * the engine makes one context per application and sets it on the thread that runs the
 * application's blocks, then takes it off again (setThreadContext(null)).
 */
package org.apache.excalibur.threadcontext;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a thread context, applied to the current thread by its policy.
 */
public final class ThreadContext {
    private static final ThreadLocal CURRENT = new ThreadLocal();

    private final ThreadContextPolicy m_policy;
    private final Map m_context;

    public ThreadContext(ThreadContextPolicy policy, Map context) {
        m_policy = policy;
        m_context = new HashMap(context);
    }

    /**
     * Takes the current context off this thread and sets the given one (null: none).
     */
    public static void setThreadContext(ThreadContext threadContext) {
        ThreadContext old = (ThreadContext) CURRENT.get();
        if (old != null) {
            old.m_policy.deactivate(old.m_context);
        }
        CURRENT.set(threadContext);
        if (threadContext != null) {
            threadContext.m_policy.activate(threadContext.m_context);
        }
    }
}
