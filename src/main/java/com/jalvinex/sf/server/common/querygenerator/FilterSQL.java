/*
 * Translates a tree of list filters into WhereElement conditions on members that already exist in
 * a given Query. Combiners recurse into their children, and each leaf filter looks up its target
 * field by member alias and becomes an equality, LIKE, IN, BETWEEN or NULL clause. A search filter
 * either becomes a lowercase LIKE on a field or, for whole objects, runs the search service first
 * and restricts the primary key to the returned ids. Query.addFilter calls toWhere and
 * hasSearchFilter.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.filter.ArtifactMultiselectFilter;
import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.FieldValueFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.SearchFilter;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.BetweenClause;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns the list filters of com.jalvinex.sf.common.filter into conditions of a query. The field
 * name of a filter's target is the alias of a member of the query. A search filter on a field
 * matches the words in it (case-insensitive); one on whole objects (no field name) keeps the rows
 * whose primary key is among the hits of the search index.
 */
class FilterSQL {
    /**
     * Only static methods; never instantiated.
     */
    private FilterSQL() {
    }

    /**
     * @return the condition of the filter, or null if it sets none
     */
    static WhereElement toWhere(Query query, Filter filter) throws SearchQuerySyntaxException {
        // Children are converted recursively and added to an AND or OR group according to the
        // combiner.
        if (filter instanceof FilterCombiner) {
            FilterCombiner combiner = (FilterCombiner) filter;
            WhereCombiner where = combiner.isAnd() ? (WhereCombiner) new AndCombiner() : new OrCombiner();
            for (Iterator it = combiner.getFilterSet().iterator(); it.hasNext(); ) {
                Filter joined = (Filter) it.next();
                // the search parameters of a combiner tell what its search filters search in
                if (combiner.getQueryString() != null && joined instanceof SearchFilter) {
                    // The rebuilt filter keeps the child's target and text but takes the
                    // search-object, comments and attachments flags from the combiner.
                    SearchFilter search = (SearchFilter) joined;
                    joined = SearchFilter.newSearchFilter(search.getTarget(), search.getQueryString(),
                            combiner.isSearchObject(), combiner.isSearchComments(), combiner.isSearchAttachments());
                }
                where.add(toWhere(query, joined));
            }
            // An empty filter set yields null, so no empty group is written.
            return where.size() == 0 ? null : where;
        }
        if (filter instanceof StringFilter) {
            StringFilter stringFilter = (StringFilter) filter;
            // getFieldElement throws a QueryException when the filter's field name is not a member
            // alias of the query.
            FieldElement field = query.getFieldElement(stringFilter.getTarget().getFieldName());
            String match = stringFilter.getMatch();
            switch (stringFilter.getOperation()) {
                case StringFilter.CONTAINS:
                    // Wildcards in the match are escaped first, so only the added % acts as a
                    // wildcard; for example, CONTAINS "50%" gives the pattern "%50\%%".
                    return new EqualityClause(field, QueryConstants.LIKE, "%" + escapeLike(match) + "%");
                case StringFilter.STARTS_WITH:
                    return new EqualityClause(field, QueryConstants.LIKE, escapeLike(match) + "%");
                case StringFilter.ENDS_WITH:
                    return new EqualityClause(field, QueryConstants.LIKE, "%" + escapeLike(match));
                case StringFilter.EQUALS:
                    // EQUALS and NOT_EQUALS compare the raw match with no escaping, since they use
                    // no wildcards.
                    return new EqualityClause(field, QueryConstants.EQUAL, match);
                case StringFilter.NOT_EQUALS:
                    return new EqualityClause(field, QueryConstants.NOT_EQUAL, match);
                case StringFilter.IN:
                    return new InClause(field, stringFilter.getMatches());
                default:
                    // QueryException is not declared by this method, so it is unchecked and
                    // reaches the caller of addFilter directly.
                    throw new QueryException("Unknown string filter operation " + stringFilter.getOperation());
            }
        }
        if (filter instanceof DateFilter) {
            DateFilter dateFilter = (DateFilter) filter;
            FieldElement field = query.getFieldElement(dateFilter.getTarget().getFieldName());
            Date lower = dateFilter.getLowerBound();
            Date upper = dateFilter.getUpperBound();
            // ON covers the whole day as the half-open range lower <= field < lower plus one
            // calendar day, counted in the JVM's default time zone.
            if (dateFilter.getOperation() == DateFilter.ON && lower != null) {
                Calendar nextDay = Calendar.getInstance();
                nextDay.setTime(lower);
                nextDay.add(Calendar.DATE, 1);
                return new AndCombiner(new WhereElement[]{new EqualityClause(field, QueryConstants.GREATER_OR_EQUAL, lower),
                        new EqualityClause(field, QueryConstants.LESS, nextDay.getTime())});
            }
            // Every other operation, and ON without a lower bound, uses the inclusive bounds that
            // are present; the operation itself is not checked here.
            AndCombiner where = new AndCombiner();
            if (lower != null) {
                where.add(new EqualityClause(field, QueryConstants.GREATER_OR_EQUAL, lower));
            }
            if (upper != null) {
                where.add(new EqualityClause(field, QueryConstants.LESS_OR_EQUAL, upper));
            }
            // With neither bound the filter sets no condition and null is returned.
            return where.size() == 0 ? null : where;
        }
        if (filter instanceof NumericFilter) {
            NumericFilter numericFilter = (NumericFilter) filter;
            FieldElement field = query.getFieldElement(numericFilter.getTarget().getFieldName());
            Number value = numericFilter.getValue();
            switch (numericFilter.getOperation()) {
                case NumericFilter.EQUAL:
                    return new EqualityClause(field, QueryConstants.EQUAL, value);
                case NumericFilter.NOT_EQUAL:
                    return new EqualityClause(field, QueryConstants.NOT_EQUAL, value);
                case NumericFilter.LESS_THAN:
                    return new EqualityClause(field, QueryConstants.LESS, value);
                case NumericFilter.LESS_THAN_OR_EQUAL:
                    return new EqualityClause(field, QueryConstants.LESS_OR_EQUAL, value);
                case NumericFilter.GREATER_THAN:
                    return new EqualityClause(field, QueryConstants.GREATER, value);
                case NumericFilter.GREATER_THAN_OR_EQUAL:
                    return new EqualityClause(field, QueryConstants.GREATER_OR_EQUAL, value);
                case NumericFilter.BETWEEN:
                    // BETWEEN takes getValue as its lower value and getUpperValue as its upper
                    // value.
                    return new BetweenClause(field, value, numericFilter.getUpperValue());
                default:
                    throw new QueryException("Unknown numeric filter operation " + numericFilter.getOperation());
            }
        }
        if (filter instanceof BooleanFilter) {
            BooleanFilter booleanFilter = (BooleanFilter) filter;
            FieldElement field = query.getFieldElement(booleanFilter.getTarget().getFieldName());
            // The wrapped Boolean is unboxed here, so the filter's value must not be null.
            return new EqualityClause(field, QueryConstants.EQUAL, booleanFilter.getValue().booleanValue()
                    ? QueryConstants.BOOLEAN_TRUE : QueryConstants.BOOLEAN_FALSE);
        }
        if (filter instanceof FieldValueFilter) {
            FieldValueFilter fieldValueFilter = (FieldValueFilter) filter;
            FieldElement field = query.getFieldElement(fieldValueFilter.getTarget().getFieldName());
            if (fieldValueFilter.getValue() == null) {
                // A null value asks for the field to be NULL instead of equal to something.
                return new NullClause(field, 0);
            }
            return new EqualityClause(field, QueryConstants.EQUAL, fieldValueFilter.getValue());
        }
        if (filter instanceof ArtifactMultiselectFilter) {
            ArtifactMultiselectFilter multiselectFilter = (ArtifactMultiselectFilter) filter;
            FieldElement field = query.getFieldElement(multiselectFilter.getTarget().getFieldName());
            return new InClause(field, multiselectFilter.getValues());
        }
        if (filter instanceof SearchFilter) {
            SearchFilter searchFilter = (SearchFilter) filter;
            String text = searchFilter.getQueryString();
            // Null, empty or blank text is rejected; String.valueOf turns a null text into "null"
            // for the message.
            if (text == null || text.trim().length() == 0) {
                throw new SearchQuerySyntaxException(String.valueOf(text));
            }
            SearchFilterable target = searchFilter.getTarget();
            if (target.getFieldName() == null) {
                // a search of whole objects (and of their comments and attachments where asked): the
                // search index finds the ids of the hits
                Map hits;
                try {
                    // The keys of the result map are taken as primary key values of target's
                    // object type.
                    hits = ServiceUtil.getSearchService().findIds(text, text, null, target.getObjectType(),
                            searchFilter.isSearchObject(), searchFilter.isSearchComments(),
                            searchFilter.isSearchAttachments(), false).getResults();
                } catch (SearchException e) {
                    // The checked SearchException is wrapped so the search failure keeps its
                    // cause.
                    throw new QuerySearchExecutionException("Search failed: " + text, e);
                }
                // The IN clause is on the member whose alias is the target's primary key name, so
                // that member must already exist in the query.
                return new InClause(query.getFieldElement(target.getPrimaryKeyName()), hits.keySet());
            }
            FieldElement field = query.getFieldElement(target.getFieldName());
            // Adds a helper member with a fresh "search_N" alias holding LCASE of the field; it is
            // not selected.
            FieldElement lower = query.addOperator("LCASE", field, query.generateUniqueFieldAlias("search"));
            // Text is trimmed, lowercased and escaped before wildcards are added; for example, "
            // Foo_Bar " gives "%foo\_bar%".
            return new EqualityClause(lower, QueryConstants.LIKE, "%" + escapeLike(text.trim().toLowerCase()) + "%");
        }
        throw new QueryException("Unknown filter " + filter.getClass().getName());
    }

    /**
     * @return whether the filter is or holds a search filter
     */
    static boolean hasSearchFilter(Filter filter) {
        // Recurses through nested combiners and stops at the first search filter found.
        if (filter instanceof SearchFilter) {
            return true;
        }
        if (filter instanceof FilterCombiner) {
            for (Iterator it = ((FilterCombiner) filter).getFilterSet().iterator(); it.hasNext(); ) {
                if (hasSearchFilter((Filter) it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Escapes the LIKE wildcards of a text matched literally.
     */
    private static String escapeLike(String text) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each %, _ and backslash gets a backslash in front; for example, "a_b\c" becomes
            // "a\_b\\c".
            if (c == '%' || c == '_' || c == '\\') {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
