package com.jalvinex.sf.server.apps.sfmain.messaging;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean type="CMP" name="DestinationBlacklist" view-type="local" primkey-field="id" local-jndi-name="ejb/java:app/saturn/DestinationBlacklist"
 *      schema="DestinationBlacklist" related-ejb-name="Token"
 * @ejb.security-identity view="Anonymous"
 * @ejb.value-object name="DestinationBlacklistVO" match="*"
 * @ejb.permission role-name="anonymous"  
 * @jboss.container-configuration name="Server Application Framework Entity" 
 * @jboss.read-only timeout="10"
 */
public abstract class DestinationBlacklistCMP extends DestinationBlacklistBean implements
        EntityBean {
    /**
     * @ejb.interface-method
     */
    public void ejbLoad() {
    }

    /**
     * @ejb.interface-method
     */
    public void ejbStore() {
    }

    /**
     * @ejb.interface-method
     */
    public void ejbActivate() {
    }

    /**
     * @ejb.interface-method
     */
    public void ejbPassivate() {
    }

    /**
     * Set the entity context
     * @param ctx the entity context
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     * @ejb.interface-method
     */
    public void setEntityContext(EntityContext ctx) {
        // Passes the context up to the base class; dropping the super call would leave the base
        // without it. The other container callbacks are empty, so all persistence comes from the
        // abstract CMP accessors.
        super.setEntityContext(ctx);
    }

    /**
     * Unsets the entity context
     * @see javax.ejb.EntityBean#unsetEntityContext()
     * @ejb.interface-method
     */
    public void unsetEntityContext() {
        // Mirrors setEntityContext so the base class releases the context it was given.
        super.unsetEntityContext();
    }

    /**
     * EJB remove
     * @throws RemoveException RemoveException
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Gets id field
     * @return the id
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.pk-field
     * @ejb.column-name name="ID"
     * @ejb.contraint name="ID"
     * @ejb.value-object match="true"
     */
    public abstract String getId();

    /**
     * Sets id field
     * @param id the id
     * @ejb.interface-method
     */
    public abstract void setId(String id);

    /**
     * Gets transport name
     * @return the transport name
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Transport_Name"
     * @ejb.value-object name="TransportName" match="true"
     */
    public abstract String getTransportName();

    /**
     * Sets the transport name
     * @param name the transport name
     * @ejb.interface-method
     */
    public abstract void setTransportName(String name);

    /**
     * Gets the destination string
     * @return the destination string
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Destination_String"
     * @ejb.value-object name="DestinationString" match="true"
     */
    public abstract String getDestinationString();

    /**
     * Sets the destination String
     * @param destination the destination string
     * @ejb.interface-method
     */
    public abstract void setDestinationString(String destination);

    /**
     * Gets creator id
     * @return the user id of the creator
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Created_By" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract String getCreatedBy();

    /**
     * Sets created by
     * @param createdBy the created by user id
     * @ejb.interface-method
     */
    public abstract void setCreatedBy(String createdBy);

    /**
     * Gets last modified by
     * @return the last modified by
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Last_Modified_By" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract String getLastModifiedBy();

    /**
     * Sets last modified by
     * @param lastModifiedBy the last modified by user id
     * @ejb.interface-method
     */
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * Gets the version
     * @return the version
     * @ejb.interface-method
     * @ejb.column-name name="Version" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract int getVersion();

    /**
     * Sets the version
     * @param version the version
     * @ejb.interface-method
     */
    public abstract void setVersion(int version);

    /**
     * Gets date created
     * @return the date created
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Date_Created" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract Date getDateCreated();

    /**
     * Sets date created
     * @param dateCreated the date created
     * @ejb.interface-method
     */
    public abstract void setDateCreated(Date dateCreated);

    /**
     * Gets date last modified
     * @return the date last modified
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Date_Last_Modified" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract Date getDateLastModified();

    /**
     * Sets date last modified
     * @param dateLastModified the date last modified
     * @ejb.interface-method
     */
    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * Gets deleted state
     * @return deleted state
     * @ejb.interface-method
     * @ejb.persistence
     * @ejb.column-name name="Deleted" not-null="true"
     * @ejb.value-object match="false"
     */
    public abstract boolean getDeleted();

    /**
     * Sets deleted state
     * @param deleted the deleted state
     * @ejb.interface-method
     */
    public abstract void setDeleted(boolean deleted);
}
