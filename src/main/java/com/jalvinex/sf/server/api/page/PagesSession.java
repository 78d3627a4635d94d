package com.jalvinex.sf.server.api.page;

import javax.ejb.SessionBean;

/**
 * The concrete session class of PagesBean, which the container creates. The lifecycle callbacks
 * that PagesBean does not define do nothing.
 */
public class PagesSession extends PagesBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
