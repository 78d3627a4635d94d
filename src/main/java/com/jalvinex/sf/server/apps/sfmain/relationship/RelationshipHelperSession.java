/*
 * Session bean class for the relationship helper. The work lives in RelationshipHelperBean, and
 * this subclass only adds the SessionBean callbacks, passing the session context up to the
 * superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RelationshipHelperSession
        extends RelationshipHelperBean
        implements SessionBean {

    public void ejbActivate() {
    }


    public void ejbPassivate() {
    }


    public void setSessionContext(SessionContext context) {
        super.setSessionContext(context);
    }


    public void unsetSessionContext() {
    }


    public void ejbRemove() {
    }


    public void ejbCreate()
            throws CreateException {
    }
}
