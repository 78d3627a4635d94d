/*
 * The OR form of FilterCombiner: every constructor passes straight to the matching superclass
 * constructor, and isAnd, the only behaviour it adds, always answers false.
 */
package com.jalvinex.sf.common.filter;

/**
 * Filters joined by OR: a row passes when any joined filter passes it. See
 * {@link FilterCombiner} for the parameters it carries.
 */
public class FilterOrCombiner extends FilterCombiner {

    private static final long serialVersionUID = 1L;

    public FilterOrCombiner() {
        super();
    }

    public FilterOrCombiner(Filter[] filters) {
        super(filters);
    }

    public FilterOrCombiner(String queryString, boolean searchObject, boolean searchComments,
            boolean searchAttachments) {
        super(queryString, searchObject, searchComments, searchAttachments);
    }

    /**
     * Constant answer: no state of the instance decides the operator.
     */
    public boolean isAnd() {
        return false;
    }
}
