/*
 * Concrete container-managed form of the message resource entity. Each lifecycle callback is empty
 * because the container persists the abstract fields, and the entity context is only passed up to
 * SfEntityBean.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PluggableAppMessageResourceCMP extends PluggableAppMessageResourceBean implements EntityBean {
    // The guts of all of these methods are in the abstract base class
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The context is handed to the base class rather than held in this class.
     */
    public void setEntityContext( EntityContext ctx ) {
        super.setEntityContext( ctx );
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal adds nothing of its own; under CMP the container deletes the persisted row.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId( String id );

    public abstract String getPlugId();

    public abstract void setPlugId( String plugId );

    public abstract String getLocale();

    public abstract void setLocale( String locale );

    public abstract String getKey();

    public abstract void setKey( String key );

    public abstract String getValue();

    public abstract void setValue( String value );

}
