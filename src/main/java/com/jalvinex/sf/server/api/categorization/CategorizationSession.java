package com.jalvinex.sf.server.api.categorization;

import javax.ejb.SessionBean;

/**
 * The concrete session class of CategorizationBean, which the container creates. The lifecycle callbacks
 * that CategorizationBean does not define do nothing.
 */
public class CategorizationSession extends CategorizationBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
