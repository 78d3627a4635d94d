/*
 * Turns CommentHelperBean into a container session bean with empty lifecycle callbacks. The
 * session context is discarded, so nothing here keeps a reference to it.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of CommentHelperBean, which the container creates. The lifecycle callbacks
 * that CommentHelperBean does not define do nothing.
 */
public class CommentHelperSession extends CommentHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
