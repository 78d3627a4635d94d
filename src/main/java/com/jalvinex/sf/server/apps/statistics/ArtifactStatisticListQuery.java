/*
 * Builds and runs the read query for stored artifact statistic records. getBasicListQuery sets up
 * a fresh query with seven columns (id, context, statDate, open, closed, created, edited), ordered
 * by statDate and then context. execute adds the caller's filters to it, which it requires, and
 * fills an ArtifactStatisticList with the result.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.ArtifactStatisticFields;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;

public class ArtifactStatisticListQuery {
    // Initialize all the elements of the query that are common to all queries.
    private static Query getBasicListQuery() {
        Query query = new Query();
        ArtifactStatisticFields fields = new ArtifactStatisticFields();

        // Select list
        FieldElement id = query.addMember(fields.id(), "id");
        FieldElement context = query.addMember(fields.context(), "context");
        FieldElement statDate = query.addMember(fields.statDate(), "statDate");
        FieldElement open = query.addMember(fields.open(), "open");
        FieldElement closed = query.addMember(fields.closed(), "closed");
        FieldElement created = query.addMember(fields.created(), "created");
        FieldElement edited = query.addMember(fields.edited(), "edited");
        query.addSelect(id);
        query.addSelect(context);
        query.addSelect(statDate);
        query.addSelect(open);
        query.addSelect(closed);
        query.addSelect(created);
        query.addSelect(edited);

        // Order By
        query.addOrderByColumn(statDate);
        query.addOrderByColumn(context);

        return query;
    }


    /**
     * Execute this query with the specified filters.
     *
     * @param filters list of filters to apply to this query
     * @return the result of executing this query, cast as an ArtifactStatisticList
     */
    public static ArtifactStatisticList execute(Filter filters) {

        // Rejects a null filter and an empty combiner, so the query never returns records for
        // every context unfiltered.
        if (filters == null || ((filters instanceof FilterCombiner) &&
              ((FilterCombiner) filters).size() == 0)) {
            throw new QueryException("trying to execute with no filters");
        }

        Query query = getBasicListQuery();

        try {
            query.addFilter(filters);
        }
        catch (SearchQuerySyntaxException e) {
            // The syntax exception is rethrown as an unchecked QueryException.
            throw new QueryException("got a search query exception adding filters to a query that doesn't take search filters");
        }

        // Each call builds a new query, so nothing is shared between executions.
        return (ArtifactStatisticList) query.execute(new ArtifactStatisticList());
    }
}
