/*
 * Supplies one shared search filter that selects releases by object type through their id key, on
 * top of the folder listing filter.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReleaseType;

/**
 * Filtering class for release listings.
 */
public class ReleaseListFilter extends FolderListFilter {

    /**
     * A single shared instance with no state. Its class is private, so callers reach it only
     * through this field, as a SearchFilterable.
     */
    public static final ReleaseFilter RELEASE = new ReleaseFilter();

    public ReleaseListFilter() {
    }

    /**
     * Search filter on the release object type, keyed by id.
     */
    private static class ReleaseFilter implements SearchFilterable {

        public String getFieldName() {
            // There is no field name: the filter works from the object type and the primary key
            // alone.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return ReleaseType.getType();
        }
    }
}
