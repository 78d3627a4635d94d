/*
 * Adds one search filter, TRACKER, to the filters inherited from FolderListFilter. It matches
 * whole tracker objects by their object type rather than by a single column, and its hits are
 * keyed by the primary key name "id".
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TrackerType;

/**
 * The filters of TrackerList: those of FolderListFilter (ID, PATH_STRING, PROJECT_PATH_STRING ...) and the whole-tracker search filter TRACKER.
 */
public class TrackerListFilter extends FolderListFilter {

    /**
     * Whole-object search filter: a null field name, and the object type it matches.
     */
    public static final TrackerFilter TRACKER = new TrackerFilter();

    private static class TrackerFilter implements SearchFilterable {
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            // This name is written here as a literal rather than taken from an alias class, so it
            // must match the primary key column name that the search uses.
            return "id";
        }

        public ObjectType getObjectType() {
            return TrackerType.getType();
        }
    }
}
