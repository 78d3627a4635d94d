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
import com.jalvinex.sf.server.types.FrsApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job that synchronizes the statistics tables, ensuring that frs statistics exist up to the
 * current date for all projects with an active file release folder.
 *
 */
public class FrsStatisticsJob implements Job, Serializable {
    private static Logger smLogger = Logger.getLogger( FrsStatisticsJob.class );

    /**
     * Only CreateException is caught. Any other failure stops the loop at the current project and
     * propagates to the scheduler.
     */
    public void execute( JobExecutionContext jobExecutionContext ) throws JobExecutionException {
        FrsStatisticHelperLocal frsStatisticHelperLocal = null;

        try {
            if ( smLogger.isDebugEnabled() ) {
                smLogger.debug( "FrsStatisticsJob.execute start" );
            }

            // One helper instance serves every project in this run.
            frsStatisticHelperLocal = FrsStatisticHelperUtil.localHome().create();

            // Get the current date.
            Date date = new Date();

            // Get all active projects
            DataList activeFrsProjects = getActiveFrsProjects();

            // For each active project
            Iterator iter = activeFrsProjects.iterator();
            while ( iter.hasNext() ) {
                GenericDataRow dataRow = (GenericDataRow) iter.next();
                // Column 0 is the project path, because it is the only column selected.
                String projectPath = (String) dataRow.get( 0 );

                // Process a dummy request (action 3 leaves the statistic unchanged) for this project
                frsStatisticHelperLocal.processRequestNoAdjustment(
                        new FrsStatisticRequest( projectPath, date, null, 3 ) );

                // A file release statistic has now been created for the given project with the given date.
            }
        }
        catch ( CreateException e ) {
            throw new SfSystemException( e );
        }
        finally {
            // Logged in finally, so the end marker appears even when the run fails.
            if ( smLogger.isDebugEnabled() ) {
                smLogger.debug( "FrsStatisticsJob.execute end" );
            }
        }
    }

     /**
      * Get all the active projects.
      *
      * @return a data list of active projects.
      */
     private DataList getActiveFrsProjects() {

         // A project is listed once per folder that matches. Repeats are harmless, because filling
         // periods for a project that already has them creates nothing.
         Query query = new Query();
         FolderFields folderFields = new FolderFields();

         FieldElement projectPath = query.addMember(folderFields.project().path(), "projectPath");
         FieldElement projectDeleted = query.addMember(folderFields.project().deleted(), "projectDeleted");
         FieldElement folderPath = query.addMember(folderFields.path(), "folderPath");
         FieldElement folderDeleted = query.addMember(folderFields.deleted(), "folderDeleted");

         // Both the project and the folder have to be undeleted, and the folder has to be the FRS
         // application folder.
         query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
         query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
         query.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL, FrsApplication.getApplicationFolderPathAsString()));

         // Only the project path is selected, which fixes it at column 0 for execute.
         query.addSelect(projectPath);

         return query.execute();
     }
 }
