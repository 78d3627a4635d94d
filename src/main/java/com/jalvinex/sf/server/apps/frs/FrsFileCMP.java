package com.jalvinex.sf.server.apps.frs;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP bean for FRS file items.
 *
 */
public abstract class FrsFileCMP extends FrsFileBean implements EntityBean
{

    //---------------------------------------------------------------------------------
    // EJB life-cycle methods
    //---------------------------------------------------------------------------------

    public void ejbLoad()
    {
    }

    /**
     * Like ejbLoad, this hook is empty. The container persists the abstract CMP fields itself, so
     * nothing is done on load, store, activation or passivation.
     */
    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Sets the entityContext attribute of the FrsFileCMP object
     *
     * @param entityContext  The new entityContext value
     */
    public void setEntityContext(EntityContext entityContext)
    {
        // Passes the context up so the base entity bean holds it.
        super.setEntityContext(entityContext);
    }

    /**
     * Clears the entityContext attribute of the FrsFileCMP object
     */
    public void unsetEntityContext()
    {
        // Clears the context held by the base entity bean too.
        super.unsetEntityContext();
    }

    /**
     * Nothing extra is released on removal. The container deletes the entity's persistent state.
     */
    public void ejbRemove()
        throws RemoveException
    {
    }

    //--------------------------------------------------------------------------------
    // Persistent fields for the FrsFile
    //--------------------------------------------------------------------------------

    /*
     * Primary key
     */

    /**
     * Gets the id attribute of the FrsFileCMP object
     *
     * @return The id value
     */
    public abstract String getId();

    /**
     * Sets the id attribute of the FrsFileCMP object
     *
     * @param id  The new id value
     */
    public abstract void setId(String id);

    /*
     * Description
     */

    /**
     * Gets the description attribute of the FrsFileCMP object
     *
     * @return The description value
     */
    public abstract String getDescription();

    /**
     * Sets the description attribute of the FrsFileCMP object
     *
     * @param description  The new description value
     */
    public abstract void setDescription(String description);

    /*
     * File Contents
     */

    /**
     * Gets the contentId attribute of the FrsFileCMP object
     *
     * @return The contentId value
     */
    public abstract String getContentId();

    /**
     * Sets the contentId attribute of the FrsFileCMP object
     *
     * @param contentId  The new contentId value
     */
    public abstract void setContentId(String contentId);

    /*
     * Status
     */

    /**
     * Gets the status attribute of the FrsFileCMP object
     *
     * @return The status value
     */
    public abstract String getStatus();

    /**
     * Sets the status attribute of the FrsFileCMP object
     *
     * @param status  The new status value
     */
    public abstract void setStatus(String status);

}
