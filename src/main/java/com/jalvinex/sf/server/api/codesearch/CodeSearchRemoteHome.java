package com.jalvinex.sf.server.api.codesearch;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CodeSearchRemoteHome extends EJBHome {
    /**
     * Component-environment reference name, resolved relative to the calling component.
     */
    String COMP_NAME = "java:comp/env/ejb/CodeSearch";
    /**
     * Application-scoped portable JNDI name, bound to the remote home interface.
     */
    String JNDI_NAME = "java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchRemoteHome";

    /**
     * Gets the CodeSearchRemote associated with this class.
     *
     * @return Nonempty reference to CodeSearchRemote
     */
    CodeSearchRemote create() throws CreateException, java.rmi.RemoteException;
}
