/*
 * Binds the registry value entity to container-managed persistence. It adds the EntityBean
 * lifecycle callbacks to RegistryValueBean and redeclares the id, name and value accessors as
 * abstract, so the container generates their storage.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class RegistryValueCMP
        extends RegistryValueBean
        implements EntityBean {

    /**
     * Left empty because the container loads and stores the abstract fields itself.
     */
    public void ejbLoad() {
    }


    public void ejbStore() {
    }


    public void ejbActivate() {
    }


    public void ejbPassivate() {
    }


    public void setEntityContext(EntityContext context) {
        super.setEntityContext(context);
    }


    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


    public void ejbRemove()
            throws RemoveException {
    }


    public abstract String getId();


    public abstract void setId(String id);


    public abstract String getName();


    public abstract void setName(String name);


    public abstract String getValue();


    public abstract void setValue(String value);
}
