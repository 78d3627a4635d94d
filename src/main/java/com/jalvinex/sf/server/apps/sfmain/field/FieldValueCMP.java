/*
 * CMP layer for the field value entity. The lifecycle callbacks are empty because the container
 * loads, stores, activates and passivates the persistent state. The entity context is handed up to
 * SfEntityBean. The persistent accessors stay abstract so the container can implement them.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementation of the field value entity bean.
 */
public abstract class FieldValueCMP extends FieldValueBean
        implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ec) {
        super.setEntityContext(ec);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * No extra cleanup happens on removal. The remove call in deleteFieldValue ends up at this
     * empty hook.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getValueClass();

    public abstract void setValueClass(String value);

    public abstract boolean getIsDefaultValue();

    public abstract void setIsDefaultValue(boolean isDefaultValue);

    public abstract int getDisplayOrder();

    public abstract void setDisplayOrder(int nDisplayOrder);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);

}
