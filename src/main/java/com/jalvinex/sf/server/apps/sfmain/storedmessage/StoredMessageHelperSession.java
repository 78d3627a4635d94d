package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean implementation that contains helper methods that operate on StoredMessage
 * entities
 */
public class StoredMessageHelperSession extends StoredMessageHelperBean implements SessionBean {

    /**
     * Concrete session bean; all of its lifecycle callbacks are no-ops.
     */
    public StoredMessageHelperSession() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
        // Passed up so SfSessionBean keeps the context.
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }

}
