package com.jalvinex.sf.server.api.pluggable;

import javax.ejb.SessionBean;

/**
 * The concrete session class of PluggableComponentsBean, which the container creates. The lifecycle callbacks
 * that PluggableComponentsBean does not define do nothing.
 */
public class PluggableComponentsSession extends PluggableComponentsBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
