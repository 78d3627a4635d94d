/*
 * Local home of the statistics helper session bean. create() yields the local interface, and the
 * two constants give the component and global JNDI names used for lookup.
 */
package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for ArtifactStatisticHelper session bean.
 *
 */
public interface ArtifactStatisticHelperLocalHome extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ArtifactStatisticHelperLocal";
    String JNDI_NAME = "java:global/saturn/saturn/ArtifactStatisticHelper!com.jalvinex.sf.server.apps.statistics.ArtifactStatisticHelperLocalHome";

    ArtifactStatisticHelperLocal create() throws CreateException;
}
