/*
 * Lists the non-deleted descendants of a project with one of two queries built once when the class
 * loads. For the root project, a fixed query returns every non-deleted project whose path is not
 * "."; for any other project, a second query matches paths against a LIKE pattern bound at call
 * time. Both select path, title and description and sort by path, and executeQuery picks between
 * them with ProjectPath.isRootProject.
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
 * Creates the Query required to list all "non-deleted" descendents of a given project
 */
public class ListDescendentProjectsQuery
{
    /**
     * Bind variable name shared by the non-root query's LIKE clause and the parameter map built in
     * executeQuery.
     */
    private static final String PREFIX = "prefix";
    private static final Logger smLogger = Logger.getLogger(ListDescendentProjectsQuery.class);
    private static final ListDescendentProjectsQuery smQuery = new ListDescendentProjectsQuery();

    /**
     * Both are filled by the constructor and only read afterwards: mRootQuery serves the root
     * project, mQuery every other project.
     */
    private Query mRootQuery;
    private Query mQuery;

    /**
     * Private constructor.
     */
    private ListDescendentProjectsQuery()
    {
        try
        {
            ProjectFields project = new ProjectFields();

            /* First Query (Root)*/
            mRootQuery = new Query();
            FieldElement pathElement = mRootQuery.addMember(project.path(), "path");
            FieldElement titleElement = mRootQuery.addMember(project.title(), "title");
            FieldElement descrElement = mRootQuery.addMember(project.description(), "description");
            // Deleted is added as a member only for filtering; it is not selected.
            FieldElement isDeleted = mRootQuery.addMember(project.deleted(), "deleted");

            mRootQuery.addSelect(pathElement);
            mRootQuery.addSelect(titleElement);
            mRootQuery.addSelect(descrElement);

            // Where deleted = false
            mRootQuery.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL,
                                                           QueryConstants.BOOLEAN_FALSE));
            // Where path matches "."
            mRootQuery.addWhere(new EqualityClause(pathElement, QueryConstants.NOT_EQUAL,
                                                           "."));
            mRootQuery.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL,
                                                           QueryConstants.BOOLEAN_FALSE));
            // order by path
             mRootQuery.addOrderByColumn(pathElement);

            /* Second Query (Non Root)*/
            mQuery = new Query();
            // The same local variables are reused, now holding members added to mQuery, so the
            // clauses below refer to the second query rather than the root one.
            pathElement = mQuery.addMember(project.path(), "path");
            titleElement = mQuery.addMember(project.title(), "title");
            descrElement = mQuery.addMember(project.description(), "description");
            isDeleted = mQuery.addMember(project.deleted(), "deleted");

            mQuery.addSelect(pathElement);
            mQuery.addSelect(titleElement);
            mQuery.addSelect(descrElement);

            // Where deleted = false
            mQuery.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL,
                                                           QueryConstants.BOOLEAN_FALSE));
            // Where path like prefix
            mQuery.addWhere(new EqualityClause(pathElement, QueryConstants.LIKE,
                                                           new BindVariable(PREFIX)));
            mQuery.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL,
                                                           QueryConstants.BOOLEAN_FALSE));
            // order by path
            mQuery.addOrderByColumn(pathElement);
        }
        catch (QueryException qex)
        {
            // This is thrown while the static instance is built, so the class fails to initialize.
            smLogger.fatal("Failed initializing ListDescendentProjectsQuery", qex);
            throw new SfSystemException(qex);
        }
    }

    /**
     * @return Query
     */
    private Query getRootQuery()
    {
        return mRootQuery;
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
     * @param parentPath Project path for which to find descendants
     * @return DataList of matching Projects
     */
    public static DataList executeQuery(ProjectPath parentPath)
    {
        // The root takes the fixed query; any other path needs the prefix bound.
        if (parentPath.isRootProject())
        {
            Query rootQuery = smQuery.getRootQuery();
            // Run without a parameter map, since the root query has no bind variable.
            return rootQuery.execute();
        }
        else
        {
            Query query = smQuery.getQuery();
            Map paramMap = new HashMap();
            // For a path string such as a.b the bound pattern is a.b.%, which under LIKE matches
            // a.b.c and a.b.c.d at any depth but not a.b itself or a sibling such as a.bc, since
            // the dot is required.
            paramMap.put(PREFIX, parentPath.getProjectPathString() + "." + "%");
            return query.execute(paramMap);
        }
    }
}
