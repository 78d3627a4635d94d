package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * FrsStatisticLocalHome - local home interface for FrsStatisticLocal
 *
 */
public interface FrsStatisticLocalHome extends SfEntityLocalHome {

    /**
     * Name in the component environment. FrsStatisticUtil uses JNDI_NAME instead.
     */
    String COMP_NAME = "java:comp/env/ejb/FrsStatisticLocal";

    /**
     * Global name that FrsStatisticUtil looks up, with the "local:ejb/" prefix under WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/FrsStatistic!com.jalvinex.sf.server.apps.statistics.FrsStatisticLocalHome";

    /**
     * Context and date together identify a statistic. If the pair already exists,
     * ObjectAlreadyExistsException is thrown and callers fall back to findByContextAndDate.
     */
    FrsStatisticLocal create( String context, Date statDate, Integer created,
                                 Integer edited, Integer downloaded ) throws CreateException, ObjectAlreadyExistsException;

    /**
     * Get the frs statistic for the given context and date.
     *
     * @param context     the unique context of this frs statistic.
     * @param statDate the statistic date associated with this frs statistic.
     * @throws FinderException on system Exception
     */
    FrsStatisticLocal findByContextAndDate( String context, Date statDate ) throws FinderException;

    /**
     * Find a collection of frs statistics for the given context and from a certain date onwards.
     *
     * @param fromDate the minimum requested date of the frs statistics.
     * @param context      the unique context of this frs statistic.
     * @return a <code>Collection</code> of <code>FrsStatisticLocal</code> objects.
     * @throws FinderException on system Exception
     */
    Collection findByContextAndMinDate( String context, Date fromDate ) throws FinderException;

    /**
     * Find this file release statistic by the given primary key.
     *
     * @param pk the primary key.
     * @return a <code>FrsStatisticLocal</code> object.
     * @throws FinderException on system Exception
     */
    FrsStatisticLocal findByPrimaryKey( String pk ) throws FinderException;

}
