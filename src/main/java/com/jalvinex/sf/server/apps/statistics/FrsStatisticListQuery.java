/*
 * Turns a caller-built filter into a query over the frs statistic fields and returns the matching
 * rows as an FrsStatisticList. execute first rejects a null filter or an empty combiner. It then
 * starts from getBasicListQuery, which selects id, context, statDate, downloaded, created and
 * edited and sorts by statDate then context, and finally adds the caller's filter. The helper
 * bean's listFrsStatistics always passes a combiner that holds at least a context filter and a
 * start-date filter, so that path never reaches the empty-filter rejection.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.FrsStatisticFields;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;

/**
 * Builds and executes the query used to fetch a {@link FrsStatisticList}.
 */
public class FrsStatisticListQuery {

    private static Query getBasicListQuery() {
        Query query = new Query();
        FrsStatisticFields fields = new FrsStatisticFields();

        FieldElement id = query.addMember( fields.id(), "id" );
        FieldElement context = query.addMember( fields.context(), "context" );
        FieldElement statDate = query.addMember( fields.statDate(), "statDate" );
        FieldElement downloaded = query.addMember( fields.downloaded(), "downloaded" );
        FieldElement created = query.addMember( fields.created(), "created" );
        FieldElement edited = query.addMember( fields.edited(), "edited" );


        query.addSelect( id );
        query.addSelect( context );
        query.addSelect( statDate );
        query.addSelect( downloaded );
        query.addSelect( created );
        query.addSelect( edited );

        // Rows for the same date are then ordered by context, so a filter that spans several
        // contexts returns its rows grouped by day first.
        query.addOrderByColumn( statDate );
        query.addOrderByColumn( context );
        return query;

    }

    /**
     * Get an {@link FrsStatisticList} specified by the passed in filter.
     *
     * @param filters the filter specifying which <code>FrsStatistics</code> to
     *                fetch.
     * @return the <code>FrsStatisticList</code> specified by the passed in <code>filter</code>
     */
    public static FrsStatisticList execute( Filter filters ) {
        // A combiner with zero members is rejected just like null. A single plain filter, or a
        // combiner with one or more members, passes this check.
        if ( filters == null || ( filters instanceof FilterCombiner && ( (FilterCombiner) filters ).size() == 0 ) ) {
            throw new QueryException( "trying to execute with no filters" );
        }

        Query query = getBasicListQuery();

        try {
            query.addFilter( filters );
        }
        catch ( SearchQuerySyntaxException e ) {
            // Only this message goes into the QueryException; the caught
            // SearchQuerySyntaxException is not attached as its cause.
            throw new QueryException( "got a search query exception adding filters to a query that doesn't take "
                    + "search filters" );
        }

        return (FrsStatisticList) query.execute( new FrsStatisticList() );
    }

}
