/*
 * Static logging helpers for the indexing code that prefix every message with a timestamp and an
 * optional per-thread request tag. startRequest sets the tag for the calling thread and endRequest
 * clears it, so lines logged between the two calls on that thread carry the message id. The debug,
 * info and warn helpers check the logger's level first, while both error helpers always write.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.avalon.framework.logger.Logger;

/**
 * Utility class which contains logging routines.
 *
 */
public class LogUtil {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss,SSS]");
    private static final String NO_CONTEXT = "";
    /**
     * Holds the tag for the current thread only; an unset or cleared value means no tag.
     */
    private static final ThreadLocal CONTEXT = new ThreadLocal();
    private static final String UPDATE_ACTION = "update";


    private static String getRequestContext() {
        String context = (String) CONTEXT.get();
        if (context == null) {
            context = NO_CONTEXT;
        }
        // Example: after startRequest with id m1, the prefix is the bracketed timestamp followed
        // by " [m1]"; with no tag it is the timestamp alone.
        return (DATE_FORMAT.format(new Date()) + context);
    }

    public static void logIndexRequest(Logger logger, IndexRequest indexRequest, String currentUpdate) {
        String indexAction = indexRequest.getIndexAction();
        // Only updates gain the sub-step, e.g. "update/add" for the add half of an update; other
        // actions are logged as they are.
        if (indexAction.equals(UPDATE_ACTION) && currentUpdate != null) {
            indexAction += "/" + currentUpdate;
        }
        info(logger, "[Action: " + indexAction + "] " +
                "[Type: " + indexRequest.getObjectType().toString() + "] " +
                "[Guid: " + indexRequest.getObjectKey().getGuid() + "] ");
    }

    public static void logMemorySnapshot(Logger logger, String message) {
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // The memory the JVM currently holds minus its free part, i.e. the heap in use right now,
        // all in bytes.
        long usedMemory = allocatedMemory  - freeMemory;
        info(logger, "[Allocated Memory: " + allocatedMemory + "] " +
          "[Free Memory: " + freeMemory + "] " +
          "[Used Memory: " + usedMemory + "] " + message);
    }

    public static void startRequest(Logger logger, String messageId) {
        info(logger, "Processing message: " + messageId);
        CONTEXT.set(" [" + messageId + "]");
    }

    public static void endRequest(Logger logger) {
        info(logger, "Completed processing request.");
        // Clearing it stops a reused thread from tagging later, unrelated messages with this
        // request's id.
        CONTEXT.set(null);
    }

    public static void debug(Logger logger, String message) {
        if (logger.isDebugEnabled()) {
            logger.debug(getRequestContext() + " " + message);
        }
    }

    public static void info(Logger logger, String message) {
        if (logger.isInfoEnabled()) {
            logger.info(getRequestContext() + " " + message);
        }
    }

    public static void warn(Logger logger, String message) {
        if (logger.isWarnEnabled()) {
            logger.warn(getRequestContext() + " " + message);
        }
    }

    public static void error(Logger logger, String message) {
        logger.error(getRequestContext() + " " + message);
    }

    public static void error(Logger logger, String message, Throwable e) {
        logger.error(getRequestContext() + " " + message, e);
    }
}
