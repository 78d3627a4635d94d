/*
 * Local EJB home for the artifact helper: create returns an ArtifactHelperLocal, and the two
 * constants give its component-relative and application-wide JNDI names.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ArtifactHelperLocalHome extends EJBLocalHome {

    public static final String COMP_NAME                = "java:comp/env/ejb/ArtifactHelperLocal";
    public static final String JNDI_NAME                = "java:app/saturn/ArtifactHelper!com.jalvinex.sf.server.apps.tracker.ArtifactHelperLocalHome";

    ArtifactHelperLocal create()
            throws CreateException;
}
