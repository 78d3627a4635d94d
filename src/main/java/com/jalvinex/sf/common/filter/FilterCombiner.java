/*
 * Keeps a set of filters joined by one logical operator, together with the search and RBAC
 * parameters that apply to the whole filter tree. Filters go in through the Filter[] constructor
 * or add, and come out as a read-only view in insertion order from getFilterSet. The string
 * constructor fixes the search parameters, except the object type and key alias, which have
 * setters. Each of the three setRBACParameters overloads overwrites every RBAC value at once.
 * Project path arrays are cloned on the way in and on the way out.
 */
package com.jalvinex.sf.common.filter;

import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Filters joined by a logical operator ({@link #isAnd()}: AND for {@link FilterAndCombiner}, OR for
 * {@link FilterOrCombiner}). The joined filters are {@link #getFilterSet()}, in the order added; a
 * combiner with no filters passes every row.
 * <p>
 * A combiner also carries the parameters that the list query needs for the whole filter:
 * <ul>
 * <li>the search parameters ({@link #getQueryString()}, {@link #isSearchObject()},
 * {@link #isSearchComments()}, {@link #isSearchAttachments()}) and, for the search of comments and
 * attachments, the object type ({@link #getObjectTypeForSearchCommentAttachment()}) and the alias of
 * the primary key column ({@link #getPkAliasForSearchCommentAttachment()});</li>
 * <li>the RBAC parameters ({@link #hasRBACParameters()}): the rows are limited to those the user
 * may see with {@link #getOperation()}, in the folder {@link #getFolderPath()} of project
 * {@link #getProjectPath()} (or in the projects {@link #getProjectPaths()}), the folder and project
 * of a row being read from the fields {@link #getFolderPathFilterable()} and
 * {@link #getProjectPathFilterable()}. {@link #isFolderApplicationRoot()} tells that the folder is
 * the root of its application (so any folder below it qualifies), {@link #isHierarchyTypeFolder()}
 * that permissions are given on a hierarchy of folders.</li>
 * <li>the projects the caller chose to search in ({@link #getProjectPathsSelected()}).</li>
 * </ul>
 */
public abstract class FilterCombiner extends Filter {

    private static final long serialVersionUID = 1L;

    /**
     * LinkedHashSet keeps the order in which filters were added and drops a second add of an equal
     * filter; none of the filter classes here override equals, so equal means the same instance.
     */
    private final Set<Filter> mFilters = new LinkedHashSet<Filter>();

    /**
     * Search parameters; only the string constructor sets the first four, so the other
     * constructors leave them null and false.
     */
    private String mQueryString;
    private boolean mSearchObject;
    private boolean mSearchComments;
    private boolean mSearchAttachments;
    private ObjectType mObjectTypeForSearchCommentAttachment;
    private String mPkAliasForSearchCommentAttachment;

    /**
     * Set to true by every setRBACParameters overload and never reset, so a later overload
     * replaces the values but leaves the flag set.
     */
    private boolean mHasRBACParameters;
    private FolderPath mFolderPath;
    private ProjectPath mProjectPath;
    private ProjectPath[] mProjectPaths;
    private Operation mOperation;
    /**
     * Typed Object because the folder-level overload stores StringFilterable fields and the
     * project-level overload stores SearchFilterable fields; a reader has to test the type before
     * using them.
     */
    private Object mFolderPathFilterable;
    private Object mProjectPathFilterable;
    private boolean mFolderApplicationRoot;
    private boolean mHierarchyTypeFolder;
    private ProjectPath[] mProjectPathsSelected;

    protected FilterCombiner() {
    }

    /**
     * A null array gives an empty combiner; each element goes through add, so null elements are
     * skipped and a repeated element is kept once.
     */
    protected FilterCombiner(Filter[] filters) {
        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                add(filters[i]);
            }
        }
    }

    /**
     * Leaves the filter set empty and the RBAC parameters unset; filters can be added later with
     * add.
     */
    protected FilterCombiner(String queryString, boolean searchObject, boolean searchComments,
            boolean searchAttachments) {
        mQueryString = queryString;
        mSearchObject = searchObject;
        mSearchComments = searchComments;
        mSearchAttachments = searchAttachments;
    }

    /**
     * @return true if the filters are joined by AND, false for OR
     */
    public abstract boolean isAnd();

    /**
     * Adds a filter; null is ignored.
     * @param filter the filter
     */
    public void add(Filter filter) {
        // Dropping null keeps every element of the set non-null.
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    /**
     * Removes a joined filter.
     * @param filter the filter
     */
    public void remove(Filter filter) {
        // Removing a filter that is not in the set, or null, leaves the set unchanged.
        mFilters.remove(filter);
    }

    /**
     * @return the number of joined filters
     */
    public int size() {
        return mFilters.size();
    }

    /**
     * @return the joined filters, in the order added (unmodifiable)
     */
    public Set getFilterSet() {
        // The view is live, so later add and remove calls show through it, but callers cannot
        // change the set through it; it is a raw Set, so callers cast its elements to Filter.
        return Collections.unmodifiableSet(mFilters);
    }

    public String getQueryString() {
        return mQueryString;
    }

    public boolean isSearchObject() {
        return mSearchObject;
    }

    public boolean isSearchComments() {
        return mSearchComments;
    }

    public boolean isSearchAttachments() {
        return mSearchAttachments;
    }

    public ObjectType getObjectTypeForSearchCommentAttachment() {
        return mObjectTypeForSearchCommentAttachment;
    }

    public void setObjectTypeForSearchCommentAttachment(ObjectType objectType) {
        mObjectTypeForSearchCommentAttachment = objectType;
    }

    public String getPkAliasForSearchCommentAttachment() {
        return mPkAliasForSearchCommentAttachment;
    }

    public void setPkAliasForSearchCommentAttachment(String pkAlias) {
        mPkAliasForSearchCommentAttachment = pkAlias;
    }

    /**
     * Limits the rows to those in the given folder that the user may see with the operation.
     * @param folderPath            the folder
     * @param projectPath           the project of the folder
     * @param operation             the operation the user needs on a row
     * @param folderPathFilterable  the field holding a row's folder path
     * @param projectPathFilterable the field holding a row's project path
     * @param folderApplicationRoot true if the folder is the root of its application
     * @param hierarchyTypeFolder   true if permissions are given on a hierarchy of folders
     */
    public void setRBACParameters(FolderPath folderPath, ProjectPath projectPath, Operation operation,
            StringFilterable folderPathFilterable, StringFilterable projectPathFilterable,
            boolean folderApplicationRoot, boolean hierarchyTypeFolder) {
        // Folder-level form: the single project also becomes a one-element projects array, so
        // getProjectPaths gives the same project; a null project gives null there as well.
        mHasRBACParameters = true;
        mFolderPath = folderPath;
        mProjectPath = projectPath;
        mProjectPaths = projectPath == null ? null : new ProjectPath[] {projectPath};
        mOperation = operation;
        mFolderPathFilterable = folderPathFilterable;
        mProjectPathFilterable = projectPathFilterable;
        mFolderApplicationRoot = folderApplicationRoot;
        mHierarchyTypeFolder = hierarchyTypeFolder;
    }

    /**
     * Limits the rows to those in the given projects that the user may see with the operation.
     * @param projectPaths          the projects, or null for all
     * @param operation             the operation the user needs on a row
     * @param folderPathFilterable  the field holding a row's folder path
     * @param projectPathFilterable the field holding a row's project path
     * @param hierarchyTypeFolder   true if permissions are given on a hierarchy of folders
     */
    public void setRBACParameters(ProjectPath[] projectPaths, Operation operation,
            SearchFilterable folderPathFilterable, SearchFilterable projectPathFilterable,
            boolean hierarchyTypeFolder) {
        // Project-level form: the folder and the single project are cleared and the application
        // root flag is forced to false, so only the projects bound the rows.
        mHasRBACParameters = true;
        mFolderPath = null;
        mProjectPath = null;
        // Cloned so that later writes to the caller's array do not change the combiner; the
        // ProjectPath elements themselves are shared.
        mProjectPaths = projectPaths == null ? null : projectPaths.clone();
        mOperation = operation;
        mFolderPathFilterable = folderPathFilterable;
        mProjectPathFilterable = projectPathFilterable;
        mFolderApplicationRoot = false;
        mHierarchyTypeFolder = hierarchyTypeFolder;
    }

    /**
     * Limits the rows to the given projects, with no permission check.
     * @param projectPaths the projects, or null for all
     */
    public void setRBACParameters(ProjectPath[] projectPaths) {
        // With the operation and both fields set to null, getOperation returns null, which means
        // no permission check; the RBAC flag still becomes true.
        mHasRBACParameters = true;
        mFolderPath = null;
        mProjectPath = null;
        mProjectPaths = projectPaths == null ? null : projectPaths.clone();
        mOperation = null;
        mFolderPathFilterable = null;
        mProjectPathFilterable = null;
        mFolderApplicationRoot = false;
        mHierarchyTypeFolder = false;
    }

    /**
     * @return true once one of the setRBACParameters methods has been called
     */
    public boolean hasRBACParameters() {
        return mHasRBACParameters;
    }

    public FolderPath getFolderPath() {
        return mFolderPath;
    }

    public ProjectPath getProjectPath() {
        return mProjectPath;
    }

    /**
     * @return the projects the rows are limited to, or null
     */
    public ProjectPath[] getProjectPaths() {
        // Returns a fresh copy on each call, so a caller writing into the result cannot change the
        // stored projects.
        return mProjectPaths == null ? null : mProjectPaths.clone();
    }

    /**
     * @return the operation that the user needs on a row, or null for no permission check
     */
    public Operation getOperation() {
        return mOperation;
    }

    /**
     * Replaces the operation that the user needs on a row.
     * @param operation the operation
     */
    public void setOperation(Operation operation) {
        // Changes only the operation; the RBAC flag and the other RBAC values stay as they were
        // set.
        mOperation = operation;
    }

    /**
     * @return the field holding a row's folder path (a StringFilterable or SearchFilterable), or null
     */
    public Object getFolderPathFilterable() {
        return mFolderPathFilterable;
    }

    /**
     * @return the field holding a row's project path (a StringFilterable or SearchFilterable), or null
     */
    public Object getProjectPathFilterable() {
        return mProjectPathFilterable;
    }

    /**
     * Records the projects that the caller chose to search in (the rows are limited to them by the
     * project path filters joined in this combiner).
     * @param projectPaths the projects, or null
     */
    public void setProjectPathsSelected(ProjectPath[] projectPaths) {
        // Kept apart from the RBAC projects: no setRBACParameters call touches it, and setting it
        // does not set the RBAC flag.
        mProjectPathsSelected = projectPaths == null ? null : projectPaths.clone();
    }

    /**
     * @return the projects that the caller chose to search in, or null
     */
    public ProjectPath[] getProjectPathsSelected() {
        return mProjectPathsSelected == null ? null : mProjectPathsSelected.clone();
    }

    public boolean isFolderApplicationRoot() {
        return mFolderApplicationRoot;
    }

    public boolean isHierarchyTypeFolder() {
        return mHierarchyTypeFolder;
    }

    /**
     * Prints the class name followed by the set's own text, in insertion order; for example, an
     * empty AND combiner prints FilterAndCombiner[].
     */
    public String toString() {
        return getClass().getSimpleName() + mFilters;
    }
}
