/*
 * Builds and runs the queries of artifact ranking, each as a static method that puts together a
 * Query over ItemRankFields and executes it; the class keeps no state. Most start from baseQuery,
 * which registers members under fixed aliases, and later steps fetch them back by those aliases
 * with getFieldElement, so renaming an alias in baseQuery breaks every lookup. The predicates used
 * in more than one place are rankedIn (a folder's own rows plus the semi-universal rows of items
 * assigned to it), pathOrBelow (a path and the paths below it) and sequenceQuery (the span of
 * ranks an item passes while it moves).
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemRankFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;

import java.util.Arrays;

/**
 * The queries over the item ranks (table of ItemRank) that artifact ranking runs. An item has one
 * rank row per planning folder it is ranked in, plus at most one semi-universal row per project
 * (no planning folder). Rows name the item ("itemId"), its rank ("rank"), the planning folder of
 * the rank ("planningFolderId"), the planning folder the item is assigned to
 * ("assignedPlanningFolderId") and the project ("projectId").
 * <p>
 * A rank move is described by the item's current rank and the ranks of its new neighbours: coming
 * from above (fromAbove), the item moves down past the rows ranked after its current rank up to
 * the one before its new place; otherwise it moves up past the rows from the one after its new
 * place up to its current rank.
 */
public class ArtifactRankQuery {

    /** Rows per page of executeGetNextRanks. */
    private static final int PAGE_SIZE = 10;

    private ArtifactRankQuery() {
    }

    /**
     * @return the highest rank in the planning folder, 0 if it has none
     */
    public static long executeGetHighestRankNumberQuery(String planningFolderId, String projectId) {
        // Unlike executeGetHighestRankInPFAndDescendantsQuery, this query adds no test for rows
        // without a planning folder; only rows whose planning folder id equals the given one are
        // compared.
        ItemRankFields fields = new ItemRankFields();
        Query query = new Query();
        // Rank is the only column aggregated; the planning folder and project members are
        // registered only so that the where clauses can filter on them.
        FieldElement rank = query.addMember(fields.rank(), "rank");
        FieldElement pf = query.addMember(fields.planningFolder().id(), "planningFolderId");
        FieldElement project = query.addMember(fields.project().id(), "projectId");
        query.addWhere(new EqualityClause(pf, QueryConstants.EQUAL, planningFolderId));
        query.addWhere(new EqualityClause(project, QueryConstants.EQUAL, projectId));
        // selectMax turns an empty folder into 0, so a caller gets 0 whether the folder has no
        // ranks or does not exist.
        return selectMax(query, rank);
    }

    /**
     * @return the highest rank in the planning folder of the given path and in the planning
     *         folders below it (a semi-universal rank, with no planning folder, counts in its
     *         assigned planning folder), 0 if they have none
     */
    public static long executeGetHighestRankInPFAndDescendantsQuery(String planningFolderPath, String projectId) {
        // Both paths are needed: the ranked folder's path for the ordinary rows, and the assigned
        // folder's path for semi-universal rows, whose own planning folder path is empty.
        ItemRankFields fields = new ItemRankFields();
        Query query = new Query();
        FieldElement rank = query.addMember(fields.rank(), "rank");
        FieldElement pfPath = query.addMember(fields.planningFolder().path(), "planningFolderPath");
        FieldElement pfId = query.addMember(fields.planningFolder().id(), "planningFolderId");
        FieldElement assignedPath = query.addMember(fields.assignedPlanningFolder().path(), "assignedPlanningFolderPath");
        FieldElement project = query.addMember(fields.project().id(), "projectId");
        query.addWhere(new EqualityClause(project, QueryConstants.EQUAL, projectId));
        // A row counts if its own folder is at or below the path, or if it has no planning folder
        // and its assigned folder is at or below the path. For example, with path "p.a", a rank in
        // "p.a.b" counts, and so does a semi-universal row assigned to "p.a.b".
        query.addWhere(new OrCombiner(new WhereElement[] {pathOrBelow(pfPath, planningFolderPath),
            new AndCombiner(new WhereElement[] {new NullClause(pfId, 0), pathOrBelow(assignedPath, planningFolderPath)})}));
        return selectMax(query, rank);
    }

    /**
     * Returns the ranks in the planning folder (or semi-universal, with no planning folder) of the
     * items assigned to it or to a planning folder below it, by rank. With filters, only artifacts
     * that pass them are kept.
     */
    public static ItemRankList executeGetItemRanksForPFQuery(String projectId, String planningFolderId,
                                                           String planningFolderPath, Filter filters)
            throws SearchQuerySyntaxException {
        ItemRankFields fields = new ItemRankFields();
        // baseQuery already holds the itemId, rank, planningFolderId and projectId members that
        // are fetched by name below.
        Query query = baseQuery(fields);
        FieldElement assignedPath = query.addMember(fields.assignedPlanningFolder().path(), "assignedPlanningFolderPath");
        FieldElement pf = query.getFieldElement("planningFolderId");
        // Keeps the folder's own rows and every row with no planning folder; the assigned-path
        // test that follows narrows the second group to items assigned at or below this folder.
        query.addWhere(new OrCombiner(new WhereElement[] {new EqualityClause(pf, QueryConstants.EQUAL, planningFolderId),
            new NullClause(pf, 0)}));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        query.addWhere(pathOrBelow(assignedPath, planningFolderPath));
        // With null filters, no subquery is built and every rank row that passes the folder tests
        // is returned.
        if (filters != null) {
            // The artifact detail base query with the filters applied becomes the innermost query.
            // ids selects the artifact ids that appear in it, and the rank rows are kept only when
            // their itemId is among those ids.
            Query artifacts = ArtifactDetailList.getBaseQuery(new ArtifactFields());
            artifacts.addFilter(filters);
            Query ids = new Query();
            ArtifactFields artifactFields = new ArtifactFields();
            FieldElement id = ids.addMember(artifactFields.id(), "filteredArtifactId");
            ids.addSelect(id);
            ids.addWhere(new InClause(id, artifacts));
            query.addWhere(new InClause(query.getFieldElement("itemId"), ids));
        }
        // Ascending by rank, so the list follows the ranked order of the folder.
        query.addOrderByColumn(query.getFieldElement("rank"));
        return (ItemRankList) query.execute(new ItemRankList());
    }

    /**
     * Returns the ranks of the artifact in the planning folder of the given path and those below
     * it, the shallowest planning folder first; the first row tells the first planning folder
     * where the artifact has a rank.
     */
    public static ItemRankList findFirstPFWithRankforArtf(String projectId, String artifactId, String planningFolderPath) {
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        // The path member is used for filtering and for ordering; it is not added to the selected
        // columns.
        FieldElement pfPath = query.addMember(fields.planningFolder().path(), "planningFolderPath");
        query.addWhere(new EqualityClause(query.getFieldElement("itemId"), QueryConstants.EQUAL, artifactId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        query.addWhere(pathOrBelow(pfPath, planningFolderPath));
        // A folder's path is a prefix of the paths below it, so sorting by the path string puts an
        // ancestor before its descendants; the first row is therefore the shallowest folder that
        // has a rank for the artifact.
        query.addOrderByColumn(pfPath);
        return (ItemRankList) query.execute(new ItemRankList());
    }

    /**
     * Returns one page (of 10 rows, pages numbered from 0) of the ranks of the planning folder
     * after the given rank (forward) or before it (backward), nearest first.
     */
    public static ItemRankList executeGetNextRanks(long rank, String projectId, String planningFolderId,
                                                   int pageNumber, boolean forward) {
        // Only the folder's own rows are paged here; semi-universal rows are not included because
        // rankedIn is not used.
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        FieldElement rankField = query.getFieldElement("rank");
        query.addWhere(new EqualityClause(query.getFieldElement("planningFolderId"), QueryConstants.EQUAL, planningFolderId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // The comparison operator and the sort direction both follow forward, so each page starts
        // with the rank closest to the given one and moves away from it.
        query.addWhere(new EqualityClause(rankField, forward ? 5 : 4, new Long(rank)));
        query.addOrderByColumn(rankField, forward ? 0 : 1);
        // Pages are counted from 0. Page 2, for example, asks for rows 20 through 29 (first is 20,
        // last is 20 + 10 - 1).
        int first = pageNumber * PAGE_SIZE;
        return (ItemRankList) query.execute(new ItemRankList(), first, first + PAGE_SIZE - 1);
    }

    /**
     * Returns the rows of the planning folder ranked at the given neighbour ranks, by rank, so
     * the rank before comes first. A rank of -1 (no neighbour on that side) matches nothing.
     *
     * @param excludedItemId  an item left out, or null
     * @param limit           the most rows returned, or -1 for all
     * @param descending      whether the rows come by descending rank
     * @param assignedPlanningFolderId only items assigned to this planning folder, or null for all
     */
    public static DataList executeGetRankNumberQuery(String excludedItemId, long beforeRank, long afterRank,
                                                     int limit, boolean fromAbove, String projectId,
                                                     String planningFolderId, boolean descending,
                                                     String assignedPlanningFolderId) {
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        FieldElement rank = query.getFieldElement("rank");
        // Uses rankedIn, so the neighbours may be the folder's own rows or the semi-universal rows
        // of items assigned to it.
        query.addWhere(rankedIn(query, planningFolderId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // Both neighbour ranks go into one IN list. With beforeRank 7 and afterRank 9, the rows
        // ranked 7 and 9 match, and a -1 on either side matches no rank row.
        query.addWhere(new InClause(rank, Arrays.asList(new Object[] {new Long(beforeRank), new Long(afterRank)})));
        // Leaves out the rows of the given item, for example when it already holds one of the
        // neighbour ranks.
        if (excludedItemId != null) {
            query.addWhere(new EqualityClause(query.getFieldElement("itemId"), QueryConstants.NOT_EQUAL, excludedItemId));
        }
        // Compares the exact assigned folder id only; items assigned to folders below it do not
        // pass.
        if (assignedPlanningFolderId != null) {
            query.addWhere(new EqualityClause(query.getFieldElement("assignedPlanningFolderId"), QueryConstants.EQUAL, assignedPlanningFolderId));
        }
        // Any limit of 0 or below leaves the result unbounded, not only -1.
        if (limit > 0) {
            query.setLimit(limit);
        }
        // As this mapping shows, order direction 1 is descending and 0 is ascending; sequenceQuery
        // relies on the same values.
        query.addOrderByColumn(rank, descending ? 1 : 0);
        return query.execute();
    }

    /**
     * Returns the ranks of the artifact in the planning folders of the given paths (all its
     * planning folder ranks when folderPaths is null), not the semi-universal one.
     */
    public static ItemRankList findRanks(String[] folderPaths, String projectId, String artifactId) {
        return findRanks(folderPaths, projectId, artifactId, false);
    }

    /**
     * As findRanks(String[], String, String); ordered says whether the rows come by planning
     * folder path.
     */
    public static ItemRankList findRanks(String[] folderPaths, String projectId, String artifactId, boolean ordered) {
        // Every branch below builds on the same baseQuery columns, with the planning folder path
        // added as a member for the IN test and the optional ordering.
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        FieldElement pfPath = query.addMember(fields.planningFolder().path(), "planningFolderPath");
        query.addWhere(new EqualityClause(query.getFieldElement("itemId"), QueryConstants.EQUAL, artifactId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // This null test is the opposite of the one in findRanksWithSemiUniversalNumber, and it
        // keeps only rows that have a planning folder.
        query.addWhere(new NullClause(query.getFieldElement("planningFolderId"), 1));
        if (folderPaths != null) {
            // An empty array returns an empty list without running the query, so no IN clause over
            // zero values is ever built. A null array, by contrast, means every folder.
            if (folderPaths.length == 0) {
                return new ItemRankList();
            }
            query.addWhere(new InClause(pfPath, folderPaths));
        }
        // Without ordered, the row order is whatever the query returns.
        if (ordered) {
            query.addOrderByColumn(pfPath);
        }
        return (ItemRankList) query.execute(new ItemRankList());
    }

    /**
     * Returns the semi-universal rank of the artifact in the project (no planning folder).
     */
    public static ItemRankList findRanksWithSemiUniversalNumber(String projectId, String artifactId) {
        return findRanksWithSemiUniversalNumber(projectId, artifactId, false);
    }

    /**
     * As findRanksWithSemiUniversalNumber(String, String); ordered says whether the rows come by
     * rank.
     */
    public static ItemRankList findRanksWithSemiUniversalNumber(String projectId, String artifactId, boolean ordered) {
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        query.addWhere(new EqualityClause(query.getFieldElement("itemId"), QueryConstants.EQUAL, artifactId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // Keeps only the row with no planning folder. Because an item has at most one such row per
        // project, the list holds zero or one row, and ordered has no visible effect on one row.
        query.addWhere(new NullClause(query.getFieldElement("planningFolderId"), 0));
        if (ordered) {
            query.addOrderByColumn(query.getFieldElement("rank"));
        }
        return (ItemRankList) query.execute(new ItemRankList());
    }

    /**
     * Returns the siblings of the artifact (children of the same parent artifact) that it moves
     * past in the planning folder, nearest to its new place first.
     */
    public static DataList findSibling(String artifactId, long beforeRank, long afterRank, long currentRank,
                                       boolean fromAbove, String projectId, String planningFolderId, String parentId) {
        ItemRankFields fields = new ItemRankFields();
        // Starts from the span the artifact moves past, already ordered nearest-first, and narrows
        // it to siblings.
        Query query = sequenceQuery(fields, currentRank, beforeRank, afterRank, fromAbove, projectId, planningFolderId);
        RelationshipFields relationship = new RelationshipFields();
        // These relationship members join each rank row to a relationship row; they are filtered
        // on but not selected.
        FieldElement origin = query.addMember(relationship.originId(), "parentId");
        FieldElement target = query.addMember(relationship.targetId(), "childId");
        FieldElement type = query.addMember(relationship.relationshipTypeName(), "relationshipTypeName");
        FieldElement deleted = query.addMember(relationship.deleted(), "relationshipDeleted");
        // Joins the ranked item to the target end of a relationship, so only items that are the
        // child of some relationship stay.
        query.addWhere(new JoinClause(query.getFieldElement("itemId"), target));
        // The parent must be the given one, so children of other parents in the same span are left
        // out.
        query.addWhere(new EqualityClause(origin, QueryConstants.EQUAL, parentId));
        // Only the artifact dependency relationship type counts; other relationship types between
        // the same items do not make siblings.
        query.addWhere(new EqualityClause(type, QueryConstants.EQUAL, ArtifactDependencyRelationship.getRelationship().getName()));
        // Deleted relationships are ignored, so a former child of the parent is not counted.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Removes the moving artifact itself, which is also a child of the parent.
        query.addWhere(new EqualityClause(query.getFieldElement("itemId"), QueryConstants.NOT_EQUAL, artifactId));
        return query.execute();
    }

    /**
     * Returns the rows of the planning folder that the item moves past, nearest to its new place
     * first.
     */
    public static DataList executeGetArtifactsInSequenceQuery(long currentRank, long beforeRank, long afterRank,
                                                              boolean fromAbove, String projectId,
                                                              String planningFolderId) {
        ItemRankFields fields = new ItemRankFields();
        // Returns the plain span from sequenceQuery, with no sibling or path filter.
        return sequenceQuery(fields, currentRank, beforeRank, afterRank, fromAbove, projectId, planningFolderId)
                .execute();
    }

    /**
     * Returns the rows of the planning folder that the item moves past and whose item is assigned
     * to the planning folder of the given path or one below it, nearest to the new place first.
     * Columns: item key, rank, assigned planning folder key, its folder path and project path.
     */
    public static DataList executeGetItemRanksQueryWithPathConstraint(long currentRank, long beforeRank,
                                                                      long afterRank, boolean fromAbove,
                                                                      String projectId, String planningFolderId,
                                                                      String planningFolderPath) {
        ItemRankFields fields = new ItemRankFields();
        Query query = sequenceQuery(fields, currentRank, beforeRank, afterRank, fromAbove, projectId, planningFolderId);
        // Adds the assigned-folder path filter on top of the rankedIn span, so semi-universal rows
        // must also be assigned at or below the path.
        addAssignedPathColumns(query, fields, planningFolderPath);
        return query.execute();
    }

    /**
     * Returns the rows of the planning folder ranked after the given rank whose item is assigned to
     * the planning folder of the given path or one below it, by rank. Columns: item key, rank,
     * assigned planning folder key, its folder path and project path.
     */
    public static DataList executeGetBiggerRanksWithPathConstraintQuery(long rank, String projectId,
                                                                        String planningFolderId,
                                                                        String planningFolderPath) {
        // Builds on baseQuery but applies its own rank range instead of a span.
        ItemRankFields fields = new ItemRankFields();
        Query query = baseQuery(fields);
        FieldElement rankField = query.getFieldElement("rank");
        // Matches the folder's own rows only; semi-universal rows of items assigned here are not
        // included, unlike sequenceQuery.
        query.addWhere(new EqualityClause(query.getFieldElement("planningFolderId"), QueryConstants.EQUAL, planningFolderId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // Strictly greater: the row holding the given rank itself is not returned.
        query.addWhere(new EqualityClause(rankField, QueryConstants.GREATER, new Long(rank)));
        // The added columns come after the five selected by baseQuery, followed by the path
        // filter.
        addAssignedPathColumns(query, fields, planningFolderPath);
        query.addOrderByColumn(rankField);
        return query.execute();
    }

    /**
     * The rank rows with the columns itemId, rank, assignedPlanningFolderId (selected in that
     * order), planningFolderId and projectId.
     */
    private static Query baseQuery(ItemRankFields fields) {
        // The order of the addSelect calls sets the column order of every result built from this
        // query; members that callers add later come after these five.
        Query query = new Query();
        FieldElement item = query.addMember(fields.item().id(), "itemId");
        FieldElement rank = query.addMember(fields.rank(), "rank");
        FieldElement assigned = query.addMember(fields.assignedPlanningFolder().id(), "assignedPlanningFolderId");
        FieldElement pf = query.addMember(fields.planningFolder().id(), "planningFolderId");
        FieldElement project = query.addMember(fields.project().id(), "projectId");
        query.addSelect(item);
        query.addSelect(rank);
        query.addSelect(assigned);
        query.addSelect(pf);
        query.addSelect(project);
        return query;
    }

    /**
     * The rows of the planning folder between the item's current rank and its new place: after
     * the current rank up to the rank before (fromAbove), or from the rank after up to before the
     * current rank; nearest to the new place first.
     */
    private static Query sequenceQuery(ItemRankFields fields, long currentRank, long beforeRank, long afterRank,
                                       boolean fromAbove, String projectId, String planningFolderId) {
        // Both directions share the folder and project tests; only the rank bounds and the order
        // direction differ.
        Query query = baseQuery(fields);
        FieldElement rank = query.getFieldElement("rank");
        query.addWhere(rankedIn(query, planningFolderId));
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectId));
        // Coming from above: currentRank 3 and beforeRank 7 give ranks 4 to 7, ordered descending
        // as 7, 6, 5, 4, so the row next to the new place comes first. The current rank itself is
        // excluded.
        if (fromAbove) {
            query.addWhere(new EqualityClause(rank, QueryConstants.GREATER, new Long(currentRank)));
            query.addWhere(new EqualityClause(rank, QueryConstants.LESS_OR_EQUAL, new Long(beforeRank)));
            query.addOrderByColumn(rank, 1);
        } else {
            // Coming from below: currentRank 8 and afterRank 4 give ranks 4 to 7, ordered
            // ascending as 4, 5, 6, 7, so again the row next to the new place comes first.
            query.addWhere(new EqualityClause(rank, QueryConstants.GREATER_OR_EQUAL, new Long(afterRank)));
            query.addWhere(new EqualityClause(rank, QueryConstants.LESS, new Long(currentRank)));
            query.addOrderByColumn(rank, 0);
        }
        return query;
    }

    /**
     * The rows ranked in the planning folder: its own, and the semi-universal rows (no planning
     * folder) of the items assigned to it.
     */
    private static WhereElement rankedIn(Query query, String planningFolderId) {
        FieldElement pf = query.getFieldElement("planningFolderId");
        // A semi-universal row counts only when its item is assigned to exactly this folder; items
        // assigned to folders below it are not matched here.
        return new OrCombiner(new WhereElement[] {new EqualityClause(pf, QueryConstants.EQUAL, planningFolderId),
            new AndCombiner(new WhereElement[] {new NullClause(pf, 0),
                new EqualityClause(query.getFieldElement("assignedPlanningFolderId"), QueryConstants.EQUAL, planningFolderId)})});
    }

    /**
     * Adds the folder path and project path of the assigned planning folder as columns, and keeps
     * the rows whose assigned planning folder is the one of the given path or below it.
     */
    private static void addAssignedPathColumns(Query query, ItemRankFields fields, String planningFolderPath) {
        FieldElement folderPath = query.addMember(fields.assignedPlanningFolder().path(), "folderPath");
        // projectPath is the path of the project that owns the assigned folder; it is returned as
        // a column and not filtered on.
        FieldElement projectPath = query.addMember(fields.assignedPlanningFolder().project().path(), "projectPath");
        query.addSelect(folderPath);
        query.addSelect(projectPath);
        // The filter uses the assigned folder's path, not the path of the folder the rank belongs
        // to.
        query.addWhere(pathOrBelow(folderPath, planningFolderPath));
    }

    /**
     * A folder path equal to the given one or below it.
     */
    private static WhereElement pathOrBelow(FieldElement path, String folderPath) {
        // The "." before "%" keeps out siblings that only share a prefix: for "p.a", "p.a.b"
        // matches but "p.ab" does not.
        return new OrCombiner(new WhereElement[] {
            new EqualityClause(path, QueryConstants.EQUAL, folderPath),
            new EqualityClause(path, QueryConstants.LIKE, folderPath + ".%")});
    }

    private static long selectMax(Query query, FieldElement rank) {
        // The aggregate is the only selected column, so it is column 0 of the single result row.
        FieldElement max = query.addOperator(Aggregators.MAX, rank, "maxRank");
        query.addSelect(max);
        DataList result = query.execute();
        DataListIterator iterator = result.getListIterator();
        // MAX over no rows yields a null value, which the null check turns into 0 instead of
        // failing in getLong.
        if (iterator.next() && iterator.getColumnData(0) != null) {
            return iterator.getLong(0);
        }
        return 0;
    }
}
