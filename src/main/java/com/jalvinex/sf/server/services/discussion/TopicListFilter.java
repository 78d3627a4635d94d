/*
 * Adds to FolderListFilter a shared search filter that selects the topic object type by its id
 * key.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TopicType;

/**
 * Filtering class for discussion topic listings.
 */
public class TopicListFilter extends FolderListFilter {

    /**
     * A single shared instance; it holds no state, so one object serves all callers.
     */
    public static final TopicFilter TOPIC = new TopicFilter();

    public TopicListFilter() {
    }

    /**
     * Search filter on the topic object type, keyed by id.
     */
    private static class TopicFilter implements SearchFilterable {

        public String getFieldName() {
            // Returns no field name, leaving the filter defined only by the id key and the topic
            // type.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        /**
         * Always answers the topic type, so searches built on TOPIC look at topic objects.
         */
        public ObjectType getObjectType() {
            return TopicType.getType();
        }
    }
}
