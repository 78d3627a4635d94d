/*
 * Adds artifact list filters beyond those of FilterableCollection: two path strings that work as
 * both string and search filters, and one boolean filter. Each filter is a stateless singleton
 * whose getFieldName returns the same string that the lookup methods compare against. Because of
 * this, each name accepted by an is… method is resolved here by the matching get… method. Names
 * not matched here, including null, fall through to the superclass, which decides whether they
 * exist; its get… methods declare NoSuchFilterException.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * The filters of the columns of ArtifactList that callers filter on.
 */
public class ArtifactListFilter extends FilterableCollection {

    /**
     * One shared instance, returned by both getStringFilterable and getSearchFilterable for
     * "projectPathString".
     */
    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    /**
     * Acts as a string filter and a search filter at once. On the search side it reports "id" as
     * the primary key name and null as its object type.
     */
    private static class ProjectPathStringFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "projectPathString"; }

        /**
         * Builds a new array on each call, so a caller that changes the returned array cannot
         * alter what later callers see.
         */
        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Works like PROJECT_PATH_STRING, for the "folderPathString" column.
     */
    public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter();

    private static class FolderPathStringFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "folderPathString"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Boolean filter for "autosumming". It lists no boolean operations and returns an empty array.
     */
    public static final AutosummingFilter AUTOSUMMING = new AutosummingFilter();

    private static class AutosummingFilter implements BooleanFilterable {
        public String getFieldName() { return "autosumming"; }

        public int[] getBooleanFilterOperations() {
            return new int[] {};
        }
    }

    /**
     * Returns the StringFilterable of the given name; other names are looked up in the superclass.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // The literal is on the left of equals, so a null name causes no exception and passes on
        // to the superclass.
        if ("projectPathString".equals(filterName)) {
            return PROJECT_PATH_STRING;
        }
        if ("folderPathString".equals(filterName)) {
            return FOLDER_PATH_STRING;
        }
        return super.getStringFilterable(filterName);
    }

    /**
     * Must accept exactly the names that getStringFilterable resolves here, or the check and the
     * lookup would disagree.
     */
    public boolean isStringFilterable(String filterName) {
        if ("projectPathString".equals(filterName) || "folderPathString".equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    /**
     * Returns the BooleanFilterable of the given name; other names are looked up in the superclass.
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        // Only "autosumming" is resolved here; every other boolean name is left to the superclass.
        if ("autosumming".equals(filterName)) {
            return AUTOSUMMING;
        }
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        if ("autosumming".equals(filterName)) {
            return true;
        }
        return super.isBooleanFilterable(filterName);
    }

    /**
     * Returns the SearchFilterable of the given name; other names are looked up in the superclass.
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Returns the same singletons as getStringFilterable, because each path filter implements
        // both interfaces.
        if ("projectPathString".equals(filterName)) {
            return PROJECT_PATH_STRING;
        }
        if ("folderPathString".equals(filterName)) {
            return FOLDER_PATH_STRING;
        }
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        // Must stay in step with getSearchFilterable, just as isStringFilterable does with its
        // getter.
        if ("projectPathString".equals(filterName) || "folderPathString".equals(filterName)) {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }
}
