/*
 * Container-managed persistence layer for project membership: lifecycle callbacks are empty, the
 * entity context is passed up unchanged, and the field accessors are redeclared abstract for the
 * container to implement.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ProjectMembershipCMP extends ProjectMembershipBean implements EntityBean
{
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

    @Override
    public void setEntityContext( EntityContext ctx )
    {
        super.setEntityContext( ctx );
    }

    @Override
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
    }

    public abstract String getId();
    public abstract void setId( String id );
    public abstract String getMember();
    public abstract void setMember( String id );
    public abstract String getProject();
    public abstract void setProject( String id );
}
