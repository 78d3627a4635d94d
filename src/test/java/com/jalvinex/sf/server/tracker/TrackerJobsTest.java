package com.jalvinex.sf.server.tracker;

import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Trackers' jobs through the API stubs: a tracker, an artifact in it, read back, listed and updated. */
public class TrackerJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createArtifactInTrackerReadListAndUpdate() throws Exception {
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
            found |= key.equals(((ArtifactRow) list.get(i)).getId());
        }
        assertTrue("artifact is in the tracker's list", found);

        read.setTitle("First bug, renamed");
        read.setPriority(1);
        trackers.setArtifactData(admin, read);
        ArtifactDO updated = trackers.getArtifactData(admin, key);
        assertEquals("First bug, renamed", updated.getTitle());
        assertEquals(1, updated.getPriority());
    }
}
