/*
 * Adds the SessionBean callbacks to DeploymentHelperBean so the container can run it as a session
 * bean; the class declares no fields of its own.
 */
package com.jalvinex.sf.server.apps.sfmain.deployment;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of DeploymentHelperBean, which the container creates. The lifecycle callbacks
 * that DeploymentHelperBean does not define do nothing.
 */
public class DeploymentHelperSession extends DeploymentHelperBean implements SessionBean {

    /**
     * The container's context is dropped, not kept.
     */
    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
