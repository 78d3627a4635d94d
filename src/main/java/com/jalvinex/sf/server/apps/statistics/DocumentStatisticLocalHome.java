/*
 * Declares the local home used to create and find document statistic entities, each holding
 * created, edited and downloaded counts for one context and date. DocumentStatisticUtil looks it
 * up under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the document statistic entity bean.
 *
 */
public interface DocumentStatisticLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/DocumentStatisticLocal";
    static final String JNDI_NAME = "java:app/saturn/DocumentStatistic!com.jalvinex.sf.server.apps.statistics.DocumentStatisticLocalHome";

    /**
     * Reaches DocumentStatisticBean.ejbCreate, which throws ObjectAlreadyExistsException when a
     * row for the same context and date already exists.
     */
    DocumentStatisticLocal create(String context, Date statDate, Integer created, Integer edited, Integer downloaded)
            throws CreateException, ObjectAlreadyExistsException;

    /**
     * ejbCreate relies on this throwing FinderException when no row matches before it goes on to
     * create one.
     */
    DocumentStatisticLocal findByContextAndDate(String context, Date statDate) throws FinderException;

    Collection findByContextAndMinDate(String context, Date minDate) throws FinderException;

    DocumentStatisticLocal findByPrimaryKey(String id) throws FinderException;

}
