/*
 * Quartz job that asks the artifact statistic helper to record a statistic for each tracker
 * project still in use. It queries the paths of undeleted projects whose tracker application
 * folder is also undeleted. It then sends one ArtifactStatisticRequest per path, and every request
 * carries the single Date taken at the start of the run. Requests go through
 * processRequestNoAdjustment. Debug logging marks the start and the end of the run, whether it
 * completes or fails.
 */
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
import com.jalvinex.sf.server.types.TrackerApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job callback class responsible for generating stats for TrackerProjects.
 *
 */
public class ArtifactStatisticsJob
        implements Job, Serializable {

    /** Class used for logging. */
    private static Logger smLogger =
            Logger.getLogger(ArtifactStatisticsJob.class);


    public void execute(JobExecutionContext jobExecutionContext)
            throws JobExecutionException {

        try {

            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ArtifactStatisticsJob.execute start");
            }

            // A new helper is created on each run. A CreateException from this call is rethrown
            // below as SfSystemException, not as JobExecutionException.
            ArtifactStatisticHelperLocal artifactStatisticHelperLocal =
                    ArtifactStatisticHelperUtil.localHome().create();

            // Use the same date for all artifact statistics
            Date date = new Date();

            // For every active tracker project
            DataList activeArtifactProjects = getActiveTrackerProjects();

            // With no matching projects the loop never runs and no requests are sent.
            for (Iterator iter = activeArtifactProjects.iterator(); iter.hasNext();) {

                GenericDataRow dataRow = (GenericDataRow)iter.next();

                // Column 0 holds the project path because projectPath is the only selected member.
                String projectPath = (String)dataRow.get(0);

                // Request the stats for this project to be created
                artifactStatisticHelperLocal.processRequestNoAdjustment(
                        new ArtifactStatisticRequest(projectPath, date, null, 3, 1));
            }

        } catch (CreateException e) {
            // The finally block still logs the end before this exception leaves execute.
            throw new SfSystemException(e);

        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ArtifactStatisticsJob.execute end");
            }
        }

    } // execute

    /**
     * Get the tracker projects in the system.
     *
     * @return The list of tracker projects.
     */
    private DataList getActiveTrackerProjects() {

        // The projectDeleted, folderDeleted and folderPath members serve only as filters. Only
        // projectPath is selected, so each row holds a single value.
        Query query = new Query();
        FolderFields folderFields = new FolderFields();

        FieldElement projectPath =
                query.addMember(folderFields.project().path(), "projectPath");
        FieldElement projectDeleted =
                query.addMember(folderFields.project().deleted(), "projectDeleted");
        FieldElement folderPath =
                query.addMember(folderFields.path(), "folderPath");
        FieldElement folderDeleted =
                query.addMember(folderFields.deleted(), "folderDeleted");

        // We want the tracker project path.
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Comparing the folder path with the tracker application folder keeps only projects that
        // have that folder.
        query.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL,
                TrackerApplication.getApplicationFolderPathAsString()));

        query.addSelect(projectPath);

        return query.execute();

    }

}
