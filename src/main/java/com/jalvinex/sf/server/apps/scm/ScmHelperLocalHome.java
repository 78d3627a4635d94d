/*
 * Local EJB home whose create() returns ScmHelperLocal; the name constants are used for JNDI
 * lookup, as ScmHelperUtil does.
 */
package com.jalvinex.sf.server.apps.scm;

public interface ScmHelperLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * Names for looking up the home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ScmHelperLocal";
    public static final String JNDI_NAME = "java:global/saturn/saturn/ScmHelper!com.jalvinex.sf.server.apps.scm.ScmHelperLocalHome";

    public ScmHelperLocal create() throws javax.ejb.CreateException;
}
