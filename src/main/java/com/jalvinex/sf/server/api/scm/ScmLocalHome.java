package com.jalvinex.sf.server.api.scm;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for the Scm bean
 *
 * @see ScmLocal
 */
public interface ScmLocalHome extends EJBLocalHome {

    /**
     * Resolves only inside a component that declares this ejb-ref. Other lookups use JNDI_NAME.
     */
    String COMP_NAME="java:comp/env/ejb/ScmLocal";
    String JNDI_NAME="java:app/saturn/Scm!com.jalvinex.sf.server.api.scm.ScmLocalHome";
    ScmLocal create() throws CreateException;
}
