/*
 * Loads the statistics records of every non-deleted planning folder in one project, sorted by
 * folder path. It starts from the base query that PlanningFolderStatsList provides and joins each
 * stats row to its folder. It then filters and orders on folder fields and lets the query fill a
 * new PlanningFolderStatsList.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsList;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Executes database queries returning PlanningFolderStatsList objects.
 */
public class PlanningFolderStatsListQuery {

    /**
     * Only static methods are offered, so no instances are made.
     */
    private PlanningFolderStatsListQuery() {
        // Make constructor private to block direct creation of this static class.
    }

    /**
     * Retrieves all PlanningFolderStats in a particular project.
     *
     * @param projectKey ProjectKey of the project.
     * @param reversePaths whether to sort the folder paths in descending order.
     * @return PlanningFolderStatsList.
     */
    static public PlanningFolderStatsList getPlanningFolderStatsForProject(final ProjectKey projectKey,
                                                                           final boolean reversePaths) {
        final PlanningFolderStatsFields planningFolderStatsFields = new PlanningFolderStatsFields();

        final Query query = PlanningFolderStatsList.getBaseQuery(planningFolderStatsFields);

        // Add the query conditions
        final FolderFields folderFields = new FolderFields();
        final FieldElement folderIdField = query.addMember(folderFields.id(), "id");
        final FieldElement folderIsDeletedField = query.addMember(folderFields.deleted(), "deleted");
        final FieldElement projectIdField = query.addMember(folderFields.project().id(), "projectId");
        final FieldElement folderPathField = query.addMember(folderFields.path(), "planningFolderPath");
        query.addSelect(projectIdField);
        query.addSelect(folderPathField);
        
        // Relies on the base query having a member named planningFolderId; the join keeps only
        // stats rows that match a folder row.
        query.addWhere(new JoinClause(folderIdField, query.getFieldElement("planningFolderId")));
        // Deleted folders are dropped, so their stats never appear even if the stats row remains.
        query.addWhere(new EqualityClause(folderIsDeletedField, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectKey.getGuid()));
        // Project comes first in the ordering, then path; as a second argument, 0 sorts ascending
        // and 1 descending.
        query.addOrderByColumn(projectIdField, 0);
        if (reversePaths) {
            // With reversePaths set, paths sort descending, so a path starting with B comes before
            // one starting with A.
            query.addOrderByColumn(folderPathField, 1);
        }
        else {
            query.addOrderByColumn(folderPathField, 0);
        }
        final PlanningFolderStatsList planningFolderStatsList =
                (PlanningFolderStatsList) query.execute(new PlanningFolderStatsList());
        return planningFolderStatsList;
    }
}
