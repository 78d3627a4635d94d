package com.jalvinex.sf.server.services.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic mock keyed by an arbitrary object. The class tracks the number of method invocations and stores
 * expected results and test data.
 *
 */
public class Mock {

    /* Map that stores number of successful invocations per method. */
    private Map mCallMap = new HashMap();

    /* Map that is used to store the values that the methods will return, or to control their behavior. */
    private Map mSuccessMap = new HashMap();

    /* Map used to store data that is manipulated by tests, but not managed internally. */
    private Map mStoredData = new HashMap();

    private boolean mIsInitialized = false;

    /* Map that stores the actual instances of mocks. */
    private static Map smMockMap = new HashMap();


    /**
     * Instances come only from getMock, so there is one Mock per key.
     */
    private Mock() {
    }


    /**
     * Gets the singleton instance of associated with the provided uri
     *
     * @param uri     The uri of the mock
     * @return Mock  The mock instance
     */
    public static Mock getMock(Object uri) {
        // The registry is static and entries are never removed, so a Mock and its counts, results
        // and data outlive each test until reset. Keys are matched by equals and hashCode.
        if (!smMockMap.containsKey(uri)) {
            Mock newMock = new Mock();
            smMockMap.put(uri, newMock);
        }
        return (Mock) smMockMap.get(uri);
    }


    /**
     * Gets the call map for the mock
     *
     * @return Map  The call map for the mock
     */
    private Map getCallMap() {
        return mCallMap;
    }


    /**
     * Gets the successmap for the mock.
     *
     * @return Map  The SuccessMap for the mock
     */
    public Map getExpectedSuccessMap() {
        return mSuccessMap;
    }


    /**
     * Resets the recorded call counts of the mock.
     */
    public void resetCallCount() {
        // Clears only the call counts. Expected results, stored data and the initialized flag are
        // kept.
        Map callMap = getCallMap();
        synchronized (callMap) {
            callMap.clear();
        }
    }


    /**
     * Gets the number of successful invocations of the specified method.
     *
     * @param uri   The uri od the mock call
     * @return int  Returns the number of successful method invocations.
     */
    public int getCallCount(String uri) {
        Map callMap = getCallMap();
        // Reading an unknown key stores a zero entry, so a lookup also adds to the map.
        if (!callMap.containsKey(uri)) {
            callMap.put(uri, new Integer(0));
        }
        return ((Integer) callMap.get(uri)).intValue();
    }


    /**
     * Increment the number of successful invocations of the specified method.
     *
     * @param uri  The uri of the mock to call
     */
    public void callOccurred(String uri) {
        // Record the successful method invocation.
        Map callMap = getCallMap();
        // A new key starts at 0 and each call adds one. A count of 2 becomes 3.
        if (!callMap.containsKey(uri)) {
            callMap.put(uri, new Integer(0));
        }
        Integer numCalls = ((Integer) callMap.get(uri));
        int incrCalls = numCalls.intValue() + 1;
        synchronized (callMap) {
            callMap.put(uri, new Integer(incrCalls));
        }
    }


    /**
     * Set expected result for a method that returns a boolean value
     *
     * @param uri    The uri of the object to return
     * @param result The result that should be returned
     */
    public void setExpectedResult(String uri, boolean result) {
        Map expectedResultMap = getExpectedSuccessMap();
        synchronized (expectedResultMap) {
            // The boolean is autoboxed, so getExpectedResult hands back a Boolean.
            expectedResultMap.put(uri, result);
        }
    }


    /**
     * Returns the expected result associated with the specified object
     *
     * @param uri  The expected method
     * @return Object  The expected result
     */
    public Object getExpectedResult(String uri) {
        Map expectedResultMap = getExpectedSuccessMap();
        // Returns null for a uri with no expected result. All overloads share this map, so the
        // last set for a uri wins.
        return expectedResultMap.get(uri);
    }


    /**
     * Sets the expected return result for a method.
     *
     * @param uri      The uri of the method to return
     * @param result The result to set
     */
    public void setExpectedResult(final String uri, final long result) {
        Map expectedResultMap = getExpectedSuccessMap();
        synchronized (expectedResultMap) {
            // Stored as a Long, so callers must cast the result to Long.
            expectedResultMap.put(uri, new Long(result));
        }
    }


    /**
     * Sets the expected return result for a method.
     *
     * @param uri      The uri of the method to return
     * @param result The exception for the method to throw
     */
    public void setExpectedResult(final String uri, final Exception result) {
        Map expectedResultMap = getExpectedSuccessMap();
        synchronized (expectedResultMap) {
            // The exception is only stored here. The caller decides whether to throw it.
            expectedResultMap.put(uri, result);
        }
    }


    /**
     * Sets the expected return result for a method.
     *
     * @param uri      The uri of the method to return
     * @param result An object to return by the method.
     */
    public void setExpectedResult(final String uri, final Object result) {
        Map expectedResultMap = getExpectedSuccessMap();
        synchronized (expectedResultMap) {
            expectedResultMap.put(uri, result);
        }
    }


    /**
     * Kept apart from expected results and not cleared by resetCallCount.
     */
    public Object getData(Object key) {
        return mStoredData.get(key);
    }


    public void setData(Object key, Object data) {
        mStoredData.put(key, data);
    }


    /**
     * Only setInitialized changes this flag. Mock itself never reads it.
     */
    public boolean isInitialized() {
        return mIsInitialized;
    }


    public void setInitialized(boolean isInitialized) {
        mIsInitialized = isInitialized;
    }

}
