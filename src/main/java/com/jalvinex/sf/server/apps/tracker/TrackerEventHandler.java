/*
 * Keeps stored tracker data in step with synchronous events. On each notification it takes the
 * updated TrackerDO out of the event and saves it through the tracker helper bean, which it looks
 * up once and then reuses.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.types.SfKey;

import javax.ejb.CreateException;

/**
 * Event listener for Tracker events.
 */
public class TrackerEventHandler implements SynchronousEvent2Listener {

    private TrackerHelperLocal mTrackerHelperLocal;

    @Override
    public void notifySynchronousEvent(SfKey id, Event2 event)
        throws SfApplicationException {
        // The cast assumes the event's updated.object property holds a TrackerDO; any other type
        // fails with ClassCastException.
        TrackerDO trackerDO = (TrackerDO) event.getProperty("updated.object");
        // Passes true as restrictPlanningFolder, so this uses the two-argument setTrackerData
        // overload.
        getTrackerHelper().setTrackerData(trackerDO, true);
    }

    private TrackerHelperLocal getTrackerHelper() {
        if (mTrackerHelperLocal != null) {
            return mTrackerHelperLocal;
        }
        try {
            // The helper is created on first use and cached in the field; a CreateException is
            // rethrown unchecked as SfSystemException.
            mTrackerHelperLocal = TrackerHelperUtil.localHome().create();
            return mTrackerHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
