/*
 * Builds the set of filter descriptors for the artifact report list and answers lookups by field
 * name over that set. Each filter is a private nested class with one shared instance held in a
 * public constant. Its getFieldName gives the column name, and the filterable interfaces it
 * implements decide which kinds of filtering apply and which operation codes are offered. Each
 * kind has a get/is method pair: it compares the requested name with exact string literals,
 * returns the matching constant or true, and hands every other name to FilterableCollection.
 * Field-value filters also hold a second, string-typed instance for the same field, reached
 * through their getStringFilterable().
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.NumericFilterable;
import com.jalvinex.sf.common.filter.ObjectTypeFilterable;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.CommentType;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Filters available on the artifact report list, looked up by field name.
 */
public class ArtifactReportListFilter extends FilterableCollection {

    /**
     * Shared instance returned by getStringFilterable("id"), the first name that chain tests. The
     * nested classes keep no state, so one instance per filter is enough. A caller can compare a
     * lookup result against this constant by reference.
     */
    public static final IdFilter ID = new IdFilter();
    /**
     * String-only filter on the id column. It does not implement SearchFilterable, so
     * isSearchFilterable("id") is answered by the parent class, even though every search filter
     * here uses "id" as its primary key name.
     */
    private static class IdFilter implements StringFilterable {
        /**
         * This name must equal the literal that getStringFilterable and isStringFilterable test
         * for this filter. Nothing links the two except matching text, so renaming one without the
         * other makes the lookup miss.
         */
        public String getFieldName() { return "id"; }

        /**
         * The operation codes here are written as plain integers rather than StringFilter
         * constants. Callers receive them in this order. A new array is built on each call, so a
         * caller that changes the returned array does not affect later calls.
         */
        public int[] getStringFilterOperations() {
            return new int[] {2, 3, 1, 6};
        }

    }

    /**
     * Returned by getNumericFilterable("priority"). Priority is the first name that chain tests,
     * so it matches on a single comparison.
     */
    public static final PriorityFilter PRIORITY = new PriorityFilter();
    /**
     * Numeric filter on priority. "priority" appears in no string, search or field-value lookup in
     * this class, so only the numeric pair of methods recognises it here.
     */
    private static class PriorityFilter implements NumericFilterable {
        public String getFieldName() { return "priority"; }

        /**
         * Seven comparisons, with BETWEEN first and NOT_EQUAL last. The three effort filters
         * return the same seven-entry list, so a change meant for every numeric column has to be
         * made in all four places.
         */
        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }

    }

    /**
     * Second name tested by getStringFilterable, after "id".
     */
    public static final ProjectPathStringFilter PROJECT_PATH_STRING = new ProjectPathStringFilter();
    /**
     * String filter on the project path. Like most string filters in this class, it is neither a
     * search filter nor a field-value filter.
     */
    private static class ProjectPathStringFilter implements StringFilterable {
        public String getFieldName() { return "projectPathString"; }

        public int[] getStringFilterOperations() {
            // STARTS_WITH, ENDS_WITH, CONTAINS, IN is the operation list that recurs across the
            // string filters and the string views of the field-value filters. Callers receive the
            // codes in this order, and each call builds a new array.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Third entry in the string lookup chain. A lookup for "projectTitle" first fails the "id" and
     * "projectPathString" tests.
     */
    public static final ProjectTitleFilter PROJECT_TITLE = new ProjectTitleFilter();
    /**
     * Filters on the project title as text. The project can also be filtered by path string and by
     * id, each through its own name and its own filter instance.
     */
    private static class ProjectTitleFilter implements StringFilterable {
        public String getFieldName() { return "projectTitle"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Matched on the fourth comparison of getStringFilterable.
     */
    public static final ProjectIdFilter PROJECT_ID = new ProjectIdFilter();
    /**
     * Treats the project id as text, so the same prefix, suffix, substring and IN operations apply
     * to it as to titles. It is not numeric filterable here.
     */
    private static class ProjectIdFilter implements StringFilterable {
        public String getFieldName() { return "projectId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Fifth entry in the string lookup chain.
     */
    public static final FolderTitleFilter FOLDER_TITLE = new FolderTitleFilter();
    /**
     * String filter on the folder title. It is not a search filter, so
     * getSearchFilterable("folderTitle") falls through to the parent, which may throw
     * NoSuchFilterException.
     */
    private static class FolderTitleFilter implements StringFilterable {
        public String getFieldName() { return "folderTitle"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Sixth string lookup entry, the last of the project and folder names before the fields that
     * are also searchable.
     */
    public static final FolderIdFilter FOLDER_ID = new FolderIdFilter();
    /**
     * Folder id handled as a string, using the same four operations as the folder title.
     */
    private static class FolderIdFilter implements StringFilterable {
        public String getFieldName() { return "folderId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * getStringFilterable("title") and getSearchFilterable("title") both return this one instance.
     * Either lookup therefore yields an object that satisfies both interfaces.
     */
    public static final TitleFilter TITLE = new TitleFilter();
    /**
     * First of the filters that are both string and search filterable. Its search side always
     * answers "id" for the key and null for the object type.
     */
    private static class TitleFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "title"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

        /**
         * Returns the constant "id". Every SearchFilterable in this class returns this same key,
         * including the object-level filters at the end.
         */
        public String getPrimaryKeyName() {
            return "id";
        }

        /**
         * Returns null. The object-level filters at the end of the class do the reverse: they
         * return a type and a null field name.
         */
        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Found second in getSearchFilterable and eighth in getStringFilterable.
     */
    public static final NameFilter NAME = new NameFilter();
    /**
     * Same shape as TitleFilter, for the "name" field. The search view and the string view are one
     * object with one getFieldName, so they always agree on the field.
     */
    private static class NameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "name"; }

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
     * Third in the search chain and ninth in the string chain.
     */
    public static final DescriptionFilter DESCRIPTION = new DescriptionFilter();
    /**
     * String and search filter on the description field, with the same fixed key and null object
     * type as the other field-level search filters.
     */
    private static class DescriptionFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "description"; }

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
     * Returned by getFieldValueFilterable("artifactGroup") and
     * getSearchFilterable("artifactGroup"). getStringFilterable("artifactGroup") has no local
     * match and goes to the parent, so the string operations for this field are reached through
     * getStringFilterable() on this object.
     */
    public static final ArtifactGroupFilter ARTIFACT_GROUP = new ArtifactGroupFilter();
    /**
     * Field-value and search filter. It does not implement StringFilterable itself and exposes its
     * string operations through a separate subclass instance.
     */
    private static class ArtifactGroupFilter implements FieldValueFilterable, SearchFilterable {
        /**
         * The nested string view inherits this method, so both objects report "artifactGroup".
         */
        public String getFieldName() { return "artifactGroup"; }

        /**
         * Adds StringFilterable to the outer filter. Because it extends ArtifactGroupFilter, it
         * inherits getFieldName, getPrimaryKeyName and getObjectType, so the string view reports
         * the same field, the same "id" key and the same null type.
         */
        private static class ArtifactGroupFilterStringFilter extends ArtifactGroupFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * Created during the static initialization of ArtifactGroupFilter, which creating
         * ARTIFACT_GROUP triggers. The JVM allows the subclass instance to be built then because
         * the initializing thread already holds the superclass, so the field is set before
         * getStringFilterable can be called. It is a different object from ARTIFACT_GROUP, so a
         * reference comparison between the two is false.
         */
        private static final StringFilterable smStringFilter = new ArtifactGroupFilterStringFilter();

        /**
         * Every call returns the same string view, which all callers share.
         */
        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Second in the field-value chain and fifth in the search chain. "status" is not tested by
     * getStringFilterable.
     */
    public static final StatusFilter STATUS = new StatusFilter();
    /**
     * Status is offered as a field value and as a search field, but not as a direct string filter.
     * statusClass, by contrast, is a plain string filter with its own instance.
     */
    private static class StatusFilter implements FieldValueFilterable, SearchFilterable {
        public String getFieldName() { return "status"; }

        /**
         * String view for status. It inherits the field name "status" and the search members from
         * StatusFilter.
         */
        private static class StatusFilterStringFilter extends StatusFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * Built once, when StatusFilter is first initialized by the creation of STATUS above.
         */
        private static final StringFilterable smStringFilter = new StatusFilterStringFilter();

        /**
         * Code that needs string operations on status comes through here, because
         * getStringFilterable("status") on the collection delegates to the parent.
         */
        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Matched sixth in the search chain and tenth in the string chain. It is not a field-value
     * filter.
     */
    public static final StatusClassFilter STATUS_CLASS = new StatusClassFilter();
    /**
     * Plain string and search filter on the status class, in contrast to status itself, which is a
     * field-value filter.
     */
    private static class StatusClassFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "statusClass"; }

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
     * Seventh in the search chain and third in the field-value chain.
     */
    public static final CategoryFilter CATEGORY = new CategoryFilter();
    /**
     * Field-value and search filter for category. Its string operations live on the nested view
     * rather than on this object.
     */
    private static class CategoryFilter implements FieldValueFilterable, SearchFilterable {
        public String getFieldName() { return "category"; }

        /**
         * Inherits getFieldName, so its string operations apply to "category".
         */
        private static class CategoryFilterStringFilter extends CategoryFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * One shared string view per JVM, set when CategoryFilter is initialized.
         */
        private static final StringFilterable smStringFilter = new CategoryFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Eighth search entry and fourth field-value entry, the last field-value filter that also
     * supports search.
     */
    public static final CustomerFilter CUSTOMER = new CustomerFilter();
    /**
     * Same arrangement as CategoryFilter: the field-value and search views are this object, and
     * the string view is the nested subclass instance.
     */
    private static class CustomerFilter implements FieldValueFilterable, SearchFilterable {
        public String getFieldName() { return "customer"; }

        private static class CustomerFilterStringFilter extends CustomerFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * The string view reports "customer" and the inherited "id" key, because it extends
         * CustomerFilter.
         */
        private static final StringFilterable smStringFilter = new CustomerFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /**
     * Ninth in the search chain and eleventh in the string chain.
     */
    public static final SubmittedByUsernameFilter SUBMITTED_BY_USERNAME = new SubmittedByUsernameFilter();
    /**
     * Filters on the submitter's username as text and as a search field.
     */
    private static class SubmittedByUsernameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "submittedByUsername"; }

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
     * Tenth in the search chain and twelfth in the string chain.
     */
    public static final SubmittedByFullnameFilter SUBMITTED_BY_FULLNAME = new SubmittedByFullnameFilter();
    /**
     * Submitter's full name, kept as a separate field and name from the username, with identical
     * operations.
     */
    private static class SubmittedByFullnameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "submittedByFullname"; }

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
     * First of the three names tested by getDateFilterable.
     */
    public static final SubmittedDateFilter SUBMITTED_DATE = new SubmittedDateFilter();
    /**
     * Date filter on the submitted date.
     */
    private static class SubmittedDateFilter implements DateFilterable {
        public String getFieldName() { return "submittedDate"; }

        /**
         * Only AFTER and BEFORE, in that order. No equality or range operation is offered for
         * dates here, so a range is expressed with two conditions by whatever builds the query.
         */
        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
        }

    }

    /**
     * Eleventh in the search chain and thirteenth in the string chain.
     */
    public static final AssignedToUsernameFilter ASSIGNED_TO_USERNAME = new AssignedToUsernameFilter();
    /**
     * Assignee username, searchable and string filterable, like the submitter username above.
     */
    private static class AssignedToUsernameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "assignedToUsername"; }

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
     * Twelfth and last name in the search chain, and fourteenth in the string chain.
     */
    public static final AssignedToFullnameFilter ASSIGNED_TO_FULLNAME = new AssignedToFullnameFilter();
    /**
     * Assignee full name. Adding a new search field means adding its name to both
     * getSearchFilterable and isSearchFilterable, after this entry or anywhere in those chains.
     */
    private static class AssignedToFullnameFilter implements StringFilterable, SearchFilterable {
        public String getFieldName() { return "assignedToFullname"; }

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
     * Second name tested by getDateFilterable.
     */
    public static final LastModifiedDateFilter LAST_MODIFIED_DATE = new LastModifiedDateFilter();
    /**
     * Last-modified date, with the same two operations as the submitted date.
     */
    private static class LastModifiedDateFilter implements DateFilterable {
        public String getFieldName() { return "lastModifiedDate"; }

        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
        }

    }

    /**
     * Third and last name in the date chain.
     */
    public static final CloseDateFilter CLOSE_DATE = new CloseDateFilter();
    /**
     * Close date, with the same AFTER/BEFORE pair as the other date filters.
     */
    private static class CloseDateFilter implements DateFilterable {
        public String getFieldName() { return "closeDate"; }

        public int[] getDateFilterOperations() {
            return new int[] {DateFilter.AFTER, DateFilter.BEFORE};
        }

    }

    /**
     * Second name tested by getNumericFilterable.
     */
    public static final ActualEffortFilter ACTUAL_EFFORT = new ActualEffortFilter();
    /**
     * Numeric filter on actual effort. It returns the same seven operations as priority.
     */
    private static class ActualEffortFilter implements NumericFilterable {
        public String getFieldName() { return "actualEffort"; }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }

    }

    /**
     * Third name tested by getNumericFilterable.
     */
    public static final EstimatedEffortFilter ESTIMATED_EFFORT = new EstimatedEffortFilter();
    /**
     * Estimated effort, filtered numerically, with BETWEEN as the first operation offered.
     */
    private static class EstimatedEffortFilter implements NumericFilterable {
        public String getFieldName() { return "estimatedEffort"; }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }

    }

    /**
     * Fourth and last name in the numeric chain, so "remainingEffort" matches after three failed
     * comparisons.
     */
    public static final RemainingEffortFilter REMAINING_EFFORT = new RemainingEffortFilter();
    /**
     * Remaining effort, with the same numeric operations as the other effort columns.
     */
    private static class RemainingEffortFilter implements NumericFilterable {
        public String getFieldName() { return "remainingEffort"; }

        public int[] getNumericFilterOperations() {
            return new int[] {NumericFilter.BETWEEN, NumericFilter.EQUAL, NumericFilter.GREATER_THAN_OR_EQUAL, NumericFilter.LESS_THAN_OR_EQUAL, NumericFilter.GREATER_THAN, NumericFilter.LESS_THAN, NumericFilter.NOT_EQUAL};
        }

    }

    /**
     * The only boolean filter. The boolean lookups test for its name alone before delegating.
     */
    public static final AutosummingFilter AUTOSUMMING = new AutosummingFilter();
    /**
     * Boolean filter on autosumming. It declares no operations of its own.
     */
    private static class AutosummingFilter implements BooleanFilterable {
        public String getFieldName() { return "autosumming"; }

        /**
         * Returns an empty array, so a caller that loops over the boolean operations runs zero
         * times rather than failing on null.
         */
        public int[] getBooleanFilterOperations() {
            return new int[] {};
        }

    }

    /**
     * Fifth in the field-value chain, after the four named fields and before fv0.
     */
    public static final GroupValueFilter GROUP_VALUE = new GroupValueFilter();
    /**
     * Field-value only. Unlike the four field-value filters before it in the chain, it is not a
     * search filter, so its string view, which extends this class, has no primary key or object
     * type.
     */
    private static class GroupValueFilter implements FieldValueFilterable {
        public String getFieldName() { return "groupValue"; }

        /**
         * String view for "groupValue", carrying the usual four string operations.
         */
        private static class GroupValueFilterStringFilter extends GroupValueFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * Built when GroupValueFilter is initialized, which happens when GROUP_VALUE is created.
         */
        private static final StringFilterable smStringFilter = new GroupValueFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifteenth entry in the string lookup chain.
     */
    public static final ReportedInReleaseTitleFilter REPORTED_IN_RELEASE_TITLE = new ReportedInReleaseTitleFilter();
    /**
     * Release title that an artifact was reported in, filtered as text.
     */
    private static class ReportedInReleaseTitleFilter implements StringFilterable {
        public String getFieldName() { return "reportedInReleaseTitle"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Sixteenth entry in the string lookup chain.
     */
    public static final ReportedInReleaseIdFilter REPORTED_IN_RELEASE_ID = new ReportedInReleaseIdFilter();
    /**
     * Id of the reported-in release, handled as a string and not as a number.
     */
    private static class ReportedInReleaseIdFilter implements StringFilterable {
        public String getFieldName() { return "reportedInReleaseId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Seventeenth entry in the string lookup chain.
     */
    public static final ResolvedInReleaseTitleFilter RESOLVED_IN_RELEASE_TITLE = new ResolvedInReleaseTitleFilter();
    /**
     * Title of the release an artifact was resolved in, filtered as text.
     */
    private static class ResolvedInReleaseTitleFilter implements StringFilterable {
        public String getFieldName() { return "resolvedInReleaseTitle"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Eighteenth entry in the string lookup chain.
     */
    public static final ResolvedInReleaseIdFilter RESOLVED_IN_RELEASE_ID = new ResolvedInReleaseIdFilter();
    /**
     * Id of the resolved-in release, handled as text with the usual four operations.
     */
    private static class ResolvedInReleaseIdFilter implements StringFilterable {
        public String getFieldName() { return "resolvedInReleaseId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Nineteenth entry in the string lookup chain.
     */
    public static final DependencyParentFilter DEPENDENCY_PARENT = new DependencyParentFilter();
    /**
     * String filter on the dependency parent, with the same operations as the release filters.
     */
    private static class DependencyParentFilter implements StringFilterable {
        public String getFieldName() { return "dependencyParent"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twentieth entry in the string lookup chain.
     */
    public static final DependencyChildrenFilter DEPENDENCY_CHILDREN = new DependencyChildrenFilter();
    /**
     * String filter on the dependency children, with prefix, suffix, substring and IN matching.
     */
    private static class DependencyChildrenFilter implements StringFilterable {
        public String getFieldName() { return "dependencyChildren"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-first string entry, the last before the numbered text fields.
     */
    public static final MonitoringUserIdFilter MONITORING_USER_ID = new MonitoringUserIdFilter();
    /**
     * Monitoring user id, matched as a string rather than through the user field-value filter
     * further down.
     */
    private static class MonitoringUserIdFilter implements StringFilterable {
        public String getFieldName() { return "monitoringUserId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * First numbered field-value filter, matched on the sixth comparison of
     * getFieldValueFilterable. The fvN filters follow at positions 6+N, so fv29 is the 35th.
     */
    public static final Fv0Filter FV0 = new Fv0Filter();
    /**
     * Template for the thirty fv filters: a field-value filter whose only extra member is a string
     * view for the same field. None of them is a search filter.
     */
    private static class Fv0Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv0"; }

        /**
         * Extends Fv0Filter so that the inherited getFieldName gives "fv0". Copying this pattern
         * for a new field needs both the new outer class and the new subclass name.
         */
        private static class Fv0FilterStringFilter extends Fv0Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * One instance per field, set when Fv0Filter is initialized and shared by every caller of
         * getStringFilterable().
         */
        private static final StringFilterable smStringFilter = new Fv0FilterStringFilter();

        /**
         * getStringFilterable("fv0") on the collection is not matched locally, so this accessor is
         * the way to the string operations for fv0.
         */
        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Matched on the seventh comparison of getFieldValueFilterable. Its string view reports "fv1".
     */
    public static final Fv1Filter FV1 = new Fv1Filter();
    /**
     * Same structure as Fv0Filter, for field "fv1".
     */
    private static class Fv1Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv1"; }

        private static class Fv1FilterStringFilter extends Fv1Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv1FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Eighth field-value comparison. The string view inherits the name "fv2".
     */
    public static final Fv2Filter FV2 = new Fv2Filter();
    private static class Fv2Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv2"; }

        private static class Fv2FilterStringFilter extends Fv2Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv2FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Ninth field-value comparison, for "fv3".
     */
    public static final Fv3Filter FV3 = new Fv3Filter();
    private static class Fv3Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv3"; }

        private static class Fv3FilterStringFilter extends Fv3Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv3FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Tenth field-value comparison, for "fv4".
     */
    public static final Fv4Filter FV4 = new Fv4Filter();
    private static class Fv4Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv4"; }

        private static class Fv4FilterStringFilter extends Fv4Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv4FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Eleventh field-value comparison, for "fv5".
     */
    public static final Fv5Filter FV5 = new Fv5Filter();
    private static class Fv5Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv5"; }

        private static class Fv5FilterStringFilter extends Fv5Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv5FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twelfth field-value comparison, for "fv6".
     */
    public static final Fv6Filter FV6 = new Fv6Filter();
    private static class Fv6Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv6"; }

        private static class Fv6FilterStringFilter extends Fv6Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv6FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirteenth field-value comparison, for "fv7".
     */
    public static final Fv7Filter FV7 = new Fv7Filter();
    private static class Fv7Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv7"; }

        private static class Fv7FilterStringFilter extends Fv7Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv7FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fourteenth field-value comparison, for "fv8".
     */
    public static final Fv8Filter FV8 = new Fv8Filter();
    private static class Fv8Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv8"; }

        private static class Fv8FilterStringFilter extends Fv8Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv8FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifteenth field-value comparison, for "fv9".
     */
    public static final Fv9Filter FV9 = new Fv9Filter();
    private static class Fv9Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv9"; }

        private static class Fv9FilterStringFilter extends Fv9Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv9FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixteenth field-value comparison. "fv10" is tested only after "fv9", because the chain runs
     * in numeric order.
     */
    public static final Fv10Filter FV10 = new Fv10Filter();
    private static class Fv10Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv10"; }

        private static class Fv10FilterStringFilter extends Fv10Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv10FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Seventeenth field-value comparison, for "fv11".
     */
    public static final Fv11Filter FV11 = new Fv11Filter();
    private static class Fv11Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv11"; }

        private static class Fv11FilterStringFilter extends Fv11Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv11FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Eighteenth field-value comparison, for "fv12".
     */
    public static final Fv12Filter FV12 = new Fv12Filter();
    private static class Fv12Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv12"; }

        private static class Fv12FilterStringFilter extends Fv12Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv12FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Nineteenth field-value comparison, for "fv13".
     */
    public static final Fv13Filter FV13 = new Fv13Filter();
    private static class Fv13Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv13"; }

        private static class Fv13FilterStringFilter extends Fv13Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv13FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twentieth field-value comparison, for "fv14".
     */
    public static final Fv14Filter FV14 = new Fv14Filter();
    private static class Fv14Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv14"; }

        private static class Fv14FilterStringFilter extends Fv14Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv14FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-first field-value comparison, for "fv15".
     */
    public static final Fv15Filter FV15 = new Fv15Filter();
    private static class Fv15Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv15"; }

        private static class Fv15FilterStringFilter extends Fv15Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv15FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-second field-value comparison, for "fv16".
     */
    public static final Fv16Filter FV16 = new Fv16Filter();
    private static class Fv16Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv16"; }

        private static class Fv16FilterStringFilter extends Fv16Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv16FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-third field-value comparison, for "fv17".
     */
    public static final Fv17Filter FV17 = new Fv17Filter();
    private static class Fv17Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv17"; }

        private static class Fv17FilterStringFilter extends Fv17Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv17FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-fourth field-value comparison, for "fv18".
     */
    public static final Fv18Filter FV18 = new Fv18Filter();
    private static class Fv18Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv18"; }

        private static class Fv18FilterStringFilter extends Fv18Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv18FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-fifth field-value comparison, for "fv19".
     */
    public static final Fv19Filter FV19 = new Fv19Filter();
    private static class Fv19Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv19"; }

        private static class Fv19FilterStringFilter extends Fv19Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv19FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-sixth field-value comparison, for "fv20".
     */
    public static final Fv20Filter FV20 = new Fv20Filter();
    private static class Fv20Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv20"; }

        private static class Fv20FilterStringFilter extends Fv20Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv20FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-seventh field-value comparison, for "fv21".
     */
    public static final Fv21Filter FV21 = new Fv21Filter();
    private static class Fv21Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv21"; }

        private static class Fv21FilterStringFilter extends Fv21Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv21FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-eighth field-value comparison, for "fv22".
     */
    public static final Fv22Filter FV22 = new Fv22Filter();
    private static class Fv22Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv22"; }

        private static class Fv22FilterStringFilter extends Fv22Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv22FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Twenty-ninth field-value comparison, for "fv23".
     */
    public static final Fv23Filter FV23 = new Fv23Filter();
    private static class Fv23Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv23"; }

        private static class Fv23FilterStringFilter extends Fv23Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv23FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirtieth field-value comparison, for "fv24".
     */
    public static final Fv24Filter FV24 = new Fv24Filter();
    private static class Fv24Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv24"; }

        private static class Fv24FilterStringFilter extends Fv24Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv24FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-first field-value comparison, for "fv25".
     */
    public static final Fv25Filter FV25 = new Fv25Filter();
    private static class Fv25Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv25"; }

        private static class Fv25FilterStringFilter extends Fv25Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv25FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-second field-value comparison, for "fv26".
     */
    public static final Fv26Filter FV26 = new Fv26Filter();
    private static class Fv26Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv26"; }

        private static class Fv26FilterStringFilter extends Fv26Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv26FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-third field-value comparison, for "fv27".
     */
    public static final Fv27Filter FV27 = new Fv27Filter();
    private static class Fv27Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv27"; }

        private static class Fv27FilterStringFilter extends Fv27Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv27FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-fourth field-value comparison, for "fv28".
     */
    public static final Fv28Filter FV28 = new Fv28Filter();
    private static class Fv28Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv28"; }

        private static class Fv28FilterStringFilter extends Fv28Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv28FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Last fv entry, matched on the thirty-fifth comparison. Any name not matched by this point
     * goes on to the d fields.
     */
    public static final Fv29Filter FV29 = new Fv29Filter();
    /**
     * Closes the run of thirty fv filters, fv0 to fv29. A lookup for "fv30" matches none of them
     * and is left to the parent.
     */
    private static class Fv29Filter implements FieldValueFilterable {
        public String getFieldName() { return "fv29"; }

        private static class Fv29FilterStringFilter extends Fv29Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new Fv29FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * First numbered text field, matched on the twenty-second comparison of getStringFilterable.
     * textN sits at position 22+N.
     */
    public static final Text0Filter TEXT0 = new Text0Filter();
    /**
     * Plain string filter, with no field-value or search side. The thirty text filters share this
     * shape.
     */
    private static class Text0Filter implements StringFilterable {
        public String getFieldName() { return "text0"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-third string comparison, for "text1".
     */
    public static final Text1Filter TEXT1 = new Text1Filter();
    private static class Text1Filter implements StringFilterable {
        public String getFieldName() { return "text1"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-fourth string comparison, for "text2".
     */
    public static final Text2Filter TEXT2 = new Text2Filter();
    private static class Text2Filter implements StringFilterable {
        public String getFieldName() { return "text2"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-fifth string comparison, for "text3".
     */
    public static final Text3Filter TEXT3 = new Text3Filter();
    private static class Text3Filter implements StringFilterable {
        public String getFieldName() { return "text3"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-sixth string comparison, for "text4".
     */
    public static final Text4Filter TEXT4 = new Text4Filter();
    private static class Text4Filter implements StringFilterable {
        public String getFieldName() { return "text4"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-seventh string comparison, for "text5".
     */
    public static final Text5Filter TEXT5 = new Text5Filter();
    private static class Text5Filter implements StringFilterable {
        public String getFieldName() { return "text5"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-eighth string comparison, for "text6".
     */
    public static final Text6Filter TEXT6 = new Text6Filter();
    private static class Text6Filter implements StringFilterable {
        public String getFieldName() { return "text6"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Twenty-ninth string comparison, for "text7".
     */
    public static final Text7Filter TEXT7 = new Text7Filter();
    private static class Text7Filter implements StringFilterable {
        public String getFieldName() { return "text7"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirtieth string comparison, for "text8".
     */
    public static final Text8Filter TEXT8 = new Text8Filter();
    private static class Text8Filter implements StringFilterable {
        public String getFieldName() { return "text8"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-first string comparison, for "text9".
     */
    public static final Text9Filter TEXT9 = new Text9Filter();
    private static class Text9Filter implements StringFilterable {
        public String getFieldName() { return "text9"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-second string comparison. Matching is on the whole string, so "text1" never matches
     * "text10" or the reverse.
     */
    public static final Text10Filter TEXT10 = new Text10Filter();
    private static class Text10Filter implements StringFilterable {
        public String getFieldName() { return "text10"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-third string comparison, for "text11".
     */
    public static final Text11Filter TEXT11 = new Text11Filter();
    private static class Text11Filter implements StringFilterable {
        public String getFieldName() { return "text11"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-fourth string comparison, for "text12".
     */
    public static final Text12Filter TEXT12 = new Text12Filter();
    private static class Text12Filter implements StringFilterable {
        public String getFieldName() { return "text12"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-fifth string comparison, for "text13".
     */
    public static final Text13Filter TEXT13 = new Text13Filter();
    private static class Text13Filter implements StringFilterable {
        public String getFieldName() { return "text13"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-sixth string comparison, for "text14".
     */
    public static final Text14Filter TEXT14 = new Text14Filter();
    private static class Text14Filter implements StringFilterable {
        public String getFieldName() { return "text14"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-seventh string comparison, for "text15".
     */
    public static final Text15Filter TEXT15 = new Text15Filter();
    private static class Text15Filter implements StringFilterable {
        public String getFieldName() { return "text15"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-eighth string comparison, for "text16".
     */
    public static final Text16Filter TEXT16 = new Text16Filter();
    private static class Text16Filter implements StringFilterable {
        public String getFieldName() { return "text16"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Thirty-ninth string comparison, for "text17".
     */
    public static final Text17Filter TEXT17 = new Text17Filter();
    private static class Text17Filter implements StringFilterable {
        public String getFieldName() { return "text17"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Fortieth string comparison, for "text18".
     */
    public static final Text18Filter TEXT18 = new Text18Filter();
    private static class Text18Filter implements StringFilterable {
        public String getFieldName() { return "text18"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-first string comparison, for "text19".
     */
    public static final Text19Filter TEXT19 = new Text19Filter();
    private static class Text19Filter implements StringFilterable {
        public String getFieldName() { return "text19"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-second string comparison, for "text20".
     */
    public static final Text20Filter TEXT20 = new Text20Filter();
    private static class Text20Filter implements StringFilterable {
        public String getFieldName() { return "text20"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-third string comparison, for "text21".
     */
    public static final Text21Filter TEXT21 = new Text21Filter();
    private static class Text21Filter implements StringFilterable {
        public String getFieldName() { return "text21"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-fourth string comparison, for "text22".
     */
    public static final Text22Filter TEXT22 = new Text22Filter();
    private static class Text22Filter implements StringFilterable {
        public String getFieldName() { return "text22"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-fifth string comparison, for "text23".
     */
    public static final Text23Filter TEXT23 = new Text23Filter();
    private static class Text23Filter implements StringFilterable {
        public String getFieldName() { return "text23"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-sixth string comparison, for "text24".
     */
    public static final Text24Filter TEXT24 = new Text24Filter();
    private static class Text24Filter implements StringFilterable {
        public String getFieldName() { return "text24"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-seventh string comparison, for "text25".
     */
    public static final Text25Filter TEXT25 = new Text25Filter();
    private static class Text25Filter implements StringFilterable {
        public String getFieldName() { return "text25"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-eighth string comparison, for "text26".
     */
    public static final Text26Filter TEXT26 = new Text26Filter();
    private static class Text26Filter implements StringFilterable {
        public String getFieldName() { return "text26"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Forty-ninth string comparison, for "text27".
     */
    public static final Text27Filter TEXT27 = new Text27Filter();
    private static class Text27Filter implements StringFilterable {
        public String getFieldName() { return "text27"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Fiftieth string comparison, for "text28".
     */
    public static final Text28Filter TEXT28 = new Text28Filter();
    private static class Text28Filter implements StringFilterable {
        public String getFieldName() { return "text28"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * Fifty-first string comparison, the last text field. Only "planningFolderId" is tested after
     * it.
     */
    public static final Text29Filter TEXT29 = new Text29Filter();
    private static class Text29Filter implements StringFilterable {
        public String getFieldName() { return "text29"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }

    /**
     * First d field, matched on the thirty-sixth comparison of getFieldValueFilterable, right
     * after fv29. dN sits at position 36+N.
     */
    public static final D0Filter D0 = new D0Filter();
    /**
     * Field-value filter with a string view, built like the fv filters but for the "d" field
     * names.
     */
    private static class D0Filter implements FieldValueFilterable {
        public String getFieldName() { return "d0"; }

        /**
         * The inherited getFieldName makes this string view report "d0".
         */
        private static class D0FilterStringFilter extends D0Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * Set once during D0Filter's static initialization. Every D0Filter-typed caller gets this
         * same string view.
         */
        private static final StringFilterable smStringFilter = new D0FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-seventh field-value comparison, for "d1".
     */
    public static final D1Filter D1 = new D1Filter();
    private static class D1Filter implements FieldValueFilterable {
        public String getFieldName() { return "d1"; }

        private static class D1FilterStringFilter extends D1Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D1FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-eighth field-value comparison, for "d2".
     */
    public static final D2Filter D2 = new D2Filter();
    private static class D2Filter implements FieldValueFilterable {
        public String getFieldName() { return "d2"; }

        private static class D2FilterStringFilter extends D2Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D2FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Thirty-ninth field-value comparison: "d3" fails the 38 tests before it and then matches.
     */
    public static final D3Filter D3 = new D3Filter();
    private static class D3Filter implements FieldValueFilterable {
        public String getFieldName() { return "d3"; }

        private static class D3FilterStringFilter extends D3Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D3FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fortieth field-value comparison, for "d4".
     */
    public static final D4Filter D4 = new D4Filter();
    private static class D4Filter implements FieldValueFilterable {
        public String getFieldName() { return "d4"; }

        private static class D4FilterStringFilter extends D4Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D4FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-first field-value comparison, for "d5".
     */
    public static final D5Filter D5 = new D5Filter();
    private static class D5Filter implements FieldValueFilterable {
        public String getFieldName() { return "d5"; }

        private static class D5FilterStringFilter extends D5Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D5FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-second field-value comparison, for "d6".
     */
    public static final D6Filter D6 = new D6Filter();
    private static class D6Filter implements FieldValueFilterable {
        public String getFieldName() { return "d6"; }

        private static class D6FilterStringFilter extends D6Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D6FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-third field-value comparison, for "d7".
     */
    public static final D7Filter D7 = new D7Filter();
    private static class D7Filter implements FieldValueFilterable {
        public String getFieldName() { return "d7"; }

        private static class D7FilterStringFilter extends D7Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D7FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-fourth field-value comparison, for "d8".
     */
    public static final D8Filter D8 = new D8Filter();
    private static class D8Filter implements FieldValueFilterable {
        public String getFieldName() { return "d8"; }

        private static class D8FilterStringFilter extends D8Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D8FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-fifth field-value comparison, for "d9".
     */
    public static final D9Filter D9 = new D9Filter();
    private static class D9Filter implements FieldValueFilterable {
        public String getFieldName() { return "d9"; }

        private static class D9FilterStringFilter extends D9Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D9FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-sixth field-value comparison. "d10" needs its own exact literal, because "d1" does not
     * match it.
     */
    public static final D10Filter D10 = new D10Filter();
    private static class D10Filter implements FieldValueFilterable {
        public String getFieldName() { return "d10"; }

        private static class D10FilterStringFilter extends D10Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D10FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-seventh field-value comparison, for "d11".
     */
    public static final D11Filter D11 = new D11Filter();
    private static class D11Filter implements FieldValueFilterable {
        public String getFieldName() { return "d11"; }

        private static class D11FilterStringFilter extends D11Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D11FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-eighth field-value comparison, for "d12".
     */
    public static final D12Filter D12 = new D12Filter();
    private static class D12Filter implements FieldValueFilterable {
        public String getFieldName() { return "d12"; }

        private static class D12FilterStringFilter extends D12Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D12FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Forty-ninth field-value comparison, for "d13".
     */
    public static final D13Filter D13 = new D13Filter();
    private static class D13Filter implements FieldValueFilterable {
        public String getFieldName() { return "d13"; }

        private static class D13FilterStringFilter extends D13Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D13FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fiftieth field-value comparison, for "d14".
     */
    public static final D14Filter D14 = new D14Filter();
    private static class D14Filter implements FieldValueFilterable {
        public String getFieldName() { return "d14"; }

        private static class D14FilterStringFilter extends D14Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D14FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-first field-value comparison, for "d15".
     */
    public static final D15Filter D15 = new D15Filter();
    private static class D15Filter implements FieldValueFilterable {
        public String getFieldName() { return "d15"; }

        private static class D15FilterStringFilter extends D15Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D15FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-second field-value comparison, for "d16".
     */
    public static final D16Filter D16 = new D16Filter();
    private static class D16Filter implements FieldValueFilterable {
        public String getFieldName() { return "d16"; }

        private static class D16FilterStringFilter extends D16Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D16FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-third field-value comparison, for "d17".
     */
    public static final D17Filter D17 = new D17Filter();
    private static class D17Filter implements FieldValueFilterable {
        public String getFieldName() { return "d17"; }

        private static class D17FilterStringFilter extends D17Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D17FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-fourth field-value comparison, for "d18".
     */
    public static final D18Filter D18 = new D18Filter();
    private static class D18Filter implements FieldValueFilterable {
        public String getFieldName() { return "d18"; }

        private static class D18FilterStringFilter extends D18Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D18FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-fifth field-value comparison, for "d19".
     */
    public static final D19Filter D19 = new D19Filter();
    private static class D19Filter implements FieldValueFilterable {
        public String getFieldName() { return "d19"; }

        private static class D19FilterStringFilter extends D19Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D19FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-sixth field-value comparison, for "d20".
     */
    public static final D20Filter D20 = new D20Filter();
    private static class D20Filter implements FieldValueFilterable {
        public String getFieldName() { return "d20"; }

        private static class D20FilterStringFilter extends D20Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D20FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-seventh field-value comparison, for "d21".
     */
    public static final D21Filter D21 = new D21Filter();
    private static class D21Filter implements FieldValueFilterable {
        public String getFieldName() { return "d21"; }

        private static class D21FilterStringFilter extends D21Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D21FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-eighth field-value comparison, for "d22".
     */
    public static final D22Filter D22 = new D22Filter();
    private static class D22Filter implements FieldValueFilterable {
        public String getFieldName() { return "d22"; }

        private static class D22FilterStringFilter extends D22Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D22FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-ninth field-value comparison, for "d23".
     */
    public static final D23Filter D23 = new D23Filter();
    private static class D23Filter implements FieldValueFilterable {
        public String getFieldName() { return "d23"; }

        private static class D23FilterStringFilter extends D23Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D23FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixtieth field-value comparison, for "d24".
     */
    public static final D24Filter D24 = new D24Filter();
    private static class D24Filter implements FieldValueFilterable {
        public String getFieldName() { return "d24"; }

        private static class D24FilterStringFilter extends D24Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D24FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-first field-value comparison, for "d25".
     */
    public static final D25Filter D25 = new D25Filter();
    private static class D25Filter implements FieldValueFilterable {
        public String getFieldName() { return "d25"; }

        private static class D25FilterStringFilter extends D25Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D25FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-second field-value comparison, for "d26".
     */
    public static final D26Filter D26 = new D26Filter();
    private static class D26Filter implements FieldValueFilterable {
        public String getFieldName() { return "d26"; }

        private static class D26FilterStringFilter extends D26Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D26FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-third field-value comparison, for "d27".
     */
    public static final D27Filter D27 = new D27Filter();
    private static class D27Filter implements FieldValueFilterable {
        public String getFieldName() { return "d27"; }

        private static class D27FilterStringFilter extends D27Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D27FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-fourth field-value comparison, for "d28".
     */
    public static final D28Filter D28 = new D28Filter();
    private static class D28Filter implements FieldValueFilterable {
        public String getFieldName() { return "d28"; }

        private static class D28FilterStringFilter extends D28Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D28FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-fifth field-value comparison, the last d field, after which only "multiselect" and
     * "user" remain.
     */
    public static final D29Filter D29 = new D29Filter();
    private static class D29Filter implements FieldValueFilterable {
        public String getFieldName() { return "d29"; }

        private static class D29FilterStringFilter extends D29Filter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        private static final StringFilterable smStringFilter = new D29FilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-sixth field-value comparison. The name "multiselect" is registered here as a
     * field-value filter; getMultiselectFilterable registers no names of its own.
     */
    public static final MultiselectFilter MULTISELECT = new MultiselectFilter();
    /**
     * Field-value filter whose string view reports the field "multiselect". It does not implement
     * MultiselectFilterable.
     */
    private static class MultiselectFilter implements FieldValueFilterable {
        public String getFieldName() { return "multiselect"; }

        private static class MultiselectFilterStringFilter extends MultiselectFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * The string view shares this class's field name and is built when MultiselectFilter is
         * initialized.
         */
        private static final StringFilterable smStringFilter = new MultiselectFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Sixty-seventh and last field-value comparison, so "user" matches only after 66 failed tests.
     */
    public static final UserFilter USER = new UserFilter();
    /**
     * Field-value filter for "user", with the same string view arrangement as the fv and d
     * filters.
     */
    private static class UserFilter implements FieldValueFilterable {
        public String getFieldName() { return "user"; }

        private static class UserFilterStringFilter extends UserFilter implements StringFilterable {
            public int[] getStringFilterOperations() {
                return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
            }
        }

        /**
         * Created once during UserFilter's static initialization and returned by every
         * getStringFilterable() call.
         */
        private static final StringFilterable smStringFilter = new UserFilterStringFilter();

        public StringFilterable getStringFilterable() {
            return smStringFilter;
        }
    }

    /**
     * Fifty-second and last entry in the string lookup chain.
     */
    public static final PlanningFolderIdFilter PLANNING_FOLDER_ID = new PlanningFolderIdFilter();
    /**
     * Planning folder id filtered as a string, separate from the folderId filter.
     */
    private static class PlanningFolderIdFilter implements StringFilterable {
        public String getFieldName() { return "planningFolderId"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }

    }


    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        // No object-type names are registered in this class, so every name, including null, is
        // answered by FilterableCollection.
        return super.getObjectTypeFilterable(filterName);
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isObjectTypeFilterable(String filterName) {
        // Leaves the answer wholly to the parent, in step with getObjectTypeFilterable above.
        return super.isObjectTypeFilterable(filterName);
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        // Exact, case-sensitive match, so "Autosumming" fails. Calling equals on the literal keeps
        // a null filterName from throwing and sends it to the parent instead.
        if("autosumming".equals(filterName)) {
            return AUTOSUMMING;
        }
        else {
            // Every other name goes to the parent, including names that another lookup here
            // recognises, such as "priority". Per the declared signature, the parent may throw
            // NoSuchFilterException.
            return super.getBooleanFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isBooleanFilterable(String filterName) {
        // Must list exactly the names that getBooleanFilterable returns locally. If the two drift
        // apart, this could report true for a name whose getter falls through to the parent.
        if("autosumming".equals(filterName)) {
            return true;
        }
        else {
            return super.isBooleanFilterable(filterName);
        }
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        // Tests twelve field names in order and returns the first match. The names are distinct,
        // so the order only decides how many comparisons run: "assignedToFullname" matches on the
        // twelfth. The result can be a plain string field such as TITLE or a field-value filter
        // such as STATUS, since both implement SearchFilterable.
        if("title".equals(filterName)) {
            return TITLE;
        }
        else if("name".equals(filterName)) {
            return NAME;
        }
        else if("description".equals(filterName)) {
            return DESCRIPTION;
        }
        else if("artifactGroup".equals(filterName)) {
            return ARTIFACT_GROUP;
        }
        else if("status".equals(filterName)) {
            return STATUS;
        }
        else if("statusClass".equals(filterName)) {
            return STATUS_CLASS;
        }
        else if("category".equals(filterName)) {
            return CATEGORY;
        }
        else if("customer".equals(filterName)) {
            return CUSTOMER;
        }
        else if("submittedByUsername".equals(filterName)) {
            return SUBMITTED_BY_USERNAME;
        }
        else if("submittedByFullname".equals(filterName)) {
            return SUBMITTED_BY_FULLNAME;
        }
        else if("assignedToUsername".equals(filterName)) {
            return ASSIGNED_TO_USERNAME;
        }
        else if("assignedToFullname".equals(filterName)) {
            return ASSIGNED_TO_FULLNAME;
        }
        else {
            // Names not listed above, such as "id", "priority" or null, are resolved by the
            // parent.
            return super.getSearchFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isSearchFilterable(String filterName) {
        // Mirrors getSearchFilterable name for name. Any name added to or removed from one chain
        // must change in the other.
        if("title".equals(filterName)) {
            return true;
        }
        else if("name".equals(filterName)) {
            return true;
        }
        else if("description".equals(filterName)) {
            return true;
        }
        else if("artifactGroup".equals(filterName)) {
            return true;
        }
        else if("status".equals(filterName)) {
            return true;
        }
        else if("statusClass".equals(filterName)) {
            return true;
        }
        else if("category".equals(filterName)) {
            return true;
        }
        else if("customer".equals(filterName)) {
            return true;
        }
        else if("submittedByUsername".equals(filterName)) {
            return true;
        }
        else if("submittedByFullname".equals(filterName)) {
            return true;
        }
        else if("assignedToUsername".equals(filterName)) {
            return true;
        }
        else if("assignedToFullname".equals(filterName)) {
            return true;
        }
        else {
            return super.isSearchFilterable(filterName);
        }
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Tests up to 52 names in a fixed order. For example, "text3" fails 24 comparisons and
        // matches on the 25th. Field-value names such as "status" or "fv0" are not listed, so
        // their string views are reached only through getStringFilterable() on the field-value
        // filter itself.
        if("id".equals(filterName)) {
            return ID;
        }
        else if("projectPathString".equals(filterName)) {
            return PROJECT_PATH_STRING;
        }
        else if("projectTitle".equals(filterName)) {
            return PROJECT_TITLE;
        }
        else if("projectId".equals(filterName)) {
            return PROJECT_ID;
        }
        else if("folderTitle".equals(filterName)) {
            return FOLDER_TITLE;
        }
        else if("folderId".equals(filterName)) {
            return FOLDER_ID;
        }
        else if("title".equals(filterName)) {
            return TITLE;
        }
        else if("name".equals(filterName)) {
            return NAME;
        }
        else if("description".equals(filterName)) {
            return DESCRIPTION;
        }
        else if("statusClass".equals(filterName)) {
            return STATUS_CLASS;
        }
        else if("submittedByUsername".equals(filterName)) {
            return SUBMITTED_BY_USERNAME;
        }
        else if("submittedByFullname".equals(filterName)) {
            return SUBMITTED_BY_FULLNAME;
        }
        else if("assignedToUsername".equals(filterName)) {
            return ASSIGNED_TO_USERNAME;
        }
        else if("assignedToFullname".equals(filterName)) {
            return ASSIGNED_TO_FULLNAME;
        }
        else if("reportedInReleaseTitle".equals(filterName)) {
            return REPORTED_IN_RELEASE_TITLE;
        }
        else if("reportedInReleaseId".equals(filterName)) {
            return REPORTED_IN_RELEASE_ID;
        }
        else if("resolvedInReleaseTitle".equals(filterName)) {
            return RESOLVED_IN_RELEASE_TITLE;
        }
        else if("resolvedInReleaseId".equals(filterName)) {
            return RESOLVED_IN_RELEASE_ID;
        }
        else if("dependencyParent".equals(filterName)) {
            return DEPENDENCY_PARENT;
        }
        else if("dependencyChildren".equals(filterName)) {
            return DEPENDENCY_CHILDREN;
        }
        else if("monitoringUserId".equals(filterName)) {
            return MONITORING_USER_ID;
        }
        else if("text0".equals(filterName)) {
            return TEXT0;
        }
        else if("text1".equals(filterName)) {
            return TEXT1;
        }
        else if("text2".equals(filterName)) {
            return TEXT2;
        }
        else if("text3".equals(filterName)) {
            return TEXT3;
        }
        else if("text4".equals(filterName)) {
            return TEXT4;
        }
        else if("text5".equals(filterName)) {
            return TEXT5;
        }
        else if("text6".equals(filterName)) {
            return TEXT6;
        }
        else if("text7".equals(filterName)) {
            return TEXT7;
        }
        else if("text8".equals(filterName)) {
            return TEXT8;
        }
        else if("text9".equals(filterName)) {
            return TEXT9;
        }
        else if("text10".equals(filterName)) {
            return TEXT10;
        }
        else if("text11".equals(filterName)) {
            return TEXT11;
        }
        else if("text12".equals(filterName)) {
            return TEXT12;
        }
        else if("text13".equals(filterName)) {
            return TEXT13;
        }
        else if("text14".equals(filterName)) {
            return TEXT14;
        }
        else if("text15".equals(filterName)) {
            return TEXT15;
        }
        else if("text16".equals(filterName)) {
            return TEXT16;
        }
        else if("text17".equals(filterName)) {
            return TEXT17;
        }
        else if("text18".equals(filterName)) {
            return TEXT18;
        }
        else if("text19".equals(filterName)) {
            return TEXT19;
        }
        else if("text20".equals(filterName)) {
            return TEXT20;
        }
        else if("text21".equals(filterName)) {
            return TEXT21;
        }
        else if("text22".equals(filterName)) {
            return TEXT22;
        }
        else if("text23".equals(filterName)) {
            return TEXT23;
        }
        else if("text24".equals(filterName)) {
            return TEXT24;
        }
        else if("text25".equals(filterName)) {
            return TEXT25;
        }
        else if("text26".equals(filterName)) {
            return TEXT26;
        }
        else if("text27".equals(filterName)) {
            return TEXT27;
        }
        else if("text28".equals(filterName)) {
            return TEXT28;
        }
        else if("text29".equals(filterName)) {
            return TEXT29;
        }
        else if("planningFolderId".equals(filterName)) {
            return PLANNING_FOLDER_ID;
        }
        else {
            // Null, differently cased and unlisted names all land here and are resolved by
            // FilterableCollection.
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isStringFilterable(String filterName) {
        // Must test the same 52 names as getStringFilterable so that a true answer here always has
        // a local getter match.
        if("id".equals(filterName)) {
            return true;
        }
        else if("projectPathString".equals(filterName)) {
            return true;
        }
        else if("projectTitle".equals(filterName)) {
            return true;
        }
        else if("projectId".equals(filterName)) {
            return true;
        }
        else if("folderTitle".equals(filterName)) {
            return true;
        }
        else if("folderId".equals(filterName)) {
            return true;
        }
        else if("title".equals(filterName)) {
            return true;
        }
        else if("name".equals(filterName)) {
            return true;
        }
        else if("description".equals(filterName)) {
            return true;
        }
        else if("statusClass".equals(filterName)) {
            return true;
        }
        else if("submittedByUsername".equals(filterName)) {
            return true;
        }
        else if("submittedByFullname".equals(filterName)) {
            return true;
        }
        else if("assignedToUsername".equals(filterName)) {
            return true;
        }
        else if("assignedToFullname".equals(filterName)) {
            return true;
        }
        else if("reportedInReleaseTitle".equals(filterName)) {
            return true;
        }
        else if("reportedInReleaseId".equals(filterName)) {
            return true;
        }
        else if("resolvedInReleaseTitle".equals(filterName)) {
            return true;
        }
        else if("resolvedInReleaseId".equals(filterName)) {
            return true;
        }
        else if("dependencyParent".equals(filterName)) {
            return true;
        }
        else if("dependencyChildren".equals(filterName)) {
            return true;
        }
        else if("monitoringUserId".equals(filterName)) {
            return true;
        }
        else if("text0".equals(filterName)) {
            return true;
        }
        else if("text1".equals(filterName)) {
            return true;
        }
        else if("text2".equals(filterName)) {
            return true;
        }
        else if("text3".equals(filterName)) {
            return true;
        }
        else if("text4".equals(filterName)) {
            return true;
        }
        else if("text5".equals(filterName)) {
            return true;
        }
        else if("text6".equals(filterName)) {
            return true;
        }
        else if("text7".equals(filterName)) {
            return true;
        }
        else if("text8".equals(filterName)) {
            return true;
        }
        else if("text9".equals(filterName)) {
            return true;
        }
        else if("text10".equals(filterName)) {
            return true;
        }
        else if("text11".equals(filterName)) {
            return true;
        }
        else if("text12".equals(filterName)) {
            return true;
        }
        else if("text13".equals(filterName)) {
            return true;
        }
        else if("text14".equals(filterName)) {
            return true;
        }
        else if("text15".equals(filterName)) {
            return true;
        }
        else if("text16".equals(filterName)) {
            return true;
        }
        else if("text17".equals(filterName)) {
            return true;
        }
        else if("text18".equals(filterName)) {
            return true;
        }
        else if("text19".equals(filterName)) {
            return true;
        }
        else if("text20".equals(filterName)) {
            return true;
        }
        else if("text21".equals(filterName)) {
            return true;
        }
        else if("text22".equals(filterName)) {
            return true;
        }
        else if("text23".equals(filterName)) {
            return true;
        }
        else if("text24".equals(filterName)) {
            return true;
        }
        else if("text25".equals(filterName)) {
            return true;
        }
        else if("text26".equals(filterName)) {
            return true;
        }
        else if("text27".equals(filterName)) {
            return true;
        }
        else if("text28".equals(filterName)) {
            return true;
        }
        else if("text29".equals(filterName)) {
            return true;
        }
        else if("planningFolderId".equals(filterName)) {
            return true;
        }
        else {
            return super.isStringFilterable(filterName);
        }
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        // Adds no names of its own. The "multiselect" field is registered as a field-value filter
        // instead, so this method passes every name to the parent.
        return super.getMultiselectFilterable(filterName);
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isMultiselectFilterable(String filterName) {
        // Delegates unchanged, matching getMultiselectFilterable.
        return super.isMultiselectFilterable(filterName);
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        // Tests the four numeric fields in order. For example, "remainingEffort" matches on the
        // fourth test.
        if("priority".equals(filterName)) {
            return PRIORITY;
        }
        else if("actualEffort".equals(filterName)) {
            return ACTUAL_EFFORT;
        }
        else if("estimatedEffort".equals(filterName)) {
            return ESTIMATED_EFFORT;
        }
        else if("remainingEffort".equals(filterName)) {
            return REMAINING_EFFORT;
        }
        else {
            // Any non-numeric name, including one that another lookup here knows such as "title",
            // goes to the parent.
            return super.getNumericFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isNumericFilterable(String filterName) {
        // Same four names as getNumericFilterable, in the same order.
        if("priority".equals(filterName)) {
            return true;
        }
        else if("actualEffort".equals(filterName)) {
            return true;
        }
        else if("estimatedEffort".equals(filterName)) {
            return true;
        }
        else if("remainingEffort".equals(filterName)) {
            return true;
        }
        else {
            return super.isNumericFilterable(filterName);
        }
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        // The largest chain, with 67 names: the four named field-value filters, groupValue, fv0 to
        // fv29, d0 to d29, then multiselect and user. "d3" fails 38 tests and matches on the 39th,
        // and "user" is reached only after 66.
        if("artifactGroup".equals(filterName)) {
            return ARTIFACT_GROUP;
        }
        else if("status".equals(filterName)) {
            return STATUS;
        }
        else if("category".equals(filterName)) {
            return CATEGORY;
        }
        else if("customer".equals(filterName)) {
            return CUSTOMER;
        }
        else if("groupValue".equals(filterName)) {
            return GROUP_VALUE;
        }
        else if("fv0".equals(filterName)) {
            return FV0;
        }
        else if("fv1".equals(filterName)) {
            return FV1;
        }
        else if("fv2".equals(filterName)) {
            return FV2;
        }
        else if("fv3".equals(filterName)) {
            return FV3;
        }
        else if("fv4".equals(filterName)) {
            return FV4;
        }
        else if("fv5".equals(filterName)) {
            return FV5;
        }
        else if("fv6".equals(filterName)) {
            return FV6;
        }
        else if("fv7".equals(filterName)) {
            return FV7;
        }
        else if("fv8".equals(filterName)) {
            return FV8;
        }
        else if("fv9".equals(filterName)) {
            return FV9;
        }
        else if("fv10".equals(filterName)) {
            return FV10;
        }
        else if("fv11".equals(filterName)) {
            return FV11;
        }
        else if("fv12".equals(filterName)) {
            return FV12;
        }
        else if("fv13".equals(filterName)) {
            return FV13;
        }
        else if("fv14".equals(filterName)) {
            return FV14;
        }
        else if("fv15".equals(filterName)) {
            return FV15;
        }
        else if("fv16".equals(filterName)) {
            return FV16;
        }
        else if("fv17".equals(filterName)) {
            return FV17;
        }
        else if("fv18".equals(filterName)) {
            return FV18;
        }
        else if("fv19".equals(filterName)) {
            return FV19;
        }
        else if("fv20".equals(filterName)) {
            return FV20;
        }
        else if("fv21".equals(filterName)) {
            return FV21;
        }
        else if("fv22".equals(filterName)) {
            return FV22;
        }
        else if("fv23".equals(filterName)) {
            return FV23;
        }
        else if("fv24".equals(filterName)) {
            return FV24;
        }
        else if("fv25".equals(filterName)) {
            return FV25;
        }
        else if("fv26".equals(filterName)) {
            return FV26;
        }
        else if("fv27".equals(filterName)) {
            return FV27;
        }
        else if("fv28".equals(filterName)) {
            return FV28;
        }
        else if("fv29".equals(filterName)) {
            return FV29;
        }
        else if("d0".equals(filterName)) {
            return D0;
        }
        else if("d1".equals(filterName)) {
            return D1;
        }
        else if("d2".equals(filterName)) {
            return D2;
        }
        else if("d3".equals(filterName)) {
            return D3;
        }
        else if("d4".equals(filterName)) {
            return D4;
        }
        else if("d5".equals(filterName)) {
            return D5;
        }
        else if("d6".equals(filterName)) {
            return D6;
        }
        else if("d7".equals(filterName)) {
            return D7;
        }
        else if("d8".equals(filterName)) {
            return D8;
        }
        else if("d9".equals(filterName)) {
            return D9;
        }
        else if("d10".equals(filterName)) {
            return D10;
        }
        else if("d11".equals(filterName)) {
            return D11;
        }
        else if("d12".equals(filterName)) {
            return D12;
        }
        else if("d13".equals(filterName)) {
            return D13;
        }
        else if("d14".equals(filterName)) {
            return D14;
        }
        else if("d15".equals(filterName)) {
            return D15;
        }
        else if("d16".equals(filterName)) {
            return D16;
        }
        else if("d17".equals(filterName)) {
            return D17;
        }
        else if("d18".equals(filterName)) {
            return D18;
        }
        else if("d19".equals(filterName)) {
            return D19;
        }
        else if("d20".equals(filterName)) {
            return D20;
        }
        else if("d21".equals(filterName)) {
            return D21;
        }
        else if("d22".equals(filterName)) {
            return D22;
        }
        else if("d23".equals(filterName)) {
            return D23;
        }
        else if("d24".equals(filterName)) {
            return D24;
        }
        else if("d25".equals(filterName)) {
            return D25;
        }
        else if("d26".equals(filterName)) {
            return D26;
        }
        else if("d27".equals(filterName)) {
            return D27;
        }
        else if("d28".equals(filterName)) {
            return D28;
        }
        else if("d29".equals(filterName)) {
            return D29;
        }
        else if("multiselect".equals(filterName)) {
            return MULTISELECT;
        }
        else if("user".equals(filterName)) {
            return USER;
        }
        else {
            // Null and unlisted names go to the parent, which per its signature may throw
            // NoSuchFilterException.
            return super.getFieldValueFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isFieldValueFilterable(String filterName) {
        // Must test the same 67 names as getFieldValueFilterable, or this could report true for a
        // name the getter does not resolve locally.
        if("artifactGroup".equals(filterName)) {
            return true;
        }
        else if("status".equals(filterName)) {
            return true;
        }
        else if("category".equals(filterName)) {
            return true;
        }
        else if("customer".equals(filterName)) {
            return true;
        }
        else if("groupValue".equals(filterName)) {
            return true;
        }
        else if("fv0".equals(filterName)) {
            return true;
        }
        else if("fv1".equals(filterName)) {
            return true;
        }
        else if("fv2".equals(filterName)) {
            return true;
        }
        else if("fv3".equals(filterName)) {
            return true;
        }
        else if("fv4".equals(filterName)) {
            return true;
        }
        else if("fv5".equals(filterName)) {
            return true;
        }
        else if("fv6".equals(filterName)) {
            return true;
        }
        else if("fv7".equals(filterName)) {
            return true;
        }
        else if("fv8".equals(filterName)) {
            return true;
        }
        else if("fv9".equals(filterName)) {
            return true;
        }
        else if("fv10".equals(filterName)) {
            return true;
        }
        else if("fv11".equals(filterName)) {
            return true;
        }
        else if("fv12".equals(filterName)) {
            return true;
        }
        else if("fv13".equals(filterName)) {
            return true;
        }
        else if("fv14".equals(filterName)) {
            return true;
        }
        else if("fv15".equals(filterName)) {
            return true;
        }
        else if("fv16".equals(filterName)) {
            return true;
        }
        else if("fv17".equals(filterName)) {
            return true;
        }
        else if("fv18".equals(filterName)) {
            return true;
        }
        else if("fv19".equals(filterName)) {
            return true;
        }
        else if("fv20".equals(filterName)) {
            return true;
        }
        else if("fv21".equals(filterName)) {
            return true;
        }
        else if("fv22".equals(filterName)) {
            return true;
        }
        else if("fv23".equals(filterName)) {
            return true;
        }
        else if("fv24".equals(filterName)) {
            return true;
        }
        else if("fv25".equals(filterName)) {
            return true;
        }
        else if("fv26".equals(filterName)) {
            return true;
        }
        else if("fv27".equals(filterName)) {
            return true;
        }
        else if("fv28".equals(filterName)) {
            return true;
        }
        else if("fv29".equals(filterName)) {
            return true;
        }
        else if("d0".equals(filterName)) {
            return true;
        }
        else if("d1".equals(filterName)) {
            return true;
        }
        else if("d2".equals(filterName)) {
            return true;
        }
        else if("d3".equals(filterName)) {
            return true;
        }
        else if("d4".equals(filterName)) {
            return true;
        }
        else if("d5".equals(filterName)) {
            return true;
        }
        else if("d6".equals(filterName)) {
            return true;
        }
        else if("d7".equals(filterName)) {
            return true;
        }
        else if("d8".equals(filterName)) {
            return true;
        }
        else if("d9".equals(filterName)) {
            return true;
        }
        else if("d10".equals(filterName)) {
            return true;
        }
        else if("d11".equals(filterName)) {
            return true;
        }
        else if("d12".equals(filterName)) {
            return true;
        }
        else if("d13".equals(filterName)) {
            return true;
        }
        else if("d14".equals(filterName)) {
            return true;
        }
        else if("d15".equals(filterName)) {
            return true;
        }
        else if("d16".equals(filterName)) {
            return true;
        }
        else if("d17".equals(filterName)) {
            return true;
        }
        else if("d18".equals(filterName)) {
            return true;
        }
        else if("d19".equals(filterName)) {
            return true;
        }
        else if("d20".equals(filterName)) {
            return true;
        }
        else if("d21".equals(filterName)) {
            return true;
        }
        else if("d22".equals(filterName)) {
            return true;
        }
        else if("d23".equals(filterName)) {
            return true;
        }
        else if("d24".equals(filterName)) {
            return true;
        }
        else if("d25".equals(filterName)) {
            return true;
        }
        else if("d26".equals(filterName)) {
            return true;
        }
        else if("d27".equals(filterName)) {
            return true;
        }
        else if("d28".equals(filterName)) {
            return true;
        }
        else if("d29".equals(filterName)) {
            return true;
        }
        else if("multiselect".equals(filterName)) {
            return true;
        }
        else if("user".equals(filterName)) {
            return true;
        }
        else {
            return super.isFieldValueFilterable(filterName);
        }
    }

    /**
     * Get a filterable object given a name
     *
     * @param filterName the name of the filter
     * @throws NoSuchFilterException if this is not a valid filterName
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        // Three date fields. "closeDate" matches on the third test.
        if("submittedDate".equals(filterName)) {
            return SUBMITTED_DATE;
        }
        else if("lastModifiedDate".equals(filterName)) {
            return LAST_MODIFIED_DATE;
        }
        else if("closeDate".equals(filterName)) {
            return CLOSE_DATE;
        }
        else {
            // Any other name is left to the parent.
            return super.getDateFilterable(filterName);
        }
    }

    /**
     * Check if the filter name is filterable
     *
     * @param filterName the name of the filter
     */
    public boolean isDateFilterable(String filterName) {
        // Same three names as getDateFilterable.
        if("submittedDate".equals(filterName)) {
            return true;
        }
        else if("lastModifiedDate".equals(filterName)) {
            return true;
        }
        else if("closeDate".equals(filterName)) {
            return true;
        }
        else {
            return super.isDateFilterable(filterName);
        }
    }

    /**
     * Search filters for whole objects, keyed by their object type.
     */

    public static final ArtifactFilter ARTIFACT = new ArtifactFilter();
    /**
     * Object-level search filter. It reports no field name and takes its type from
     * ArtifactType.getType(), the reverse of the field-level search filters above.
     */
    private static class ArtifactFilter implements SearchFilterable {
        /**
         * Null here, unlike every field filter. Code that reads a search filter's field name must
         * handle null for these three object-level filters.
         */
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Fetched on every call rather than stored. Whatever ArtifactType.getType returns is
            // passed through unchanged.
            return ArtifactType.getType();
        }
    }

    public static final CommentFilter COMMENT = new CommentFilter();
    /**
     * Same shape as ArtifactFilter, with the object type taken from CommentType.
     */
    private static class CommentFilter implements SearchFilterable {
        /**
         * No field name, like the artifact-level filter. The filter is defined only by its object
         * type.
         */
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Comment type, looked up fresh on each call.
            return CommentType.getType();
        }
    }

    public static final AttachmentFilter ATTACHMENT = new AttachmentFilter();
    /**
     * Object-level search filter for attachments, shaped like the artifact and comment filters.
     */
    private static class AttachmentFilter implements SearchFilterable {
        /**
         * Returns null, like the other object-level filters.
         */
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            // Attachment type from AttachmentType.getType(), looked up on every call.
            return AttachmentType.getType();
        }
    }


}
