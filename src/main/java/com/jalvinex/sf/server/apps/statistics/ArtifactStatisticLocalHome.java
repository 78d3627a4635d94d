/*
 * Declares the local home used to create and find artifact statistic entities, each holding
 * created, closed, edited and opened counts for one context and date. ArtifactStatisticUtil looks
 * it up under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the artifact statistic entity bean.
 *
 */
public interface ArtifactStatisticLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/ArtifactStatisticLocal";
    /**
     * Portable application-scoped name; ArtifactStatisticUtil adds a local:ejb/ prefix to it under
     * WebSphere.
     */
    static final String JNDI_NAME = "java:app/saturn/ArtifactStatistic!com.jalvinex.sf.server.apps.statistics.ArtifactStatisticLocalHome";

    /**
     * ObjectAlreadyExistsException is declared next to CreateException, so callers can handle a
     * clash apart from other creation failures.
     */
    ArtifactStatisticLocal create(String context, Date statDate, Integer created, Integer closed, Integer edited, Integer opened)
            throws CreateException, ObjectAlreadyExistsException;

    ArtifactStatisticLocal findByContextAndDate(String context, Date statDate) throws FinderException;

    Collection findByContextAndMinDate(String context, Date minDate) throws FinderException;

    ArtifactStatisticLocal findByPrimaryKey(String id) throws FinderException;

}
