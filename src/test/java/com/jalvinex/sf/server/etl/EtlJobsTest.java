/*
 * Creates an artifact in a new tracker with priority 2, changes the priority to 1 and saves it. It
 * then polls the ETL for that artifact's history until two rows, one for the create and one for
 * the edit, have arrived. The history is written asynchronously, so an earlier read either throws
 * NoSuchObjectException or returns fewer rows.
 */
package com.jalvinex.sf.server.etl;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.api.etl.Etl;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ETL's artifact history: creating and editing an artifact through Trackers records history rows. */
public class EtlJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void artifactEditsLeaveHistoryRows() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        Etl etl = (Etl) ServerTestSupport.api(Etl.class);
        TrackerKey tracker = new TrackerKey(ServerTestSupport.createTracker(admin, "etl").key());
        ArtifactDO artifact = trackers.createArtifact(admin, tracker, "Bug", "", null, null, "Open", null, 2, 0,
                false, null, null, null, null);
        artifact.setPriority(1);
        trackers.setArtifactData(admin, artifact);
        // The history is stored by an asynchronous listener, whose processor starts within a
        // minute of the start.
        Collection history = null;
        // Allows up to 900 tries 100 ms apart, about 90 seconds, which covers the one-minute
        // start. The loop stops as soon as two rows are seen.
        for (int i = 0; i < 900 && (history == null || history.size() < 2); i++) {
            Thread.sleep(100);
            try {
                history = etl.getArtifactHistory(admin, artifact.getId().getGuid(), null);
            } catch (NoSuchObjectException notYet) {
            }
        }
        // If no read ever succeeded, history stays null and counts as 0. The assertion then fails
        // with its message rather than with a NullPointerException.
        assertEquals("the create and the edit", 2, history == null ? 0 : history.size());
    }
}
