/*
 * Passes commit events that arrive asynchronously to the scm service, which handles them; the id
 * argument is not used.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.scm.CommitEvent;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.types.GuidKey;

public class ScmCommitEventListener implements AsynchronousEventListener {

    /** Class level logger. **/
    private static Logger smLogger = Logger.getLogger(ScmCommitEventListener.class);

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.event.AsynchronousEventListener#notifyAsynchronousEvent(com.jalvinex.sf.server.types.GuidKey, com.jalvinex.sf.server.services.event.Event)
     */
    public void notifyAsynchronousEvent(GuidKey id, Event event) throws SfApplicationException {
        try {
            // An event that is not a CommitEvent fails this cast, and the catch below turns that
            // into a system exception that names the event's category.
            CommitEvent commitEvent = (CommitEvent) event;
            ScmService scmService = ServiceUtil.getScmService();

            // The try block also covers this call, so a ClassCastException raised during handling
            // is reported the same way.
            scmService.handleCommitEvent(commitEvent);
        } catch (ClassCastException e) {
            throw new SfSystemException("Invalid event category: " + event.getEventCategory());
        }
    }
}
