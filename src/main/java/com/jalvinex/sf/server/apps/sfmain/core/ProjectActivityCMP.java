/*
 * Ties ProjectActivityBean into the entity life cycle with empty callbacks and context calls
 * passed to the superclass. The redeclared abstract accessors are implemented by the container as
 * the stored id, project, count and date fields.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean implementation for project activity persistent objects.
 */
@SuppressWarnings("unused")
public abstract class ProjectActivityCMP extends ProjectActivityBean implements EntityBean {

    public void ejbLoad(){
    }

    public void ejbStore(){
    }

    public void ejbActivate(){
    }

    public void ejbPassivate(){
    }

    /**
     * The entity context is kept only by the superclass.
     */
    public void setEntityContext(EntityContext ctx){
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext(){
        super.unsetEntityContext();
    }

    /**
     * No removal work is done here; the container deletes the stored row.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getProject();
    public abstract void setProject(String project);

    public abstract long getActivityCount();
    public abstract void setActivityCount(long count);

    public abstract Date getDateLastModified();
    public abstract void setDateLastModified(Date when);
}
