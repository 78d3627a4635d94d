package com.jalvinex.sf.phoenix.search;

/**
 * Keeps the running state of the search server. SearchServerBlock marks the server as running once its services are
 * initialized and as stopped when it is undeployed; index requests are refused while it is not running.
 */
public class SearchServerInitializer {

    private static final SearchServerInitializer smInstance = new SearchServerInitializer();

    private volatile boolean mRunning = false;

    private SearchServerInitializer() {
    }

    /**
     * @return the single instance
     */
    public static SearchServerInitializer getInstance() {
        return smInstance;
    }

    /**
     * Marks the search server as running.
     */
    public void initialize() {
        mRunning = true;
    }

    /**
     * Marks the search server as stopped.
     */
    public void destroy() {
        mRunning = false;
    }

    /**
     * @return true between initialize and destroy
     */
    public boolean isRunning() {
        return mRunning;
    }
}
