/*
 * Fixes the five status strings a task may hold and gathers them in a read-only, unordered set for
 * case-sensitive membership checks, so contains("OK") is true and contains("ok") is false.
 */
package com.jalvinex.sf.server.services.taskmgr;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The statuses a task can have.
 */
public class TaskStatus {

    public static final String NOT_STARTED = "NotStarted";
    public static final String OK = "OK";
    public static final String WARNING = "Warning";
    public static final String ALERT = "Alert";
    public static final String COMPLETE = "Complete";

    /**
     * Every valid task status; it cannot be changed.
     */
    public static final Set STATUS_SET = Collections.unmodifiableSet(
            new HashSet(Arrays.asList(new String[] {NOT_STARTED, OK, WARNING, ALERT, COMPLETE})));

    /**
     * The constructor is private and empty, so the class is never instantiated and is used only
     * through its static members.
     */
    private TaskStatus() {
    }
}
