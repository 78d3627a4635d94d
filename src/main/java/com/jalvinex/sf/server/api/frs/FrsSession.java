package com.jalvinex.sf.server.api.frs;

import javax.ejb.SessionBean;

/**
 * The concrete session class of FrsBean, which the container creates. The lifecycle callbacks
 * that FrsBean does not define do nothing.
 */
public class FrsSession extends FrsBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
