/*
 * Recalculates license expiry asynchronously when items or folders are created or updated. The
 * inner filter passes only ItemEvent and FolderEvent instances whose operation is update or
 * create. The callback ignores its subscription and event and calls calculateExpiration with
 * isLogin false, so this path never records a first login.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.types.GuidKey;

public class LicenseEventListener implements AsynchronousEventListener {

    /**
     * Invoke the registered callback operation.
     *
     * @param subscriptionId : the subscription id
     * @param event          : the event that triggers the callback
     * @throws SfApplicationException
     */
    @Override
    public void notifyAsynchronousEvent(GuidKey subscriptionId, Event event)
            throws SfApplicationException {
        LicenseControl.getInstance().calculateExpiration(false);
    }

    public EventFilter getEventFilter()  {
        return new LicenseEventFilter();
    }

    class LicenseEventFilter implements EventFilter {
        @Override
        public boolean filterPass(Event event) throws EventFilterException {
            if (event instanceof ItemEvent || event instanceof FolderEvent) {
                // The literal comes first, so a null operation simply fails the test instead of
                // throwing.
                if ("update".equals(event.getEventOperation())
                        || "create".equals(event.getEventOperation())) {
                    return true;
                }
            }
            return false;
        }
    }
}
