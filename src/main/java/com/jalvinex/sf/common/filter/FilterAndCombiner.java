/*
 * The AND form of FilterCombiner: every constructor passes straight to the matching superclass
 * constructor, and isAnd, the only behaviour it adds, always answers true.
 */
package com.jalvinex.sf.common.filter;

/**
 * Filters joined by AND: a row passes when every joined filter passes it. See
 * {@link FilterCombiner} for the parameters it carries.
 */
public class FilterAndCombiner extends FilterCombiner {

    private static final long serialVersionUID = 1L;

    public FilterAndCombiner() {
        super();
    }

    public FilterAndCombiner(Filter[] filters) {
        super(filters);
    }

    public FilterAndCombiner(String queryString, boolean searchObject, boolean searchComments,
            boolean searchAttachments) {
        super(queryString, searchObject, searchComments, searchAttachments);
    }

    /**
     * Constant answer: no state of the instance decides the operator.
     */
    public boolean isAnd() {
        return true;
    }
}
