/*
 * Declares the filters accepted by SCM file lists: one string filter for each of the eleven
 * ScmFileListAlias column names, from id through repositoryTitle. Each filter is a stateless
 * singleton in a public constant that reports a field name and the operations STARTS_WITH,
 * ENDS_WITH, CONTAINS and IN. getStringFilterable and isStringFilterable test these names in turn
 * and pass anything else to FilterableCollection. Every other lookup kind, date lookups included,
 * only delegates, so no name is handled locally by them.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.filter.BooleanFilterable;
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

/**
 * Filters for scm file lists
 */
public class ScmFileListFilter extends FilterableCollection {

    // ---- Id filter

    public static final IdFilter ID = new IdFilter();

    /**
     * Filters the id column with the same four string operations as every other filter here,
     * although ScmFileList rows hold a ScmFileKey in that column.
     */
    private static class IdFilter implements StringFilterable {
        public String getFieldName() {
            return "id";
        }

        /**
         * A new array is built per call, so a caller can edit it without touching the operations
         * others see; the same holds for every filter below.
         */
        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- VersionId filter

    public static final VersionIdFilter VERSION_ID = new VersionIdFilter();

    /**
     * The field name versionId matches ScmFileListAlias.VERSION_ID and the alias given to the
     * version's own id in ScmFileList.getBaseQuery.
     */
    private static class VersionIdFilter implements StringFilterable {
        public String getFieldName() {
            return "versionId";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- Filename filter

    public static final FilenameFilter FILENAME = new FilenameFilter();

    /**
     * Filters on the filename of the file the version belongs to, which getBaseQuery selects
     * through the fileId path under this alias.
     */
    private static class FilenameFilter implements StringFilterable {
        public String getFieldName() {
            return "filename";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- Version filter

    public static final VersionFilter VERSION = new VersionFilter();

    /**
     * Filters on the version string column. Its name must stay equal to the literal checked in
     * both string lookups, or the filter becomes unreachable by name.
     */
    private static class VersionFilter implements StringFilterable {
        public String getFieldName() {
            return "version";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- Status filter

    public static final StatusFilter STATUS = new StatusFilter();

    /**
     * Filters on the status column with the four string operations; there is no local multiselect
     * form, since getMultiselectFilterable only delegates.
     */
    private static class StatusFilter implements StringFilterable {
        public String getFieldName() {
            return "status";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- RefFilename filter

    public static final RefFilenameFilter REF_FILENAME = new RefFilenameFilter();

    /**
     * Filters on refFilename, the column ScmFileList.addRow copies into setRefFilename.
     */
    private static class RefFilenameFilter implements StringFilterable {
        public String getFieldName() {
            return "refFilename";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- RefVersion filter

    public static final RefVersionFilter REF_VERSION = new RefVersionFilter();

    /**
     * Filters on refVersion, which ScmFileList.addRow copies into setRefVersion.
     */
    private static class RefVersionFilter implements StringFilterable {
        public String getFieldName() {
            return "refVersion";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- CommitId filter

    public static final CommitIdFilter COMMIT_ID = new CommitIdFilter();

    /**
     * Filters on commitId, whose values are CommitKey objects in ScmFileList rows.
     */
    private static class CommitIdFilter implements StringFilterable {
        public String getFieldName() {
            return "commitId";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- CommitMessage filter

    public static final CommitMessageFilter COMMIT_MESSAGE = new CommitMessageFilter();

    /**
     * Filters on the message of the commit reached through commitId in getBaseQuery.
     */
    private static class CommitMessageFilter implements StringFilterable {
        public String getFieldName() {
            return "commitMessage";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- RepositoryId filter

    public static final RepositoryIdFilter REPOSITORY_ID = new RepositoryIdFilter();

    /**
     * Filters on repositoryId, which getBaseQuery selects through the file's repositoryId
     * relation.
     */
    private static class RepositoryIdFilter implements StringFilterable {
        public String getFieldName() {
            return "repositoryId";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }


    // ---- RepositoryTitle filter

    public static final RepositoryTitleFilter REPOSITORY_TITLE = new RepositoryTitleFilter();

    /**
     * Filters on repositoryTitle, which getBaseQuery takes from the title of the repository's
     * extension folder.
     */
    private static class RepositoryTitleFilter implements StringFilterable {
        public String getFieldName() {
            return "repositoryTitle";
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }




    /**
     * The object type, boolean and search lookups add nothing here and hand every name to
     * FilterableCollection.
     */
    public ObjectTypeFilterable getObjectTypeFilterable(String filterName) throws NoSuchFilterException {
        return super.getObjectTypeFilterable(filterName);
    }

    public boolean isObjectTypeFilterable(String filterName) {
        return super.isObjectTypeFilterable(filterName);
    }

    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        return super.isBooleanFilterable(filterName);
    }

    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        return super.getSearchFilterable(filterName);
    }

    public boolean isSearchFilterable(String filterName) {
        return super.isSearchFilterable(filterName);
    }

    /**
     * Compares the name against the eleven literals in alias order and stops at the first match,
     * so "repositoryTitle" takes eleven comparisons. Null matches none, because each literal is
     * the receiver, and goes to the parent, whose declared NoSuchFilterException covers names not
     * found.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        if ("id".equals(filterName)) {
            return ScmFileListFilter.ID;
        } else if ("versionId".equals(filterName)) {
            return ScmFileListFilter.VERSION_ID;
        } else if ("filename".equals(filterName)) {
            return ScmFileListFilter.FILENAME;
        } else if ("version".equals(filterName)) {
            return ScmFileListFilter.VERSION;
        } else if ("status".equals(filterName)) {
            return ScmFileListFilter.STATUS;
        } else if ("refFilename".equals(filterName)) {
            return ScmFileListFilter.REF_FILENAME;
        } else if ("refVersion".equals(filterName)) {
            return ScmFileListFilter.REF_VERSION;
        } else if ("commitId".equals(filterName)) {
            return ScmFileListFilter.COMMIT_ID;
        } else if ("commitMessage".equals(filterName)) {
            return ScmFileListFilter.COMMIT_MESSAGE;
        } else if ("repositoryId".equals(filterName)) {
            return ScmFileListFilter.REPOSITORY_ID;
        } else if ("repositoryTitle".equals(filterName)) {
            return ScmFileListFilter.REPOSITORY_TITLE;
        } else {
            return super.getStringFilterable(filterName);
        }
    }

    /**
     * Must accept exactly the names getStringFilterable resolves locally, so a check followed by a
     * fetch never reports a filter that cannot then be fetched. Adding a column means adding a
     * singleton and a branch to both chains.
     */
    public boolean isStringFilterable(String filterName) {
        if ("id".equals(filterName)) {
            return true;
        } else if ("versionId".equals(filterName)) {
            return true;
        } else if ("filename".equals(filterName)) {
            return true;
        } else if ("version".equals(filterName)) {
            return true;
        } else if ("status".equals(filterName)) {
            return true;
        } else if ("refFilename".equals(filterName)) {
            return true;
        } else if ("refVersion".equals(filterName)) {
            return true;
        } else if ("commitId".equals(filterName)) {
            return true;
        } else if ("commitMessage".equals(filterName)) {
            return true;
        } else if ("repositoryId".equals(filterName)) {
            return true;
        } else if ("repositoryTitle".equals(filterName)) {
            return true;
        } else {
            return super.isStringFilterable(filterName);
        }
    }

    /**
     * The multiselect, numeric and field value lookups only delegate to FilterableCollection.
     */
    public MultiselectFilterable getMultiselectFilterable(String filterName) throws NoSuchFilterException {
        return super.getMultiselectFilterable(filterName);
    }

    public boolean isMultiselectFilterable(String filterName) {
        return super.isMultiselectFilterable(filterName);
    }

    public NumericFilterable getNumericFilterable(String filterName) throws NoSuchFilterException {
        return super.getNumericFilterable(filterName);
    }

    public boolean isNumericFilterable(String filterName) {
        return super.isNumericFilterable(filterName);
    }

    public FieldValueFilterable getFieldValueFilterable(String filterName) throws NoSuchFilterException {
        return super.getFieldValueFilterable(filterName);
    }

    public boolean isFieldValueFilterable(String filterName) {
        return super.isFieldValueFilterable(filterName);
    }

    /**
     * No date filters are defined for SCM file lists, so both date lookups rely entirely on the
     * parent.
     */
    public DateFilterable getDateFilterable(String filterName) throws NoSuchFilterException {
        return super.getDateFilterable(filterName);
    }

    public boolean isDateFilterable(String filterName) {
        return super.isDateFilterable(filterName);
    }
}
