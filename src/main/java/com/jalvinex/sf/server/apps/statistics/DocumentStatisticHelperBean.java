/*
 * Turns document activity into counter changes on DocumentStatisticLocal rows, keyed by project
 * path and day. Create and update events become requests through
 * generateDocumentStatisticRequests. A download raises a StatisticsEvent in countDocumentDownload,
 * which processEvent later turns into a request. processRequest fetches every row of the request's
 * context from its date onward, creating rows for missing days after the newest existing one, then
 * changes the named counter on each row by reflection. listDocumentStatistics reads the rows back
 * through DocumentStatisticListQuery. Apart from the static logger the bean holds no state, so all
 * data lives in the entity rows.
 */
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
import com.jalvinex.sf.server.fields.statistics.DocumentStatisticFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.StatisticsEvent;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticListFilter;
import com.jalvinex.sf.server.types.DocumentType;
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
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * DocumentStatisticHelperBean is a stateless session bean used to query and edit document
 * statistics: per project (context) and day, the number of documents created, edited and
 * downloaded. It works as DocumentStatisticHelperBean does for file releases.
 */
@Stateless
@Local(DocumentStatisticHelperLocal.class)
public class DocumentStatisticHelperBean implements DocumentStatisticHelperLocal {
    /**
     * Used only for the debug message that reports a skipped edit in
     * generateDocumentStatisticRequests.
     */
    private static final Logger smLogger = Logger.getLogger( DocumentStatisticHelperBean.class );

    /**
     * Generate a set of document statistic requests that will be processed by the framework
     * to update the document statistic table.
     *
     * @param eventOperation The operation of the document event.
     * @param originalDO  a reference to the original document.
     * @param updatedDO     a reference to the incoming updated document.
     * @return a set of document statistic requests.
     */
    public List generateDocumentStatisticRequests( String eventOperation, DocumentDO originalDO, DocumentDO updatedDO ) {
        // Holds at most one request. The create and update branches each add one, and any other
        // operation adds none.
        List requestList = new ArrayList();

        // updatedDO is read for every operation, so it must be non-null even when the operation
        // adds no request. Its project path string becomes the context that rows are keyed and
        // looked up by.
        String projectPathString = updatedDO.getPath().getProjectPathString();
        // The request carries this raw timestamp, which is not floored to the start of its day
        // here.
        Date updateDate = updatedDO.getLastModifiedDate();

        // A new document adds one to the Created count of the period it was last modified in.
        if ( "create".equals( eventOperation ) ) {
            // If the document is being created, then increment this project's
            // 'Created' statistic property by one.
            requestList.add(
                    new DocumentStatisticRequest( projectPathString, updateDate, DocumentStatisticRequest.PROPERTY_CREATED, 1 ) );
        }
        else if ( "update".equals( eventOperation ) ) {

            // originalDO is read only on update, so callers may pass null for it with any other
            // operation.
            Date createdDate = originalDO.getCreatedDate();
            // Worked example: a document created Monday 09:00 and edited at 10:00 now has
            // different created and modified dates, so a further edit on Monday at 11:00 is
            // skipped. The same edit made on Tuesday is counted, because the period test compares
            // the current time, not updateDate, with the last modification.
            Date lastUpdateDate = originalDO.getLastModifiedDate();

            // Are we in the same statistic period as the one the document was last modified in?
            if ( StatisticsDateUtil.isSameStatisticPeriod( new Date(), originalDO.getLastModifiedDate() ) &&
                 // And are we previously modified since creation?
                 !createdDate.equals( lastUpdateDate ) ) {

                // This document has already been edited in this period.
                // We don't want to add multiple edits to the queue.
                if ( smLogger.isDebugEnabled() ) {
                    // A document is skipped when it was last modified in the current period and had
                    // already been edited since creation. Equal created and modified dates mean it
                    // was never edited, so its first edit is counted even within the same period.
                    smLogger.debug( "The document should have previously been added to the 'Edited' queue" );
                }
            }
            else {
                // The edit is dated by the updated document, not by the current time.
                requestList.add(
                        new DocumentStatisticRequest( projectPathString, updateDate, DocumentStatisticRequest.PROPERTY_EDITED, 1 ) );
            }
        }

        // Any operation other than "create" or "update" yields an empty list.
        return requestList;
    }

    /**
     * Execute the given document statistic request. Returns a list of document statistics possibly including newly created document statistics from the request.
     * Do not adjust the specific property in the statistic.
     *
     * @param documentStatisticRequest the <code>DocumentStatisticRequest</code> that needs to be executed
     */
    public Collection processRequestNoAdjustment( DocumentStatisticRequest documentStatisticRequest ) {

        // Returns every statistic row for the context at or after the request date, creating rows
        // first when none exist.
        Collection stats = getDocumentStatisticsFromDate( documentStatisticRequest.getContext(), documentStatisticRequest.getStatDate() );

        if ( stats.isEmpty() ) {

            // Create missing document statistics
            stats.addAll( createDocumentStatisticsToDate( documentStatisticRequest.getContext(), documentStatisticRequest.getStatDate() ) );
        }

        // The rows are returned with their stored counts; processRequest is where the counter
        // change is applied.
        return stats;
    }

    /**
     * Execute the given document statistic request.
     *
     * @param documentStatisticRequest the <code>DocumentStatisticRequest</code> that needs to be executed
     */
    public void processRequest( DocumentStatisticRequest documentStatisticRequest ) {

        // Every row returned is adjusted, so a request dated in an earlier period also changes all
        // later periods.
        Collection stats = processRequestNoAdjustment( documentStatisticRequest );

        // Adjust the document statistics
        Iterator iterator = stats.iterator();
        // A failure in adjustProperty throws SfSystemException and stops the loop at that row.
        while ( iterator.hasNext() ) {
            DocumentStatisticLocal documentStatistic = (DocumentStatisticLocal) iterator.next();
            // For an increment on a request dated day 2 when rows exist for days 2 to 5, all four
            // rows gain one, so each row's count includes events dated on earlier days.
            adjustProperty( documentStatistic, documentStatisticRequest );
        }
    }

    /**
     * Process the <code>StatisticsEvent</code> and create an appropriate <code>DocumentStatisticRequest</code>.
     */
    public void processEvent( StatisticsEvent event ) {
        // A download always counts against the current time, whatever the time of the event.
        processRequest( new DocumentStatisticRequest( event.getContext(), new Date(), DocumentStatisticRequest.PROPERTY_DOWNLOADED, 1 ) );
    }

    /**
     * List the document statistics for the specified project, starting from the project's creation date.
     *
     * @param projectKey the project whose document statistics are to be listed.
     */
    public DocumentStatisticList listDocumentStatistics( ProjectKey projectKey, Filter filters ) {

        ProjectDO projectData;
        try {
            // Loads the project for its path and creation date, which the two filters below need.
            projectData = ServiceUtil.getCoreService().getProjectData( projectKey );
        }
        catch ( NoSuchObjectException e ) {
            // An unknown project key is turned into an unchecked system exception.
            throw new SfSystemException( e );
        }

        // Compose complex query
        FilterAndCombiner filterCombiner = new FilterAndCombiner();
        // The context and date filters are always added, so the combiner is never empty.
        // DocumentStatisticListQuery.execute rejects an empty combiner.
        filterCombiner.add( StringFilter.newEqualsFilter( DocumentStatisticListFilter.CONTEXT, projectData.getPath()
                .getProjectPathString() ) );
        // Rows dated before the period of the project's creation are left out.
        filterCombiner.add( DateFilter.newAfterFilter( DocumentStatisticListFilter.STAT_DATE, StatisticsDateUtil
                .getFloorOfDate( projectData.getCreatedDate() ) ) );
        // Caller filters are added as one more member of the AND combination, so they can only
        // narrow the context and date restriction.
        if ( filters != null ) {
            filterCombiner.add( filters );
        }

        return DocumentStatisticListQuery.execute( filterCombiner );
    }

    /**
     * Throw the <code>StatisticsEvent</code> when the document is downloaded
     *
     * @param projectPath project instance
     */
    public void countDocumentDownload( ProjectPath projectPath ) {
        // Only raises the event. The count itself is applied later, when processEvent handles it.
        StatisticsEvent.throwStatisticsEvent( DocumentType.getType(), projectPath.getProjectPathString() );
    }

    /**
     * Create a new DocumentStatistic.
     *
     * @param context the context of this new DocumentStatistic.
     * @param statDate   the statistics date associated with this new DocumentStatistic.
     * @return a new DocumentStatisticLocal object.
     */
    private DocumentStatisticLocal createDocumentStatistic( String context, Date statDate ) {
        DocumentStatisticLocalHome documentStatisticLocalHome = DocumentStatisticUtil.localHome();
        DocumentStatisticLocal documentStatistic;
        // Every counter of a new row starts at zero.
        Integer zero = new Integer( 0 );
        try {
            documentStatistic = documentStatisticLocalHome.create( context, statDate, zero, zero, zero);
        }
        catch ( CreateException e ) {
            throw new SfSystemException( e );
        }
        catch ( ObjectAlreadyExistsException e ) {
            // Another caller may have created the row for this context and date first, so the
            // existing row is used instead.
            try {
                documentStatistic = documentStatisticLocalHome.findByContextAndDate( context, statDate );
            } catch (FinderException e2) {
                throw new SfSystemException( e );
            }
        }
        // Either the new row or the existing one for the same context and date, so each call
        // yields exactly one row.
        return documentStatistic;
    }

    /**
     * Create any missing DocumentStatistics between the last created DocumentStatistic and the given date.
     *
     * @param context the unique context of this document statistic.
     * @param statDate   the statistics date associated with this DocumentStatistic.
     * @return a <code>Collection</code> of <code>DocumentStatisticLocal</code> objects
     */
    private Collection createDocumentStatisticsToDate( String context, Date statDate ) {

        // Null when the context has no statistics yet.
        Date maxStatDate = getMaxStatDate( context );

        // Collects only rows created by this call, not rows that already existed.
        List stats = new ArrayList();

        if ( maxStatDate == null ) {
            // With no history, only the requested period is created and earlier gaps are not
            // filled.
            stats.add( createDocumentStatistic( context, statDate ) );
        }
        else if ( maxStatDate.before( statDate ) ) {
            // Fills every period after the latest existing one, up to and including statDate. For
            // example, with the latest row in period 3 and statDate in period 6, rows for 4, 5 and
            // 6 are created. If the latest row is not before statDate, nothing is created.
            Date date = StatisticsDateUtil.getNextDate( maxStatDate );
            // Because getNextDate returns midnights, a statDate later in the day still gets its
            // own day's row: with statDate at 14:00 on day 6, midnight of day 6 is before it and
            // midnight of day 7 is not, so the loop stops after day 6.
            while ( date.before( statDate ) || date.equals( statDate ) ) {
                stats.add( createDocumentStatistic( context, date ) );
                date = StatisticsDateUtil.getNextDate( date );
            }
        }

        return stats;
    }

    /**
     * Returns a <code>Collection</code> of <code>DocumentStatisticLocal</code> objects for the given context
     * from the given date onwards.
     * If none are found for the given date and context then all are created to the given date from the
     * latest DocumentStatistic corresponding to the context.
     *
     * @param fromDate the requested date of the DocumentStatistics.
     * @param context      the unique context of this document statistic.
     */
    private Collection getDocumentStatisticsFromDate( String context, Date fromDate ) {

        DocumentStatisticLocalHome documentStatisticLocalHome = DocumentStatisticUtil.localHome();
        Collection stats;
        try {
            // A multi-row finder signals no match with an empty collection, not a FinderException.
            stats = documentStatisticLocalHome.findByContextAndMinDate( context, fromDate );
        }
        catch ( FinderException e ) {
            throw new SfSystemException( e );
        }

        // After the gaps are filled, the finder is run again so the caller receives the stored
        // rows.
        if ( stats.isEmpty() ) {
            // Create missing document statistics
            createDocumentStatisticsToDate( context, fromDate );
            // The recursion ends only once the finder returns a row, which depends on
            // createDocumentStatisticsToDate having created one dated at or after fromDate.
            return getDocumentStatisticsFromDate( context, fromDate );
        }

        return stats;
    }

    /**
     * <p/>
     * Adjust the property of the given document statistic.
     * </p>
     *
     * @param documentStatistic         the <code>DocumentStatisticLocal</code> whose property is to be adjusted.
     * @param documentStatisticRequest the <code>DocumentStatisticRequest</code> needs to be executed on the statistic object.
     */
    private void adjustProperty( DocumentStatisticLocal documentStatistic, DocumentStatisticRequest documentStatisticRequest ) {

        // Action 3 leaves the statistic unchanged.
        if ( documentStatisticRequest.getAction() == 3 ) {
            return;
        }

        // Action 3 returns before this point, so a request with that action may carry a null
        // property.
        Class documentStatisticClass = DocumentStatisticLocal.class;

        // "downloaded" becomes "Downloaded", so the accessors looked up are getDownloaded and
        // setDownloaded. Property names therefore have to match DocumentStatisticLocal accessors.
        String property = upperCaseFirst( documentStatisticRequest.getProperty() );

        try {
            // The setter is looked up with an Integer parameter, so the accessor types in
            // DocumentStatisticLocal have to stay Integer.
            Method getter = documentStatisticClass.getMethod( "get" + property, (Class[]) null );
            Method setter = documentStatisticClass.getMethod( "set" + property, new Class[]{Integer.class} );

            // Get the value of the property.
            int count = (Integer) getter.invoke( documentStatistic, (Object[]) null );
            // Adjust the property value: action 2 decrements, anything else increments.
            count += documentStatisticRequest.getAction() == 2 ? -1 : 1;
            // Store the property value.
            setter.invoke( documentStatistic, new Object[]{new Integer( count )} );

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
        // Upper-cases with the default locale; for example edited becomes Edited.
        return s.substring( 0, 1 ).toUpperCase() + s.substring( 1 );
    }

    /**
     * Get the max statistic date corresponding to the given context.
     *
     * @param context the unique context of this document statistic.
     * @return the <code>Date</code> of the latest document statistic corresponding to the given context.
     *         Returns null if there are no statistics for this context.
     */
    private Date getMaxStatDate( String context ) {
        // Builds an aggregate query, so the database returns a single value rather than the rows
        // themselves.
        DocumentStatisticFields fields = new DocumentStatisticFields();
        Query query = new Query();
        // statDate is registered as a member only so the MAX operator can refer to it; it is not
        // selected itself.
        FieldElement statDate = query.addMember( fields.statDate(), "statDate" );
        FieldElement contextField = query.addMember( fields.context(), "context" );
        // MAX over statDate, restricted to this context by the where clause below.
        FieldElement maxStatDate = query.addOperator( Aggregators.MAX, statDate, "maxStatDate" );
        // Restricts the aggregate to rows whose context equals the given path string.
        query.addWhere( new EqualityClause( contextField, QueryConstants.EQUAL, context ) );
        query.addSelect( maxStatDate );
        DataList dataList = query.execute();
        DataListIterator iter = dataList.getListIterator();
        // Only the first row is read, and the aggregate yields at most one.
        if ( iter.next() ) {
            // Column 0 is maxStatDate, the only expression passed to addSelect.
            return iter.getDate( 0 );
        }
        return null;
    }
}
