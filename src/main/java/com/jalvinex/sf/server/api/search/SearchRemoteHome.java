package com.jalvinex.sf.server.api.search;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJBHome remote interface
 */
public interface SearchRemoteHome
        extends EJBHome
{
    /**
     * The name of the component in a local reference naming context, relative to the "java:comp/env/" JNDI context.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/Search";

    /**
     * The JNDI lookup name for the EJB (deployed in an ear).
     */
    public static final String JNDI_NAME = "java:app/saturn/Search!com.jalvinex.sf.server.api.search.SearchRemoteHome";

    /**
     * Can throw CreateException, RemoteException, or EJBException only
     *
     * @return SearchRemote EJB
     * @throws javax.ejb.CreateException
     * @throws java.rmi.RemoteException
     */
    public SearchRemote create()
            throws CreateException, RemoteException;

}
