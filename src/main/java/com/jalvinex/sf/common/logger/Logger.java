package com.jalvinex.sf.common.logger;

/**
 * The logger of the server. It writes through log4j 1.2 to the log4j logger of the same name (the
 * class name of the class that logs, or a name such as "dotNetService"), so the log4j configuration
 * decides levels and appenders.
 */
public class Logger {

    private final org.apache.log4j.Logger mLogger;

    private Logger(org.apache.log4j.Logger logger) {
        mLogger = logger;
    }

    /**
     * Returns the logger for a class.
     * @param clazz the class that logs
     * @return the logger named after the class
     */
    public static Logger getLogger(Class clazz) {
        return new Logger(org.apache.log4j.Logger.getLogger(clazz));
    }

    /**
     * Returns the logger of the given name.
     * @param name the logger name
     * @return the logger of that name
     */
    public static Logger getLogger(String name) {
        return new Logger(org.apache.log4j.Logger.getLogger(name));
    }

    public boolean isDebugEnabled() {
        return mLogger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return mLogger.isInfoEnabled();
    }

    public boolean isWarnEnabled() {
        return mLogger.isEnabledFor(org.apache.log4j.Level.WARN);
    }

    public void debug(Object message) {
        mLogger.debug(message);
    }

    public void debug(Object message, Throwable t) {
        mLogger.debug(message, t);
    }

    public void info(Object message) {
        mLogger.info(message);
    }

    public void info(Object message, Throwable t) {
        mLogger.info(message, t);
    }

    public void warn(Object message) {
        mLogger.warn(message);
    }

    public void warn(Object message, Throwable t) {
        mLogger.warn(message, t);
    }

    public void error(Object message) {
        mLogger.error(message);
    }

    public void error(Object message, Throwable t) {
        mLogger.error(message, t);
    }

    public void fatal(Object message) {
        mLogger.fatal(message);
    }

    public void fatal(Object message, Throwable t) {
        mLogger.fatal(message, t);
    }
}
