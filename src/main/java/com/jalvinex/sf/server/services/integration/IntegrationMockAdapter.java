/*
 * Test double for IntegrationAdapter that does no real work and records each call on a shared
 * Mock, so tests can count which adapter methods were invoked. initializeAdapter must run first
 * because it binds mMock, which every other method uses.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;

/**
 * Mock implementation of an integration adapter. This adapter is used by the unit tests to test functionality of the
 * Integration service.
 *
 */
public class IntegrationMockAdapter implements IntegrationAdapter {

    private Mock mMock;


    public Mock getMock() {
        return mMock;
    }


    public void initializeAdapter(ExternalSystemKey systemId, String adapterName, NamedValues adapterParams) {
        // Mock.getMock keeps one instance per system id in a static map, so every adapter opened
        // for the same system shares the same call counts.
        mMock = Mock.getMock(systemId);
        mMock.callOccurred("initializeAdapter");
    }


    public void initializeExternalSystem(NamedValue[] parameters) {
        mMock.callOccurred("initializeExternalSystem");
    }


    public ExternalSystemKey getSystemId() {
        mMock.callOccurred("getSystemId");
        return null;
    }


    public String getAdapterCategory() {
        mMock.callOccurred("getAdapterCategory");
        return null;
    }


    public String getAdapterName() {
        // The call is counted under the key "getAdapterType", not the method name.
        mMock.callOccurred("getAdapterType");
        return null;
    }


    public void verifyExternalSystem() throws ExternalSystemInvalidException {
        mMock.callOccurred("verifyExternalSystem");
    }


    public void deleteExternalSystem() {
        mMock.callOccurred("deleteExternalSystem");
    }
}
