package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.apps.sfmain.core.DataCache;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.BetweenClause;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderFields;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsFields;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsSnapshotsFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Helper methods for updating PlanningFolderStats
 */
public class PlanningFolderStatsHelper {

    // cache of the projects that we check for PlanningFolderStats on
    private static final Map INITIALIZED_PROJECTS = new DataCache(200);

    /**
     * Ensures that we have valid Planning Folder Stats for the given project.
     * Initializes planning folder stats (and calculates totals) for any
     * planning folders that don't have an entry in the database.  Will
     * take the planning folders of the given project, compare them with
     * the planning folders that have planning folder stats and calculate
     * totals for any that are missing.
     * @param projectKey the project to check for valid statistics on
     */
    public static void verifyPlanningFolderStats(ProjectKey projectKey) {
        // check the data cache and return quickly if we have verified that
        // this project's statistics are up to date
        synchronized (INITIALIZED_PROJECTS) {
            // A project found in the cache skips both queries. The entry is keyed by project guid
            // and removed again by deleteProjectRowsAndRemoveProjectFromDataCache, which forces a
            // fresh check on the next call.
            if (INITIALIZED_PROJECTS.containsKey(projectKey.getGuid())) {
                return;
            }
        }

        // retrieve a set of all of the planning folders for this project
        Set planningFolderIds = getPlanningFolderIds(projectKey);

        // This set holds only non-deleted folders of the project that already have a stats row.
        // Any folder from planningFolderIds that is missing here gets its totals computed below.
        Set initializedPlanningFolderIds = getInitializedPlanningFolderIds(
            projectKey);

        // for each planning folder whose stats we haven't initialized, initialize the stats
        for (Iterator iterator = planningFolderIds.iterator(); iterator.hasNext();) {
            PlanningFolderKey planningFolderKey = (PlanningFolderKey)iterator.next();
            if (!initializedPlanningFolderIds.contains(planningFolderKey)) {
                // this planning folder doesn't have a corresponding entry in the
                //   planning folder stats table so we need to calculate totals
                //   for this planning folder and insert them into the db.
                initializePlanningFolderStats(planningFolderKey);
            }
        }

        // add this project to the list of verified projects' planning folders
        synchronized (INITIALIZED_PROJECTS) {
            // The project is cached only after every missing folder has been initialized. If
            // initialization throws, the project stays uncached and the next call tries again. The
            // lock covers only the cache access, not the queries and initialization between them.
            INITIALIZED_PROJECTS.put(projectKey.getGuid(), projectKey.getGuid());
        }
    }

    /**
     * Create a new PlanningFolderStatsLocal for the given PlanningFolderKey
     * and calculate the totals for what's in the database
     * @param plfKey the planningFolderKey to create and calculate totals for
     * @return PlanningFolderStatsLocal
     */
    public static synchronized PlanningFolderStatsLocal initializePlanningFolderStats(PlanningFolderKey plfKey) {
        // the planning folder helper bean does the actual initialization
        PlanningFolderHelperLocal planningFolderHelperLocal;
        try {
            planningFolderHelperLocal = PlanningFolderHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        // The method is static synchronized, so all initializations through this class run one at
        // a time. A CreateException from the helper bean comes back as the unchecked
        // SfSystemException.
        return planningFolderHelperLocal.initializePlanningFolderStats(plfKey);
    }

    /**
     * Get a set of planning folder ids that have been initialized for the
     * given project.
     * @param projectKey key identifying the project
     * @return set of planning folder Ids that have been initialized
     */
    private static Set getInitializedPlanningFolderIds(ProjectKey projectKey) {
        // get the PlanningFolderStats that have been initialized for this project
        PlanningFolderStatsFields statsFields = new PlanningFolderStatsFields();
        FolderFields folderFields = new FolderFields();

        Query query = new Query();
        FieldElement projectIdField = query.addMember(folderFields.project().id(), "project_id");
        FieldElement planningFolderIdField = query.addMember(folderFields.id(), "planning_folder_id");
        FieldElement statsPlanningFolderIdField = query.addMember(statsFields.planningFolderId(), "stats_planning_folder_id");
        FieldElement deletedField = query.addMember(folderFields.deleted(), "is_deleted");

        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectKey.getGuid()));
        // The join limits the result to folders that have a row in the stats table.
        query.addWhere(new JoinClause(planningFolderIdField, statsPlanningFolderIdField));
        // Deleted folders are filtered out here just as in getPlanningFolderIds, so a deleted
        // folder never counts as needing initialization.
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(planningFolderIdField);
        return (Set)query.selectSingle(new HashSet(), null);
    }

    /**
     * Fill in the gaps in the list of planning folder stats snapshot items by
     * adding place-holder snapshot items for days for which no snapshots were
     * taken using the last snapshot from the day before or the next oldest snapshot.
     * @param rawSnapshotsList the list of unconsolidated snapshots for the given
     *                      start and end date
     * @param startDate the start of the range that was included in the list
     * @param endDate the end of the range that was included in the list
     * @return PlanningFolderStatsSnapshotsList fully populated list of snapshots for the given
     * range
     */
    public static PlanningFolderStatsSnapshotsList fillPlanningFolderStatsSnapshotsListGaps(PlanningFolderStatsSnapshotsList rawSnapshotsList,
            Date startDate, Date endDate) {

        // if raw value sets are null pass back unchanged
        if (rawSnapshotsList == null || startDate == null || endDate == null) {
            // The input list itself is returned, not a copy, when any argument is null.
            return rawSnapshotsList;
        }

        PlanningFolderStatsSnapshotsList snapshotsList = new PlanningFolderStatsSnapshotsList();

        // The range bounds go through DateUtil.getCeilOfDate, the same normalization applied to
        // each snapshot date, so comparisons below are made between normalized days.
        Date pfStartDate = DateUtil.getCeilOfDate(startDate);
        Date pfEndDate = DateUtil.getCeilOfDate(endDate);

        int pfssStartIndex = -1;
        Date pfssStartDate = null;
        // This loop requires rawSnapshotsList to be sorted by ascending snapshot date. It finds
        // the first snapshot on or after the start day, and everything at a lower index is treated
        // as older than the range.
        for (int i = 0; i < rawSnapshotsList.size(); i++) {
            PlanningFolderStatsSnapshotsRow statsRow = (PlanningFolderStatsSnapshotsRow)rawSnapshotsList.get(i);
            Date snapshotDate = DateUtil.getCeilOfDate(statsRow.getSnapshotDate());
            if (snapshotDate.compareTo(pfStartDate) >= 0) {
                pfssStartIndex = i;
                pfssStartDate = snapshotDate;
                break;
            }
        }

        // "now" is read once here. Both maxSnapshotDate and the cap on the leading fill use it, so
        // they agree on which day is today.
        Date now = new Date();

        // if the end date is in the future then we have to use the previous
        // day as the max date as by definition a snapshot in the future
        // cannot have existed.
        Date maxSnapshotDate = now.compareTo(pfEndDate) < 0 ? DateUtil.getCeilOfDate(DateUtil.getPreviousDate(now)) : pfEndDate;

        // get the snapshot that can be cloned for non-existent snapshots at
        // the beginning of the range
        PlanningFolderStatsSnapshotsRow rowToClone = null;
        // With no snapshot inside the range, the last row in the list is the newest one before the
        // start. It stands in for every day of the range.
        if (pfssStartDate == null && rawSnapshotsList.size() > 0) {
            rowToClone = (PlanningFolderStatsSnapshotsRow)rawSnapshotsList.get(rawSnapshotsList.size() - 1);
        } else if (pfssStartDate != null && pfssStartDate.compareTo(pfStartDate) > 0 && pfssStartIndex != 0) {
            // if the pfssStartDate is after the pfStartDate then
            // use the last snapshot before the start, and populate
            // this once for each date not populated until we get to the
            // date with the first item at the beginning
            rowToClone = (PlanningFolderStatsSnapshotsRow)rawSnapshotsList.get(pfssStartIndex - 1);
        }

        // if start date is before the date of the earliest snapshot in the
        // range then we need one populated snapshot per unique day between
        // the pfStartDate and the first snapshot date
        int daysToPopulate = (pfssStartDate == null) ?
                // if there are no snapshots in the range then
                // clone the last row and set the snapshot date to an
                // appropriate value for each day
                DateUtil.calcDifferenceInDays(true, pfStartDate, DateUtil.getCeilOfDate(new Date())) :

                // if the pfssStartDate was not null, i.e. there is a snapshot
                // on or after the pfStartDate then populate this once for each
                // date not populated until we get to the date with the first
                // item at the beginning
                DateUtil.calcDifferenceInDays(true, pfStartDate, pfssStartDate);
        // The leading gap is filled with copies of rowToClone, dated from pfStartDate onward. For
        // example, with a start on day 10 and a day difference of 3, the copies are dated days 10,
        // 11 and 12, ahead of the real row. When the range has no snapshot at all, the count runs
        // up to today, and maxSnapshotDate still caps it.
        if (rowToClone != null) {
            for (int i = 0; i < daysToPopulate; i++) {
                try {
                    PlanningFolderStatsSnapshotsRow planningFolderStatsSnapshotsRow = (PlanningFolderStatsSnapshotsRow)rowToClone.clone();
                    planningFolderStatsSnapshotsRow.setSnapshotDate(DateUtil.getCeilOfDate(DateUtil.addDays(pfStartDate, i)));
                    if (planningFolderStatsSnapshotsRow.getSnapshotDate().compareTo(maxSnapshotDate) <= 0) {
                        snapshotsList.add (planningFolderStatsSnapshotsRow);
                    } else {
                        // Dates only increase with i, so the first copy past maxSnapshotDate ends
                        // the loop.
                        break;
                    }
                } catch (CloneNotSupportedException e) {
                    throw new SfSystemException (e);
                }
            }
        }

        PlanningFolderStatsSnapshotsRow lastSnapshot = null;
        if (pfssStartDate != null) {
            // copy all of the snapshots over, adding whatever place-holders
            // we need to make that we have something in the resulting list
            // for each unique date in the range
            for (int i = pfssStartIndex; i < rawSnapshotsList.size(); i++) {
                PlanningFolderStatsSnapshotsRow planningFolderStatsSnapshotsRow = (PlanningFolderStatsSnapshotsRow) rawSnapshotsList.get(i);

                // stop adding any more snapshots after the max date...
                if (planningFolderStatsSnapshotsRow.getSnapshotDate().compareTo(maxSnapshotDate) > 0) {
                    // The raw list is sorted, so once a snapshot is past maxSnapshotDate every
                    // later one is too.
                    break;
                }

                // the days since last snapshot will be greater than 1 if the
                // days in between the two snapshots are not present, i.e.
                // this snapshot is not from the next day after the last snapshot
                int daysSinceLastSnapshot = (lastSnapshot == null) ? 0 : DateUtil.calcDifferenceInDays(
                        true, lastSnapshot.getSnapshotDate(), planningFolderStatsSnapshotsRow.getSnapshotDate());

                // A difference of 0 or 1 adds no placeholders, so same-day or consecutive
                // snapshots are copied as they are. For example, last on day 5 and next on day 8
                // gives 3, so two copies of the day 5 row are dated days 6 and 7.
                for (int ii = 0; ii < (daysSinceLastSnapshot - 1); ii++) {
                    try {
                        // lastSnapshot cannot be null here, because daysSinceLastSnapshot is 0 on
                        // the first pass and the loop body does not run.
                        PlanningFolderStatsSnapshotsRow planningFolderStatsSnapshotsRow2 = (PlanningFolderStatsSnapshotsRow)lastSnapshot.clone();
                        planningFolderStatsSnapshotsRow2.setSnapshotDate (DateUtil.getCeilOfDate (DateUtil.addDays (
                                planningFolderStatsSnapshotsRow2.getSnapshotDate(), 1 + ii)));
                        if (planningFolderStatsSnapshotsRow2.getSnapshotDate().compareTo(maxSnapshotDate) <= 0) {
                            snapshotsList.add(planningFolderStatsSnapshotsRow2);
                        } else {
                            break;
                        }
                    } catch (CloneNotSupportedException e) {
                        throw new SfSystemException (e);
                    }
                }

                snapshotsList.add (planningFolderStatsSnapshotsRow);
                lastSnapshot = planningFolderStatsSnapshotsRow;
            }
        }

        // fill the days between the last snapshot and the max date
        daysToPopulate = (lastSnapshot == null) ? 0 : DateUtil.calcDifferenceInDays(true, lastSnapshot.getSnapshotDate(), maxSnapshotDate);
        // lastSnapshot is null when the range had no real snapshot. The trailing fill then adds
        // nothing, since the leading fill already ran up to the max date.
        for (int i = 0; i < daysToPopulate; i++) {
            try {
                PlanningFolderStatsSnapshotsRow planningFolderStatsSnapshotsRow = (PlanningFolderStatsSnapshotsRow)lastSnapshot.clone();
                planningFolderStatsSnapshotsRow.setSnapshotDate(DateUtil.getCeilOfDate(DateUtil.addDays(lastSnapshot.getSnapshotDate(), 1)));
                if (planningFolderStatsSnapshotsRow.getSnapshotDate().compareTo(maxSnapshotDate) <= 0) {
                    snapshotsList.add(planningFolderStatsSnapshotsRow);
                    // Moving lastSnapshot to each new copy makes the next copy one day later than
                    // this one, instead of repeating the same date.
                    lastSnapshot = planningFolderStatsSnapshotsRow;
                } else {
                    break;
                }
            } catch (CloneNotSupportedException e) {
                throw new SfSystemException (e);
            }
        }

        // Real rows in the result are the same instances as in the raw list. Only the placeholders
        // are new objects made through clone().
        return snapshotsList;
    }

    /**
     * Filter out all of the planning folder stat rows that have no changed data
     * since the given list of planning folder stats snapshots.
     * @param summedRows the list of summed rows to be filtered into a
     * list of rows that should be used to update the planning folder stats
     * snapshots
     * @param snapshots the completed list of snapshots from the previous day
     * @return List list of rows that actually had different statistics from
     * the planning folder statistics snapshot collection
     */
    public static List removeUnchangedPlanningFolderStats(List summedRows, PlanningFolderStatsSnapshotsList snapshots) {
        // create a map of all of the snapshots based on planning folder id
        Map snapshotsMap = new HashMap();
        List rowsToBeSnapshotted = new ArrayList();
        for (Iterator iterator = snapshots.iterator(); iterator.hasNext();) {
            PlanningFolderStatsSnapshotsRow snapshot = (PlanningFolderStatsSnapshotsRow)iterator.next();
            // If several snapshots share a planning folder id, the one later in the list replaces
            // the earlier ones in the map and is the one compared.
            snapshotsMap.put(snapshot.getPlanningFolderId(), snapshot);
        }

        // loop through each row and compare the value with the snapshot for
        // that row.  If the value is different than the snapshot then add
        // that row to the new list of rowsToBeSnapshotted
        for (Iterator iterator = summedRows.iterator(); iterator.hasNext();) {
            PlanningFolderStatsRow summedRow = (PlanningFolderStatsRow)iterator.next();
            PlanningFolderStatsSnapshotsRow snapshot;
            // A summed row with no snapshot for its folder is always kept. With an empty snapshots
            // list, every summed row is returned, in its original order.
            if (!snapshotsMap.containsKey(summedRow.getPlanningFolderId())) {
                // if there isn't a snapshot for this row then the row is
                // definitely to be snapshotted
                rowsToBeSnapshotted.add(summedRow);
            } else {
                snapshot = (PlanningFolderStatsSnapshotsRow)snapshotsMap.get(summedRow.getPlanningFolderId());

                // if these if conditions are satisfied, there is no change that has to be snapshotted
                if (!(summedRow.getOpen() == snapshot.getOpen()
                        && summedRow.getClosed() == snapshot.getClosed()

                        && summedRow.getOpenPriority0() == snapshot.getOpenPriority0()
                        && summedRow.getOpenPriority1() == snapshot.getOpenPriority1()
                        && summedRow.getOpenPriority2() == snapshot.getOpenPriority2()
                        && summedRow.getOpenPriority3() == snapshot.getOpenPriority3()
                        && summedRow.getOpenPriority4() == snapshot.getOpenPriority4()
                        && summedRow.getOpenPriority5() == snapshot.getOpenPriority5()

                        && summedRow.getEstimatedPriority0() == snapshot.getEstimatedPriority0()
                        && summedRow.getEstimatedPriority1() == snapshot.getEstimatedPriority1()
                        && summedRow.getEstimatedPriority2() == snapshot.getEstimatedPriority2()
                        && summedRow.getEstimatedPriority3() == snapshot.getEstimatedPriority3()
                        && summedRow.getEstimatedPriority4() == snapshot.getEstimatedPriority4()
                        && summedRow.getEstimatedPriority5() == snapshot.getEstimatedPriority5()

                        && summedRow.getActualPriority0() == snapshot.getActualPriority0()
                        && summedRow.getActualPriority1() == snapshot.getActualPriority1()
                        && summedRow.getActualPriority2() == snapshot.getActualPriority2()
                        && summedRow.getActualPriority3() == snapshot.getActualPriority3()
                        && summedRow.getActualPriority4() == snapshot.getActualPriority4()
                        && summedRow.getActualPriority5() == snapshot.getActualPriority5()

                        && summedRow.getRemainingPriority0() == snapshot.getRemainingPriority0()
                        && summedRow.getRemainingPriority1() == snapshot.getRemainingPriority1()
                        && summedRow.getRemainingPriority2() == snapshot.getRemainingPriority2()
                        && summedRow.getRemainingPriority3() == snapshot.getRemainingPriority3()
                        && summedRow.getRemainingPriority4() == snapshot.getRemainingPriority4()
                        && summedRow.getRemainingPriority5() == snapshot.getRemainingPriority5()

                        && summedRow.getStoryPointsPriority0() == snapshot.getStoryPointsPriority0()
                        && summedRow.getStoryPointsPriority1() == snapshot.getStoryPointsPriority1()
                        && summedRow.getStoryPointsPriority2() == snapshot.getStoryPointsPriority2()
                        && summedRow.getStoryPointsPriority3() == snapshot.getStoryPointsPriority3()
                        && summedRow.getStoryPointsPriority4() == snapshot.getStoryPointsPriority4()
                        && summedRow.getStoryPointsPriority5() == snapshot.getStoryPointsPriority5())) {
                    rowsToBeSnapshotted.add(summedRow);
                }
            }
        }

        return rowsToBeSnapshotted;
    }

    /**
     * Return a list of folder id, Date combos, Date being the last
     * PlanningFolderStatsSnapshots date in the table
     * @param key the project key to use for filtering the list of folders
     * @return List List of Object[] folder id, Date combos for the
     * last Date in PlanningFolderStatsSnapshots by planning folder
     */
    public static List getLastSnapshotDates(ProjectKey key) {
        // populate the list of last planning folder stats snapshots for this project
        PlanningFolderStatsSnapshotsFields pfssFields = new PlanningFolderStatsSnapshotsFields();
        FolderFields folderFields = new FolderFields();
        Query query = new Query();
        FieldElement folderIdField = query.addMember(folderFields.id(), "id");
        FieldElement planningFolderIdField = query.addMember(pfssFields.planningFolderId(), "planningFolderId");
        FieldElement folderIsDeletedField = query.addMember(folderFields.deleted(), "deleted");
        FieldElement projectIdField = query.addMember(folderFields.project().id(), "projectId");
        FieldElement dateField = query.addMember(pfssFields.date(), "snapshotDate");
        // Each result row is an Object[] of folder id and that folder's latest snapshot date, in
        // addSelect order, sorted by folder id.
        FieldElement maxDateField = query.addOperator(Aggregators.MAX, dateField, "maxDate");

        query.setDistinct(true);
        query.addSelect(folderIdField);
        query.addSelect(maxDateField);
        // The join leaves out folders that have no snapshot at all, and the next clause leaves out
        // deleted folders.
        query.addWhere(new JoinClause(folderIdField, planningFolderIdField));
        query.addWhere(new EqualityClause(folderIsDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, key.getGuid()));
        query.addGroupByColumn(folderIdField);
        query.addOrderByColumn(folderIdField, 0);

        return query.selectMultiple(null);
    }

    /**
     * Return a set of all ProjectKeys for which there is currently at least one
     * non-deleted planning folder.  Filter by dates for last snapshotted date and
     * next snapshot date
     * @param snapshotDate The date of the next snapshot that is about
     * to be taken of all non-deleted planning folders
     * @return set of all ProjectKey values
     */
    public static Set getProjectsWithNonDeletedPlanningFolders(Date snapshotDate) {
        // check for all of the non-deleted planning folders on projects that were modified
        //   between the day before the snapshot date and the snapshot date
        FolderFields folderFields = new FolderFields();
        ProjectActivityFields paFields = new ProjectActivityFields();
        Query query = new Query();
        FieldElement idField = query.addMember(folderFields.id(), "id");
        FieldElement projectIdField = query.addMember(folderFields.project().id(), "project_id");
        FieldElement deletedField = query.addMember(folderFields.deleted(), "is_deleted");
        FieldElement paProjectIdField = query.addMember(paFields.project().id(), "pa_project_id");
        FieldElement dateLastModifiedField = query.addMember(paFields.dateLastModified(), "date_last_modified");
        BindVariable dateLastSnapshottedVar = new BindVariable("date_last_snapshotted");
        BindVariable nextSnapshotDateVar = new BindVariable("next_snapshot_date");
        query.addSelect(projectIdField);
        // Only folder ids built from the planning folder type prefix are matched, so other kinds
        // of folder in the project are ignored.
        query.addWhere(new EqualityClause(idField, QueryConstants.LIKE, PlanningFolderType.getType().getPrefix() + "%"));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new JoinClause(projectIdField, paProjectIdField));
        // A project qualifies only if its activity was last modified between the day before
        // snapshotDate and snapshotDate itself.
        query.addWhere(new BetweenClause(dateLastModifiedField, dateLastSnapshottedVar, nextSnapshotDateVar));
        query.setBindVariableValue(dateLastSnapshottedVar.getName(), DateUtil.getPreviousDate(snapshotDate));
        query.setBindVariableValue(nextSnapshotDateVar.getName(), snapshotDate);
        query.setDistinct(true);
        // The set holds project id values taken from the folder's project. Distinct together with
        // the HashSet means each project appears once.
        return (Set)query.selectSingle(new HashSet(), null);
    }

    /**
     * Iterate through the list of PlanningFolderStatsRows and use the planningFolderPath field
     * to sum the stats data onto the parent folders.
     * @param pfsList the unsummed list of PlanningFolderStatsRows
     * @return list of PlanningFolderStatsRows that have been summed based on a parent
     * planning folder relationship determined using planningFolderPath field on the row.
     */
    public static PlanningFolderStatsList sumPlanningFolderStats(PlanningFolderStatsList pfsList) {
        // iterate through each planning folder and add the stats for any
        // direct child planning folders already summed, then add the resulting
        // summed planning folder to the summed list
        PlanningFolderStatsList summedPfsList = new PlanningFolderStatsList();
        for (Iterator iterator = pfsList.iterator(); iterator.hasNext();) {
            PlanningFolderStatsRow pfsRow = (PlanningFolderStatsRow)iterator.next();
            // Rows are summed in list order, and a row only picks up totals from rows already
            // added to summedPfsList. So children must come before their parents in pfsList. For
            // example, with paths planning.A.B.C, planning.A.B and planning.A in that order, B
            // first takes C's totals and A then takes B's, which already include C. If A came
            // first, it would get nothing. The replaceFirst argument is a regular expression.
            String pfPath = pfsRow.getPlanningFolderPath().replaceFirst("planning.", "");
            for (Iterator iterator2 = summedPfsList.iterator(); iterator2.hasNext();) {
                PlanningFolderStatsRow summedRow = (PlanningFolderStatsRow)iterator2.next();
                String summedPfPath = summedRow.getPlanningFolderPath().replaceFirst("planning.", "");
                if (summedPfPath.startsWith(pfPath + ".")) {
                    // The remainder after the parent path tells a direct child from a deeper
                    // descendant. For parent "A", child "A.B" leaves "B", which has no dot, so it
                    // is added. Grandchild "A.B.C" leaves "B.C", so it is skipped here; its totals
                    // arrive through "A.B". The split pattern is also built from pfPath as a
                    // regular expression.
                    String[] summedRowPathParts = summedPfPath.split(pfPath + "\\" + ".");
                    if (summedRowPathParts[1].indexOf(".") == -1) {
                        // pfsRow is changed in place, so the caller's input rows end up holding
                        // the summed values. The same instances are what the returned list
                        // contains.
                        pfsRow.setOpen(pfsRow.getOpen() + summedRow.getOpen());
                        pfsRow.setClosed(pfsRow.getClosed() + summedRow.getClosed());
                        pfsRow.setOpenPriority0(pfsRow.getOpenPriority0() + summedRow.getOpenPriority0());
                        pfsRow.setOpenPriority1(pfsRow.getOpenPriority1() + summedRow.getOpenPriority1());
                        pfsRow.setOpenPriority2(pfsRow.getOpenPriority2() + summedRow.getOpenPriority2());
                        pfsRow.setOpenPriority3(pfsRow.getOpenPriority3() + summedRow.getOpenPriority3());
                        pfsRow.setOpenPriority4(pfsRow.getOpenPriority4() + summedRow.getOpenPriority4());
                        pfsRow.setOpenPriority5(pfsRow.getOpenPriority5() + summedRow.getOpenPriority5());
                        pfsRow.setEstimatedPriority0(pfsRow.getEstimatedPriority0() + summedRow.getEstimatedPriority0());
                        pfsRow.setEstimatedPriority1(pfsRow.getEstimatedPriority1() + summedRow.getEstimatedPriority1());
                        pfsRow.setEstimatedPriority2(pfsRow.getEstimatedPriority2() + summedRow.getEstimatedPriority2());
                        pfsRow.setEstimatedPriority3(pfsRow.getEstimatedPriority3() + summedRow.getEstimatedPriority3());
                        pfsRow.setEstimatedPriority4(pfsRow.getEstimatedPriority4() + summedRow.getEstimatedPriority4());
                        pfsRow.setEstimatedPriority5(pfsRow.getEstimatedPriority5() + summedRow.getEstimatedPriority5());
                        pfsRow.setActualPriority0(pfsRow.getActualPriority0() + summedRow.getActualPriority0());
                        pfsRow.setActualPriority1(pfsRow.getActualPriority1() + summedRow.getActualPriority1());
                        pfsRow.setActualPriority2(pfsRow.getActualPriority2() + summedRow.getActualPriority2());
                        pfsRow.setActualPriority3(pfsRow.getActualPriority3() + summedRow.getActualPriority3());
                        pfsRow.setActualPriority4(pfsRow.getActualPriority4() + summedRow.getActualPriority4());
                        pfsRow.setActualPriority5(pfsRow.getActualPriority5() + summedRow.getActualPriority5());
                        pfsRow.setRemainingPriority0(pfsRow.getRemainingPriority0() + summedRow.getRemainingPriority0());
                        pfsRow.setRemainingPriority1(pfsRow.getRemainingPriority1() + summedRow.getRemainingPriority1());
                        pfsRow.setRemainingPriority2(pfsRow.getRemainingPriority2() + summedRow.getRemainingPriority2());
                        pfsRow.setRemainingPriority3(pfsRow.getRemainingPriority3() + summedRow.getRemainingPriority3());
                        pfsRow.setRemainingPriority4(pfsRow.getRemainingPriority4() + summedRow.getRemainingPriority4());
                        pfsRow.setRemainingPriority5(pfsRow.getRemainingPriority5() + summedRow.getRemainingPriority5());
                        pfsRow.setStoryPointsPriority0(pfsRow.getStoryPointsPriority0() + summedRow.getStoryPointsPriority0());
                        pfsRow.setStoryPointsPriority1(pfsRow.getStoryPointsPriority1() + summedRow.getStoryPointsPriority1());
                        pfsRow.setStoryPointsPriority2(pfsRow.getStoryPointsPriority2() + summedRow.getStoryPointsPriority2());
                        pfsRow.setStoryPointsPriority3(pfsRow.getStoryPointsPriority3() + summedRow.getStoryPointsPriority3());
                        pfsRow.setStoryPointsPriority4(pfsRow.getStoryPointsPriority4() + summedRow.getStoryPointsPriority4());
                        pfsRow.setStoryPointsPriority5(pfsRow.getStoryPointsPriority5() + summedRow.getStoryPointsPriority5());

                        pfsRow.setOpenPoints(pfsRow.getOpenPoints() + summedRow.getOpenPoints());
                        pfsRow.setClosedPoints(pfsRow.getClosedPoints() + summedRow.getClosedPoints());
                    }
                }
            }

            summedPfsList.add(pfsRow);
        }
        return summedPfsList;
    }

    /**
     * Returns the ids of non-deleted planning folders of the project, found through their
     * extension folder. An empty set means verifyPlanningFolderStats has nothing to initialize.
     */
    private static Set getPlanningFolderIds(ProjectKey projectKey) {
        // populate the set of planning folder ids for the given project
        PlanningFolderFields planningFolderFields = new PlanningFolderFields();
        Query query = new Query();
        FieldElement planningFolderId = query.addMember(planningFolderFields.id(), "planning_folder_id");
        FieldElement projectIdField = query.addMember(planningFolderFields.extensionFolder().project().id(), "project_id");
        FieldElement deletedField = query.addMember(planningFolderFields.extensionFolder().deleted(), "is_deleted");
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addSelect(planningFolderId);
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return (Set)query.selectSingle(new HashSet(), null);
    }

    /**
     * Get a PlanningFolderStats instance for the given id
     * @param planningFolderId the id to get for
     * @return PlanningFolderStats for the given id
     */
    public static PlanningFolderStatsLocal getPlanningFolderStats(
                PlanningFolderKey planningFolderId) {
        PlanningFolderStatsLocal planningFolderStats;
        try {
            PlanningFolderStatsLocalHome localHome =
                PlanningFolderStatsUtil.localHome();
            planningFolderStats =
                localHome.findPlanningFolderStatsByPlanningFolder(
                    planningFolderId.getGuid());
        } catch (FinderException e) {
            // A missing stats row is created and filled from the database on the spot, instead of
            // the FinderException reaching the caller.
            planningFolderStats =
                initializePlanningFolderStats(planningFolderId);
        }

        return planningFolderStats;
    }

    /**
     * Update the open/close count of an artifact
     * This method increments or decrements by one the open count if the
     * status class is "Open", otherwise the closed count.
     * @param planningFolderStatsLocal The planning folder stats to modify
     * @param statusClass   The  status classification
     * @param isIncrement   If the count is to be incremented
     */
    public static void updateStatusCount(PlanningFolderStatsLocal planningFolderStatsLocal,
            String statusClass, boolean isIncrement) {
        int adder;
        if (isIncrement) {
            adder = 1;
        } else {
            adder = -1;
        }

        // This delegates with +1 or -1.
        updateStatusCount(planningFolderStatsLocal, statusClass, adder);
    }

    /**
     * Update the open/close count of an artifact
     * This method updates the open count if the status class is "Open",
     * otherwise the closed count, by the integer sent.
     *
     * @param planningFolderStatsLocal The planning folder stats to modify
     * @param statusClass   The  status classification
     * @param increment   Integer of how much the count is to be incremented
     */
    public static void updateStatusCount(PlanningFolderStatsLocal planningFolderStatsLocal,
            String statusClass, int increment) {
        // Only the exact string "Open" counts as open. Any other status class, including null,
        // changes the closed count. Calling equals on the literal keeps a null status class from
        // throwing.
        if ("Open".equals(statusClass)) {
            planningFolderStatsLocal.setOpen(
                planningFolderStatsLocal.getOpen() + increment);
        } else {
            planningFolderStatsLocal.setClosed(
                planningFolderStatsLocal.getClosed() + increment);
        }
    }

    /**
     * Update the priority count of an artifact
     * This method increments or decrements by one the open count for the
     * given priority.
     * @param planningFolderStatsLocal The planning folder stats to update
     * @param priority   The priority of an artifact
     * @param isIncrement   If the count is to be incremented
     */
    public static void updatePriorityCount(
            PlanningFolderStatsLocal planningFolderStatsLocal, int priority,
            boolean isIncrement) {
        int increment;
        if (isIncrement) {
            increment = 1;
        } else {
            increment = -1;
        }

        // Only open counts are kept per priority. Priorities outside 0 to 5 throw, so the caller's
        // change is not applied.
        switch (priority) {
            case 0:
                planningFolderStatsLocal.setOpenPriority0(
                    planningFolderStatsLocal.getOpenPriority0() + increment);
                break;
            case 1:
                planningFolderStatsLocal.setOpenPriority1(
                    planningFolderStatsLocal.getOpenPriority1() + increment);
                break;
            case 2:
                planningFolderStatsLocal.setOpenPriority2(
                    planningFolderStatsLocal.getOpenPriority2() + increment);
                break;
            case 3:
                planningFolderStatsLocal.setOpenPriority3(
                    planningFolderStatsLocal.getOpenPriority3() + increment);
                break;
            case 4:
                planningFolderStatsLocal.setOpenPriority4(
                    planningFolderStatsLocal.getOpenPriority4() + increment);
                break;
            case 5:
                planningFolderStatsLocal.setOpenPriority5(
                    planningFolderStatsLocal.getOpenPriority5() + increment);
                break;
            default:
                throw new SfSystemException("Unknown priority: " + priority);
        }
    }

    /**
     * Update the effort counts of an artifact
     * This method adds or subtracts the artifact's estimated, actual and
     * remaining effort to the counts for the artifact's priority, unless the
     * artifact is autosumming.
     * @param statsLocal The planning folder stats to update
     * @param artifactDO   The artifact to update the planning folder stats with.
     * @param isIncrement    If the effort is to be added rather than subtracted
     * @param estFieldDisabled  Whether the estimated effort field is disabled
     * @param actFieldDisabled  Whether the actual effort field is disabled
     * @param remFieldDisabled  Whether the remaining effort field is disabled
     */
    public static void updateEffortCounts(
            PlanningFolderStatsLocal statsLocal, ArtifactDO artifactDO,
            boolean isIncrement, boolean estFieldDisabled,
            boolean actFieldDisabled, boolean remFieldDisabled) {
        // Autosumming artifacts add nothing to the effort counts, in either direction.
        if (artifactDO.getAutosumming()) {
            return;
        }

        // For a decrement the artifact's own values are negated. For example, an estimated effort
        // of 8 becomes -8.
        int estIncrement = (isIncrement) ? artifactDO.getEstimatedEffort() : -1 * artifactDO.getEstimatedEffort();
        int actIncrement = (isIncrement) ? artifactDO.getActualEffort() : -1 * artifactDO.getActualEffort();
        int remIncrement = (isIncrement) ? artifactDO.getRemainingEffort() : -1 * artifactDO.getRemainingEffort();

        // Disabled fields contribute 0, but the priority switch still runs. An unknown priority
        // therefore throws even when all three fields are disabled.
        if (estFieldDisabled) {
            estIncrement = 0;
        }
        if (actFieldDisabled) {
            actIncrement = 0;
        }
        if (remFieldDisabled) {
            remIncrement = 0;
        }

        switch (artifactDO.getPriority()) {
            case 0:
                statsLocal.setEstimatedPriority0(statsLocal.getEstimatedPriority0() + estIncrement);
                statsLocal.setActualPriority0(statsLocal.getActualPriority0() + actIncrement);
                statsLocal.setRemainingPriority0(statsLocal.getRemainingPriority0() + remIncrement);
                break;
            case 1:
                statsLocal.setEstimatedPriority1(statsLocal.getEstimatedPriority1() + estIncrement);
                statsLocal.setActualPriority1(statsLocal.getActualPriority1() + actIncrement);
                statsLocal.setRemainingPriority1(statsLocal.getRemainingPriority1() + remIncrement);
                break;
            case 2:
                statsLocal.setEstimatedPriority2(statsLocal.getEstimatedPriority2() + estIncrement);
                statsLocal.setActualPriority2(statsLocal.getActualPriority2() + actIncrement);
                statsLocal.setRemainingPriority2(statsLocal.getRemainingPriority2() + remIncrement);
                break;
            case 3:
                statsLocal.setEstimatedPriority3(statsLocal.getEstimatedPriority3() + estIncrement);
                statsLocal.setActualPriority3(statsLocal.getActualPriority3() + actIncrement);
                statsLocal.setRemainingPriority3(statsLocal.getRemainingPriority3() + remIncrement);
                break;
            case 4:
                statsLocal.setEstimatedPriority4(statsLocal.getEstimatedPriority4() + estIncrement);
                statsLocal.setActualPriority4(statsLocal.getActualPriority4() + actIncrement);
                statsLocal.setRemainingPriority4(statsLocal.getRemainingPriority4() + remIncrement);
                break;
            case 5:
                statsLocal.setEstimatedPriority5(statsLocal.getEstimatedPriority5() + estIncrement);
                statsLocal.setActualPriority5(statsLocal.getActualPriority5() + actIncrement);
                statsLocal.setRemainingPriority5(statsLocal.getRemainingPriority5() + remIncrement);
                break;
            default:
                throw new SfSystemException("Unknown priority: " + artifactDO.getPriority());
        }
    }

    /**
     * Update the points count of an artifact.
     * Open artifacts change the open points and the story points for their
     * priority, closed artifacts change the closed points.
     * @param statsLocal the stats object which should be updated
     * @param artifactDO   The artifact to update the planning folder stats with.
     * @param isIncrement    If the points are to be added rather than subtracted
     * @param pointFieldDisabled if the points field has been disabled
     */
    public static void updatePointsCount(PlanningFolderStatsLocal statsLocal, ArtifactDO artifactDO,
            boolean isIncrement, boolean pointFieldDisabled) {
        // The increment is computed before the disabled check. When points are disabled the method
        // returns before the status class is checked, so an unknown status class does not throw in
        // that case.
        int increment = (isIncrement) ? artifactDO.getPoints() : -1 * artifactDO.getPoints();

        if (pointFieldDisabled) {
            return;
        }
        // Unlike updateStatusCount, only "Open" and "Close" are accepted here, and any other
        // status class throws. Story points are tracked per priority only for open artifacts.
        // Closed artifacts change only the closed points total.
        if ("Open".equals(artifactDO.getStatusClass())) {
            statsLocal.setOpenPoints(statsLocal.getOpenPoints() + increment);
            switch (artifactDO.getPriority()) {
                case 0:
                    statsLocal.setStoryPointsPriority0(statsLocal.getStoryPointsPriority0() + increment);
                    break;
                case 1:
                    statsLocal.setStoryPointsPriority1(statsLocal.getStoryPointsPriority1() + increment);
                    break;
                case 2:
                    statsLocal.setStoryPointsPriority2(statsLocal.getStoryPointsPriority2() + increment);
                    break;
                case 3:
                    statsLocal.setStoryPointsPriority3(statsLocal.getStoryPointsPriority3() + increment);
                    break;
                case 4:
                    statsLocal.setStoryPointsPriority4(statsLocal.getStoryPointsPriority4() + increment);
                    break;
                case 5:
                    statsLocal.setStoryPointsPriority5(statsLocal.getStoryPointsPriority5() + increment);
                    break;
                default:
                    throw new SfSystemException("Unknown priority: " + artifactDO.getPriority());
            }
        } else if ("Close".equals(artifactDO.getStatusClass())) {
            statsLocal.setClosedPoints(statsLocal.getClosedPoints() + increment);
        } else {
            // This exception is thrown after nothing has been changed for this call, because both
            // accepted branches update the stats before returning.
            throw new SfSystemException("Unknown status class: " + artifactDO.getStatusClass());
        }
    }

    /**
     * Adds or subtracts the summed points of the tracker's non-deleted artifacts
     * to the open and closed points of their planning folders' stats.
     * @param trackerId   curr tracker Id.
     * @param isIncrement   If the points are to be added rather than subtracted
     */
    public static void updatePointsCountByTracker(String trackerId, boolean isIncrement) {
        Query query = new Query();
        ArtifactFields artifact = new ArtifactFields();

        FieldElement points = query.addMember(artifact.points(), "points");
        FieldElement pointsCount = query.addOperator(Aggregators.SUM, points, "pointsCount");

        FieldElement statusClass =
            query.addMember(artifact.status().valueClass(), "statusClass");

        FieldElement planningFolder =
            query.addMember(artifact.extensionItem().planningFolder().id(), "planningFolderId");

        FieldElement priority =
            query.addMember(artifact.priority(), "priority");

        FieldElement isDeletedArtifact =
            query.addMember(artifact.extensionItem().deleted(), "isDeletedArtifact");

        FieldElement isDeletedPlanningFolder =
            query.addMember(artifact.extensionItem().planningFolder().deleted(), "isDeletedPlanningFolder");

        FieldElement tracker =
            query.addMember(artifact.extensionItem().folder().id(), "trackerId");

        // The data[] indexes below follow this addSelect order: 0 is the summed points, 1 the
        // status class, 2 the planning folder key and 3 the priority.
        query.addSelect(pointsCount);
        query.addSelect(statusClass);
        query.addSelect(planningFolder);
        query.addSelect(priority);
        query.addWhere(new EqualityClause(isDeletedArtifact, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(isDeletedPlanningFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(tracker, QueryConstants.EQUAL, trackerId));
        query.addWhere(new NullClause(planningFolder, 1));
        // Sums are grouped by status class, planning folder and priority, so each result row
        // adjusts a single folder's open or closed points.
        query.addGroupByColumn(statusClass);
        query.addGroupByColumn(planningFolder);
        query.addGroupByColumn(priority);

        List results = query.selectMultiple(null);
        for (Iterator iter = results.iterator(); iter.hasNext();) {
            Object[] data = (Object[])iter.next();

            try {
                PlanningFolderStatsLocalHome localHome = PlanningFolderStatsUtil.localHome();
                // The stats row is looked up per result row. A folder with no stats row is skipped
                // through the FinderException, and its points are not adjusted.
                PlanningFolderKey pfKey = (PlanningFolderKey)data[2];
                PlanningFolderStatsLocal planingFolderStatsLocal =
                    localHome.findPlanningFolderStatsByPlanningFolder(pfKey.getGuid());

                // Status classes other than "Open" and "Close" are ignored here without error,
                // unlike in updatePointsCount.
                if ("Open".equals(data[1])) {
                    int current_points = planingFolderStatsLocal.getOpenPoints();
                    // The sum is cast to Integer, so the query layer must return SUM over points
                    // as an Integer.
                    int update_points = (isIncrement) ?  ((Integer)data[0]).intValue() : -1 * ((Integer)data[0]).intValue();
                    planingFolderStatsLocal.setOpenPoints(current_points + update_points);
                } else if ("Close".equals(data[1])) {
                    int current_points = planingFolderStatsLocal.getClosedPoints();
                    int update_points = (isIncrement) ? ((Integer)data[0]).intValue() : -1 * ((Integer)data[0]).intValue();
                    planingFolderStatsLocal.setClosedPoints(current_points + update_points);
                }

            } catch (FinderException e) {
                // no stats for this planning folder; skip it
            }

        }
    }

    /**
     *Deletes all rows in a given project and removes the project from the data cache.
     *@param projectId   the projects id of the project.
     */
    public static void deleteProjectRowsAndRemoveProjectFromDataCache(ProjectKey projectId) {
        try {
            PlanningFolderStatsLocalHome localHome = PlanningFolderStatsUtil.localHome();
            // If the finder fails, nothing is deleted, but the project is still dropped from the
            // cache below.
            Collection trackerStats = localHome.findPlanningFolderStatsByProject(projectId.getGuid());

            for (Iterator iter = trackerStats.iterator(); iter.hasNext();) {
                PlanningFolderStatsLocal plannignFolderStatsLocal = (PlanningFolderStatsLocal)iter.next();
                plannignFolderStatsLocal.remove();
            }

        }  catch (FinderException e) {
            // do nothing
        } catch (RemoveException e) {
            // A failed removal propagates before the cache entry is dropped, so the project stays
            // marked as verified. Rows removed before the failure stay removed.
            throw new SfSystemException(e);
        }

        //removes the project from the data cache
        synchronized (INITIALIZED_PROJECTS) {
            // Dropping the entry makes the next verifyPlanningFolderStats call query the project
            // again and rebuild any missing stats rows.
            INITIALIZED_PROJECTS.remove(projectId.getGuid());
        }
    }

}
