package com.jalvinex.sf.server.api.testsupport;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home used to obtain TestSupportRemote. Its COMP_NAME differs from the local one, so each
 * view needs its own ejb-ref. The two JNDI_NAME values differ only in the interface after "!".
 */
public interface TestSupportRemoteHome extends EJBHome {
    /**
     * Component relative JNDI name that the ejb-ref should map to
     */
    public static final String COMP_NAME = "java:comp/env/ejb/TestSupport";

    /**
     * JNDI name but vary depending on application server type
     */
    public static final String JNDI_NAME = "java:app/saturn/TestSupport!com.jalvinex.sf.server.api.testsupport.TestSupportRemoteHome";

    /**
     * Create The Session Bean
     *
     * @return Reference to the Session Bean
     * @throws CreateException
     */
    TestSupportRemote create() throws CreateException, RemoteException;


}
