/*
 * Subclass of FolderListFilter for forum lists that adds one public searchable, FORUM. Its eight
 * get/is pairs pass unchanged to FolderListFilter, so lookups by group name behave as they do for
 * the folder filter. FORUM is a shared static SearchFilterable that names no field, gives id as
 * its primary key name and reports the forum object type from ForumType.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * @see ForumSummaryDO
 * @see DiscussionService#listForums
 */
public class ForumListFilter extends FolderListFilter {

    //////////////////////////////
    ////    getObjectTypeFilterable() methods
    //////////////////////////////

    public ObjectTypeFilterable getObjectTypeFilterable(String groupName) throws NoSuchFilterException {
        // Delegates to FolderListFilter for the group name.
        return super.getObjectTypeFilterable(groupName);
    }

    public boolean isObjectTypeFilterable(String groupName) {
        return super.isObjectTypeFilterable(groupName);
    }

    //////////////////////////////
    ////    getBooleanFilterable() methods
    //////////////////////////////

    public BooleanFilterable getBooleanFilterable(String groupName) throws NoSuchFilterException {
        return super.getBooleanFilterable(groupName);
    }

    public boolean isBooleanFilterable(String groupName) {
        return super.isBooleanFilterable(groupName);
    }

    //////////////////////////////
    ////    getSearchFilterable() methods
    //////////////////////////////

    public SearchFilterable getSearchFilterable(String groupName) throws NoSuchFilterException {
        // Search lookup goes to the superclass with the same group name; the FORUM searchable
        // declared below is a separate public static.
        return super.getSearchFilterable(groupName);
    }

    public boolean isSearchFilterable(String groupName) {
        return super.isSearchFilterable(groupName);
    }

    //////////////////////////////
    ////    getStringFilterable() methods
    //////////////////////////////

    public StringFilterable getStringFilterable(String groupName) throws NoSuchFilterException {
        // String lookup passed through unchanged; the remaining get and is methods follow the same
        // pattern.
        return super.getStringFilterable(groupName);
    }

    public boolean isStringFilterable(String groupName) {
        return super.isStringFilterable(groupName);
    }

    //////////////////////////////
    ////    getMultiselectFilterable() methods
    //////////////////////////////

    public MultiselectFilterable getMultiselectFilterable(String groupName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(groupName);
    }

    public boolean isMultiselectFilterable(String groupName) {
        return super.isMultiselectFilterable(groupName);
    }

    //////////////////////////////
    ////    getNumericFilterable() methods
    //////////////////////////////

    public NumericFilterable getNumericFilterable(String groupName) throws NoSuchFilterException {
        return super.getNumericFilterable(groupName);
    }

    public boolean isNumericFilterable(String groupName) {
        return super.isNumericFilterable(groupName);
    }

    //////////////////////////////
    ////    getFieldValueFilterable() methods
    //////////////////////////////

    public FieldValueFilterable getFieldValueFilterable(String groupName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(groupName);
    }

    public boolean isFieldValueFilterable(String groupName) {
        return super.isFieldValueFilterable(groupName);
    }

    //////////////////////////////
    ////    getDateFilterable() methods
    //////////////////////////////

    public DateFilterable getDateFilterable(String groupName) throws NoSuchFilterException {
        // Date lookup, the last of the eight pass-through kinds.
        return super.getDateFilterable(groupName);
    }

    public boolean isDateFilterable(String groupName) {
        return super.isDateFilterable(groupName);
    }

    //////////////////////////////
    ////    FORUM (Forum)
    //////////////////////////////

    /**
     * Searchable for forums.
     */
    public static final ForumFilter FORUM = new ForumFilter();

    /**
     * Private and stateless, so FORUM is the only instance this class makes, and one static
     * instance can be shared across threads.
     */
    private static class ForumFilter implements SearchFilterable {

        public String getFieldName() {
            // Returns null: this searchable names no field, only a primary key name and an object
            // type.
            return null;
        }

        public String getPrimaryKeyName() {
            // The primary key name reported for forums is id.
            return "id";
        }

        public ObjectType getObjectType() {
            // The object type is fetched from ForumType on each call rather than stored.
            return ForumType.getType();
        }
    }

}
