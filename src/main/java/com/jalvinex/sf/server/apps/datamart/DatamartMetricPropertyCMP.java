package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean
 *     name="DatamartMetricProperty"
 *     local-jndi-name="com.jalvinex.sf.server.apps.datamart.DatamartMetricPropertyLocalHome"
 *     reentrant="false"
 *     cmp-version="2.x"
 *     view-type="local"
 *     primkey-field="id"
 *     type="CMP"
 *     schema="DatamartMetricProperty"
 *
 * @ejb.finder
 *     signature="Collection findByMetricId(java.lang.String metricId)"
 *     query="SELECT OBJECT(p)
 *            FROM DatamartMetricProperty p
 *            WHERE p.metricId = ?1"
 *
 */
public abstract class DatamartMetricPropertyCMP extends DatamartMetricPropertyBean
        implements EntityBean {

    /**
     * findByMetricId returns every property of a metric, or an empty collection. Nothing in this
     * bean stops two rows having the same metricId and key. Non-reentrant, like the other datamart
     * beans.
     */
    public DatamartMetricPropertyCMP() {
        super();
    }

    /**
     * Empty because the container persists the abstract fields itself.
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
    public abstract String getKey();

    /**
     * The persisted field is named key. Do not confuse it with key(), which wraps the id.
     */
    @Override
    public abstract void setKey(String key);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getValue();

    @Override
    public abstract void setValue(String value);

}
