package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.DocumentStatisticFields;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;

/**
 * Provides methods for executing read batch queries on for document statistics.
 *
 */
public class DocumentStatisticListQuery {

    /**
     * Selects every column and orders rows by statDate, then context, so all rows for a date come
     * together.
     */
    private static Query getBasicListQuery() {
        Query query = new Query();
        DocumentStatisticFields fields = new DocumentStatisticFields();

        FieldElement id = query.addMember(fields.id(), "id");
        FieldElement context = query.addMember(fields.context(), "context");
        FieldElement statDate = query.addMember(fields.statDate(), "statDate");
        FieldElement downloaded = query.addMember(fields.downloaded(), "downloaded");
        FieldElement created = query.addMember(fields.created(), "created");
        FieldElement edited = query.addMember(fields.edited(), "edited");

        query.addSelect(id);
        query.addSelect(context);
        query.addSelect(statDate);
        query.addSelect(downloaded);
        query.addSelect(created);
        query.addSelect(edited);

        query.addOrderByColumn(statDate);
        query.addOrderByColumn(context);

        return query;
    }

    /**
     * Executes the query returning a list of matching document statistics.
     *
     * @param filters The filters to apply to the query.
     *                Positively Filtered by:
     *                <ul>
     *                    <li>statDate (type date): query compares to dates including time.</li>
     *                    <li>context (type string): the context of a statistic.</li>
     *                </ul>
     */
    public static DocumentStatisticList execute(Filter filters) {
        // A null filter or an empty FilterCombiner raises QueryException, so an unfiltered query
        // never runs. Any other filter, including a plain non-combiner filter, is applied.
        if (filters != null && (!(filters instanceof FilterCombiner) || ((FilterCombiner)filters).size() != 0)) {
            Query query = getBasicListQuery();
            try {
                query.addFilter(filters);
            } catch (SearchQuerySyntaxException e) {
                // This query takes no search filters, so a syntax exception here is reported as a
                // QueryException.
                throw new QueryException("got a search query exception adding filters to a query that doesn't take search filters");
            }
            return (DocumentStatisticList)query.execute(new DocumentStatisticList());
        } else {
            throw new QueryException("trying to execute with no filters");
        }
    }

}
