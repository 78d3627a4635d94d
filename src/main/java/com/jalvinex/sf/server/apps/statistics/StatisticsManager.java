package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * StatisticsManager is used to manage the lifecycle of creating
 * a statistics instance.
 */
public class StatisticsManager extends ApplicationManager {
  /**
   * Logging
   */
  private static Logger smLogger = Logger.getLogger(StatisticsManager.class);

  /**
   * Holds no state of its own. The only setup is in initialize, which just stores the metadata
   * through the superclass.
   */
  public StatisticsManager()
  {
    super();
  }

  /**
   * Saves the application metadata.
   *
   * @param applicationData used to accessing definitions
   * @throws com.jalvinex.sf.common.SfApplicationException
   *
   */
  @Override
  public void initialize(ApplicationMetaData applicationData)
      throws SfApplicationException {
    /* First save off the application meta data */
    super.initialize(applicationData);
  }


  /**
   * This handler will be trigger when an item gets deleted that is part of a Statistics
   * structure.  Nothing needs to be cleaned up.
   *
   * @param deleteItem       Item that has been removed
   * @param parentDeleteOnly true only if the deletion is at the parent level,
   *                         false otherwise
   */
  @Override
  public void deleteApplicationItem(Item deleteItem, boolean parentDeleteOnly) {
  }

  /**
   * This handler will be trigger when an item that is part of a Statistics structure
   * is deleted.  Nothing needs to be cleaned up.
   *
   * @param folder           Folder that has been removed
   * @param parentDeleteOnly true only if the deletion is at the parent level,
   *                         false otherwise
   */
  @Override
  public void deleteApplicationFolder(Folder folder, boolean parentDeleteOnly) {
  }


  /**
   * Enables the application for a project.  Only logs the call.
   *
   * @param projectId                 for the project being enabled
   * @param rootFolderId              The root folder of the project
   * @param isContentAndStructureTemplate indicates if defined as a content and structure template
   */
  @Override
  public void enableApplication(ProjectKey projectId,
                                FolderKey rootFolderId,
                                boolean isContentAndStructureTemplate) {
    // The guard skips building the message when debug logging is off. Enabling creates no
    // per-project data, which is why both delete handlers have nothing to undo.
    if (smLogger.isDebugEnabled())
      smLogger.debug("Statistics: enableApplication()");
  }
 }
