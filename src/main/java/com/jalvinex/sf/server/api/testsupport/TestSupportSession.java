package com.jalvinex.sf.server.api.testsupport;

import javax.ejb.SessionBean;

/**
 * The concrete session class of TestSupportBean, which the container creates. The lifecycle callbacks
 * that TestSupportBean does not define do nothing.
 */
public class TestSupportSession extends TestSupportBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
