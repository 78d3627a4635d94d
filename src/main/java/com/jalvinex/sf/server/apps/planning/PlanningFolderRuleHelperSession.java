package com.jalvinex.sf.server.apps.planning;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Purpose of stateless session bean for rule enforcement for PlanningFolderRule.
 */
public class PlanningFolderRuleHelperSession extends PlanningFolderRuleHelperBean
        implements SessionBean {

    public void ejbActivate() {
        // do nothing.
    }

    public void ejbPassivate() {
        // do nothing.
    }

    /**
     * The only lifecycle callback that does work: it hands the context to
     * PlanningFolderRuleHelperBean.
     */
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
        // do nothing.
    }

    public void ejbRemove() {
        // do nothing.
    }
}
