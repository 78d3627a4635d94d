/*
 * Stand-in for excalibur-threadcontext, which no package registry serves (see README, "Stand-ins").
 * Written from the calls of the Avalon Phoenix 4.0.4 engine, which hosts the search index server.
 */
package org.apache.excalibur.threadcontext;

import java.util.Map;

/**
 * What a thread context does to the thread that it is set on, and undoes when it is taken off.
 */
public interface ThreadContextPolicy {
    void activate(Map context);

    void deactivate(Map context);
}
