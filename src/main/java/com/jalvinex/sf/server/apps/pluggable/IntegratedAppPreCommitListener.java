package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitEvent;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Iterator;

import javax.ejb.CreateException;

/**
 * Lets the integrated applications of a project check a commit before it is made: on a
 * DetailedSCMPreCommitEvent, each enabled application of the project that works with the SCM
 * integration is asked; a refusal makes the commit invalid, with the message of the application.
 */
public class IntegratedAppPreCommitListener implements EventListener {

    private static final Logger smLogger = Logger.getLogger(IntegratedAppPreCommitListener.class);

    private static final String TRUE = "true";

    public void notifyEvent(Event event) throws SfApplicationException {
        DetailedSCMPreCommitDO preCommit = ((DetailedSCMPreCommitEvent) event).getPreCommit();
        if (preCommit.getProjectId() == null) {
            return;
        }
        PluggableComponentHelperLocal helper;
        try {
            helper = PluggableComponentHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        LinkPluggableComponentList applications =
                helper.listPluggableComponents(new ProjectKey(preCommit.getProjectId()), true);
        for (Iterator it = applications.iterator(); it.hasNext();) {
            LinkPluggableComponentRow row = (LinkPluggableComponentRow) it.next();
            if (!Boolean.TRUE.equals(row.getEnabled())) {
                continue;
            }
            PluggableComponentDO application = helper.getPluggableAppData(row.getId(), preCommit.getProjectId());
            if (!TRUE.equalsIgnoreCase(application.getIsScmRequired())) {
                continue;
            }
            IntegratedAppPreCommitResponse response = helper.detailedSCMPreCommit(application.getName(), preCommit);
            if (response != null && !response.isValidCommit()) {
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("Commit refused by integrated application " + application.getName());
                }
                preCommit.setValidCommit(false);
                String message = response.getMessage() == null ? "" : response.getMessage();
                String previous = preCommit.getCommitValidityMessage();
                preCommit.setCommitValidityMessage(previous == null ? "\n" + message : previous + "\n" + message);
            }
        }
    }

    /**
     * @return a filter passing the detailed pre-commit events only
     */
    public EventFilter getEventFilter() {
        return new EventFilter() {
            public boolean filterPass(Event event) throws EventFilterException {
                return event instanceof DetailedSCMPreCommitEvent;
            }
        };
    }
}
