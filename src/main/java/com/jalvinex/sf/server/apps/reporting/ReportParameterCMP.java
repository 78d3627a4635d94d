package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP Entity Bean Implementation Class for Report Parameter.
 *
 * @ejb.bean type="CMP"
 */
public abstract class ReportParameterCMP extends ReportParameterBean implements EntityBean {

    /**
     * ejbLoad.
     */
    public void ejbLoad() {
    }

    /**
     * ejbStore.
     */
    public void ejbStore() {
    }

    /**
     * ejbActivate.
     */
    public void ejbActivate() {
    }

    /**
     * ejbPassivate.
     */
    public void ejbPassivate() {
    }

    /**
     * setEntityContext.
     */
    public void setEntityContext(EntityContext entityContext) {
        // The lifecycle callbacks above are empty because the container loads and stores the CMP
        // fields. The only work left is handing the entity context to SfEntityBean.
        super.setEntityContext(entityContext);
    }

    /**
     * unsetEntityContext.
     */
    public void unsetEntityContext() {
        // This releases the context held by the superclass and must stay paired with
        // setEntityContext.
        super.unsetEntityContext();
    }

    /**
     * ejbRemove.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * CMP field.
     *
     * @return Value of property id.
     * @ejb.persistence
     * @ejb.pk-field
     * @ejb.interface-method
     */
    public abstract String getId();

    /**
     * CMP field.
     *
     * @param id New value of property id.
     */
    public abstract void setId(String id);

    /**
     * CMP field.
     *
     * @return Value of property report.
     * @ejb.persistence
     * @ejb.interface-method
     */
    public abstract String getReport();

    /**
     * CMP field.
     *
     * @param report New value of property report.
     */
    public abstract void setReport(String report);

    /**
     * CMP field.
     *
     * @return Value of property parameter name.
     * @ejb.persistence
     * @ejb.interface-method
     */
    public abstract String getParameterName();

    /**
     * CMP field.
     *
     * @param parameterName New value of property parameter name.
     */
    public abstract void setParameterName(String parameterName);

    /**
     * CMP field.
     *
     * @return Value of property parameter value binary.
     */
    public abstract byte[] getParameterValueBinary() throws EJBException;

    /**
     * CMP field.
     *
     * @param parameterValueBinary New value of property parameter value binary.
     */
    public abstract void setParameterValueBinary(byte[] parameterValueBinary) throws EJBException;
}
