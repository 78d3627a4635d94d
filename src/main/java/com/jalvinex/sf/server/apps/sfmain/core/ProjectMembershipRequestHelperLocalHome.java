/*
 * Declares the EJB local home whose create() hands out ProjectMembershipRequestHelperLocal
 * objects, plus the two JNDI names it can be looked up under.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProjectMembershipRequestHelperLocalHome extends EJBLocalHome {

    /**
     * Resolved through the calling component's java:comp/env references.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ProjectMembershipRequestHelperLocal";
    /**
     * Application-scoped name; the part after "!" names this home interface.
     */
    public static final String JNDI_NAME = "java:app/saturn/ProjectMembershipRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestHelperLocalHome";
    
    /**
     * Creates a new <code>ProjectMembershipRequestHelperLocal</code>.
     *
     * @return project membership request helper local object
     */
    public ProjectMembershipRequestHelperLocal create() throws CreateException;
    
}
