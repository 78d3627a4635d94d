/*
 * Tests of Trackers and of SfMain's field and workflow calls, made through the API stubs against a
 * server started once per class. The one-time setup stores an admin session and the two stubs in
 * static fields, and the helpers below use them to build a fresh project, a "bugs" tracker in it,
 * and artifacts that start in status "Open". Each test builds its own project, so counts and lists
 * hold only what that test created. One test also reads the database through DataSource, checking
 * stored multi-select rows directly rather than through the API.
 */
package com.jalvinex.sf.server.tracker;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldRow;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerRow;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trackers' jobs through the API stubs: a tracker, an artifact in it, read back, listed and updated;
 * closing and reopening, flex fields, assignment, the lists, and the status field's workflow.
 */
public class TrackerJobsTest {
    /**
     * Set once in start() before any test runs; every helper and most tests use this one session.
     */
    private static UserSessionKey admin;
    private static SfMain sfMain;
    private static Trackers trackers;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        admin = ServerTestSupport.loginAdmin();
        sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        trackers = (Trackers) ServerTestSupport.api(Trackers.class);
    }

    private static ProjectDO newProject(String prefix) throws Exception {
        // nanoTime plus a per-test prefix keeps each project name unique, even across runs.
        String name = prefix + System.nanoTime();
        return sfMain.createProject(admin, name, "Project " + name, "");
    }

    private static TrackerKey newTracker(ProjectDO project) throws Exception {
        // Every tracker is named "bugs"; this cannot clash because each test makes it in a new
        // project. This call passes no icon; the icon test passes one in the sixth position.
        return new TrackerKey(trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "", null, null).key());
    }

    private static ArtifactKey newArtifact(TrackerKey tracker, String title, String assignee, ValueMap flexFields)
            throws Exception {
        // Status "Open" and priority 2 are fixed; assignee and flex fields pass straight through,
        // and callers give null when they need neither.
        return new ArtifactKey(trackers.createArtifact(admin, tracker, title, "", null, null, "Open", null, 2, 0,
                false, assignee, null, flexFields, null).key());
    }

    private static void setStatus(ArtifactKey key, String status) throws Exception {
        // The artifact is read fresh first, so the save sends its current state with only the
        // status changed.
        ArtifactDO artifact = trackers.getArtifactData(admin, key);
        artifact.setStatus(status);
        trackers.setArtifactData(admin, artifact);
    }

    /** A parent doesn't close while a child is open, and a child doesn't reopen under a closed parent. */
    private static void assertStatusRefused(ArtifactKey key, String status) throws Exception {
        // Passes only when setStatus throws DependencyViolationException; any other outcome
        // reaches fail or propagates.
        try {
            setStatus(key, status);
            fail(key + " took status " + status + " across its dependency");
        } catch (DependencyViolationException expected) {
        }
    }

    @Test
    public void createArtifactInTrackerReadListAndUpdate() throws Exception {
        // These locals shadow the static fields for this method only.
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        String name = "trk" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        TrackerDO tracker = trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "Bug reports", null, null);
        TrackerKey trackerKey = new TrackerKey(tracker.key());
        TrackerDO readTracker = trackers.getTrackerData(admin, trackerKey);
        assertEquals("Bugs", readTracker.getTitle());
        assertEquals("Bug reports", readTracker.getDescription());

        ArtifactDO created = trackers.createArtifact(admin, trackerKey, "First bug", "It breaks", null, null,
                "Open", null, 2, 0, false, null, null, null, null);
        ArtifactKey key = new ArtifactKey(created.key());
        ArtifactDO read = trackers.getArtifactData(admin, key);
        assertEquals("First bug", read.getTitle());
        assertEquals("It breaks", read.getDescription());
        assertEquals(2, read.getPriority());
        assertEquals("Open", read.getStatus());

        ArtifactList list = trackers.listArtifacts(admin, trackerKey, null);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            // With |= found stays true once any row's id matches the key.
            found |= key.equals(((ArtifactRow) list.get(i)).getId());
        }
        assertTrue("artifact is in the tracker's list", found);

        read.setTitle("First bug, renamed");
        read.setPriority(1);
        // The whole object read above is saved back, carrying both the new title and priority 1.
        trackers.setArtifactData(admin, read);
        ArtifactDO updated = trackers.getArtifactData(admin, key);
        assertEquals("First bug, renamed", updated.getTitle());
        assertEquals(1, updated.getPriority());
    }

    @Test
    public void closeAndReopenFollowTheDependencies() throws Exception {
        TrackerKey tracker = newTracker(newProject("cls"));
        ArtifactKey parent = newArtifact(tracker, "parent", null, null);
        ArtifactKey child = newArtifact(tracker, "child", null, null);
        // Makes parent the parent and child the child, which the refusals below depend on.
        trackers.createOrEditDependency(admin, parent, child, "");
        // The parent cannot close while its child is still "Open".
        assertStatusRefused(parent, "Closed");
        // Closing the child first lets the parent close on the next line.
        setStatus(child, "Closed");
        setStatus(parent, "Closed");
        // Status "Closed" reads back with the status class "Close".
        assertEquals("Close", trackers.getArtifactData(admin, parent).getStatusClass());
        assertStatusRefused(child, "Open");
        // Reopening runs in the reverse order: parent first, then child.
        setStatus(parent, "Open");
        setStatus(child, "Open");
        assertEquals("Open", trackers.getArtifactData(admin, child).getStatus());
    }

    @Test
    public void flexAndMultiSelectFieldsTakeValuesAndAFieldIsDeleted() throws Exception {
        TrackerKey tracker = newTracker(newProject("flx"));
        trackers.addField(admin, tracker, "Severity", FieldDisplayType.DROPDOWN, 1, 1, false, false, false,
                new String[] {"Low", "High"}, null, null, null, null);
        FieldDO os = trackers.addField(admin, tracker, "OS", FieldDisplayType.MULTISELECT, 3, 3, false, false, false,
                new String[] {"Linux", "Mac", "Win"}, null, null, null, null);
        ValueMap values = new ValueMap();
        values.putValue("Severity", "High");
        values.putValues("OS", new String[] {"Win", "Linux"});
        ArtifactKey key = newArtifact(tracker, "flex", null, values);

        ValueMap read = trackers.getArtifactData(admin, key).getFlexFields();
        assertEquals("High", read.getValue("Severity"));
        assertArrayEquals(new String[] {"Linux", "Win"}, read.getValues("OS"));

        // The field's GUID is rewrapped as a FieldKey for deleteField.
        trackers.deleteField(admin, new FieldKey(os.key().getGuid()));
        read = trackers.getArtifactData(admin, key).getFlexFields();
        // The deleted field drops out of the artifact's flex fields while "Severity" keeps its
        // value.
        assertNull(read.get("OS"));
        assertEquals("High", read.getValue("Severity"));
    }

    @Test
    public void multiSelectValuesOfAnArtifactAreReplaced() throws Exception {
        TrackerKey tracker = newTracker(newProject("msr"));
        // Each inner array is a field name followed by its values; copyOfRange strips the name, so
        // {"Labels","ui","perf","db"} gives {"ui","perf","db"}.
        for (String[] field : new String[][] {{"Labels", "ui", "perf", "db"}, {"Platforms", "Linux", "Win", "Mac", "BSD"}}) {
            trackers.addField(admin, tracker, field[0], FieldDisplayType.MULTISELECT, 3, 3, false, false, false,
                    Arrays.copyOfRange(field, 1, field.length), null, null, null, null);
        }
        ValueMap values = new ValueMap();
        values.putValues("Labels", new String[] {"ui", "perf"});
        values.putValues("Platforms", new String[] {"Linux", "Win"});
        ArtifactKey key = newArtifact(tracker, "multi", null, values);

        ArtifactDO artifact = trackers.getArtifactData(admin, key);
        // Labels keep "ui" and gain "db"; Platforms share no value with the old set, so both kinds
        // of replacement are exercised.
        artifact.getFlexFields().putValues("Labels", new String[] {"db", "ui"});
        artifact.getFlexFields().putValues("Platforms", new String[] {"Mac", "BSD"});
        trackers.setArtifactData(admin, artifact);
        ValueMap read = trackers.getArtifactData(admin, key).getFlexFields();
        // Sorting makes the check independent of the order the values come back in.
        assertArrayEquals(new String[] {"db", "ui"}, sorted(read.getValues("Labels")));
        assertArrayEquals(new String[] {"BSD", "Mac"}, sorted(read.getValues("Platforms")));
        // Exactly these four rows in the table means the old "perf", "Linux" and "Win" rows were
        // removed, not left beside the new ones.
        assertArrayEquals(new String[] {"BSD", "Mac", "db", "ui"}, storedValues(key));
    }

    private static Object[] sorted(Object[] values) {
        // Sorts the given array in place and returns it; for strings, uppercase sorts first, so
        // "BSD" and "Mac" come before "db" and "ui".
        Arrays.sort(values);
        return values;
    }

    /** The values of an artifact's rows in the multi-select table. */
    private static Object[] storedValues(ArtifactKey key) throws Exception {
        // The connection is closed in the finally block even when the query throws.
        Connection conn = DataSource.getConnection();
        try {
            // The join turns each multi-select row's value id into that value's text, for one
            // artifact's GUID.
            PreparedStatement ps = conn.prepareStatement("select v.value from artifact_multiselect m, field_value v"
                    + " where m.value_id = v.id and m.artifact_id = ?");
            ps.setString(1, key.getGuid());
            ResultSet rs = ps.executeQuery();
            List<String> values = new ArrayList<String>();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
            return sorted(values.toArray());
        } finally {
            conn.close();
        }
    }

    @Test
    public void textAndDateFieldsAreRenamedWithNewHelpText() throws Exception {
        TrackerKey tracker = newTracker(newProject("txd"));
        trackers.addField(admin, tracker, "Notes", FieldDisplayType.TEXT, 30, 1, false, false, false, null, null,
                null, null, null);
        // A date field with help text "old help", which the loop below replaces.
        trackers.addDateField(admin, tracker, "Due", false, true, true, "old help");
        for (String[] edit : new String[][] {{"Notes", "Remarks"}, {"Due", "Deadline"}}) {
            FieldDO field = sfMain.getFieldData(admin, tracker, edit[0]);
            field.setName(edit[1]);
            field.setHelpText("help of " + edit[1]);
            trackers.setFieldData(admin, field);
            assertEquals("help of " + edit[1], sfMain.getFieldData(admin, tracker, edit[1]).getHelpText());
        }
    }

    @Test
    public void anArtifactIsAssignedAtCreate() throws Exception {
        ArtifactKey key = newArtifact(newTracker(newProject("asg")), "assigned", "admin", null);
        assertEquals("admin", trackers.getArtifactData(admin, key).getAssignedTo());
    }

    @Test
    public void listsShowTheArtifactsThatExist() throws Exception {
        ProjectDO project = newProject("lst");
        TrackerKey tracker = newTracker(project);
        ArtifactKey parent = newArtifact(tracker, "parent", null, null);
        ArtifactKey child = newArtifact(tracker, "child", null, null);
        ArtifactKey deleted = newArtifact(tracker, "deleted", null, null);
        trackers.createOrEditDependency(admin, parent, child, "");
        // Of the three artifacts, only this one is deleted; the counts below exclude it.
        trackers.deleteArtifact(admin, deleted);

        // Three created minus one deleted gives 2.
        assertEquals(2, trackers.listArtifacts(admin, tracker, null).size());
        ArtifactList children = trackers.listChildrenArtifacts(admin, project.key(), parent, null, false, null, true,
                false);
        assertEquals(1, children.size());
        assertEquals(child, ((ArtifactRow) children.get(0)).getId());
        // Admin created all three artifacts in this project, and the deleted one is not counted,
        // giving 2.
        assertEquals(2, trackers.listMyCreatedArtifacts(admin, project.key(), null, 100, false).size());
    }

    @Test
    public void theTrackerAndArtifactDetailListsCarryTheTrackersIcon() throws Exception {
        ProjectDO project = newProject("icn");
        // The sixth argument is the icon name that both list reads below return.
        TrackerKey tracker = new TrackerKey(trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "",
                "icon_07.png", null).key());
        trackers.addField(admin, tracker, "Severity", FieldDisplayType.DROPDOWN, 1, 1, false, false, false,
                new String[] {"Low", "High"}, null, null, null, null);
        ValueMap values = new ValueMap();
        values.putValue("Severity", "High");
        newArtifact(tracker, "iconed", null, values);

        String icon = null;
        for (Object row : trackers.listTrackers(admin, project.key())) {
            // Only the row whose id equals this tracker's key supplies the icon.
            if (tracker.equals(((TrackerRow) row).getId())) {
                icon = ((TrackerRow) row).getIcon();
            }
        }
        assertEquals("icon_07.png", icon);
        ArtifactDetailRow row =
                (ArtifactDetailRow) trackers.listArtifactsDetailed(admin, tracker, null, null, true).get(0);
        assertEquals("icon_07.png", row.getTrackerIcon());
        // getFv0 is filled for the one artifact that has a Severity value.
        assertNotNull(row.getFv0());
    }

    @Test
    public void theTrackerListNamesWhoLastEditedTheTracker() throws Exception {
        ProjectDO project = newProject("edt");
        TrackerKey tracker = newTracker(project);
        String username = null;
        for (Object row : trackers.listTrackers(admin, project.key())) {
            if (tracker.equals(((TrackerRow) row).getId())) {
                // The tracker was created with the admin session, so its last editor's username is
                // "admin".
                username = ((TrackerRow) row).getLastEditedByUsername();
            }
        }
        assertEquals("admin", username);
    }

    @Test
    public void theStatusWorkflowAllowsTransitionsByRole() throws Exception {
        TrackerKey tracker = newTracker(newProject("wfl"));
        // A new tracker already has a "status" field with Open and Closed among its values.
        FieldDO status = sfMain.getFieldData(admin, tracker, "status");
        FieldKey field = new FieldKey(status.key().getGuid());
        FieldValueKey open = null;
        FieldValueKey closed = null;
        // The value keys for Open and Closed are taken from the field's own value list.
        for (FieldValueDO value : status.getFieldValues()) {
            if ("Open".equals(value.getValue())) {
                open = (FieldValueKey) value.getId();
            } else if ("Closed".equals(value.getValue())) {
                closed = (FieldValueKey) value.getId();
            }
        }
        // The default transitions are open to users with edit permission.
        assertTrue(sfMain.isAllowedTransition(admin, field, open, closed.getGuid(), new RoleKey[0], true));
        // The same transition with the final flag false and no roles is refused.
        assertFalse(sfMain.isAllowedTransition(admin, field, open, closed.getGuid(), new RoleKey[0], false));
        // From Open, the allowed target names include Open itself, Closed and Pending.
        assertTrue(sfMain.listAllowedToValueNames(admin, field, open, new RoleKey[0], true).containsAll(
                Arrays.asList("Open", "Closed", "Pending")));

        TrackerKey copy = newTracker(newProject("wfc"));
        // Copies this tracker's transitions into a tracker in another project.
        sfMain.copyWorkflowTransitions(admin, tracker, copy);
        try {
            // "role9999" is never created in this test, so setting the transition with it throws
            // RoleNotFoundException.
            sfMain.setTransition(admin, field, open, closed, new String[] {"role9999"}, null);
            fail("a transition took an unknown role");
        } catch (RoleNotFoundException expected) {
        }
        try {
            // The status field already has a layout, so a second one throws
            // ObjectAlreadyExistsException.
            sfMain.createFolderLayout(admin, tracker, field, "page", "Status", "custom");
            fail("the status field took a second layout");
        } catch (ObjectAlreadyExistsException expected) {
        }
    }

    @Test
    public void aDefaultValueReadsAsDefault() throws Exception {
        FieldDO status = sfMain.getFieldData(admin, newTracker(newProject("dfv")), "status");
        FieldValueKey defaultValue = null;
        for (FieldValueDO value : status.getFieldValues()) {
            // When several values are flagged as default, the last one in the list is kept.
            if (value.getIsDefault()) {
                defaultValue = (FieldValueKey) value.getId();
            }
        }
        // Reading the value again by its own key must report the same default flag.
        assertTrue(sfMain.getFieldValueData(admin, defaultValue).getIsDefault());
    }

    @Test
    public void aStaleUnitIsRefused() throws Exception {
        ProjectDO project = newProject("unt");
        // The first unit of the new project's unit system is the base for the new unit.
        TrackerUnitDO hours = (TrackerUnitDO) trackers.getUnitSystem(admin, project.key()).get(0);
        TrackerUnitDO day = trackers.createNewUnit(admin, "Day", (TrackerUnitKey) hours.getId(), 8);
        // The clone is taken before any save, so stale keeps the version the unit was created
        // with.
        TrackerUnitDO stale = (TrackerUnitDO) day.clone();
        day.setName("Workday");
        // This save moves the stored unit to a newer version than stale holds.
        trackers.setUnitData(admin, day);
        stale.setName("Shift");
        try {
            // stale still carries the old version, so the save throws VersionMismatchException.
            trackers.setUnitData(admin, stale);
            fail("a stale unit overwrote the newer one");
        } catch (VersionMismatchException expected) {
        }
    }

    @Test
    public void theFieldAndValueListsCarryTheirFolderAndDeletedColumns() throws Exception {
        TrackerKey tracker = newTracker(newProject("fls"));
        FieldList fields = sfMain.getFieldList(admin, tracker);
        // A new tracker already has fields, so the loop checks at least one row.
        assertFalse(fields.isEmpty());
        for (Object row : fields) {
            // No field of a new tracker is marked deleted.
            assertEquals(Boolean.FALSE, ((FieldRow) row).getDeleted());
        }
        FieldDO status = sfMain.getFieldData(admin, tracker, "status");
        FieldValueList values = sfMain.listFieldValues(admin, new FieldKey(status.key().getGuid()));
        assertFalse(values.isEmpty());
        for (Object row : values) {
            // Each status value row names the tracker as its folder, compared by GUID.
            assertEquals(tracker.getGuid(), ((FieldValueRow) row).getFolderId().getGuid());
            assertEquals(Boolean.FALSE, ((FieldValueRow) row).getDeleted());
        }
    }
}
