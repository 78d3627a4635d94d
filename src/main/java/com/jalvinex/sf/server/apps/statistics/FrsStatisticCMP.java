package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence implementation of the Frs Statistic Entity bean.
 *
 * @see FrsStatisticBean
 */
public abstract class FrsStatisticCMP extends FrsStatisticBean implements EntityBean {

    /**
     * Nothing to do after creation. The CMP fields are set by the create method that pairs with
     * this one, and the counter arguments are not read again here.
     */
    public void ejbPostCreate( String context, Date statDate, Integer created, Integer edited, Integer downloaded ) {
    }

    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {
        // Do nothing unless overridden.
    }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {
        // Do nothing unless overridden.
    }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
        // Do nothing unless overridden.
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
        // Do nothing unless overridden.
    }

    /**
     * Hands the context to FrsStatisticBean so the superclass keeps its own reference.
     */
    public void setEntityContext( EntityContext ejbContext ) {
        super.setEntityContext( ejbContext );
    }

    /**
     * Lets FrsStatisticBean release the context it stored.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
        // Do nothing unless overridden.
    }

    /**
     * The container implements these abstract accessors. Each get/set pair has to keep its name
     * and type to match the persistent field it maps to.
     */
    public abstract String getId();

    public abstract void setId( String id );

    public abstract String getContext();

    public abstract void setContext( String context );

    public abstract Date getStatDate();

    public abstract void setStatDate( Date statDate );

    public abstract Integer getCreated();

    public abstract void setCreated( Integer created );

    public abstract Integer getEdited();

    public abstract void setEdited( Integer edited );

    public abstract Integer getDownloaded();

    public abstract void setDownloaded( Integer downloaded );
}
