/*
 * Lists the undeleted folders below a given folder of a project, ordered by folder path. A single
 * instance created at class load builds two queries on the FolderList base query. One serves a
 * root parent: it filters only on project path and excludes the path '.'. The other matches the
 * parent path itself or any path that starts with it plus a dot. executeQuery picks the query from
 * the parent path and binds fresh parameters on each call, so the prebuilt queries are reused
 * across calls.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.HashMap;
import java.util.Map;

public class DescendentFolderListQuery {
    private static final String PROJECT_PATH         = "projectPath";
    private static final String FOLDER_PATH          = "folderPath";
    private static final String FOLDER_PREFIX        = "folderPrefix";

    private static final Logger smLogger = Logger.getLogger( DescendentFolderListQuery.class );
    /**
     * Built during class initialization, so a QueryException in the constructor becomes an
     * SfSystemException there and fails the loading of the class.
     */
    private static final DescendentFolderListQuery smQuery = new DescendentFolderListQuery();


    private Query mRootQuery;
    private Query mQuery;

    private DescendentFolderListQuery() {
        try {
        	FolderFields folder = new FolderFields();
            mRootQuery = FolderList.getBaseQuery( folder );
            FieldElement projectPath = mRootQuery.getFieldElement( "projectPathString" );
            FieldElement descFolderPath = mRootQuery.getFieldElement( "pathString" );
            FieldElement descFolderDeleted = mRootQuery.getFieldElement( "deleted" );

            // Project path matches, folder path compared against "." and folder not deleted
            mRootQuery.addWhere( new EqualityClause( projectPath, QueryConstants.EQUAL, new BindVariable( PROJECT_PATH )));
            // For a root parent, every folder of the project qualifies except one whose path
            // string is '.'.
            mRootQuery.addWhere( new EqualityClause( descFolderPath, QueryConstants.NOT_EQUAL, "." ));
            mRootQuery.addWhere( new EqualityClause( descFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE ));
            // ORDER BY folderPath
            mRootQuery.addOrderByColumn( descFolderPath );


            mQuery = FolderList.getBaseQuery( folder );
            projectPath = mQuery.getFieldElement( "projectPathString" );
            descFolderPath = mQuery.getFieldElement( "pathString" );
            descFolderDeleted = mQuery.getFieldElement( "deleted" );
            // Projectpath equals, and folderpath equals or starts with passed FOLDER_PATH
            mQuery.addWhere( new EqualityClause( projectPath, QueryConstants.EQUAL, new BindVariable( PROJECT_PATH )));
            mQuery.addWhere( new EqualityClause( descFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE ));
            // Example: parent path a.b binds folderPath a.b and folderPrefix a.b.%, matching a.b,
            // a.b.c and a.b.c.d but not a.bc, so the parent folder itself is in the result.
            mQuery.addWhere( new OrCombiner( new WhereElement[] {
            		new EqualityClause( descFolderPath, QueryConstants.EQUAL, new BindVariable( FOLDER_PATH )),
                    new EqualityClause( descFolderPath, QueryConstants.LIKE, new BindVariable( FOLDER_PREFIX ))} ));
            // ORDER BY folderPath
            mQuery.addOrderByColumn( descFolderPath );
        } catch ( QueryException e ) {
            smLogger.fatal( "Failed initializing DescendentFolderListQuery", e );
            throw new SfSystemException( e );
        }
    }

    private Query getRootQuery() {
        return mRootQuery;
    }

    private Query getQuery() {
        return mQuery;
    }

    public static FolderList executeQuery(FolderPath aParentFolderPath ) {
        if ( aParentFolderPath.isRootFolder() ) {
            Query q = smQuery.getRootQuery();
            Map paramMap = new HashMap();
            // Only the project path is bound, because the root query has no folder path variables.
            paramMap.put( PROJECT_PATH, aParentFolderPath.getProjectPathString() );
            return (FolderList)q.execute( new FolderList(), paramMap );
        }
        else {
            Query q = smQuery.getQuery();
            Map paramMap = new HashMap();
            paramMap.put( PROJECT_PATH, aParentFolderPath.getProjectPathString() );
            paramMap.put( FOLDER_PATH, aParentFolderPath.getFolderPathString() );
            // The dot before % keeps out sibling folders whose names merely begin with the
            // parent's name.
            paramMap.put( FOLDER_PREFIX, aParentFolderPath.getFolderPathString() + "." + "%" );
            return (FolderList)q.execute( new FolderList(), paramMap );
        }
    }

}
