package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.BetweenClause;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsSnapshotsFields;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Date;
import java.util.List;

/**
 *
 * <b>Title:</b> PlanningFolderStatsSnapshotsListQuery
 * <b>Description:</b> Queries for a PlanningFolderStatsSnapshotsList.
 *
 */
public class PlanningFolderStatsSnapshotsListQuery {

    /**
     * method is private because no instances of this class can be created.
     */
    private PlanningFolderStatsSnapshotsListQuery() {}

    /**
     * Get stats snapshots for a planning folder
     * @param pfData a <code>PlanningFolderDO</code> representing the planning
     * folder
     * @param useStartDate a <code>boolean</code> indicating whether to use the
     * start date or not in the query
     * @param useEndDate a <code>boolean</code> indicating whether to use the
     * end date or not in the query
     * @return a <code>PlanningFolderStatsSnapshotsList</code> object that
     * contains the matching snapshots
     */
    public static PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(
            PlanningFolderDO pfData, boolean useStartDate, boolean useEndDate) {
        PlanningFolderStatsSnapshotsFields pfssFields = new PlanningFolderStatsSnapshotsFields();
        Query query = PlanningFolderStatsSnapshotsList.getBaseQuery(pfssFields);

        FieldElement pfIdField = query.getFieldElement("planningFolderId");
        FieldElement dateField = query.getFieldElement("snapshotDate");

        // pfData must not be null. Only snapshots of this one folder are returned.
        query.addWhere(new EqualityClause(pfIdField, QueryConstants.EQUAL, pfData.key().getGuid()));

        // Both variables are created even when a branch below binds only one of them, or none.
        BindVariable startDateVar = new BindVariable("pfss_startDate");
        BindVariable endDateVar = new BindVariable("pfss_endDate");
        // When neither flag is set, no date bound is added and every snapshot of the folder is
        // returned.
        if (useStartDate && useEndDate) {
            query.addWhere(new BetweenClause(dateField, startDateVar, endDateVar));
            query.setBindVariableValue(startDateVar.getName(), pfData.getStartDate());
            // The end date goes through the same ceiling that ejbCreate applies to stored dates,
            // so a snapshot taken on the end date falls inside the range.
            query.setBindVariableValue(endDateVar.getName(), DateUtil.getCeilOfDate(pfData.getEndDate()));
        } else if (useStartDate) {
            // bounded by the start date only
            query.addWhere(new EqualityClause(dateField, QueryConstants.GREATER_OR_EQUAL, startDateVar));
            // The start date is bound as given, without any adjustment.
            query.setBindVariableValue(startDateVar.getName(), pfData.getStartDate());
        } else if (useEndDate) {
            // bounded by the end date only
            query.addWhere(new EqualityClause(dateField, QueryConstants.LESS_OR_EQUAL, endDateVar));
            query.setBindVariableValue(endDateVar.getName(), DateUtil.getCeilOfDate(pfData.getEndDate()));
        }
        // Results are ordered by snapshot date.
        query.addOrderByColumn(dateField, 0);

        PlanningFolderStatsSnapshotsList pfssList =
                (PlanningFolderStatsSnapshotsList)query.execute(new PlanningFolderStatsSnapshotsList());

        return pfssList;
    }

    /**
     * Get the latest overall stats snapshot from the stats snapshots table for
     * a set of PFs
     * @param entries a <code>List</code> of <code>Object</code> objects with
     * the PF and date to query by
     * @return a <code>PlanningFolderStatsSnapshotsList</code> object of the
     * latest snapshots for each of the planning folders
     */
    public static PlanningFolderStatsSnapshotsList getLatestPlanningFolderStatsSnapshots(List entries) {
        // Null and empty input both give an empty list, and no query is run.
        if (entries == null || entries.size() == 0) {
            return new PlanningFolderStatsSnapshotsList();
        } else {
            PlanningFolderStatsSnapshotsFields pfssFields = new PlanningFolderStatsSnapshotsFields();

            Query query = PlanningFolderStatsSnapshotsList.getBaseQuery(pfssFields);
            OrCombiner orCombiner = new OrCombiner();

            for (Object entryObject : entries) {
                // Each entry must be an Object[] holding a PlanningFolderKey at index 0 and a Date
                // at index 1. Anything else throws ClassCastException.
                Object[] entry = (Object[])entryObject;
                String pfId = ((PlanningFolderKey)entry[0]).getGuid();
                Date snapshotDate = (Date)entry[1];

                AndCombiner andCombiner = new AndCombiner();
                FieldElement pfIdField = query.getFieldElement("planningFolderId");
                FieldElement pfssDateField = query.getFieldElement("snapshotDate");
                // The bind variable name includes the folder id, so each folder's date is bound
                // under its own name.
                BindVariable snapshotDateVar = new BindVariable("pfssDate_" + pfId);
                andCombiner.add(new EqualityClause(pfIdField, QueryConstants.EQUAL, pfId));
                // This is an exact date match, so the date passed must equal the stored date,
                // which ejbCreate set to the ceiling.
                andCombiner.add(new EqualityClause(pfssDateField, QueryConstants.EQUAL, snapshotDateVar));
                query.setBindVariableValue(snapshotDateVar.getName(), snapshotDate);

                orCombiner.add(andCombiner);
            }

            // A row matches when it equals any one of the folder and date pairs. No ordering is
            // applied.
            query.addWhere(orCombiner);

            PlanningFolderStatsSnapshotsList pfssList =
                    (PlanningFolderStatsSnapshotsList)query.execute(new PlanningFolderStatsSnapshotsList());

            return pfssList;
        }
    }

}
