/*
 * Wraps FolderPreferenceHelperBean in the SessionBean interface the container calls. It keeps no
 * session context, and its activation, passivation and removal callbacks have no body.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FolderPreferenceHelperBean, which the container creates. The lifecycle callbacks
 * that FolderPreferenceHelperBean does not define do nothing.
 */
public class FolderPreferenceHelperSession extends FolderPreferenceHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
