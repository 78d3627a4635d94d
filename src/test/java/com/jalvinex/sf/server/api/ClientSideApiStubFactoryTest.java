/*
 * Checks the two refusals of ClientSideApiStubFactory.getClientSideApiStub: an unknown protocol
 * name, and an interface that has no descriptor.
 */
package com.jalvinex.sf.server.api;

import com.jalvinex.sf.server.api.sfmain.SfMain;

import org.junit.Test;

/**
 * The stub factory refuses a protocol that ApiProtocolManager doesn't know, and an API interface
 * without a descriptor.
 */
public class ClientSideApiStubFactoryTest {
    @Test(expected = NoSuchProtocolException.class)
    public void unknownProtocolIsRefused() {
        // SfMain is a real API interface, so the refusal can come only from the protocol name.
        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class, "carrier-pigeon");
    }

    @Test(expected = InvalidApiInterfaceException.class)
    public void interfaceWithoutDescriptorIsRefused() {
        // Runnable is a plain JDK interface with no API descriptor; the other test uses SfMain, so
        // here the interface is what must be refused.
        ClientSideApiStubFactory.getClientSideApiStub(Runnable.class, "local");
    }
}
