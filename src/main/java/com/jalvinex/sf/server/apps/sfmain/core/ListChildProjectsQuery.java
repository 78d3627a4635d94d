/*
 * Builds one query, once, when the class loads, for the non-deleted direct children of a project,
 * and runs it with the parent's path bound at call time. The private constructor, run by the
 * static instance initializer, adds member fields, selects path, title and description, filters on
 * deleted being false and on the parent project's path equalling a bind variable, and orders by
 * child path. executeQuery reuses that single Query, filling the bind variable from a fresh
 * parameter map on each call.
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
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the Query required to list all "top level, non-deleted" child projects of a given project
 */
public class ListChildProjectsQuery
{
    /**
     * Name of the bind variable; the constructor's where clause and the parameter map in
     * executeQuery must use the same key.
     */
    private static final String PROJECT_PATH = "projectPath";
    private static final Logger smLogger = Logger.getLogger(ListChildProjectsQuery.class);
    private static final ListChildProjectsQuery smQuery = new ListChildProjectsQuery();

    private Query mQuery;

    /**
     * Private constructor.
     */
    private ListChildProjectsQuery()
    {
        try
        {
            ProjectFields project = new ProjectFields();
            mQuery = new Query();
            // The parent path is a member only so it can be filtered on; it is reached through
            // parentProject and never selected.
            FieldElement parentPathElement = mQuery.addMember(project.parentProject().path(), "parent_path");
            FieldElement childPathElement = mQuery.addMember(project.path(), "path");
            FieldElement childTitleElement = mQuery.addMember(project.title(), "title");
            FieldElement childDescrElement = mQuery.addMember(project.description(), "description");
            FieldElement isDeleted = mQuery.addMember(project.deleted(), "deleted");

            mQuery.addSelect(childPathElement);
            mQuery.addSelect(childTitleElement);
            mQuery.addSelect(childDescrElement);

            // Where child.deleted = false
            mQuery.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL,
                                                           QueryConstants.BOOLEAN_FALSE));
            // Where child.parentPath = ?
            mQuery.addWhere(new EqualityClause(parentPathElement, QueryConstants.EQUAL,
                                                           new BindVariable(PROJECT_PATH)));

            mQuery.addOrderByColumn(childPathElement);
        }
        catch (QueryException qex)
        {
            // This runs while the static instance is built, so a failure here leaves the class
            // unable to initialize.
            smLogger.fatal("Failed initializing ListDescendentProjectsQuery", qex);
            throw new SfSystemException(qex);
        }
    }

    /**
     * @return Query
     */
    private Query getQuery()
    {
        return mQuery;
    }

    /**
     * Convenience method to execute this query
     * @param parentPath Project path for which to find Child projects
     * @return DataList of matching Projects
     */
    public static DataList executeQuery(ProjectPath parentPath)
    {
        Query query = smQuery.getQuery();
        Map paramMap = new HashMap();
        // The path string is compared for equality with each child's parent path, so only direct
        // children are returned, not deeper descendants; a null parentPath fails here.
        paramMap.put(PROJECT_PATH, parentPath.getProjectPathString());
        return query.execute(paramMap);
    }
}
