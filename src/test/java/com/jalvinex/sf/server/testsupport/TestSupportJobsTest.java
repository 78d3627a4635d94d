/*
 * Tests the TestSupport API through the stubs. Items are locked and then all locks are removed;
 * recent access entries are counted through executeQuery before and after pruning by user and for
 * everyone. Mail is sent in debug mode, read back as raw bytes and cleared, and the previous mode
 * is restored at the end. After all tests, the users created here are set to removed.
 */
package com.jalvinex.sf.server.testsupport;

import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.testsupport.TestSupport;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test support: in mail debug mode a mail sent is kept, read back whole and cleared; all locks are
 * deleted; a user's recent access entries are pruned.
 */
public class TestSupportJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        ServerTestSupport.removeUsers();
    }

    /** Creates a tracker with two artifacts. */
    private static ArtifactKey[] twoArtifacts(UserSessionKey admin) throws Exception {
        // Each call makes its own project, named with the prefix ts and the time, and a tracker in
        // it.
        TrackerDO tracker = ServerTestSupport.createTracker(admin, "ts");
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        ArtifactKey[] keys = new ArtifactKey[2];
        for (int i = 0; i < keys.length; i++) {
            // The artifacts are titled Item 0 and Item 1, both with status Open; their keys are
            // returned, not the artifacts.
            keys[i] = trackers.createArtifact(admin, new TrackerKey(tracker.key()), "Item " + i, "It breaks", null, null,
                    "Open", null, 2, 0, false, null, null, null, null).key();
        }
        return keys;
    }

    @Test
    public void deletesAllLocksAndClearsTransactionKey() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        ArtifactKey[] items = twoArtifacts(admin);
        for (ArtifactKey item : items) {
            // Each item is locked by hand and must then report lock info.
            sfMain.createManualItemLock(admin, item);
            assertNotNull(sfMain.getItemLockInfo(admin, item));
        }
        ((TestSupport) ServerTestSupport.api(TestSupport.class)).deleteAllLocksAndClearTransactionKey(admin);
        for (ArtifactKey item : items) {
            assertNull(sfMain.getItemLockInfo(admin, item));
        }
        // Later calls work: an item is locked again and the lock removed.
        sfMain.createManualItemLock(admin, items[0]);
        assertNotNull(sfMain.getItemLockInfo(admin, items[0]));
        sfMain.forceRemoveItemLock(admin, items[0]);
        assertTrue(sfMain.getAllLocks(admin).isEmpty());
    }

    @Test
    public void prunesRecentAccessByUsernameAndForAll() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TestSupport testSupport = (TestSupport) ServerTestSupport.api(TestSupport.class);
        // createUser records the user, so the @AfterClass method removes it.
        String name = ServerTestSupport.createUser("ra");
        UserKey user = sfMain.getUserData(admin, name).key();
        for (ArtifactKey item : twoArtifacts(admin)) {
            // Each access is an object entry and a project entry, at its own time.
            sfMain.updateRecentAccess(admin, user, item);
            // The 20 ms pause keeps the two accesses' times apart.
            Thread.sleep(20);
        }
        // The update sets a column to its own value, so it changes nothing; executeQuery's result
        // is compared with the expected number of matching rows.
        String rows = "update recent_access set access_type = access_type where user_id = '" + user.getGuid()
                + "' and access_type = ";
        // Two items give two object entries for this user before pruning.
        assertEquals(2, testSupport.executeQuery(admin, rows + "'objects'"));
        // Prunes only this user's object entries, keeping one; the project entries stay at 2.
        testSupport.pruneRecentAccessForUser(admin, name, "objects", 1);
        assertEquals(1, testSupport.executeQuery(admin, rows + "'objects'"));
        assertEquals(2, testSupport.executeQuery(admin, rows + "'projects'"));
        // With null for user and type, the prune applies to everyone and every type, and this
        // user's project entries drop from 2 to 1.
        testSupport.pruneRecentAccessForUser(admin, null, null, 1);
        assertEquals(1, testSupport.executeQuery(admin, rows + "'projects'"));
    }

    @Test
    public void keepsReadsAndClearsMail() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        TestSupport testSupport = (TestSupport) ServerTestSupport.api(TestSupport.class);
        // The current mode is saved so that finally can restore it.
        boolean debug = testSupport.isMailDebugModeEnabled(admin);
        testSupport.setMailDebugMode(admin, true);
        try {
            assertTrue(testSupport.isMailDebugModeEnabled(admin));
            // Cleared first, so the count below sees only this test's mail.
            testSupport.clearMessageList(admin);
            testSupport.sendEmail(admin, "Ann", "ann@example.org", "Bob", "bob@example.org", "Greetings", "Hello Bob");

            List messages = testSupport.getMessageByteArrayList(admin);
            assertEquals(1, messages.size());
            // Each list entry is the message as raw bytes, decoded here as UTF-8.
            String message = new String((byte[]) messages.get(0), "UTF-8");
            assertTrue(message, message.contains("Subject: Greetings") && message.contains("bob@example.org")
                    && message.contains("Hello Bob"));
            testSupport.clearMessageList(admin);
            // After clearing, the list must be empty, not null.
            assertEquals(0, testSupport.getMessageByteArrayList(admin).size());
        } finally {
            // Restored even when an assertion fails, so other classes see the mode as it was.
            testSupport.setMailDebugMode(admin, debug);
        }
    }
}
