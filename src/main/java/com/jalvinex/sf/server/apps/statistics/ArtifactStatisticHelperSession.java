/*
 * Binds ArtifactStatisticHelperBean's business methods to the SessionBean contract by subclassing
 * it. The SessionContext handed to setSessionContext is dropped, so nothing here can reach that
 * context later.
 */
package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ArtifactStatisticHelperBean, which the container creates. The lifecycle callbacks
 * that ArtifactStatisticHelperBean does not define do nothing.
 */
public class ArtifactStatisticHelperSession extends ArtifactStatisticHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
