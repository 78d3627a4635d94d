/*
 * Exercises PlanningApp, with each test creating its own project so that folders and ranks never
 * carry over between tests. Planning folders sit under the project's planning root, and nested
 * folders are addressed by dotted paths such as planning.s1. The tests cover listing a created
 * folder and keeping a status through reads, lists, stats snapshots and the summary tree. They
 * also check how artifact ranks inside a folder are ordered, changed and kept when the folder
 * moves under another.
 */
package com.jalvinex.sf.server.planning;

import com.jalvinex.sf.server.api.planning.PlanningApp;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.apps.planning.PlanningFolderSummaryTreeNode;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PlanningApp's jobs through the API stubs: a planning folder in a new project, found in the list;
 * its status, stats and tree; the ranks of its artifacts when it moves.
 */
public class PlanningJobsTest {
    /**
     * The admin session and the PlanningApp stub are set once in start and shared by all tests.
     */
    private static UserSessionKey admin;
    private static PlanningApp planning;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        admin = ServerTestSupport.loginAdmin();
        planning = (PlanningApp) ServerTestSupport.api(PlanningApp.class);
    }

    private static ProjectDO newProject(String prefix) throws Exception {
        // nanoTime gives distinct project names even when the tests create projects in quick
        // succession, within the same millisecond.
        String name = prefix + System.nanoTime();
        return ((SfMain) ServerTestSupport.api(SfMain.class)).createProject(admin, name, "Project " + name, "");
    }

    @Test
    public void createPlanningFolderAndListIt() throws Exception {
        ProjectDO project = newProject("pln");

        // New top-level planning folders are created under this root path of the project.
        FolderPath root = new FolderPath(project.getPath(), "planning");
        Date start = new Date();
        // The end date is the start plus 14 days: 14 × 24 × 3600 × 1000 = 1209600000 ms, computed
        // in long arithmetic from the 14L literal.
        PlanningFolderDO created = planning.createPlanningFolder(admin, root, "sprint1", "Sprint 1", "First sprint",
                start, new Date(start.getTime() + 14L * 24 * 3600 * 1000), null);

        FolderList list = planning.listPlanningFolders(admin, root, null, true);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            FolderRow row = (FolderRow) list.get(i);
            found |= created.key().equals(row.getId()) && "Sprint 1".equals(row.getTitle());
        }
        assertTrue("planning folder is listed", found);
    }

    @Test
    public void planningFoldersKeepTheirStatusAndShowInStatsAndTree() throws Exception {
        ProjectDO project = newProject("pls");
        FolderPath root = new FolderPath(project.getPath(), "planning");
        // This overload also takes a status. "In progress" must come back from the data read, the
        // list row and the stats snapshot.
        PlanningFolderDO sprint = planning.createPlanningFolder(admin, root, "s1", "S1", "", null, null,
                "In progress", 0, null, null);
        // The key is rebuilt as a PlanningFolderKey from its guid, because the calls below take
        // that type and the list rows are compared against it.
        PlanningFolderKey sprintKey = new PlanningFolderKey(sprint.key().getGuid());
        // S2 is created under planning.s1, the dotted path of S1, which makes it S1's child. The
        // root list below must count 2, so it includes the nested S2.
        planning.createPlanningFolder(admin, new FolderPath(project.getPath(), "planning.s1"), "s2", "S2", "", null,
                null, null);

        assertEquals("In progress", planning.getPlanningFolderData(admin, sprintKey).getStatus());
        PlanningFolderList list = planning.getPlanningFolderList(admin, root, null, true);
        assertEquals(2, list.size());
        for (int i = 0; i < list.size(); i++) {
            PlanningFolderRow row = (PlanningFolderRow) list.get(i);
            if (sprintKey.equals(row.getId())) {
                assertEquals("In progress", row.getStatus());
            }
        }
        // The set of folders that the snapshot call reports must contain S1.
        assertTrue(planning.createPlanningFolderStatsSnapshots(admin, project.key(), new Date()).contains(sprintKey));

        // Only S1 is a root of the summary tree. It must report that it has children, and S2 must
        // be its first child.
        List roots = planning.getPlanningFolderSummaryTreeRootNodes(admin, project.key());
        assertEquals(1, roots.size());
        PlanningFolderSummaryTreeNode node = (PlanningFolderSummaryTreeNode) roots.get(0);
        assertEquals("S1", node.getTitle());
        assertTrue(node.isParentOfChildren());
        List children = planning.getPlanningFolderSummaryTreeChildNodes(admin, project.key(), sprintKey);
        assertEquals("S2", ((PlanningFolderSummaryTreeNode) children.get(0)).getTitle());
    }

    @Test
    public void artifactsAreRankedAndKeepTheirRanksWhenTheFolderMoves() throws Exception {
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        ProjectDO project = newProject("plr");
        FolderPath root = new FolderPath(project.getPath(), "planning");
        PlanningFolderKey sprint = new PlanningFolderKey(
                planning.createPlanningFolder(admin, root, "s1", "S1", "", null, null, null).key().getGuid());
        planning.createPlanningFolder(admin, root, "s2", "S2", "", null, null, null);
        TrackerKey tracker = new TrackerKey(
                trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "", null, null).key());
        // This createArtifact overload takes the planning folder, so both artifacts are placed in
        // S1.
        ArtifactKey first = new ArtifactKey(trackers.createArtifact(admin, tracker, sprint, "first", "", null, null,
                "Open", null, 1, 0, false, null, null, null, null).key());
        ArtifactKey second = new ArtifactKey(trackers.createArtifact(admin, tracker, sprint, "second", "", null, null,
                "Open", null, 1, 0, false, null, null, null, null).key());
        // New artifacts are ranked last in their folder.
        assertEquals(Arrays.asList(first, second), ranked(trackers, sprint));
        // After this call the ranked order must be second, then first.
        trackers.setArtifactRank(admin, second, null, first, sprint);
        assertEquals(Arrays.asList(second, first), ranked(trackers, sprint));

        // Moves S1 under S2, so S2 then lists one child folder. The artifact ranks inside S1 must
        // come through the move unchanged.
        planning.movePlanningFolder(admin, new FolderPath(project.getPath(), "planning.s1"),
                new FolderPath(project.getPath(), "planning.s2"));
        assertEquals(1, planning.listPlanningFolders(admin, new FolderPath(project.getPath(), "planning.s2"), null,
                false).size());
        assertEquals(Arrays.asList(second, first), ranked(trackers, sprint));
    }

    /**
     * Returns a folder's artifact keys in list order. It fails the test unless each rank is
     * strictly greater than the one before.
     */
    private static List<ArtifactKey> ranked(Trackers trackers, PlanningFolderKey folder)
            throws Exception {
        // By rank, with sub-folders and closed artifacts.
        ArtifactList list = trackers.listArtifactsInPlanningFolder(admin, folder, new HashSet(), true, true, true);
        ArtifactKey[] keys = new ArtifactKey[list.size()];
        // Starting at 0 means the first rank must be positive, and a repeated rank fails the
        // strict check.
        long previousRank = 0;
        for (int i = 0; i < keys.length; i++) {
            ArtifactDetailRow row = (ArtifactDetailRow) list.get(i);
            assertTrue("ranks ascend", row.getRank() > previousRank);
            previousRank = row.getRank();
            keys[i] = row.getId();
        }
        return Arrays.asList(keys);
    }
}
