package com.jalvinex.sf.phoenix.search;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.avalon.framework.logger.Logger;

/**
 * Static holder for the periodic index update scheduler. It is never instantiated.
 */
public class TimedIndexerTask {
    private static ScheduledExecutorService smScheduler = null;

    private TimedIndexerTask() {

    }

    /**
     * Initializes and runs a periodic executor task for processing periodic Index Updates
     * @param logger logger to be passed to the executor task thread
     */
    public static void initialize(Logger logger) {
        smScheduler = Executors.newScheduledThreadPool(1);
        IndexUpdateWorkerTimedTask iuw = new IndexUpdateWorkerTimedTask();
        iuw.enableLogging(logger);
        // The first run starts one second after scheduling and then repeats every second. A run
        // that takes longer delays the next one instead of overlapping it.
        smScheduler.scheduleAtFixedRate(iuw, 1, 1, TimeUnit.SECONDS);
    }
}
