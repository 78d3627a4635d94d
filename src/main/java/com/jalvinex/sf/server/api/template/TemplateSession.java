package com.jalvinex.sf.server.api.template;

import javax.ejb.SessionBean;

/**
 * The concrete session class of TemplateBean, which the container creates. The lifecycle callbacks
 * that TemplateBean does not define do nothing.
 */
public class TemplateSession extends TemplateBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
