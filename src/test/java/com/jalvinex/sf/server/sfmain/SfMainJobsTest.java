/*
 * Exercises the user, group, project membership and role jobs of SfMain and Rbac, plus logging in
 * and out, against a started server through API stubs. start logs in as admin and fetches the
 * SfMain stub into package-visible static fields, which ItemJobsTest also reads after calling
 * start. Most tests make a fresh user with ServerTestSupport.createUser and log in as it with
 * Secret-pw1. A few make users directly or use JDBC on the sfuser table to set up or inspect
 * stored state. Users made during the run are removed after the class.
 */
package com.jalvinex.sf.server.sfmain;

import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.rbac.Rbac;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.sfmain.messaging.DevEmailTransport;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserPasswordExpiredException;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.jalvinex.sf.server.start.ServerTestSupport.createUser;
import static com.jalvinex.sf.server.start.ServerTestSupport.login;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the SfMain API on users, groups and project membership, the Rbac API's roles, and the
 * server session's log in and log out, through the API stubs.
 */
public class SfMainJobsTest {
    /**
     * Package-visible so that ItemJobsTest can import them statically; both stay null until start
     * runs.
     */
    static UserSessionKey admin;
    static SfMain sfMain;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        admin = ServerTestSupport.loginAdmin();
        sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        ServerTestSupport.removeUsers();
    }

    /**
     * Every row is cast to UserRow, so callers pass only lists of user rows: group members,
     * project members and the results of findUsers.
     */
    static boolean listed(List rows, String username) {
        for (int i = 0; i < rows.size(); i++) {
            if (username.equals(((UserRow) rows.get(i)).getUsername())) return true;
        }
        return false;
    }

    @Test
    public void userLogsInIsRefusedAWrongPasswordAndLogsOut() throws Exception {
        String name = createUser("u");
        ServerSession session = (ServerSession) ServerTestSupport.api(ServerSession.class);
        // A server session made from the shared secret is needed to delete a user session.
        ServerSessionKey server = session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray());
        try {
            // A wrong password must be refused with UserLoginException before the right one is
            // tried.
            login(name, "wrong");
            fail("wrong password accepted");
        } catch (UserLoginException expected) {
        }
        UserSessionKey key = login(name, "Secret-pw1");
        assertTrue(session.isValidUserSession(key));
        // Deleting the session through the server session makes isValidUserSession false for the
        // same key.
        session.deleteUserSession(server, key);
        assertFalse(session.isValidUserSession(key));
    }

    @Test
    public void anExpiredPasswordIsToldOnlyToTheRightPassword() throws Exception {
        String name = createUser("x");
        // The expiry catch comes first, so an expired-password exception caused by the wrong
        // password fails the test instead of passing as a login failure.
        sfMain.expirePassword(admin, name);
        try {
            login(name, "wrong");
            fail("wrong password accepted");
        } catch (UserPasswordExpiredException e) {
            fail("the expiry was told to a wrong password");
        } catch (UserLoginException expected) {
        }
        try {
            login(name, "Secret-pw1");
            fail("expired password accepted");
        } catch (UserPasswordExpiredException expected) {
        }
    }

    @Test
    public void createUserAndFindIt() throws Exception {
        String name = createUser("f");
        UserDO user = sfMain.getUserData(admin, name);
        // The email and full name checked here are the ones ServerTestSupport.createUser builds
        // from the username.
        assertEquals(name + "@example.com", user.getEmail());
        assertEquals("Full " + name, user.getFullName());
    }

    @Test
    public void createGroupAndAddTheUser() throws Exception {
        String name = createUser("g");
        GroupDO group = sfMain.createGroup(admin, "grp" + name, "a group");
        sfMain.addGroupMember(admin, group.key(), name);
        // The group is looked up again by name before its members are listed, so the check also
        // covers reading the group back.
        GroupMemberList members = sfMain.getGroupMembers(admin, sfMain.getGroupData(admin, "grp" + name).key());
        assertTrue("user is a group member", listed(members, name));
    }

    @Test
    public void aRoleGivenToAGroupReachesItsMember() throws Exception {
        String name = createUser("r");
        GroupDO group = sfMain.createGroup(admin, "grp" + name, "a group");
        sfMain.addGroupMember(admin, group.key(), name);
        ProjectDO project = sfMain.createProject(admin, "p" + name, "Project " + name, "");
        Rbac rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        RoleDO role = rbac.createRole(admin, "role" + name, project.getPath(), RBACConstants.ROLE_TYPE_PROJECT);
        rbac.addCluster(admin, role.key(), "project_edit", Resource.WILDCARD);
        Operation edit = ProjectType.CATEGORY_EDIT.EDIT;
        // The role has project_edit but neither a user nor a group yet, so the user lacks edit
        // until the role goes to its group.
        assertFalse(sfMain.hasPermission(admin, name, project.getPath(), edit, project.key()));
        rbac.addGroup(admin, group.key(), role.key(), project.getPath());
        assertTrue(sfMain.hasPermission(admin, name, project.getPath(), edit, project.key()));
    }

    @Test
    public void addProjectMemberAndGiveARole() throws Exception {
        String name = createUser("m");
        ProjectDO project = sfMain.createProject(admin, "p" + name, "Project " + name, "");
        sfMain.addProjectMember(admin, project.key(), name);
        ProjectMemberList members = sfMain.getProjectMembers(admin, project.key(), true);
        // Membership is checked both by listing and by isProjectMember.
        assertTrue("user is a project member", listed(members, name));
        assertTrue(sfMain.isProjectMember(admin, project.key(), name));

        Rbac rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        RoleDO role = rbac.createRole(admin, "role" + name, project.getPath(), RBACConstants.ROLE_TYPE_PROJECT);
        rbac.addUser(admin, name, role.key(), project.getPath());
        // isUserInRole takes the user key, while listRolesByUser takes the username and the
        // project path.
        assertTrue(rbac.isUserInRole(admin, sfMain.getUserData(admin, name).key(), role.key()));
        RoleList roles = rbac.listRolesByUser(admin, name, project.getPath());
        boolean found = false;
        for (int i = 0; i < roles.size(); i++) {
            found |= ("role" + name).equals(((RoleRow) roles.get(i)).getTitle());
        }
        assertTrue("role is listed for the user", found);

        Operation edit = ProjectType.CATEGORY_EDIT.EDIT;
        // The role alone gives no edit permission. Adding the project_edit cluster to the role
        // afterwards reaches the user who already holds it.
        assertFalse(sfMain.hasPermission(admin, name, project.getPath(), edit, project.key()));
        rbac.addCluster(admin, role.key(), "project_edit", Resource.WILDCARD);
        assertTrue(sfMain.hasPermission(admin, name, project.getPath(), edit, project.key()));
    }

    @Test
    public void passwordSetEitherWayLogsInAndIsStoredHashed() throws Exception {
        String name = createUser("p");
        // The admin form sets the password without the current one. The three-argument form needs
        // the current password and refuses a wrong one with InvalidPasswordException.
        sfMain.setPassword(admin, name, "Second-pw2".toCharArray());
        login(name, "Second-pw2");
        try {
            sfMain.setPassword(admin, name, "wrong".toCharArray(), "Third-pw3".toCharArray());
            fail("wrong current password accepted");
        } catch (InvalidPasswordException expected) {
        }
        sfMain.setPassword(admin, name, "Second-pw2".toCharArray(), "Third-pw3".toCharArray());
        login(name, "Third-pw3");
        // Reads the stored column straight from sfuser to check that the password is not kept as
        // plain text; the connection is closed in finally.
        Connection conn = DataSource.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("select password from sfuser where username = ?");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertNotEquals("stored as plain text", "Third-pw3", rs.getString(1));
        } finally {
            conn.close();
        }
    }

    @Test
    public void aDeletedUserIsListedByItsUsernameWithTheDeletedUsers() throws Exception {
        // Not noted for removeUsers: once deleted the user is not counted and has another username.
        String name = "d" + System.nanoTime() % 1000000000L;
        sfMain.createUser(admin, name, name + "@example.com", "Full " + name, "Org", Locale.US,
                TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.ALM, false, false,
                "Secret-pw1".toCharArray());
        String id = sfMain.getUserData(admin, name).getId().getGuid();
        // the user as a delete leaves it (UserBean.delete): flagged and its username prefixed with its id
        Connection conn = DataSource.getConnection();
        try {
            // In SQL, || joins strings, so a user with id X and username d123 becomes X$d123 and
            // is flagged as deleted. executeUpdate must touch exactly the one row with that id.
            PreparedStatement ps = conn.prepareStatement(
                    "update sfuser set deleted = true, username = id || '$' || username where id = ?");
            ps.setString(1, id);
            assertEquals(1, ps.executeUpdate());
        } finally {
            conn.close();
        }
        // Without deleted users the original username finds nothing. With them, it finds the one
        // row whose id was read before the update.
        assertEquals(0, sfMain.listUsersByUsernames(admin, new String[] {name}, false).size());
        UserList users = sfMain.listUsersByUsernames(admin, new String[] {name}, true);
        assertEquals(1, users.size());
        assertEquals(id, ((UserRow) users.get(0)).getId().getGuid());
    }

    @Test
    public void findUsersBySearchFieldAndPattern() throws Exception {
        // The pattern admi matches the admin user by username, while an email pattern that matches
        // nothing must not list admin.
        assertTrue(listed(sfMain.findUsers(admin, "username", "admi", null), "admin"));
        assertFalse(listed(sfMain.findUsers(admin, "email", "no-such-address", null), "admin"));
    }

    @Test
    public void aSuperUserBecomingCountedMustFitIntoTheUserLimit() throws Exception {
        // The SCM user limit of an unlicensed install is 0; super users are not counted.
        String name = "s" + System.nanoTime() % 1000000000L;
        // The user is made with the SCM license and the super-user argument true, as the final
        // check confirms.
        sfMain.createUser(admin, name, name + "@example.com", "Full " + name, "Org", Locale.US,
                TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.SCM, true, false,
                "Secret-pw1".toCharArray());
        UserDO user = sfMain.getUserData(admin, name);
        user.setIsSuperUser(false);
        try {
            // The refused update must leave the stored user a super user, which the read after the
            // catch checks.
            sfMain.setUserData(admin, user);
            fail("user limit passed");
        } catch (UserLimitExceededException expected) {
        }
        assertTrue(sfMain.getUserData(admin, name).getIsSuperUser());
    }

    @Test
    public void clearingTheEmailVerificationCodeLeavesNone() throws Exception {
        String name = createUser("v");
        // After clearing, reading the code back gives null.
        sfMain.clearEmailVerificationCode(admin, name);
        assertNull(sfMain.getEmailVerificationCode(admin, name));
    }

    @Test
    public void createUserWithoutMailSendsNoWelcomeMail() throws Exception {
        // In debug mode the mail transport keeps the messages instead of sending them.
        DevEmailTransport.setDebugMode(true);
        try {
            DevEmailTransport.clearMessageList();
            String name = "w" + System.nanoTime() % 1000000000L;
            // The last argument false creates the user without sending mail, so the kept message
            // list stays empty until sendWelcomeEmail adds exactly one message.
            sfMain.createUser(admin, name, name + "@example.com", "Full " + name, "Org", Locale.US,
                    TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.ALM, false, false,
                    "Secret-pw1".toCharArray(), false);
            // The user was made here through sfMain rather than through the support class's
            // createUser, so its name is handed to madeUser.
            ServerTestSupport.madeUser(name);
            assertEquals(0, DevEmailTransport.getMessageList().size());
            sfMain.sendWelcomeEmail(admin, name);
            assertEquals(1, DevEmailTransport.getMessageList().size());
        } finally {
            // Debug mode is switched off and the kept messages are cleared even when the test
            // fails, so later tests do not inherit this state.
            DevEmailTransport.setDebugMode(false);
            DevEmailTransport.clearMessageList();
        }
    }
}
