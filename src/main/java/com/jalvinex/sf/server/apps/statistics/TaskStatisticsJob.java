package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.types.TaskMgrApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Creates snapshots of task statistics for each project that has the Task Manager feature enabled.
 */
public class TaskStatisticsJob implements Job, Serializable {
  /**
   * Shared by every run; the job itself keeps no other state.
   */
  private static Logger smLogger = Logger.getLogger(TaskStatisticsJob.class);

  /**
   * Quartz builds job instances itself, so a public no-argument constructor is required.
   */
  public TaskStatisticsJob() {
    // do nothing
  }

  /**
   * One reference date is taken per run and passed to every project's request, so all snapshots
   * from a run share the same timestamp. A CreateException is rethrown unchecked; anything thrown
   * by a project's request stops the loop for the remaining projects.
   */
  public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
    TaskStatisticHelperLocal taskStatisticHelper = null;
    try {
      if (smLogger.isDebugEnabled()) {
        smLogger.debug("TaskStatisticsJob.execute start");
      }

      // get a local reference to the TaskStatisticHelper session bean
      taskStatisticHelper = TaskStatisticHelperUtil.localHome().create();

      // create the reference date
      Date reference = new Date();

      // get all of the active taskmgr-enabled projects
      DataList activeTaskProjects = getActiveTaskmanProjects();
      Iterator iter = activeTaskProjects.iterator();
      while (iter.hasNext()) {
        GenericDataRow dataRow = (GenericDataRow) iter.next();
        // Column 0 is the project path, the only selected element.
        String projectPath = (String) dataRow.get(0);
        taskStatisticHelper.processRequestNoAdjustment(
            new TaskStatisticRequest(projectPath, reference, null, 3));
      }
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
    finally {
      // Runs even when the job fails, so "start" is always paired with "end" in the debug log.
      if (smLogger.isDebugEnabled()) {
        smLogger.debug("TaskStatisticsJob.execute end");
      }
    }
  }

  /**
   * Queries for the set of projects that have task manager enabled.
   *
   * @return DataList of projects.
   */
  private DataList getActiveTaskmanProjects() {
    // A project qualifies only when both the project and its Task Manager application folder are
    // not deleted, and the folder path equals the application folder path.
    Query query = new Query();
    FolderFields folderFields = new FolderFields();

    // create field elements for the fields used in the query
    FieldElement projectPath = query.addMember(folderFields.project().path(), "projectPath");
    FieldElement projectDeleted =
        query.addMember(folderFields.project().deleted(), "projectDeleted");
    FieldElement folderPath = query.addMember(folderFields.path(), "folderPath");
    FieldElement folderDeleted = query.addMember(folderFields.deleted(), "folderDeleted");

    // we only want projects that are not deleted and have artifact folders that are not deleted
    query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // we only want folders that represent the top-level taskmgr folder
    query.addWhere(
        new EqualityClause(folderPath, QueryConstants.EQUAL, TaskMgrApplication.getApplicationFolderPathAsString()));

    // project path is the select entity
    query.addSelect(projectPath);

    return query.execute();
  }
}
