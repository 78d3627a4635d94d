package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.FrsStatisticFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.StatisticsEvent;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticListFilter;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * FrsStatisticHelperBean is a stateless session bean used to query and edit Frs statistics.
 *
 */
public abstract class FrsStatisticHelperBean implements SessionBean {
    private static final Logger smLogger = Logger.getLogger( FrsStatisticHelperBean.class );

    /**
     * Generate a set of frs statistic requests that will be processed by the framework
     * to update the frs statistic table.
     *
     * @param eventOperation The operation of the File Release event most recently generated for this Release Package.
     * @param originalDO  a reference to the original File Release Package.
     * @param updatedDO     a reference to the incoming updated File Release Package.
     * @return a set of frs statistic requests.
     */
    public List generateFrsStatisticRequests( String eventOperation, PackageDO originalDO, PackageDO updatedDO ) {
        // Holds at most one request. The create and update branches each add one, and any other
        // operation adds none.
        List requestList = new ArrayList();

        String projectPathString = updatedDO.getPath().getProjectPathString();
        Date updateDate = updatedDO.getLastModifiedDate();

        // A new package adds one to the Created count of the period it was last modified in.
        if ( "create".equals( eventOperation ) ) {
            // If the File Release package is being created, then increment this project's
            // 'Created' statistic property by one.
            requestList.add(
                    new FrsStatisticRequest( projectPathString, updateDate, FrsStatisticRequest.PROPERTY_CREATED, 1 ) );
        }
        else if ( "update".equals( eventOperation ) ) {

            // originalDO is read only on update, so callers may pass null for it with any other
            // operation.
            Date createdDate = originalDO.getCreatedDate();
            Date lastUpdateDate = originalDO.getLastModifiedDate();

            // Are we in the same statistic period as the one the package was last modified in?
            if ( StatisticsDateUtil.isSameStatisticPeriod( new Date(), originalDO.getLastModifiedDate() ) &&
                 // And are we previously modified since creation?
                 !createdDate.equals( lastUpdateDate ) ) {

                // This File Release Package has already been edited in this period.
                // We don't want to add multiple edits to the queue.
                if ( smLogger.isDebugEnabled() ) {
                    // A package is skipped when it was last modified in the current period and had
                    // already been edited since creation. Equal created and modified dates mean it
                    // was never edited, so its first edit is counted even within the same period.
                    smLogger.debug( "The file release package should have previously been added to the 'Edited' queue" );
                }
            }
            else {
                // The edit is dated by the updated package, not by the current time.
                requestList.add(
                        new FrsStatisticRequest( projectPathString, updateDate, FrsStatisticRequest.PROPERTY_EDITED, 1 ) );
            }
        }

        // Any operation other than "create" or "update" yields an empty list.
        return requestList;
    }

    /**
     * Execute the given frs statistic request. Returns a list of frs statistics possibly including newly created frs statistics from the request.
     * Do not adjust the specific property in the statistic.
     *
     * @param frsStatisticRequest the <code>FrsStatisticRequest</code> that needs to be executed
     */
    public Collection processRequestNoAdjustment( FrsStatisticRequest frsStatisticRequest ) {

        // Returns every statistic row for the context at or after the request date, creating rows
        // first when none exist.
        Collection stats = getFrsStatisticsFromDate( frsStatisticRequest.getContext(), frsStatisticRequest.getStatDate() );

        if ( stats.isEmpty() ) {

            // Create missing Frs Statistics
            stats.addAll( createFrsStatisticsToDate( frsStatisticRequest.getContext(), frsStatisticRequest.getStatDate() ) );
        }

        return stats;
    }

    /**
     * Execute the given frs statistic request.
     *
     * @param frsStatisticRequest the <code>FrsStatisticRequest</code> that needs to be executed
     */
    public void processRequest( FrsStatisticRequest frsStatisticRequest ) {

        // Every row returned is adjusted, so a request dated in an earlier period also changes all
        // later periods.
        Collection stats = processRequestNoAdjustment( frsStatisticRequest );

        // Adjust the Frs Statistics
        Iterator iterator = stats.iterator();
        while ( iterator.hasNext() ) {
            FrsStatisticLocal frsStatistic = (FrsStatisticLocal) iterator.next();
            adjustProperty( frsStatistic, frsStatisticRequest );
        }
    }

    /**
     * Process the <code>StatisticsEvent</code> and create an appropriate <code>FrsStatisticRequest</code>.
     */
    public void processEvent( StatisticsEvent event ) {
        // A download always counts against the current time, whatever the time of the event.
        processRequest( new FrsStatisticRequest( event.getContext(), new Date(), FrsStatisticRequest.PROPERTY_DOWNLOADED, 1 ) );
    }

    /**
     * List the frs statistics for the specified project, starting from the project's creation date.
     *
     * @param projectKey the project whose frs statistics are to be listed.
     */
    public FrsStatisticList listFrsStatistics( ProjectKey projectKey, Filter filters ) {

        ProjectDO projectData;
        try {
            projectData = ServiceUtil.getCoreService().getProjectData( projectKey );
        }
        catch ( NoSuchObjectException e ) {
            // An unknown project key is turned into an unchecked system exception.
            throw new SfSystemException( e );
        }

        // Compose complex query
        FilterAndCombiner filterCombiner = new FilterAndCombiner();
        // The context and date filters are always added, so the combiner is never empty.
        // FrsStatisticListQuery.execute rejects an empty combiner.
        filterCombiner.add( StringFilter.newEqualsFilter( FrsStatisticListFilter.CONTEXT, projectData.getPath()
                .getProjectPathString() ) );
        // Rows dated before the period of the project's creation are left out.
        filterCombiner.add( DateFilter.newAfterFilter( FrsStatisticListFilter.STAT_DATE, StatisticsDateUtil
                .getFloorOfDate( projectData.getCreatedDate() ) ) );
        if ( filters != null ) {
            filterCombiner.add( filters );
        }

        return FrsStatisticListQuery.execute( filterCombiner );
    }

    /**
     * Throw the <code>StatisticsEvent</code> when the FRS File is downloaded
     *
     * @param projectPath project instance
     */
    public void countFrsDownload( ProjectPath projectPath ) {
        // Only raises the event. The count itself is applied later, when processEvent handles it.
        StatisticsEvent.throwStatisticsEvent( FrsFileType.getType(), projectPath.getProjectPathString() );
    }

    /**
     * Create a new FrsStatistic.
     *
     * @param context the context of this new FrsStatistic.
     * @param statDate   the statistics date associated with this new FrsStatistic.
     * @return a new FrsStatisticLocal object.
     */
    private FrsStatisticLocal createFrsStatistic( String context, Date statDate ) {
        FrsStatisticLocalHome frsStatisticLocalHome = FrsStatisticUtil.localHome();
        FrsStatisticLocal frsStatistic;
        // Every counter of a new row starts at zero.
        Integer zero = new Integer( 0 );
        try {
            frsStatistic = frsStatisticLocalHome.create( context, statDate, zero, zero, zero);
        }
        catch ( CreateException e ) {
            throw new SfSystemException( e );
        }
        catch ( ObjectAlreadyExistsException e ) {
            // Another caller may have created the row for this context and date first, so the
            // existing row is used instead.
            try {
                frsStatistic = frsStatisticLocalHome.findByContextAndDate( context, statDate );
            } catch (FinderException e2) {
                throw new SfSystemException( e );
            }
        }
        return frsStatistic;
    }

    /**
     * Create any missing FrsStatistics between the last created FrsStatistic and the given date.
     *
     * @param context the unique context of this frs statistic.
     * @param statDate   the statistics date associated with this FrsStatistic.
     * @return a <code>Collection</code> of <code>FrsStatisticLocal</code> objects
     */
    private Collection createFrsStatisticsToDate( String context, Date statDate ) {

        // Null when the context has no statistics yet.
        Date maxStatDate = getMaxStatDate( context );

        List stats = new ArrayList();

        if ( maxStatDate == null ) {
            // With no history, only the requested period is created and earlier gaps are not
            // filled.
            stats.add( createFrsStatistic( context, statDate ) );
        }
        else if ( maxStatDate.before( statDate ) ) {
            // Fills every period after the latest existing one, up to and including statDate. For
            // example, with the latest row in period 3 and statDate in period 6, rows for 4, 5 and
            // 6 are created. If the latest row is not before statDate, nothing is created.
            Date date = StatisticsDateUtil.getNextDate( maxStatDate );
            while ( date.before( statDate ) || date.equals( statDate ) ) {
                stats.add( createFrsStatistic( context, date ) );
                date = StatisticsDateUtil.getNextDate( date );
            }
        }

        return stats;
    }

    /**
     * Returns a <code>Collection</code> of <code>FrsStatisticLocal</code> objects for the given context
     * from the given date onwards.
     * If none are found for the given date and context then all are created to the given date from the
     * latest FrsStatistic corresponding to the context.
     *
     * @param fromDate the requested date of the FrsStatistics.
     * @param context      the unique context of this frs statistic.
     */
    private Collection getFrsStatisticsFromDate( String context, Date fromDate ) {

        FrsStatisticLocalHome frsStatisticLocalHome = FrsStatisticUtil.localHome();
        Collection stats;
        try {
            stats = frsStatisticLocalHome.findByContextAndMinDate( context, fromDate );
        }
        catch ( FinderException e ) {
            throw new SfSystemException( e );
        }

        // After the gaps are filled, the finder is run again so the caller receives the stored
        // rows.
        if ( stats.isEmpty() ) {
            // Create missing Frs Statistics
            createFrsStatisticsToDate( context, fromDate );
            return getFrsStatisticsFromDate( context, fromDate );
        }

        return stats;
    }

    /**
     * <p/>
     * Adjust the property of the given file release statistic.
     * </p>
     *
     * @param frsStatistic         the <code>FrsStatisticLocal</code> whose property is to be adjusted.
     * @param frsStatisticRequest the <code>FrsStatisticRequest</code> needs to be executed on the statistic object.
     */
    private void adjustProperty( FrsStatisticLocal frsStatistic, FrsStatisticRequest frsStatisticRequest ) {

        // Action 3 leaves the statistic unchanged.
        if ( frsStatisticRequest.getAction() == 3 ) {
            return;
        }

        // Action 3 returns before this point, so a request with that action may carry a null
        // property.
        Class frsStatisticClass = FrsStatisticLocal.class;

        // "downloaded" becomes "Downloaded", so the accessors looked up are getDownloaded and
        // setDownloaded. Property names therefore have to match FrsStatisticLocal accessors.
        String property = upperCaseFirst( frsStatisticRequest.getProperty() );

        try {
            // The setter is looked up with an Integer parameter, so the accessor types in
            // FrsStatisticLocal have to stay Integer.
            Method getter = frsStatisticClass.getMethod( "get" + property, (Class[]) null );
            Method setter = frsStatisticClass.getMethod( "set" + property, new Class[]{Integer.class} );

            // Get the value of the property.
            int count = (Integer) getter.invoke( frsStatistic, (Object[]) null );
            // Adjust the property value: action 2 decrements, anything else increments.
            count += frsStatisticRequest.getAction() == 2 ? -1 : 1;
            // Store the property value.
            setter.invoke( frsStatistic, new Object[]{new Integer( count )} );

        }
        catch ( NoSuchMethodException e ) {
            // Every reflection failure becomes an unchecked SfSystemException.
            throw new SfSystemException( e );
        }
        catch ( SecurityException e ) {
            throw new SfSystemException( e );
        }
        catch ( IllegalAccessException e ) {
            throw new SfSystemException( e );
        }
        catch ( IllegalArgumentException e ) {
            throw new SfSystemException( e );
        }
        catch ( InvocationTargetException e ) {
            throw new SfSystemException( e );
        }
    }

    /**
     * Throws StringIndexOutOfBoundsException on an empty string and NullPointerException on null.
     */
    private static String upperCaseFirst( String s ) {
        return s.substring( 0, 1 ).toUpperCase() + s.substring( 1 );
    }

    /**
     * Get the max statistic date corresponding to the given context.
     *
     * @param context the unique context of this frs statistic.
     * @return the <code>Date</code> of the latest file release statistic corresponding to the given context.
     *         Returns null if there are no statistics for this context.
     */
    private Date getMaxStatDate( String context ) {
        FrsStatisticFields fields = new FrsStatisticFields();
        Query query = new Query();
        FieldElement statDate = query.addMember( fields.statDate(), "statDate" );
        FieldElement contextField = query.addMember( fields.context(), "context" );
        // MAX over statDate, restricted to this context by the where clause below.
        FieldElement maxStatDate = query.addOperator( Aggregators.MAX, statDate, "maxStatDate" );
        query.addWhere( new EqualityClause( contextField, QueryConstants.EQUAL, context ) );
        query.addSelect( maxStatDate );
        DataList dataList = query.execute();
        DataListIterator iter = dataList.getListIterator();
        // Only the first row is read, and the aggregate yields at most one.
        if ( iter.next() ) {
            return iter.getDate( 0 );
        }
        return null;
    }
}
