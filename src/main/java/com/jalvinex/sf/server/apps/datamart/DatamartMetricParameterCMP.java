package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean
 *     name="DatamartMetricParameter"
 *     local-jndi-name="com.jalvinex.sf.server.apps.datamart.DatamartMetricParameterLocalHome"
 *     reentrant="false"
 *     cmp-version="2.x"
 *     view-type="local"
 *     primkey-field="id"
 *     type="CMP"
 *     schema="DatamartMetricParameter"
 *
 * @ejb.finder
 *     signature="Collection findByMetricId(java.lang.String metricId)"
 *     query="SELECT OBJECT(p)
 *            FROM DatamartMetricParameter p
 *            WHERE p.metricId = ?1"
 *
 */
public abstract class DatamartMetricParameterCMP extends DatamartMetricParameterBean
        implements EntityBean {

    /**
     * findByMetricId returns an empty collection when no rows match; several parameters may share
     * one metricId. The bean is non-reentrant, so a call back into the same instance during a call
     * fails.
     */
    public DatamartMetricParameterCMP() {
        super();
    }

    /**
     * Empty because the container persists the abstract fields, so no state needs syncing by hand.
     */
    public void ejbLoad() {
        // This method does NOT necessarily imply that the entity has just been
        // retrieved from the database.
    }

    public void ejbStore() {
        // This method does NOT necessarily imply that the entity has been modified.
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    @Override
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    @Override
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Nothing beyond the container's own row removal happens here.
     */
    public void ejbRemove()
            throws RemoveException {
        // do some extra work in the db here?
    }

    /**
     * @ejb.persistence
     * @ejb.pk-field
     * @ejb.interface-method
     */
    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String id);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getMetricId();

    @Override
    public abstract void setMetricId(String metricId);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);

}
