/*
 * Test stub whose invoke sends nothing and returns null for every method name and parameter list.
 */
package com.jalvinex.sf.server.integration.scm.soap;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Stub that returns null for every call.
 */
public class MockScmSoapStub extends ScmSoapStub {

    @Override
    public Object invoke(String methodName, Object[] parameters)
            throws RemoteException, ServiceException {
        return null;
    }
}
