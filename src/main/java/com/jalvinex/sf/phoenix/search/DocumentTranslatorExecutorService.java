package com.jalvinex.sf.phoenix.search;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class implements ExecutorService which can be used to perform ExecutorService
 * related method calls.
 */


public class DocumentTranslatorExecutorService  {
    static private ExecutorService smExecutor;

    private DocumentTranslatorExecutorService() {
    }

    /**
     * Until this runs, getInstance returns null. The pool size caps how many document translations
     * run at once; each call creates a new pool.
     */
    public static void initialize( int maximumConcurrentIndexerThreads ) {
         smExecutor = Executors.newFixedThreadPool( maximumConcurrentIndexerThreads );
    }

    public static ExecutorService getInstance() {
        return smExecutor;
    }






 }
