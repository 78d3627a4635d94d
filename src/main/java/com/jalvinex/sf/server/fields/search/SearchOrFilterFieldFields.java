/*
 * Builds the paths of one named field within a search or filter: name plus separate booleanValue,
 * dateValue and stringValue paths, one per kind of value. searchOrFilterId returns a
 * SearchOrFilterFields builder prefixed with this field's path, linking the field to those search
 * paths.
 */
package com.jalvinex.sf.server.fields.search;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Search.SearchOrFilterField"; nested builders extend this prefix.
 */
public class SearchOrFilterFieldFields extends AbstractFields {
    public SearchOrFilterFieldFields(String pathPrefix) {
        super(pathPrefix);
    }

    public SearchOrFilterFieldFields() {
        super("Search.SearchOrFilterField");
    }

    public String booleanValue() {
        return append("booleanValue");
    }

    public String dateValue() {
        return append("dateValue");
    }

    public String name() {
        return append("name");
    }

    public SearchOrFilterFields searchOrFilterId() {
        return new SearchOrFilterFields(append("searchOrFilterId"));
    }

    public String stringValue() {
        return append("stringValue");
    }
}
