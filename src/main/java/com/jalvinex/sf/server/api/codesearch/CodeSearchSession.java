package com.jalvinex.sf.server.api.codesearch;

import javax.ejb.SessionBean;

/**
 * The concrete session class of CodeSearchBean, which the container creates. The lifecycle callbacks
 * that CodeSearchBean does not define do nothing.
 */
public class CodeSearchSession extends CodeSearchBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
