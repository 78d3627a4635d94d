package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container Managed Persistent implementation of Operation Cluster.
 */
public abstract class OperationClusterCMP extends OperationClusterBean
        implements EntityBean {


    /**
     * Constructor.
     */
    public OperationClusterCMP() {
    }




    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {
    }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {
    }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }

    /**
     * Sets the EntityContext for this EntityBean.
     * @param context Current entity context.
     */
    @Override
    public void setEntityContext(EntityContext context) {
        // Keep the delegation so SfEntityBean gets the context.
        super.setEntityContext(context);
    }

    /**
     * Unsets the entity context for this EntityBean.
     *
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    @Override
    public void unsetEntityContext() {
        // Keep the delegation so SfEntityBean releases the context.
        super.unsetEntityContext();
    }

    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#getId()
     */
    @Override
    public abstract String getId();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#setId(java.lang.String)
     */
    @Override
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#getResourceValue()
     */
    @Override
    public abstract String getResourceValue();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#setResourceValue(java.lang.String)
     */
    @Override
    public abstract void setResourceValue(String resourceVal);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#getResourceName()
     */
    @Override
    public abstract String getResourceName();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#setResourceName(java.lang.String)
     */
    @Override
    public abstract void setResourceName(String resourceName);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#getClusterName()
     */
    @Override
    public abstract String getClusterName();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterBean#setClusterName(java.lang.String)
     */
    @Override
    public abstract void setClusterName(String clusterName);


}
