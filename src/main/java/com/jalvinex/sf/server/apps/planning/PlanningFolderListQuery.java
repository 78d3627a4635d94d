package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.fields.planning.PlanningFolderFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Builds and runs the searches that list planning folders. Every variant excludes deleted folders
 * and orders by displayPosition, then dateCreated.
 */
public class PlanningFolderListQuery {

  /**
   * Executes the query
   *
   * @param folderPath selects folders in the project with the specified folder path
   * @param filters  selects folders that match the filter
   * @param recursiveBranchSearch indicates if the query should return results for a full folder branch
   * @return a FolderList containing the result set.
   * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
   *          there was a problem with the query
   */
  public static FolderList executeQueryFolderLevel(FolderPath folderPath, Filter filters, boolean recursiveBranchSearch) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
    // Uses the FolderFields and FolderList base query, so results are plain folders without the
    // status or release post processing.
    FolderFields folderFields = new FolderFields();
    Query query = FolderList.getBaseQuery(folderFields);
    setupStandardQuery(query, folderPath, filters, recursiveBranchSearch);
    return (FolderList) query.execute(new FolderList());
  }

  /**
   * Executes the query
   *
   * @param folderPath selects folders in the project with the specified folder path
   * @param filters  selects folders that match the filter
   * @param recursiveBranchSearch indicates if the query should return results for a full folder branch
   * @param addReleaseInformation specifies whether the Planning Folder should include Release information on each Folder
   * @param includeFullReleasePaths specifies whether the Release information uses full paths
   * @return a PlanningFolderList containing the result set.
   * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
   *          there was a problem with the query
   */
  public static PlanningFolderList executeQuery(FolderPath folderPath, Filter filters,
                                                boolean recursiveBranchSearch,
                                                boolean addReleaseInformation, boolean includeFullReleasePaths)
          throws SearchQuerySyntaxException, RBACPermissionDeniedException {

    PlanningFolderFields planningFolderFields = new PlanningFolderFields();
    Query query = PlanningFolderList.getBaseQuery(planningFolderFields);
    setupStandardQuery(query, folderPath, filters, recursiveBranchSearch);
    // The status post processor is always added; the release processor is added after it only when
    // requested.
    query.addPostProcessor(new PlanningFolderStatusPostProcessor(folderPath));
    if (addReleaseInformation) {
      query.addOrAppendPostProcessor(new PlanningFolderReleasePostProcessor(folderPath, includeFullReleasePaths));
    }
    return (PlanningFolderList) query.execute(new PlanningFolderList());
  }
  
  /**
   * Shared by both path-based queries so that they filter and order identically.
   */
  private static void setupStandardQuery(Query query, FolderPath folderPath, Filter filters, boolean recursive) throws SearchQuerySyntaxException{

      // Add the planning folder specific conditions
      query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

      // Add the folder path conditions
      query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL, folderPath.getProjectPathString()));
      // Without recursion, only direct children of folderPath match.
      if (!recursive) {
        query.addWhere(new EqualityClause(query.getFieldElement("parentFolderPathString"), QueryConstants.EQUAL, folderPath.getFolderPathString()));
      } else {
        // Recursive search ORs the exact parent match with a second condition on the same column.
        OrCombiner orCombiner = new OrCombiner();
        orCombiner.add(new EqualityClause(query.getFieldElement("parentFolderPathString"), QueryConstants.EQUAL, folderPath.getFolderPathString()));
        // The pattern is the folder path followed by "." and "%"; for "a.b" it is "a.b.%".
        orCombiner.add(new EqualityClause(query.getFieldElement("parentFolderPathString"), QueryConstants.LIKE, folderPath.getFolderPathString() + "." + "%"));
        query.addWhere(orCombiner);
      }

      // Add the other filter conditions
      if (filters != null) {
        // A null filter adds no further conditions.
        query.addFilter(filters);
      }

      // Add the order by clause
      query.addOrderByColumn(query.getFieldElement("displayPosition"));
      // dateCreated breaks ties between folders with the same displayPosition.
      query.addOrderByColumn(query.getFieldElement("dateCreated"));

  }

  /**
   * Creates a basic Folder query for the planning folders of a project and its subprojects.
   * @param projectPath
   * @param filters
   * @return FolderList
   * @throws SearchQuerySyntaxException
   * @throws RBACPermissionDeniedException
   */
  public static FolderList executeBasicQueryFolderLevel(ProjectPath projectPath, Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
    // Add the planning folder specific conditions

    FolderFields folderFields = new FolderFields();
    // The base query comes from PlanningFolderList, but it uses FolderFields and the results go
    // into a plain FolderList.
    Query query = PlanningFolderList.getBaseQuery(folderFields);
    query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // There is no parent path to narrow by here, so the id prefix of the planning folder type
    // restricts matches to planning folders.
    String PLANNING_FOLDER_ID_PREFIX = PlanningFolderType.getType().getPrefix();

    // Only ids starting with the planning folder prefix
    query.addWhere(new EqualityClause(query.getFieldElement("id"), QueryConstants.LIKE, PLANNING_FOLDER_ID_PREFIX + "%"));

    // The third argument is true only when projectPath equals ProjectPath.PROJECTS_BRANCH; the
    // last argument is always false here.
    query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), projectPath.equals(ProjectPath.PROJECTS_BRANCH), false);



    // Add the other filter conditions
    if (filters != null) {
      query.addFilter(filters);
    }

    // Add the order by clause
    query.addOrderByColumn(query.getFieldElement("displayPosition"));
    query.addOrderByColumn(query.getFieldElement("dateCreated"));

    return (FolderList) query.execute(new FolderList());
  }

}
