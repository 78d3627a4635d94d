/*
 * Exercises project hierarchy, project groups, access levels, project and membership requests and
 * role handling through the SfMain and Rbac stubs of a started server. start logs in as admin,
 * fetches both stubs and makes one ordinary user, and every test shares these static fields. Each
 * test makes fresh projects, so the user's memberships and roles in one test do not reach another.
 * The helpers listed and assertUnder read project lists and ancestry back to check where a project
 * sits. Users made during the run are removed after the class.
 */
package com.jalvinex.sf.server.sfmain;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.rbac.Rbac;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.List;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the SfMain and Rbac APIs on project hierarchy, project groups, access levels, project
 * and membership requests and role assignments and requests, through the API stubs.
 */
public class ProjectAccessJobsTest {
    private static UserSessionKey admin;
    private static SfMain sfMain;
    private static Rbac rbac;
    /** A user that is no member of the projects made here until a test adds it. */
    private static String user;

    /**
     * Must run before any test, because it fills admin, sfMain, rbac and user, on which every test
     * and helper relies.
     */
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        admin = ServerTestSupport.loginAdmin();
        sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        user = ServerTestSupport.createUser("a");
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        ServerTestSupport.removeUsers();
    }

    private static ProjectDO createProject(String prefix) throws Exception {
        // Gives a name such as h123456789 from the clock's last nine digits. The title becomes
        // Project h123456789, which tests cut back to the name with substring(8), eight being the
        // length of Project and its space.
        String name = prefix + System.nanoTime() % 1000000000L;
        return sfMain.createProject(admin, name, "Project " + name, "");
    }

    /**
     * Returns whether any row of the list has the key as its id; each row is cast to ProjectRow.
     */
    private static boolean listed(ProjectList projects, ProjectKey key) {
        for (int i = 0; i < projects.size(); i++) {
            if (key.equals(((ProjectRow) projects.get(i)).getId())) return true;
        }
        return false;
    }

    @Test
    public void childProjectsAreCreatedAndListed() throws Exception {
        ProjectDO parent = createProject("h");
        // The child is made under the parent by passing the parent's key. Its name is c followed
        // by the parent's path string from the tenth character on, so it is as unique as the
        // parent's.
        ProjectDO child = sfMain.createProject(admin, parent.key(), "c" + parent.getPath().getPathString().substring(9),
                "Child", "");
        ProjectDO moved = createProject("m");
        // A project made at top level is attached under the parent afterwards. The parent must
        // then list it beside the child made there, and must be reported as its primary parent.
        sfMain.addProjectParent(admin, moved.key().getGuid(), parent.key().getGuid());
        ProjectList children = sfMain.getSubprojectList(admin, parent.key());
        assertTrue(listed(children, child.key()));
        assertTrue(listed(children, moved.key()));
        assertEquals(parent.key().getGuid(), sfMain.getPrimaryParent(admin, moved.key().getGuid()));
        // a sub-project moves under another project and back
        ProjectDO other = createProject("o");
        // Moving the child to other and then back checks both directions, each time against the
        // project it left.
        sfMain.addProjectParent(admin, child.key().getGuid(), other.key().getGuid());
        assertUnder(child, other, parent);
        sfMain.addProjectParent(admin, child.key().getGuid(), parent.key().getGuid());
        assertUnder(child, parent, other);
    }

    private static void assertUnder(ProjectDO child, ProjectDO parent, ProjectDO old) throws Exception {
        // The ancestors come back as a list of guids, so contains is tested with guid strings.
        List ancestors = sfMain.getAllAncestors(admin, child.key());
        assertTrue(ancestors.contains(parent.key().getGuid()));
        assertFalse(ancestors.contains(old.key().getGuid()));
        // The hierarchy path is compared with the new parent's title alone, which holds here
        // because each parent is a top-level project.
        assertEquals(parent.getTitle(), sfMain.getProjectData(admin, child.key(), true, true).getHierarchyPath());
        assertTrue(listed(sfMain.getSubprojectList(admin, parent.key()), child.key()));
        // The old parent must no longer list the child, so a move may not leave a second parent
        // link.
        assertFalse(listed(sfMain.getSubprojectList(admin, old.key()), child.key()));
    }

    @Test
    public void aSubProjectRoleIsNotGivenInItsParent() throws Exception {
        ProjectDO parent = createProject("s");
        String name = parent.getPath().getPathString().substring(9);
        ProjectDO child = sfMain.createProject(admin, parent.key(), "c" + name, "Child", "");
        // The role belongs to the child's path. Assigning it at the parent's path must fail with
        // InvalidPathException, and reaching the empty catch is the pass.
        RoleDO role = rbac.createRole(admin, "role" + name, child.getPath(), RBACConstants.ROLE_TYPE_PROJECT);
        try {
            rbac.addUser(admin, user, role.key(), parent.getPath());
            fail("a sub-project's role was given in its parent");
        } catch (InvalidPathException expected) {
        }
    }

    @Test
    public void aForcedDeleteKeepsTheChildsRoleRequests() throws Exception {
        ProjectDO parent = createProject("d");
        String name = parent.getPath().getPathString().substring(9);
        ProjectDO child = sfMain.createProject(admin, parent.key(), "c" + name, "Child", "");
        // The user joins the child before asking for the role, as in
        // roleRequestsArePendingOnceAndListed, and the role is made with the same extra true
        // argument.
        sfMain.addProjectMember(admin, child.key(), user);
        RoleDO role = rbac.createRole(admin, "role" + name, child.getPath(), RBACConstants.ROLE_TYPE_PROJECT, true);
        rbac.requestRole(ServerTestSupport.login(user, "Secret-pw1"), role.key(), child.getPath());
        // Deleting the parent with both flags true must leave the child's pending role request in
        // place, counted by the child's guid.
        sfMain.deleteProject(admin, parent.key(), true, true);
        assertEquals(1, rbac.getPendingRoleRequestCount(admin, child.key().getGuid()));
    }

    @Test
    public void projectGroupIsCreatedAndListsItsMembers() throws Exception {
        ProjectDO project = createProject("g");
        // The group's name is pg plus the project's name, for example pgg123456789, taken from the
        // title after its eight-character Project prefix.
        ProjectDO group = sfMain.createProjectGroup(admin, "pg" + project.getTitle().substring(8), "a group");
        sfMain.addProjectToProjectGroup(admin, new String[] {project.key().getGuid()}, group.key().getGuid());
        // The project, added by guid, must appear among the group's member projects.
        assertTrue(listed(sfMain.getMemberProjectsForProjectGroup(admin, group.key(), null), project.key()));
    }

    @Test
    public void gatedAndPrivateAccessLevelsReadBack() throws Exception {
        ProjectDO project = createProject("l");
        // A new project starts at the member level. Going gated gives the unrestricted level, and
        // going private returns it to the member level, each read back through
        // getProjectAccessLevel.
        assertKept(project, RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        sfMain.makeProjectGatedCommunity(admin, project.key());
        assertEquals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED, sfMain.getProjectAccessLevel(admin, project.key()));
        assertKept(project, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        sfMain.makeProjectPrivate(admin, project.key());
        assertEquals(RBACConstants.DEFAULT_USER_CLASS_MEMBER, sfMain.getProjectAccessLevel(admin, project.key()));
    }

    /** getProjectData reads the level back, and setProjectData with that object keeps it. */
    private static void assertKept(ProjectDO project, int level) throws Exception {
        // The object read is written back unchanged, so any change to the level by setProjectData
        // shows up in the second read.
        ProjectDO read = sfMain.getProjectData(admin, project.key());
        assertEquals(level, read.getAccessLevel());
        sfMain.setProjectData(admin, read);
        assertEquals(level, sfMain.getProjectData(admin, project.key()).getAccessLevel());
        // getProjectAccessLevel returns an object here, so intValue is taken to compare it with
        // the int level.
        assertEquals(level, sfMain.getProjectAccessLevel(admin, project.key()).intValue());
    }

    @Test
    public void projectRequestIsRejected() throws Exception {
        String name = "q" + System.nanoTime() % 1000000000L;
        // The request names a project that is never created; rejecting it by id must set its
        // status to Rejected.
        ProjectRequestDO request = sfMain.createProjectRequest(admin, name, "Project " + name, "", null);
        sfMain.rejectProjectRequest(admin, request.getId(), "not now");
        assertEquals("Rejected", sfMain.getProjectRequestData(admin, request.getId()).getStatus());
    }

    @Test
    public void membershipRequestsArePendingApprovedAndRejected() throws Exception {
        ProjectDO project = createProject("r");
        UserSessionKey key = ServerTestSupport.login(user, "Secret-pw1");
        // The user asks for itself with its own session. Admin then checks the pending state and
        // lists at most 10 pending add requests.
        sfMain.requestProjectMembershipAdd(key, project.key(), user, "let me in");
        assertTrue(sfMain.isUserPendingProjectAddRequest(admin, project.key(), user));
        assertEquals(1, sfMain.listPendingProjectMembershipAddRequests(admin, project.key(), null, 10).size());
        try {
            // A second add request while one is pending must throw, and any runtime exception
            // counts as the refusal.
            sfMain.requestProjectMembershipAdd(key, project.key(), user, "again");
            fail("a second pending request accepted");
        } catch (RuntimeException expected) {
        }
        // Approval makes the user a member and clears the pending add request.
        sfMain.approveProjectMembershipRequest(admin, project.key(), user, "welcome");
        assertTrue(sfMain.isProjectMember(admin, project.key(), user));
        assertFalse(sfMain.isUserPendingProjectAddRequest(admin, project.key(), user));

        // A rejected removal request leaves the user a member and clears the pending removal
        // request.
        sfMain.requestProjectMembershipRemove(key, project.key(), user, "let me out");
        assertTrue(sfMain.isUserPendingProjectRemoveRequest(admin, project.key(), user));
        sfMain.rejectProjectMembershipRequest(admin, project.key(), user, "stay");
        assertTrue(sfMain.isProjectMember(admin, project.key(), user));
        assertFalse(sfMain.isUserPendingProjectRemoveRequest(admin, project.key(), user));
    }

    @Test
    public void aRemovedRoleUserLosesThePermission() throws Exception {
        ProjectDO project = createProject("u");
        RoleDO role = rbac.createRole(admin, "role" + project.getTitle().substring(8), project.getPath(),
                RBACConstants.ROLE_TYPE_PROJECT);
        // The project_edit cluster is what gives the role the edit operation checked below.
        rbac.addCluster(admin, role.key(), "project_edit", Resource.WILDCARD);
        rbac.addUser(admin, user, role.key(), project.getPath());
        try {
            // A second assignment of the same role to the same user at the same path must throw
            // ObjectAlreadyExistsException.
            rbac.addUser(admin, user, role.key(), project.getPath());
            fail("the role was assigned twice");
        } catch (ObjectAlreadyExistsException expected) {
        }
        Operation edit = ProjectType.CATEGORY_EDIT.EDIT;
        assertTrue(sfMain.hasPermission(admin, user, project.getPath(), edit, project.key()));
        // Removing the user from the role takes the permission away again.
        rbac.removeUser(admin, user, role.key(), project.getPath());
        assertFalse(sfMain.hasPermission(admin, user, project.getPath(), edit, project.key()));
    }

    @Test
    public void roleRequestsArePendingOnceAndListed() throws Exception {
        ProjectDO project = createProject("o");
        // The user must be a project member before it requests the role.
        sfMain.addProjectMember(admin, project.key(), user);
        RoleDO role = rbac.createRole(admin, "role" + project.getTitle().substring(8), project.getPath(),
                RBACConstants.ROLE_TYPE_PROJECT, true);
        UserSessionKey key = ServerTestSupport.login(user, "Secret-pw1");
        rbac.requestRole(key, role.key(), project.getPath());
        try {
            // A repeat request for a role that is already pending must throw
            // DuplicateRoleRequestException, leaving a single request.
            rbac.requestRole(key, role.key(), project.getPath());
            fail("a second request for the role accepted");
        } catch (DuplicateRoleRequestException expected) {
        }
        // The request listing takes the user's guid, not the username.
        String userId = sfMain.getUserData(admin, user).getId().getGuid();
        // The single request shows up in all three reads: by user and project, awaiting approval
        // in the project, and as the project's pending count.
        assertEquals(1, rbac.listRequestedRolesByUserAndProject(admin, userId, project.key().getGuid()).size());
        assertEquals(1, rbac.listRoleRequestsAwaitingApprovalByUser(admin, project.key().getGuid()).size());
        assertEquals(1, rbac.getPendingRoleRequestCount(admin, project.key().getGuid()));
    }

    @Test
    public void aLoggedOutSessionGivesARoleNoPermission() throws Exception {
        ProjectDO project = createProject("l");
        RoleDO role = rbac.createRole(admin, "role" + project.getTitle().substring(8), project.getPath(),
                RBACConstants.ROLE_TYPE_PROJECT);
        // The user holds a role with no clusters yet, so it has no edit permission.
        rbac.addUser(admin, user, role.key(), project.getPath());
        // A separate admin session is made and then deleted through a new server session, which
        // leaves the shared admin session valid for the final check.
        UserSessionKey gone = ServerTestSupport.loginAdmin();
        ServerSession session = (ServerSession) ServerTestSupport.api(ServerSession.class);
        session.deleteUserSession(session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray()), gone);
        try {
            // Granting project_edit with the dead session must throw InvalidUserSessionException.
            // The check after it shows that the role gained nothing.
            rbac.addCluster(gone, role.key(), "project_edit", Resource.WILDCARD);
            fail("a logged-out session gave a permission");
        } catch (InvalidUserSessionException expected) {
        }
        assertFalse(sfMain.hasPermission(admin, user, project.getPath(), ProjectType.CATEGORY_EDIT.EDIT, project.key()));
    }
}
