package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.fields.docman.DocumentFolderFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Static builders for document folder list queries. Every query keeps only non-deleted folders and
 * sorts by display position, then by creation date.
 */
public class DocumentFolderListQuery
{
  /**
   * Executes the document folder list query, excluding the given folder itself.
   * The query checks the user's view permission on the folder's project.
   *
   * @param folderPath   folder path specifying parent folder to get the child items for - must not be <code>null</code>
   * @param filters filters - may be <code>null</code>
   * @param recursive whether the query must dip into sub-folders
   * @return results - will not be <code>null</code>
   */
  public static DocumentFolderList executeQuery(FolderPath folderPath, Filter filters, boolean recursive)
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    // Passes excludeFolderPath as true, so the folder named by folderPath is never part of the
    // result.
    return executeQuery(folderPath, filters, recursive, true);
  }


  /**
   * Executes the document folder list query.
   * The query checks the user's view permission on the folder's project.
   * The flag parameters are needed because there are three possible use cases:
   * non-recursive (excludeFolderPath == true and recursive == false),
   * recursive (excludeFolderPath == true and recursive == true),
   * recursive with base folder included to result (excludeFolderPath == false and recursive == true).
   *
   * @param folderPath   folder path specifying parent folder to get the child items for - must not be <code>null</code>
   * @param filters filters - may be <code>null</code>
   * @param recursive whether the query must dip into sub-folders
   * @param excludeFolderPath whether to exclude the folder path from result
   * @return results - will not be <code>null</code>
   */
  public static DocumentFolderList executeQuery(FolderPath folderPath, Filter filters, boolean recursive, boolean excludeFolderPath )
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    DocumentFolderFields documentFolderFields = new DocumentFolderFields();
    // Each call builds its own fields and base query, so nothing is shared between calls.
    Query query = DocumentFolderList.getBaseQuery(documentFolderFields);

    // Only include non-deleted document folders (operator 0: equality, 6: like)
    query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // Specify project by project path
    query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL, folderPath.getProjectPathString()));

    // We should include the folder path only in the case of recursive search
    if (!recursive && excludeFolderPath)
    {
      // Specify parent folder by folder path
      query.addWhere(new EqualityClause(
              query.getFieldElement("parentFolderPathString"),
              QueryConstants.EQUAL,
              folderPath.getFolderPathString()
      ));
    }
    else if (recursive && excludeFolderPath)
    {
      // Matches every descendant by path prefix with a like pattern. For "a.b" the pattern "a.b.%"
      // matches "a.b.c" and "a.b.c.d", but not "a.b" itself. The dot also keeps a sibling such as
      // "a.bc" out.
      query.addWhere(new EqualityClause(
          query.getFieldElement("pathString"),
          QueryConstants.LIKE,
          folderPath.getFolderPathString() + "." + "%"
      ));
    }
    else if (recursive && !excludeFolderPath)
    {
      // Recursive search that keeps the base folder: an exact match on the folder path, OR-ed with
      // the descendant pattern used above.
      OrCombiner folderRecursiveOrCombiner = new OrCombiner();
      folderRecursiveOrCombiner.add(new EqualityClause(
          query.getFieldElement("pathString"),
          QueryConstants.EQUAL,
          folderPath.getFolderPathString()
      ));
      folderRecursiveOrCombiner.add(new EqualityClause(
          query.getFieldElement("pathString"),
          QueryConstants.LIKE,
          folderPath.getFolderPathString() + "." + "%"
      ));
      query.addWhere(folderRecursiveOrCombiner);
    }
    else // non-recursive && !excludeFolderPath
    {
      // Non-recursive search that includes the base folder has no query here. It is not in the
      // throws clause, so it reaches callers as an unchecked exception.
      throw new SfSystemException("mode should not be selected");
    }

    AccessControlService accessControlService = ServiceUtil.getAccessControlService();

    // Checks view permission only on the single project that owns folderPath.
    accessControlService.addPermissionCheckToQuery(
        query,
        documentFolderFields,
        query.getFieldElement("projectPathString"),
        folderPath.getProjectPath(),
        DocumentFolderType.CATEGORY_VIEW.VIEW
    );


    // If a filter was specified, add "where" criteria to it
    if (filters != null)
    {
      query.addFilter(filters);
    }

    // Order by displayPosition, then date created
    query.addOrderByColumn(query.getFieldElement("displayPosition"));
    // Creation date orders folders that share the same display position.
    query.addOrderByColumn(query.getFieldElement("dateCreated"));

    // The results are collected into a new DocumentFolderList and returned.
    return (DocumentFolderList)query.execute(new DocumentFolderList());
  }

  /**
   * Executes a Search Query that will pull back a list of Document Folders that the user
   * has view permission for on the projects specified in project path string, or on their subprojects.
   *
   * @param projectPath project path: delivered as a single project or a branch
   * @param filters     a filter object to apply to the search
   * @return folders, will not be <code>null</code>
   * @throws SearchQuerySyntaxException if an inappropriate filter is applied
   */
  public static DocumentFolderList executeBasicQuery(ProjectPath projectPath, Filter filters)
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    // This overload always adds the view permission check.
    return executeBasicQuery(projectPath, filters, true);
  }

  /**
   * Executes a basic Document Folder Search Query which will pull back all non-deleted folders on
   * projects specified in project path string
   * or on their subprojects.
   * It does *not* check for view permission.
   *
   * @param projectPath project path - delivered as a single project or a branch
   * @param filters     a filter object to apply to the search
   * @return the folder list, will not be <code>null</code>.
   * @throws SearchQuerySyntaxException if an inappropriate filter is applied
   */
  public static DocumentFolderList executeBasicQueryAllFolders(ProjectPath projectPath, Filter filters)
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    // Runs the same query as executeBasicQueryToCopy, with no permission check.
    return executeBasicQuery(projectPath, filters, false);
  }

  /**
   * Executes a basic Document Folder Search Query which will pull back all non-deleted folders on
   * projects specified in project path string or on their subprojects, for selecting a copy target.
   * It does *not* check for view permission.
   *
   * @param projectPath project path - delivered as a single project or a branch
   * @param filters     a filter object to apply to the search
   * @return the folder list, will not be <code>null</code>.
   * @throws SearchQuerySyntaxException if an inappropriate filter is applied
   */
  public static DocumentFolderList executeBasicQueryToCopy(ProjectPath projectPath, Filter filters)
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    // Runs the same query as executeBasicQueryAllFolders, with no permission check.
    return executeBasicQuery(projectPath, filters, false);
  }

  /**
   * Executes a basic Document Folder Search Query which will pull back all non-deleted folders on
   * projects designated by project path
   * or on their subprojects.
   * <p>
   * When addPermissionCheck is true, it makes sure the user
   * has {@link DocumentFolderType.CATEGORY_VIEW} permission on the projects the folders are
   * in; when false the check is turned off.
   *
   * @param projectPath project path - delivered as a single project or a branch
   * @param filters     a filter object to apply to the search
   * @param addPermissionCheck boolean to indicate if the permission is added.
   * @return the folder list, will not be <code>null</code>.
   * @throws SearchQuerySyntaxException if an inappropriate filter is applied
   */
  private static DocumentFolderList executeBasicQuery(ProjectPath projectPath, Filter filters, boolean addPermissionCheck)
  throws SearchQuerySyntaxException, RBACPermissionDeniedException
  {
    // Combines the filters with projectPath to get the project paths to check. It is computed even
    // when no permission check is added, and only the check uses it.
    ProjectPath[] projectPathsSelected = QueryUtils.getProjectPathsSelected(filters,  projectPath);

    DocumentFolderFields documentFolderFields = new DocumentFolderFields();
    Query query = DocumentFolderList.getBaseQuery(documentFolderFields);

    // Only include non-deleted folders
    query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // The branch flag is true only when projectPath equals ProjectPath.PROJECTS_BRANCH. The
    // permission flag is passed on unchanged.
    query.addProjectOrSubprojectCondition("projectPathString",
                                          projectPath.getProjectPathString(),
                                          projectPath.equals(ProjectPath.PROJECTS_BRANCH),
                                          addPermissionCheck);

    // Add a permission check if appropriate
    if (addPermissionCheck)
    {
      AccessControlService accessControlService = ServiceUtil.getAccessControlService();
      // Checks each selected project path, not only projectPath, so subprojects chosen through the
      // filters are checked too.
      accessControlService.addPermissionCheckToQuery(query, documentFolderFields,
                                                     query.getFieldElement("projectPathString"),
                                                     projectPathsSelected, DocumentFolderType.CATEGORY_VIEW.VIEW);
    }

    // If a filter was specified, add "where" criteria to it
    if (filters != null)
    {
      query.addFilter(filters);
    }

    // Order by displayPosition, then date created
    query.addOrderByColumn(query.getFieldElement("displayPosition"));
    query.addOrderByColumn(query.getFieldElement("dateCreated"));

    return (DocumentFolderList)query.execute(new DocumentFolderList());
  }
}
