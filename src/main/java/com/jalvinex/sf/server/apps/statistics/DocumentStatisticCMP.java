/*
 * Supplies the EJB entity callbacks for the document statistic bean and leaves its persistent
 * fields to the container. Creation, including the check for an existing row with the same context
 * and date, happens in DocumentStatisticBean.ejbCreate.
 */
package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * An entity bean representing a document statistic in a single table.
 *
 */
public abstract class DocumentStatisticCMP extends DocumentStatisticBean
        implements EntityBean {

    /**
     * Must take the same parameters as DocumentStatisticBean.ejbCreate; nothing more is needed
     * once the row exists.
     */
    public void ejbPostCreate(String context, Date statDate,
                              Integer created, Integer edited, Integer downloaded) {
    }


    public void ejbLoad() {
    }


    public void ejbStore() {
    }


    public void ejbActivate() {
    }


    public void ejbPassivate() {
    }


    /**
     * Passes the context to SfEntityBean so it keeps the reference; unsetEntityContext releases it
     * the same way.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }


    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


    public void ejbRemove() throws RemoveException {
    }


    // CONTAINER-MANAGED PERSISTENCE FIELDS

    public abstract String getId();
    /**
     * The accessor pairs stay abstract so the container generates their storage.
     */
    public abstract void setId(String id);

    public abstract String getContext();
    public abstract void setContext(String context);

    public abstract Date getStatDate();
    public abstract void setStatDate(Date statDate);

    public abstract Integer getCreated();
    public abstract void setCreated(Integer created);
    
    public abstract Integer getEdited();
    public abstract void setEdited(Integer edited);

    public abstract Integer getDownloaded();
    public abstract void setDownloaded(Integer downloaded);
}
