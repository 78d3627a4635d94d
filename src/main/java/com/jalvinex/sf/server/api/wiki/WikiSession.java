/*
 * Lets the container run WikiBean as a session bean; setSessionContext, which is not declared
 * here, must come from WikiBean.
 */
package com.jalvinex.sf.server.api.wiki;

import javax.ejb.SessionBean;

/**
 * The concrete session class of WikiBean, which the container creates. The lifecycle callbacks
 * that WikiBean does not define do nothing.
 */
public class WikiSession extends WikiBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
