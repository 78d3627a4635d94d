/*
 * Quartz job that asks the document statistic helper to record a statistic for each document
 * manager project still in use. It selects the paths of undeleted projects whose document manager
 * application folder is undeleted. It sends one DocumentStatisticRequest per path, and all of them
 * share a Date taken once at the start of the run. Debug logging marks the start and the end, and
 * the end is logged even when processing throws.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.types.DocManApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job callback class responsible for generating stats for DocumentManagerProjects.
 *
 */
public class DocumentStatisticsJob
        implements Job, Serializable {

    /** Class used for logging. */
    private static Logger smLogger =
            Logger.getLogger(DocumentStatisticsJob.class);


    public void execute(JobExecutionContext jobExecutionContext)
            throws JobExecutionException {

        DocumentStatisticHelperLocal documentStatisticHelperLocal = null;
        try {

            if (smLogger.isDebugEnabled()) {
                smLogger.debug("DocumentStatisticsJob.execute start");
            }

            // The helper comes from the shared ServiceLocator rather than being created here, so
            // no CreateException is caught. Any failure leaves execute after the end message is
            // logged.
            documentStatisticHelperLocal = ServiceLocator.INSTANCE.getDocumentStatisticHelperLocal();

            // Use the same date for all document statistics
            Date date = new Date();

            // For every active DocManProject
            DataList activeDocumentProjects = getActiveDocManProjects();

            // An empty result sends no requests.
            for (Iterator iter = activeDocumentProjects.iterator(); iter.hasNext();) {

                GenericDataRow dataRow = (GenericDataRow)iter.next();

                // Index 0 is the project path, the only column the query selects.
                String projectPath = (String)dataRow.get(0);

                // Request that the numbers for this project be generated for the given context.
                documentStatisticHelperLocal.processRequestNoAdjustment(
                        new DocumentStatisticRequest(projectPath, date, null, 3));
            }

        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("DocumentStatisticsJob.execute end");
            }
        }

    } // execute


    private DataList getActiveDocManProjects() {

        // Only projectPath is selected; the other members exist only for the where clauses below.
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

        // We want the document manager project path.
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Matching the document manager application folder path limits the rows to projects that
        // have that folder.
        query.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL,
                DocManApplication.getApplicationFolderPathAsString()));

        query.addSelect(projectPath);

        return query.execute();

    }

}
