/*
 * Saves the artifact carried by a synchronous event through a local ArtifactHelper, which it
 * creates on the first event. The helper's create failure is wrapped as SfSystemException, which
 * the compiler lets escape a method that declares no exceptions, so it is unchecked.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.SfKey;

import javax.ejb.CreateException;

/**
 * Event handler for artifact events. The synchronous listeners before it may have changed the
 * artifact of the event; it writes the artifact as the event now carries it back to the tracker.
 */
public class ArtifactEventHandler implements SynchronousEvent2Listener {

    /**
     * Created on first use and then reused for every later event this handler receives.
     */
    private ArtifactHelperLocal mArtifactHelperLocal;

    @Override
    public void notifySynchronousEvent(SfKey id, Event2 event)
        throws SfApplicationException {
        // The event must carry an ArtifactDO under "updated.object"; any other type fails this
        // cast. The save that raised the event already notified the users, checked the version and
        // validated the required fields, so this write does none of that again.
        ArtifactDO artifactDO = (ArtifactDO) event.getProperty("updated.object");
        // Whatever setArtifactData throws reaches the caller of the listener unchanged.
        getArtifactHelper().setArtifactData(artifactDO, null, null, false, false, false);
    }

    private ArtifactHelperLocal getArtifactHelper() {
        if (mArtifactHelperLocal != null) {
            return mArtifactHelperLocal;
        }
        try {
            // If create fails, the field stays null, so the next event tries to create the helper
            // again.
            mArtifactHelperLocal = ArtifactHelperUtil.localHome().create();
            return mArtifactHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
