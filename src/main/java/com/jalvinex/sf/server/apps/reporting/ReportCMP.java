/*
 * Concrete entity class the container builds on. It adds the EntityBean lifecycle callbacks, left
 * empty because persistence is container-managed, except the two context methods, which delegate
 * to SfEntityBean. It also redeclares ReportBean's field accessors as abstract.
 */
package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ReportCMP extends ReportBean implements EntityBean
{

    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad()
    {
    }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore()
    {
    }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate()
    {
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate()
    {
    }

    /**
     * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
     */
    public void setEntityContext(EntityContext entitycontext)
    {
        // Delegates to the base class rather than holding the context here.
        super.setEntityContext(entitycontext);
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext()
    {
        // Hands the release to the base class, matching setEntityContext.
        super.unsetEntityContext();
    }

    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException
    {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getReportType();

    /**
     * Overrides ReportBean's setReportType; only the parameter name differs.
     */
    public abstract void setReportType(String reportTypeName);
}
