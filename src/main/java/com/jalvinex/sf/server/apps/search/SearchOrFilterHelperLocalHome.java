/*
 * Local home for obtaining SearchOrFilterHelperLocal beans through create, plus the names it is
 * bound under.
 */
package com.jalvinex.sf.server.apps.search;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * EJBLocalInterface for generating saved searches.
 *
 */
public interface SearchOrFilterHelperLocalHome extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/SearchOrFilterHelperLocal";
    /**
     * SearchOrFilterHelperUtil looks up this name, prefixing "local:ejb/" when the ws.ext.dirs
     * system property is set.
     */
    String JNDI_NAME = "java:app/saturn/SearchOrFilterHelper!com.jalvinex.sf.server.apps.search.SearchOrFilterHelperLocalHome";

    SearchOrFilterHelperLocal create() throws CreateException;
}
