package com.jalvinex.sf.server.api.docman;

import javax.ejb.SessionBean;

/**
 * The concrete session class of DocManBean, which the container creates. The lifecycle callbacks
 * that DocManBean does not define do nothing.
 */
public class DocManSession extends DocManBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
