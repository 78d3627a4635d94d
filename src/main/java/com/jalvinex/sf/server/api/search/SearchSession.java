package com.jalvinex.sf.server.api.search;

import javax.ejb.SessionBean;

/**
 * The concrete session class of SearchBean, which the container creates. The lifecycle callbacks
 * that SearchBean does not define do nothing.
 */
public class SearchSession extends SearchBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
