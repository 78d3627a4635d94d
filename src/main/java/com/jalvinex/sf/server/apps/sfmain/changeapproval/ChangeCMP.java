/*
 * Binds ChangeBean to the EntityBean contract with empty load, store, activate, passivate and
 * remove callbacks, leaving persistence of the abstract accessors to the container. Entity-context
 * calls go straight to the superclass. The accessors redeclared here stay abstract so the
 * container supplies them.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ChangeCMP extends ChangeBean implements EntityBean
{
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setEntityContext(EntityContext ctx)
    {
        // Forwarding keeps the context stored where SfEntityBean holds it.
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws RemoveException
    {
    }

    // ~~ CMP Accessors and Business Methods //////////////////////////////////////////////////////

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getPropertyName()
            throws EJBException;

    public abstract void setPropertyName(String propertyName)
            throws EJBException;

    public abstract byte[] getPropertyValueBinary()
            throws EJBException;

    public abstract void setPropertyValueBinary(byte[] propertyValueBinary)
            throws EJBException;
}
