/*
 * Builds one folder query at class load: it filters on project path, parent folder path and
 * deleted = false, and sorts by display position, then by path. executeQuery binds both paths from
 * the given folder and runs that query. Every caller shares the single Query instance. A
 * QueryException while building it becomes an SfSystemException thrown from the static
 * initializer, so the class then fails to initialize.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the non-deleted direct child folders of one folder in a project, in display order (then
 * by path).
 */
public class ChildFolderListQuery {
    /**
     * Bind variable names. The same strings tie each BindVariable in the constructor to the keys
     * executeQuery puts into its parameter map, so renaming only one side leaves the variable
     * unbound.
     */
    private static final String PROJECT_PATH = "projectPath";
    private static final String PARENT_FOLDER_PATH = "parentFolderPath";

    private static final Logger smLogger = Logger.getLogger(ChildFolderListQuery.class);

    /**
     * This must stay after smLogger, which the constructor logs through.
     */
    private static final ChildFolderListQuery smQuery = new ChildFolderListQuery();

    private Query mQuery;

    private ChildFolderListQuery() {
        try {
            FolderFields folder = new FolderFields();
            mQuery = FolderList.getBaseQuery(folder);
            FieldElement projectPath = mQuery.getFieldElement("projectPathString");
            FieldElement parentFolderPath = mQuery.getFieldElement("parentFolderPathString");
            FieldElement folderPath = mQuery.getFieldElement("pathString");
            FieldElement deleted = mQuery.getFieldElement("deleted");
            mQuery.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, new BindVariable(PROJECT_PATH)));
            mQuery.addWhere(new EqualityClause(parentFolderPath, QueryConstants.EQUAL, new BindVariable(PARENT_FOLDER_PATH)));
            // Deleted folders are excluded by a literal false rather than a bind variable, so no
            // caller can ask for them.
            mQuery.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            // Display position sorts first, and the path only orders folders whose positions are
            // equal.
            mQuery.addOrderByColumn(mQuery.getFieldElement("displayPosition"));
            mQuery.addOrderByColumn(folderPath);
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing ChildFolderListQuery", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * @param parentFolderPath the folder whose children are listed
     * @return the child folders
     */
    public static FolderList executeQuery(FolderPath parentFolderPath) {
        // Each call builds its own parameter map, so concurrent callers do not share bind values.
        Map paramMap = new HashMap();
        // Both values come from the one parent path: its project part picks the project, and its
        // folder part must equal each child's parent folder path. A null parentFolderPath fails
        // here with a NullPointerException.
        paramMap.put(PROJECT_PATH, parentFolderPath.getProjectPathString());
        paramMap.put(PARENT_FOLDER_PATH, parentFolderPath.getFolderPathString());
        return (FolderList) smQuery.mQuery.execute(new FolderList(), paramMap);
    }
}
