/*
 * Describes which fields of a package summary can be filtered, and how. Each private nested class
 * is a stateless descriptor naming one field and its allowed string or date operations; a
 * searchable one also names id as its primary key and returns a null object type. Each descriptor
 * is exposed as a public static final instance. The lookup methods map an exact field name to one
 * of these instances, testing names in a fixed order and passing any unmatched name to
 * FilterableCollection. The string, search and date lookups each keep their own list of names, so
 * a field can be string-filterable without being searchable, and the is and get methods of one
 * kind must list the same names.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageType;

/**
 * Extends FilterableCollection directly rather than the folder list filter, so only the names
 * listed here, plus whatever the base class recognises, are filterable.
 */
public class PackageSummaryListFilter extends FilterableCollection
{
    /**
     * A string-only descriptor for id. It is not SearchFilterable, so the search lookups never
     * return it.
     */
    private static class IdFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return "id";
        }

        public int[] getStringFilterOperations()
        {
            // A fresh array on each call keeps callers from changing the operation codes that
            // others see.
            return new int[]{2, 3, 1, 6};
        }
    }

    /**
     * A shared, field-less instance. The lookups return this same object each time, so comparing a
     * result with ID by identity works.
     */
    public static final IdFilter ID = new IdFilter();

    /**
     * Implements both interfaces, so projectPathString appears in both the string and the search
     * lookups.
     */
    private static class ProjectPathStringFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "projectPathString";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();

    /**
     * Same shape as ProjectPathStringFilter, applied to folderPathString.
     */
    private static class FolderPathStringFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "folderPathString";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final FolderPathStringFilter FOLDER_PATH_STRING = new FolderPathStringFilter();

    /**
     * The title, description and status descriptors repeat the path descriptors' shape: string
     * operations plus search support keyed on id.
     */
    private static class TitleFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "title";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final TitleFilter TITLE = new TitleFilter();

    private static class DescriptionFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "description";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();

    /**
     * Private nested classes are scoped to their outer class, so this StatusFilter is a separate
     * type from the one in PackageListFilter, even though both describe status.
     */
    private static class StatusFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "status";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final StatusFilter STATUS = new StatusFilter();

    /**
     * A date descriptor that offers only AFTER and BEFORE. Both the date and search lookups return
     * it for dateCreated.
     */
    private static class DateCreatedFilter implements DateFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "dateCreated";
        }

        public int[] getDateFilterOperations()
        {
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final DateCreatedFilter DATE_CREATED = new DateCreatedFilter();

    /**
     * Like IdFilter, this is string-only, so getSearchFilterable("monitoringUserId") reaches
     * FilterableCollection.
     */
    private static class MonitoringUserIdFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return "monitoringUserId";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final MonitoringUserIdFilter MONITORING_USER_ID = new MonitoringUserIdFilter();

    /**
     * latestRelease is string-only, while latestReleaseTitle is also searchable.
     */
    private static class LatestReleaseFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return "latestRelease";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final LatestReleaseFilter LATEST_RELEASE = new LatestReleaseFilter();

    private static class LatestReleaseTitleFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "latestReleaseTitle";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final LatestReleaseTitleFilter LATEST_RELEASE_TITLE = new LatestReleaseTitleFilter();

    /**
     * Also string-only. With id, monitoringUserId and latestRelease, it makes up the four names
     * the string lookup accepts and the search lookup does not.
     */
    private static class LatestReleaseMaturityFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return "latestReleaseMaturity";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final LatestReleaseMaturityFilter LATEST_RELEASE_MATURITY = new LatestReleaseMaturityFilter();

    /**
     * The second date descriptor, with the same AFTER and BEFORE operations and the same search
     * keying as DATE_CREATED.
     */
    private static class LatestReleaseDateCreatedFilter implements DateFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "latestReleaseDateCreated";
        }

        public int[] getDateFilterOperations()
        {
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final LatestReleaseDateCreatedFilter LATEST_RELEASE_DATE_CREATED = new LatestReleaseDateCreatedFilter();

    /**
     * The two creator descriptors let the latest release be filtered by username or by full name;
     * both are string and search filterable.
     */
    private static class LatestReleaseCreatedByUsernameFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "latestReleaseCreatedByUsername";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final LatestReleaseCreatedByUsernameFilter LATEST_RELEASE_CREATED_BY_USERNAME = new LatestReleaseCreatedByUsernameFilter();

    private static class LatestReleaseCreatedByFullNameFilter implements StringFilterable, SearchFilterable
    {
        public String getFieldName()
        {
            return "latestReleaseCreatedByFullName";
        }

        public int[] getStringFilterOperations()
        {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return null;
        }
    }

    public static final LatestReleaseCreatedByFullNameFilter LATEST_RELEASE_CREATED_BY_FULL_NAME = new LatestReleaseCreatedByFullNameFilter();

    /**
     * Pure delegation: the object-type and boolean lookups add no fields here and answer as
     * FilterableCollection does.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getObjectTypeFilterable(fieldName);
    }

    public boolean isObjectTypeFilterable(String fieldName)
    {
        return super.isObjectTypeFilterable(fieldName);
    }

    public BooleanFilterable getBooleanFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getBooleanFilterable(fieldName);
    }

    public boolean isBooleanFilterable(String fieldName)
    {
        return super.isBooleanFilterable(fieldName);
    }

    /**
     * Tests the ten searchable names in order and returns the matching shared descriptor,
     * including the two date descriptors. equals is case-sensitive, so "Title" does not match and
     * is handed to the superclass.
     */
    public SearchFilterable getSearchFilterable(String fieldName) throws NoSuchFilterException
    {
        if ("projectPathString".equals(fieldName)) return PROJECT_PATH_STRING;
        if ("folderPathString".equals(fieldName)) return FOLDER_PATH_STRING;
        if ("title".equals(fieldName)) return TITLE;
        if ("description".equals(fieldName)) return DESCRIPTION;
        if ("status".equals(fieldName)) return STATUS;
        if ("dateCreated".equals(fieldName)) return DATE_CREATED;
        if ("latestReleaseTitle".equals(fieldName)) return LATEST_RELEASE_TITLE;
        if ("latestReleaseDateCreated".equals(fieldName)) return LATEST_RELEASE_DATE_CREATED;
        if ("latestReleaseCreatedByUsername".equals(fieldName)) return LATEST_RELEASE_CREATED_BY_USERNAME;
        if ("latestReleaseCreatedByFullName".equals(fieldName)) return LATEST_RELEASE_CREATED_BY_FULL_NAME;
        // Unmatched names, including string-only ones such as id, go to FilterableCollection.
        // Because this override declares NoSuchFilterException, the overridden method must declare
        // it too.
        return super.getSearchFilterable(fieldName);
    }

    /**
     * Must list exactly the names getSearchFilterable resolves. Otherwise a field reported as
     * searchable could get the base class's answer instead of its descriptor.
     */
    public boolean isSearchFilterable(String fieldName)
    {
        if ("projectPathString".equals(fieldName)) return true;
        if ("folderPathString".equals(fieldName)) return true;
        if ("title".equals(fieldName)) return true;
        if ("description".equals(fieldName)) return true;
        if ("status".equals(fieldName)) return true;
        if ("dateCreated".equals(fieldName)) return true;
        if ("latestReleaseTitle".equals(fieldName)) return true;
        if ("latestReleaseDateCreated".equals(fieldName)) return true;
        if ("latestReleaseCreatedByUsername".equals(fieldName)) return true;
        if ("latestReleaseCreatedByFullName".equals(fieldName)) return true;
        return super.isSearchFilterable(fieldName);
    }

    /**
     * Twelve names resolve here: eight are shared with the search lookup and four are string-only.
     * For example, getStringFilterable("latestReleaseMaturity") matches the tenth test and returns
     * LATEST_RELEASE_MATURITY, whereas the search lookup has no such test.
     */
    public StringFilterable getStringFilterable(String fieldName) throws NoSuchFilterException
    {
        // A null fieldName fails each test without an exception, since the literal is the receiver
        // of equals, and reaches the superclass.
        if ("id".equals(fieldName)) return ID;
        if ("projectPathString".equals(fieldName)) return PROJECT_PATH_STRING;
        if ("folderPathString".equals(fieldName)) return FOLDER_PATH_STRING;
        if ("title".equals(fieldName)) return TITLE;
        if ("description".equals(fieldName)) return DESCRIPTION;
        if ("status".equals(fieldName)) return STATUS;
        if ("monitoringUserId".equals(fieldName)) return MONITORING_USER_ID;
        if ("latestRelease".equals(fieldName)) return LATEST_RELEASE;
        if ("latestReleaseTitle".equals(fieldName)) return LATEST_RELEASE_TITLE;
        if ("latestReleaseMaturity".equals(fieldName)) return LATEST_RELEASE_MATURITY;
        if ("latestReleaseCreatedByUsername".equals(fieldName)) return LATEST_RELEASE_CREATED_BY_USERNAME;
        if ("latestReleaseCreatedByFullName".equals(fieldName)) return LATEST_RELEASE_CREATED_BY_FULL_NAME;
        return super.getStringFilterable(fieldName);
    }

    /**
     * Mirrors getStringFilterable name for name; adding a field to only one of the pair makes the
     * two disagree.
     */
    public boolean isStringFilterable(String fieldName)
    {
        if ("id".equals(fieldName)) return true;
        if ("projectPathString".equals(fieldName)) return true;
        if ("folderPathString".equals(fieldName)) return true;
        if ("title".equals(fieldName)) return true;
        if ("description".equals(fieldName)) return true;
        if ("status".equals(fieldName)) return true;
        if ("monitoringUserId".equals(fieldName)) return true;
        if ("latestRelease".equals(fieldName)) return true;
        if ("latestReleaseTitle".equals(fieldName)) return true;
        if ("latestReleaseMaturity".equals(fieldName)) return true;
        if ("latestReleaseCreatedByUsername".equals(fieldName)) return true;
        if ("latestReleaseCreatedByFullName".equals(fieldName)) return true;
        return super.isStringFilterable(fieldName);
    }

    /**
     * The multiselect, numeric and field-value lookups define no fields here and defer entirely to
     * FilterableCollection.
     */
    public MultiselectFilterable getMultiselectFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getMultiselectFilterable(fieldName);
    }

    public boolean isMultiselectFilterable(String fieldName)
    {
        return super.isMultiselectFilterable(fieldName);
    }

    public NumericFilterable getNumericFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getNumericFilterable(fieldName);
    }

    public boolean isNumericFilterable(String fieldName)
    {
        return super.isNumericFilterable(fieldName);
    }

    public FieldValueFilterable getFieldValueFilterable(String fieldName) throws NoSuchFilterException
    {
        return super.getFieldValueFilterable(fieldName);
    }

    public boolean isFieldValueFilterable(String fieldName)
    {
        return super.isFieldValueFilterable(fieldName);
    }

    /**
     * Only the two date descriptors resolve here. Each is also returned by getSearchFilterable, so
     * the same instance serves both kinds of lookup.
     */
    public DateFilterable getDateFilterable(String fieldName) throws NoSuchFilterException
    {
        if ("dateCreated".equals(fieldName)) return DATE_CREATED;
        if ("latestReleaseDateCreated".equals(fieldName)) return LATEST_RELEASE_DATE_CREATED;
        return super.getDateFilterable(fieldName);
    }

    /**
     * Keeps the same two names as getDateFilterable.
     */
    public boolean isDateFilterable(String fieldName)
    {
        if ("dateCreated".equals(fieldName)) return true;
        if ("latestReleaseDateCreated".equals(fieldName)) return true;
        return super.isDateFilterable(fieldName);
    }

    /**
     * A whole-object search descriptor with no field name, id as primary key and PackageType as
     * object type, unlike the other search descriptors here, which return null. No lookup returns
     * it, so callers reach it only through PACKAGE.
     */
    private static class PackageFilter implements SearchFilterable
    {
        public String getFieldName()
        {
            return null;
        }

        public String getPrimaryKeyName()
        {
            return "id";
        }

        public ObjectType getObjectType()
        {
            return PackageType.getType();
        }
    }

    public static final PackageFilter PACKAGE = new PackageFilter();
}
