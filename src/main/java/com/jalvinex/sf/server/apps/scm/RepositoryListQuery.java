package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryType;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the repository list queries. Every query starts from getQuery, so deleted repositories
 * are never returned and results always come back in title order.
 */
public class RepositoryListQuery {


   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Data members

   private static final String PROJECT_PATH = "projectPath";

   private static final Logger smLogger = Logger.getLogger( RepositoryListQuery.class );


   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Private methods

   /**
    * Construct a query for locating repositories within a folder hierarchy.
    *
    * @return  a query to retrieve all of the non-deleted repositories, ordered by title.
    */
   private static Query getQuery() {

      RepositoryFields repositoryFields = new RepositoryFields();
      Query query = RepositoryList.getBaseQuery( repositoryFields );
      // Filters out deleted rows. All public queries inherit this clause.
      query.addWhere(
         new EqualityClause( query.getFieldElement( "deleted" ), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE ) );
      // Sorts the results by title.
      query.addOrderByColumn( query.getFieldElement( "title" ) );
      return query;
   }


   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Public methods

   /**
    * Generates a query that asserts the permissions of the given user against the given system id.
    *
    * @param   systemId  the system id to test for permission against.
    * @param   username    the user to test for permission against.
    * @return  a query that tests the permissions of the given user against the given system id.
    * @exception  InvalidUsernameException  if the username was invalid.
    * @exception RBACPermissionDeniedException if the user doesn't have the required permissions.
    */
   public static Query getQueryWithPermission( ExternalSystemKey systemId, String username )
      throws InvalidUsernameException, RBACPermissionDeniedException {
      // Uses the VIEW operation when no operation is given.
      return getQueryWithPermission( systemId, username, RepositoryType.CATEGORY_VIEW.VIEW );
   }

   /**
    * Generates a query that asserts the permissions of the given user against the given system id.
    *
    * @param   systemId  the system id to test for permission against.
    * @param   username    the user to test for permission against.
    * @param   operation   the operation required.
    * @return  a query that tests the permissions of the given user against the given system id.
    * @exception  InvalidUsernameException  if the username was invalid.
    * @exception RBACPermissionDeniedException if the user doesn't have the required permissions.
    */
   public static Query getQueryWithPermission( ExternalSystemKey systemId, String username, Operation operation )
      throws InvalidUsernameException, RBACPermissionDeniedException {

      RepositoryFields repositoryFields = new RepositoryFields();
      Query query = getQuery();

      final FieldElement externalSystemField = query.getFieldElement( "systemId" );
      // The system restriction is added before the permission check. Calling getGuid means
      // systemId must not be null.
      query.addWhere( new EqualityClause( externalSystemField, QueryConstants.EQUAL, systemId.getGuid() ) );

      AccessControlService access = ServiceUtil.getAccessControlService();
      // Permissions are checked on the repository's project path string column for this user and
      // operation.
      access.addPermissionCheckToQuery( query, repositoryFields, query.getFieldElement( "projectPathString" ),
                                        username, operation );

      return query;
   }

   /**
    * Generates a query that asserts the permissions of the given user.
    *
    * @param   username the username
    * @return  a query that tests the permissions of the given user.
    * @exception  InvalidUsernameException  if the username was invalid.
    * @throws RBACPermissionDeniedException
    */
   public static Query getQueryWithPermission( String username )
      throws InvalidUsernameException, RBACPermissionDeniedException {

      RepositoryFields repositoryFields = new RepositoryFields();
      Query query = getQuery();

      AccessControlService access = ServiceUtil.getAccessControlService();
      // There is no systemId clause here, so the results can span every external system the check
      // allows.
      access.addPermissionCheckToQuery( query, repositoryFields, query.getFieldElement( "projectPathString" ),
                                        username, RepositoryType.CATEGORY_VIEW.VIEW, false );
      return query;
   }

   /**
    * Adds permission check query for the passed project paths.
    *
    * @param   projectPaths  The project paths to check access for
    * @return  Query object with added permission check
    * @throws RBACPermissionDeniedException
    */
   public static Query getQueryWithPermission( final ProjectPath[] projectPaths )
      throws RBACPermissionDeniedException {

      Query query = getQuery();

      RepositoryFields repositoryFields = new RepositoryFields();
      AccessControlService access = ServiceUtil.getAccessControlService();
      // Access is checked against the given project paths rather than a username.
      access.addPermissionCheckToQuery( query, repositoryFields, query.getFieldElement( "projectPathString" ),
                                        projectPaths, RepositoryType.CATEGORY_VIEW.VIEW );

      return query;
   }

   /**
    * Executes the query, returning all of the repositories underneath a project/folder/subfolder structure.
    *
    * @param   projectPath  the project path to search through.
    * @param   operation    the operation required.
    * @return  all of the repositories underneath a project/folder/subfolder structure.
    * @exception RBACPermissionDeniedException
    */
   public static RepositoryList executeQuery( ProjectPath projectPath, Operation operation )
      throws RBACPermissionDeniedException {
      try {
         // Passing a null filter means the filtered overload adds no extra criteria.
         return executeQuery( projectPath, null, operation );  // direct to filter version with null param
      } catch ( SearchQuerySyntaxException e ) {

         // this is a little ugly - basically, we know that this particular method can't throw a SearchQuerySyntaxException (because the filter is null),
         // so we convert to a RuntimeException.
         throw new SfSystemException( e );
      }
   }

   /**
    * Executes the query, returning all of the repositories underneath a project/folder/subfolder structure.
    *
    * @param   projectPath  the project path to search through.
    * @param   filterSet  contains a filter representing criteria for the query.
    * @param   operation    the operation required.
    * @return  all of the repositories underneath a project/folder/subfolder structure.
    */
   public static RepositoryList executeQuery( ProjectPath projectPath, Filter filterSet, Operation operation )

      throws SearchQuerySyntaxException, RBACPermissionDeniedException {

      Query query = getQuery();
      final FieldElement projectPathElement = query.getFieldElement( "projectPathString" );
      // The value is bound at execution time through paramMap under the PROJECT_PATH name. The two
      // names have to stay the same.
      query.addWhere( new EqualityClause( projectPathElement, QueryConstants.EQUAL, new BindVariable( PROJECT_PATH ) ) );


      RepositoryFields repositoryFields = new RepositoryFields();
      AccessControlService access = ServiceUtil.getAccessControlService();
      // The permission check uses the same project path column as the equality clause above.
      access.addPermissionCheckToQuery( query, repositoryFields, query.getFieldElement( "projectPathString" ),
                                        projectPath, operation );
      // The filter is added after the permission clause. The two-argument overload passes null
      // here.
      query.addFilter( filterSet );


      // The guard skips building the message when debug logging is off.
      if ( smLogger.isDebugEnabled() ) {
         smLogger.debug( "Running RepositoryListQuery on path: " + projectPath.getProjectPathString() );
      }
      Map<String, String> paramMap = new HashMap<String, String>();
      // The key must match the BindVariable name, or the project path clause has no value.
      paramMap.put( PROJECT_PATH, projectPath.getProjectPathString() );
      RepositoryList repositoryList = (RepositoryList)query.execute( new RepositoryList(), paramMap );
      // Labels the result columns in order. The same list appears in the other executeQuery
      // methods, so keep them in step.
      repositoryList.setColumnNames( new String[]{"id", "projectPathString", "pathString",
                                                  "title", "description",
                                                  "repositoryPath",
                                                  "systemId", "systemTitle",
                                                  "commitsThisWeek",
                                                  "scmViewerAvailable",
                                                  "createdByUsername",
                                                  "lastModifiedByUsername",
                                                  "dateCreated",
                                                  "dateLastModified"} );
      return repositoryList;
   }

   /**
    * Executes the query with monitoring information, returning all of the repositories under the given project path.
    *
    * @param   projectPath  the project path to search through.
    * @return  the repositories, including the monitoring user column.
    */
   public static RepositoryList executeQueryWithMonitoring( ProjectPath projectPath ) throws RBACPermissionDeniedException {
      Query query = getQuery();
      final FieldElement projectPathElement = query.getFieldElement( "projectPathString" );
      query.addWhere( new EqualityClause( projectPathElement, QueryConstants.EQUAL, new BindVariable( PROJECT_PATH ) ) );

      RepositoryFields repositoryFields = new RepositoryFields();
      AccessControlService access = ServiceUtil.getAccessControlService();
      access.addPermissionCheckToQuery( query, repositoryFields, query.getFieldElement( "projectPathString" ),
                                        projectPath, RepositoryType.CATEGORY_VIEW.VIEW );

      // Joins monitoring data on scm_repository.id and adds the monitoringUserId column. That is
      // why the name list below has one extra entry.
      QueryUtils.addMonitoringToQuery( query, "monitoringUserId", "scm_repository.id" );

      if ( smLogger.isDebugEnabled() ) {
         smLogger.debug( "Running RepositoryListQuery on path: " + projectPath.getProjectPathString() );
      }

      Map<String, String> paramMap = new HashMap<String, String>();
      paramMap.put( PROJECT_PATH, projectPath.getProjectPathString() );
      RepositoryList repositoryList = (RepositoryList)query.execute( new RepositoryList(), paramMap );
      // This is the standard column list with monitoringUserId appended last.
      repositoryList.setColumnNames( new String[]{"id", "projectPathString", "pathString",
                                                  "title", "description",
                                                  "repositoryPath", "systemId",
                                                  "systemTitle",
                                                  "commitsThisWeek",
                                                  "scmViewerAvailable",
                                                  "createdByUsername",
                                                  "lastModifiedByUsername",
                                                  "dateCreated",
                                                  "dateLastModified",
                                                  "monitoringUserId"} );
      return repositoryList;
   }

   /**
    * Executes the query, returning all of the repositories for the given external system.
    *
    * @param   externalSystem  the external system to search through.
    * @return  all of the repositories for the given external system.
    */
   public static RepositoryList executeQuery( ExternalSystemKey externalSystem ) {
      // No permission check is added, so every non-deleted repository of this system is returned.
      Query query = getQuery();

      final FieldElement externalSystemField = query.getFieldElement( "systemId" );
      query.addWhere( new EqualityClause( externalSystemField, QueryConstants.EQUAL, externalSystem.getGuid() ) );

      // The query has no bind variables, so no parameter map is needed.
      RepositoryList result = (RepositoryList)query.execute( new RepositoryList(), null );
      result.setColumnNames( new String[]{"id", "projectPathString", "pathString",
                                          "title", "description",
                                          "repositoryPath", "systemId",
                                          "systemTitle", "commitsThisWeek",
                                          "scmViewerAvailable",
                                          "createdByUsername",
                                          "lastModifiedByUsername",
                                          "dateCreated", "dateLastModified"} );

      return result;
   }

   /**
    * Executes the query, returning all of the repositories underneath a project/folder/subfolder structure.
    *
    * @param   projectPath  the project path to search through.
    * @param   externalSystem  the external system to search through.
    * @return  all of the repositories underneath a project/folder/subfolder structure.
    */
   public static RepositoryList executeQuery( ProjectPath projectPath, ExternalSystemKey externalSystem ) {
      // There is no permission check here either. Rows must match both the system and the exact
      // project path.
      Query query = getQuery();
      final FieldElement externalSystemField = query.getFieldElement( "systemId" );
      query.addWhere( new EqualityClause( externalSystemField, QueryConstants.EQUAL, externalSystem.getGuid() ) );
      final FieldElement projectPathElement = query.getFieldElement( "projectPathString" );
      query.addWhere( new EqualityClause( projectPathElement, QueryConstants.EQUAL, new BindVariable( PROJECT_PATH ) ) );
      Map<String, String> paramMap = new HashMap<String, String>();
      paramMap.put( PROJECT_PATH, projectPath.getProjectPathString() );
      RepositoryList repositoryList = (RepositoryList)query.execute( new RepositoryList(), paramMap );
      repositoryList.setColumnNames( new String[]{"id", "projectPathString", "pathString",
                                                  "title", "description",
                                                  "repositoryPath",
                                                  "systemId", "systemTitle",
                                                  "commitsThisWeek",
                                                  "scmViewerAvailable",
                                                  "createdByUsername",
                                                  "lastModifiedByUsername",
                                                  "dateCreated",
                                                  "dateLastModified"} );
      return repositoryList;
   }
}
