/*
 * Extends the item listing filters with a string filter on the forum path of a post, found under
 * the name "forumPathString", and exposes a search filter on the post object type. Both filters
 * are stateless singletons built when the class loads. Any other filter name goes to
 * ItemListFilter.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostType;

/**
 * Filtering class for discussion post listings. Adds the path of the forum of a post to the filters of ItemListFilter.
 */
public class PostListFilter extends ItemListFilter {

    /**
     * The name its getFieldName returns must stay equal to the literal the two lookups below test.
     */
    public static final ForumPathStringFilter FORUM_PATH_STRING = new ForumPathStringFilter();

    public static final PostFilter POST = new PostFilter();

    public PostListFilter() {
    }

    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Uses an exact, case-sensitive match, so any other name, including "ForumPathString",
        // goes to ItemListFilter.
        if ("forumPathString".equals(filterName)) return FORUM_PATH_STRING;
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        // Must answer true for exactly the names that getStringFilterable serves itself.
        if ("forumPathString".equals(filterName)) return true;
        return super.isStringFilterable(filterName);
    }

    /**
     * String and search filter on the path of the forum of a post.
     */
    private static class ForumPathStringFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return "forumPathString";
        }

        public int[] getStringFilterOperations() {
            // Builds a new array on each call, so a caller that changes it affects no other
            // caller.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Has no object type, unlike PostFilter.
            return null;
        }
    }

    /**
     * Search filter on the post object type, keyed by id.
     */
    private static class PostFilter implements SearchFilterable {

        public String getFieldName() {
            // Has no field name; this filter works through the object type and the id key.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return PostType.getType();
        }
    }
}
