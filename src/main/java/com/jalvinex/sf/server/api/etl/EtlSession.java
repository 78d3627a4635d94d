package com.jalvinex.sf.server.api.etl;

import javax.ejb.SessionBean;

/**
 * The concrete session class of EtlBean, which the container creates. The lifecycle callbacks
 * that EtlBean does not define do nothing.
 */
public class EtlSession extends EtlBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
