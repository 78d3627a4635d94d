/*
 * Runs item-level jobs against a started server through API stubs, reusing the admin session and
 * SfMain stub that SfMainJobsTest.start sets up. Each test builds its own project, with a name
 * made unique by the clock, so tests share no items. Artifacts come from a fresh tracker made by
 * createArtifacts, and tasks come from a fresh task group. The change-approval tests combine
 * SfMain approval settings, Rbac grants to the default member class and a second user's session;
 * that user's edits then wait until admin approves or rejects them. Users made during the run are
 * removed after the class.
 */
package com.jalvinex.sf.server.sfmain;

import com.jalvinex.sf.server.api.page.Pages;
import com.jalvinex.sf.server.api.rbac.Rbac;
import com.jalvinex.sf.server.api.taskmgr.TaskMgr;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.AuditRow;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentObjectRow;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipRow;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;

import static com.jalvinex.sf.server.sfmain.SfMainJobsTest.admin;
import static com.jalvinex.sf.server.start.ServerTestSupport.createUser;
import static com.jalvinex.sf.server.sfmain.SfMainJobsTest.sfMain;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs on items through the API stubs: preferences of each scope and the project home page,
 * recent objects, generic relationships, the audit trail of a title edit and change approval.
 */
public class ItemJobsTest {
    @BeforeClass
    public static void startAndLogIn() throws Exception {
        // Delegates to SfMainJobsTest.start, which fills the static admin and sfMain fields
        // imported above; every test here needs them set first.
        SfMainJobsTest.start();
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        ServerTestSupport.removeUsers();
    }

    private static ProjectDO createProject(String prefix) throws Exception {
        // The nanosecond clock cut to its last nine digits gives a name such as pref123456789, so
        // repeated runs against the same server do not collide on project names.
        String name = prefix + System.nanoTime() % 1000000000L;
        return sfMain.createProject(admin, name, "Project " + name, "");
    }

    private static ArtifactKey[] createArtifacts(ProjectDO project, String... titles) throws Exception {
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        // Each call makes a new tracker named bugs in the given project, so the tests here call
        // this helper once per project; all the artifacts go into that tracker.
        TrackerDO tracker = trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "Bug reports", null, null);
        ArtifactKey[] keys = new ArtifactKey[titles.length];
        // Keys come back in the order of the titles, so callers index them, as keys[0] for the
        // first title.
        for (int i = 0; i < titles.length; i++) {
            // Each artifact starts with status Open. The key of the created object is wrapped as
            // an ArtifactKey so callers can pass it to SfMain.
            ArtifactDO created = trackers.createArtifact(admin, new TrackerKey(tracker.key()), titles[i], "d", null, null,
                    "Open", null, 2, 0, false, null, null, null, null);
            keys[i] = new ArtifactKey(created.key());
        }
        return keys;
    }

    @Test
    public void preferencesOfEachScopeReadBackAndTheHomePageIsFound() throws Exception {
        ProjectDO project = createProject("pref");
        FolderKey root = sfMain.getFolderKey(admin, project.getPath().getRootFolderPath());
        // Four writes go to the same preference name p: one for the user alone, one for the folder
        // alone, and two for user and folder together, the second overwriting the first.
        sfMain.setPreference(admin, FolderType.getType(), "admin", null, "p", "user");
        sfMain.setPreference(admin, FolderType.getType(), null, root, "p", "folder");
        sfMain.setPreference(admin, FolderType.getType(), "admin", root, "p", "first");
        sfMain.setPreference(admin, FolderType.getType(), "admin", root, "p", "both");
        // Reading each scope back shows that the scopes are kept apart and that the later write to
        // the combined scope wins, giving both rather than first.
        assertEquals("user", sfMain.getPreferenceValue(admin, FolderType.getType(), "admin", null, "p", true));
        assertEquals("folder", sfMain.getPreferenceValue(admin, FolderType.getType(), null, root, "p", true));
        assertEquals("both", sfMain.getPreferenceValue(admin, FolderType.getType(), "admin", root, "p", true));

        // the project's first page is its home page
        Pages pages = (Pages) ServerTestSupport.api(Pages.class);
        // The home page is set before its key is read, and the key is then checked with
        // isHomePage.
        pages.updateProjectHome(admin, project.key());
        PageKey home = pages.getProjectHomeKey(admin, project.key());
        assertNotNull(home);
        assertTrue(pages.isHomePage(admin, home));
    }

    @Test
    public void recentObjectsListTheAccessedArtifact() throws Exception {
        ArtifactKey artifact = createArtifacts(createProject("rec"), "Seen")[0];
        // The admin's own user key is looked up so that the access is recorded for the same user
        // whose session lists the recent objects.
        UserKey user = sfMain.getUserData(admin, "admin").key();
        sfMain.updateRecentAccess(admin, user, artifact);
        RecentObjectList list = sfMain.listRecentObjects(admin);
        boolean found = false;
        // Scans every row instead of stopping at the first match; found turns true only when a
        // row's id equals the artifact key.
        for (int i = 0; i < list.size(); i++) {
            found |= artifact.equals(((RecentObjectRow) list.get(i)).getId());
        }
        assertTrue("artifact is a recent object", found);
    }

    @Test
    public void twoArtifactsAreRelatedListedAndUnrelated() throws Exception {
        ArtifactKey[] keys = createArtifacts(createProject("rel"), "Origin", "Target");
        // Relates the first artifact to the second. The listing is taken from the origin side, so
        // exactly one row with the second key as its target is expected.
        sfMain.createGenericRelationship(admin, keys[0], keys[1], "Generic");
        GenericRelationshipList list = sfMain.listGenericRelationships(admin, keys[0]);
        assertEquals(1, list.size());
        GenericRelationshipRow row = (GenericRelationshipRow) list.get(0);
        assertEquals(keys[1], row.getTargetId());
        // After the delete, listing from the same origin must be empty, which also shows that
        // nothing else was related to it.
        sfMain.deleteGenericRelationship(admin, keys[0], keys[1]);
        assertEquals(0, sfMain.listGenericRelationships(admin, keys[0]).size());

        // an integrated application's link made twice is one relationship
        ObjectKey appObject = new GlobalPlugComponentKey("glpl_app_obj_" + System.nanoTime());
        // Both calls use the same link id link1 with different descriptions. Getting back the same
        // relationship id shows that the second call finds the existing link instead of adding
        // one. The clock in the object id keeps a run from meeting links left by earlier runs.
        RelationshipDO first = sfMain.createIntegratedAppRelationship(admin, keys[0], appObject, "linked", "link1");
        RelationshipDO again = sfMain.createIntegratedAppRelationship(admin, keys[0], appObject, "again", "link1");
        assertEquals(first.getId(), again.getId());
    }

    @Test
    public void aTitleEditIsAudited() throws Exception {
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        ArtifactKey key = createArtifacts(createProject("aud"), "Old title")[0];
        // Reads the stored artifact, changes only its title and writes the whole object back, so
        // the audit trail should hold a title change.
        ArtifactDO artifact = trackers.getArtifactData(admin, key);
        artifact.setTitle("New title");
        trackers.setArtifactData(admin, artifact);
        AuditList trail = sfMain.listAuditTrail(admin, key);
        boolean found = false;
        for (int i = 0; i < trail.size(); i++) {
            AuditChange[] changes = ((AuditRow) trail.get(i)).getAuditingChanges();
            // A row may carry no change array, so null is checked before its length is read. A
            // match needs both the property name title and the new value.
            for (int j = 0; changes != null && j < changes.length; j++) {
                found |= "title".equals(changes[j].getPropertyName()) && "New title".equals(changes[j].getNewValue());
            }
        }
        assertTrue("title change is in the audit trail", found);
    }

    @Test
    public void aTitleEditWaitsForApproval() throws Exception {
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        Rbac rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        // A second user will make the edits, and admin reviews them.
        String name = createUser("ca");
        // Approval fields are set on another project first, so this project's fields are read back
        // while more than one context holds them.
        ProjectDO other = createProject("cb");
        sfMain.setApprovalFields(admin, TaskType.getType(), other.getPath().getPathString(), new String[] {"title"});
        ProjectDO project = createProject("ca");
        String context = project.getPath().getPathString();
        sfMain.setApprovalFields(admin, TaskType.getType(), context, new String[] {"title"});
        // The project's path string is the context key both for setting and for reading the
        // approval fields.
        assertArrayEquals(new String[] {"title"}, sfMain.getApprovalFields(admin, TaskType.getType(), context));
        // The new user and admin both become members. The edit operation and the taskmgr_view
        // cluster go to the default member class, which lets the new user read and edit tasks in
        // this project.
        sfMain.addProjectMember(admin, project.key(), name);
        sfMain.addProjectMember(admin, project.key(), "admin");
        rbac.giveOperationToDefaultUserClass(admin, project.key(), TaskType.CATEGORY_EDIT.EDIT, Resource.WILDCARD,
                RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        rbac.giveClusterToDefaultUserClass(admin, project.key(), "taskmgr_view", Resource.WILDCARD,
                RBACConstants.DEFAULT_USER_CLASS_MEMBER);

        Date start = new Date();
        TaskGroupDO group = taskMgr.createTaskGroup(admin, new FolderPath(project.getPath(), "taskmgr"), "g", "G", null);
        // The task is assigned to admin, and the same Date serves for all three date arguments.
        TaskDO task = taskMgr.createTask(admin, group.getPath(), "Old", "d", 1, 8, 6, start, start, start,
                "admin", "NotStarted", true);
        TaskKey key = new TaskKey(task.key());

        // Logs in as the new user with the password these tests use for users from createUser.
        UserSessionKey user = ServerTestSupport.login(name, "Secret-pw1");
        TaskDO edit = taskMgr.getTaskData(user, key);
        edit.setTitle("New");
        // The member's title edit leaves the stored task unchanged: with title as an approval
        // field, the edit becomes one pending change.
        taskMgr.setTaskData(user, edit, null);

        assertEquals("Old", taskMgr.getTaskData(admin, key).getTitle());
        assertTrue(sfMain.isPendingApproval(admin, key, "title"));
        // The same single change is seen by item, as a count for the project, listed for the task
        // group folder and listed for the project with a limit of 20 rows.
        assertEquals(1, sfMain.getPendingChanges(admin, key).size());
        assertEquals(1, taskMgr.getChangeApprovalItemCount(admin, project.getPath(), null));
        ChangeApprovalItemList byFolder = taskMgr.getChangeApprovalItemList(admin, group.getPath(), null);
        assertEquals(1, byFolder.size());
        ChangeApprovalItemList byProject = taskMgr.getChangeApprovalItemList(admin, project.getPath(), null, 20);
        assertEquals(1, byProject.size());
        ChangeApprovalItemRow row = (ChangeApprovalItemRow) byProject.get(0);
        // The row's item id is the task's guid, which ties the pending item to this task before it
        // is approved.
        assertEquals(key.getGuid(), row.getItemId());
        // Approving by the row id applies the held title, after which the field is no longer
        // pending.
        taskMgr.approvePendingChanges(admin, row.getId(), "ok");
        assertEquals("New", taskMgr.getTaskData(admin, key).getTitle());
        assertFalse(sfMain.isPendingApproval(admin, key, "title"));

        edit = taskMgr.getTaskData(user, key);
        edit.setTitle("Rejected");
        taskMgr.setTaskData(user, edit, null);
        // After the approval, the folder list's first row must be the new pending edit. Rejecting
        // it keeps the approved title New rather than Rejected.
        row = (ChangeApprovalItemRow) taskMgr.getChangeApprovalItemList(admin, group.getPath(), null).get(0);
        taskMgr.rejectPendingChanges(admin, row.getId(), "no");
        assertEquals("New", taskMgr.getTaskData(admin, key).getTitle());
    }

    @Test
    public void aChangeCountsOnceForAReviewerInTwoGroups() throws Exception {
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        Rbac rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        String name = createUser("cg");
        ProjectDO project = createProject("cg");
        sfMain.setApprovalFields(admin, TaskType.getType(), project.getPath().getPathString(), new String[] {"title"});
        // The editing user is the only member added here, and it is also the task's assignee
        // below.
        sfMain.addProjectMember(admin, project.key(), name);
        rbac.giveOperationToDefaultUserClass(admin, project.key(), TaskType.CATEGORY_EDIT.EDIT, Resource.WILDCARD,
                RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        rbac.giveClusterToDefaultUserClass(admin, project.key(), "taskmgr_view", Resource.WILDCARD,
                RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        // the reviewer reaches the project through two groups only
        for (int i = 0; i < 2; i++) {
            // Each pass makes a group holding admin and a project role with no operations, then
            // gives the role to the group in this project.
            GroupDO reviewers = sfMain.createGroup(admin, "grp" + i + name, "reviewers");
            sfMain.addGroupMember(admin, reviewers.key(), "admin");
            RoleDO role = rbac.createRole(admin, "role" + i + name, project.getPath(), RBACConstants.ROLE_TYPE_PROJECT);
            rbac.addGroup(admin, reviewers.key(), role.key(), project.getPath());
        }
        Date start = new Date();
        TaskGroupDO group = taskMgr.createTaskGroup(admin, new FolderPath(project.getPath(), "taskmgr"), "g", "G", null);
        // This time the task is assigned to the editing user.
        TaskKey key = new TaskKey(taskMgr.createTask(admin, group.getPath(), "Old", "d", 1, 8, 6, start, start, start,
                name, "NotStarted", true).key());
        UserSessionKey user = ServerTestSupport.login(name, "Secret-pw1");
        TaskDO edit = taskMgr.getTaskData(user, key);
        edit.setTitle("New");
        taskMgr.setTaskData(user, edit, null);

        // Even though admin is reachable through two groups, the change counts and lists once, and
        // its row shows one field.
        assertEquals(1, taskMgr.getChangeApprovalItemCount(admin, project.getPath(), null));
        ChangeApprovalItemList byProject = taskMgr.getChangeApprovalItemList(admin, project.getPath(), null, 20);
        assertEquals(1, byProject.size());
        assertEquals(1, ((ChangeApprovalItemRow) byProject.get(0)).getFieldsCount().intValue());
    }
}
