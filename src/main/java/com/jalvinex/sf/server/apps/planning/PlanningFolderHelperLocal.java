/*
 * Local business interface of the planning folder helper session bean, obtained through
 * PlanningFolderHelperLocalHome.create(). It gathers the planning folder operations: creating,
 * reading and updating folder data, listing folders at one level or across branches, moving and
 * deleting, stats snapshots, field settings and tracker unit changes. PlanningApplicationManager
 * uses it to copy a project's planning folders and to prepare a planning folder for deletion.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Date;
import java.util.List;

import javax.ejb.FinderException;

public interface PlanningFolderHelperLocal extends SfSessionLocal {
  /**
   * Unlike PlanningFolderLocalHome.create, status arrives as a String and a ReleaseKey is also
   * taken. The result is a PlanningFolderDO rather than the entity.
   */
  public PlanningFolderDO createPlanningFolder(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
                                               Date endDate, String status, int capacity, ReleaseKey releaseId,
                                               TrackerUnitKey trackerUnitId) throws ObjectAlreadyExistsException, InvalidNameException;

  /**
   * Returns the snapshots for one folder as a PlanningFolderStatsSnapshotsList, whereas the
   * creating method below works per project and date and returns a plain List.
   */
  public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(PlanningFolderKey id) throws NoSuchObjectException;

  /**
   * Create PlanningFolderStatsSnapshots for a particular projectKey
   */
  public List createPlanningFolderStatsSnapshots(ProjectKey projectKey, Date snapshotDate) throws ObjectAlreadyExistsException;

  /**
   * PlanningApplicationManager calls this only for folders whose key is a PlanningFolderKey,
   * passing its projectDeleteContext as context. The argument is a Folder object rather than a
   * key.
   */
  public void prepareForDeletePlanningFolder(Folder folderId, boolean context);

  /**
   * Four overloads read a folder either by path or by key, each with an optional flag for release
   * information. Only the key forms declare NoSuchObjectException.
   */
  public PlanningFolderDO getPlanningFolderData(FolderPath folderPath);

  public PlanningFolderDO getPlanningFolderData(FolderPath folderPath, boolean includeReleaseInformation);

  public PlanningFolderDO getPlanningFolderData(PlanningFolderKey folderKey) throws NoSuchObjectException;

  public PlanningFolderDO getPlanningFolderData(PlanningFolderKey folderKey, boolean includeReleaseInformation) throws NoSuchObjectException;

  /**
   * Writes a PlanningFolderDO back. Besides a missing folder, the declared exceptions cover
   * version mismatch and field value failures.
   */
  public void setPlanningFolderData(PlanningFolderDO folderData)
          throws NoSuchObjectException, VersionMismatchException, FieldException, InvalidFieldValueException;

  /**
   * Lists the planning folders of the specified project
   *
   * @param parentPath  the project from which folders are requested
   * @param filters the Filter criterias
   * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
   *          there was a problem with the query
   * @return A FolderList containing the matching planning folders
   */
  public FolderList listPlanningFoldersBasicFolderLevel(ProjectPath parentPath, Filter filters)
          throws SearchQuerySyntaxException, RBACPermissionDeniedException;

  /**
   * Lists the children of the specified folder
   *
   * @param parentPath  the folder from which child folders are requested
   * @param filters the Filter criterias
   * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
   *          there was a problem with the query
   * @return A FolderList containing the children of this folder that are Folders
   */
  public FolderList listPlanningFoldersFolderLevel(FolderPath parentPath, Filter filters, boolean recursiveBranchSearch)
          throws SearchQuerySyntaxException, RBACPermissionDeniedException;

  /**
   * Returns the richer PlanningFolderList. The flag order here is release data, full paths, then
   * recursion, while PlanningFolderListQuery.executeQuery takes recursion before the two release
   * flags, so code forwarding between them must reorder the flags.
   */
  public PlanningFolderList listPlanningFolders(FolderPath parentPath, Filter filters, boolean includeReleaseData,
                                                boolean fullPaths, boolean recurseBranches)
          throws SearchQuerySyntaxException, RBACPermissionDeniedException;

  /**
   * Takes the same project and base folder pair as PlanningFolderService.initialize in
   * PlanningApplicationManager.enableApplication.
   */
  public void initialize(ProjectKey projectId, FolderKey baseFolderId);

  /**
   * Arguments run source then target, the order in which
   * PlanningApplicationManager.copyApplicationFolders forwards them unchanged.
   */
  public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException;

  /**
   * Moves the PlanningFolders within the given folder to the destination in the given project
   */
  public void movePlanningFolder(FolderPath sourceFolderPath, FolderPath destinationFolderPath);

  /**
   * Deletes the PlanningFolder with the given folder path
   */
  public void deletePlanningFolder(FolderPath folderPath) throws RBACPermissionDeniedException, VersionMismatchException, PlanningFolderRuleViolationException;

  /**
   * Returns a PlanningFolderStatsLocal for the given planning folder key.
   */
  public PlanningFolderStatsLocal initializePlanningFolderStats(PlanningFolderKey planningFolderKey);

  /**
   * Updates a field from a FieldDO. Callers must catch or declare each of the checked exceptions
   * listed.
   */
  public void setFieldData(FieldDO fieldData) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, ObjectAlreadyExistsException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

  /**
   * Takes only a tracker unit key and returns nothing. Callers must handle FinderException from
   * entity lookups along with the field and version exceptions.
   */
  public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitId) throws FinderException, NoSuchObjectException,
          VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FieldException,
          InvalidFieldValueException;

  public String getContextClass();
}
