package com.jalvinex.sf.server.api.news;

import javax.ejb.SessionBean;

/**
 * The concrete session class of NewsBean, which the container creates. The lifecycle callbacks
 * that NewsBean does not define do nothing.
 */
public class NewsSession extends NewsBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
