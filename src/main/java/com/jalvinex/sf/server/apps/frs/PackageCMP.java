/*
 * Concrete CMP entity bean for packages. Its lifecycle callbacks are empty and the entity-context
 * calls pass straight to the superclass, so persisting the abstract id, status, published and
 * download fields is left to the container.
 */
package com.jalvinex.sf.server.apps.frs;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The <code>PackageCMP</code> is the Package concrete CMP bean.
 *
 */
public abstract class PackageCMP extends PackageBean implements EntityBean {

    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal does no extra cleanup here.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();
    public abstract void setId(String value);

    public abstract String getStatus();
    public abstract void setStatus(String value);

    public abstract boolean getIsPublished();
    public abstract void setIsPublished(boolean value);

    public abstract int getDownloaded();
    public abstract void setDownloaded(int value);      
    
    
}
