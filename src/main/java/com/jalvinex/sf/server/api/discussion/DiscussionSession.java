package com.jalvinex.sf.server.api.discussion;

import javax.ejb.SessionBean;

/**
 * The concrete session class of DiscussionBean, which the container creates. The lifecycle callbacks
 * that DiscussionBean does not define do nothing.
 */
public class DiscussionSession extends DiscussionBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
