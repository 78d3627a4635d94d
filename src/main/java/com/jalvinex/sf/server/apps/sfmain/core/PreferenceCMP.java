/*
 * Binds PreferenceBean into the EJB entity life cycle. The callbacks are empty except the two
 * context calls, which pass straight to the superclass. The redeclared abstract accessors are the
 * persistent fields the container implements.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

@SuppressWarnings("unused")
public abstract class PreferenceCMP extends PreferenceBean implements EntityBean {
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Only the superclass receives the entity context; this class keeps no copy.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal does no cleanup of its own; deleting the stored row is left to the container.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * These repeat PreferenceBean's abstract accessors unchanged; under container-managed
     * persistence each get/set pair names one stored field.
     */
    public abstract String getId() throws EJBException;

    public abstract void setId(String id) throws EJBException;

    public abstract String getObjectType() throws EJBException;

    public abstract void setObjectType(String objectType) throws EJBException;

    public abstract String getPreferenceName() throws EJBException;

    public abstract void setPreferenceName(String prefName) throws EJBException;

    public abstract byte [] getPreferenceValueBinary() throws EJBException;

    public abstract void setPreferenceValueBinary(byte [] value) throws EJBException;

    public abstract String getAssociatedUser() throws EJBException;

    public abstract void setAssociatedUser(String user) throws EJBException;

    public abstract String getAssociatedFolder() throws EJBException;

    public abstract void setAssociatedFolder(String folder) throws EJBException;
}
