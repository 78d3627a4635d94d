/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a search: the type of facet and the values that are accepted.
 */
public class Facet implements Serializable {
    private static final long serialVersionUID = 1L;

    private FacetType type;
    private List<FacetValue> values = new ArrayList<FacetValue>();

    public FacetType getType() {
        return type;
    }

    public void setType(FacetType type) {
        this.type = type;
    }

    public List<FacetValue> getValues() {
        return values;
    }
}
