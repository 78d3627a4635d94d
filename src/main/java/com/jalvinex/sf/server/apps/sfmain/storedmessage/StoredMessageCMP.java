/*
 * Concrete base for the stored-message entity bean whose fields the container persists: the
 * lifecycle callbacks are empty, the entity context goes to the superclass, and the redeclared
 * abstract accessors name the id, queue, contentBinary and sequence fields.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Base class for concrete, container managed persistence entity beans implementing the
 * {@link StoredMessageLocal} interface
 */
public abstract class StoredMessageCMP extends StoredMessageBean implements EntityBean {

    /**
     * Nothing to sync here: the content bytes are a persisted field, and the object form is
     * rebuilt on each getContent call.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getQueue();

    public abstract void setQueue(String queue);

    public abstract byte[] getContentBinary();

    public abstract void setContentBinary(byte[] contentBinary);

    public abstract long getSequence();

    public abstract void setSequence(long sequence);
}
