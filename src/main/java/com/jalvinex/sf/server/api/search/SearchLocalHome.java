package com.jalvinex.sf.server.api.search;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * EJBLocalHome local interface
 */
public interface SearchLocalHome
        extends EJBLocalHome
{
    /**
     * The name of the component in a local reference naming context, relative to the "java:comp/env/" JNDI context.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/SearchLocal";

    /**
     * The JNDI lookup name for the EJB (deployed in an ear).
     */
    public static final String JNDI_NAME = "java:app/saturn/Search!com.jalvinex.sf.server.api.search.SearchLocalHome";

    /**
     * Can throw CreateException or EJBException only
     *
     * @return SearchLocal EJB
     * @throws javax.ejb.CreateException if there is a creation error
     */
    public SearchLocal create()
            throws CreateException;
}
