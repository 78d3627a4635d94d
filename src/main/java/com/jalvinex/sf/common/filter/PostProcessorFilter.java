/*
 * An AND combiner whose two constructors pass straight to FilterAndCombiner; it adds no state or
 * behaviour, so only its class marks the filters as post-processed.
 */
package com.jalvinex.sf.common.filter;

/**
 * Filters that are not turned into SQL but applied to the rows of a list after the query, by the
 * list's post processor, all joined by AND. The post processor finds each filter by the field name
 * of its target.
 */
public class PostProcessorFilter extends FilterAndCombiner {

    private static final long serialVersionUID = 1L;

    public PostProcessorFilter() {
        super();
    }

    public PostProcessorFilter(Filter[] filters) {
        super(filters);
    }
}
