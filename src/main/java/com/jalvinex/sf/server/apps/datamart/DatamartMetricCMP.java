package com.jalvinex.sf.server.apps.datamart;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean
 *     name="DatamartMetric"
 *     local-jndi-name="com.jalvinex.sf.server.apps.datamart.DatamartMetricLocalHome"
 *     reentrant="false"
 *     cmp-version="2.x"
 *     view-type="local"
 *     primkey-field="id"
 *     type="CMP"
 *     schema="DatamartMetric"
 *
 *
 * @ejb.finder
 *     signature="DatamartMetricLocal findByReportAndFamily(java.lang.String reportId, java.lang.String family)"
 *     query="SELECT OBJECT(m)
 *            FROM DatamartMetric m
 *            WHERE m.reportId = ?1 AND m.family = ?2"
 *
 * @ejb.finder
 *     signature="Collection findByReport(java.lang.String reportId)"
 *     query="SELECT OBJECT(m)
 *            FROM DatamartMetric m
 *            WHERE m.reportId = ?1"
 */
public abstract class DatamartMetricCMP extends DatamartMetricBean
        implements EntityBean {

    /**
     * The XDoclet tags above generate the deployment descriptor and the home finders.
     * findByReportAndFamily is a single-object finder: no match gives ObjectNotFoundException, and
     * more than one match gives FinderException. Each report and family pair should therefore map
     * to one row. Neither finder filters on the deleted flag.
     */
    public DatamartMetricCMP() {
        super();
    }

    /**
     * Empty because the container loads and stores the abstract fields itself; no state is kept
     * here that would need refreshing.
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
     * Nothing beyond the container's own row removal happens here. No parameter or property rows
     * with this metric's id are removed.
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

    /**
     * The local interface has no setId. CMP forbids changing a primary key after ejbCreate.
     */
    @Override
    public abstract void setId(String id);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getReportId();

    @Override
    public abstract void setReportId(String reportId);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getDatamartVersion();

    @Override
    public abstract void setDatamartVersion(String datamartVersion);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getLabel();

    @Override
    public abstract void setLabel(String label);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getFamily();

    @Override
    public abstract void setFamily(String family);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getQuery();

    @Override
    public abstract void setQuery(String query);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getPermission();

    @Override
    public abstract void setPermission(String permission);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getDescription();

    @Override
    public abstract void setDescription(String description);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getCreatedBy()
            throws EJBException;

    @Override
    public abstract void setCreatedBy(String createdBy);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract String getLastModifiedBy()
            throws EJBException;

    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract boolean getEnabled();

    @Override
    public abstract void setEnabled(boolean isEnabled);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract int getVersion();

    /**
     * setVersion, setCreatedBy, setLastModifiedBy and setDeleted are absent from the local
     * interface, so local clients cannot set these fields directly.
     */
    @Override
    public abstract void setVersion(int version);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract Date getDateCreated();

    @Override
    public abstract void setDateCreated(Date dateCreated);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract Date getDateLastModified();

    @Override
    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * @ejb.persistence
     * @ejb.interface-method
     */
    @Override
    public abstract boolean getDeleted();

    @Override
    public abstract void setDeleted(boolean deleted);

}
