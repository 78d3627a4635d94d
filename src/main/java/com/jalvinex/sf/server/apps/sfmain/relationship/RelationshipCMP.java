/*
 * Container-managed persistence layer for the Relationship entity. It adds the EntityBean
 * lifecycle callbacks to RelationshipBean and declares every persistent field abstract, so the
 * container generates the storage behind them. RelationshipBean builds on these fields:
 * getOriginKey and getTargetKey resolve the stored ids through the application registry, and
 * getRelationshipType resolves the stored type name through RelationshipFactory.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class RelationshipCMP
    extends RelationshipBean
    implements EntityBean {

    /**
     * Empty because the container keeps the abstract fields in step with the store;
     * RelationshipBean's derived getters recompute their results from those fields on each call.
     */
    public void ejbLoad() {
    }


    public void ejbStore() {
    }


    public void ejbActivate() {
    }


    public void ejbPassivate() {
    }


    /**
     * The context is handed to the superclass, which keeps it; unsetEntityContext below clears it
     * there too.
     */
    public void setEntityContext(EntityContext context) {
        super.setEntityContext(context);
    }


    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


    public void ejbRemove()
        throws RemoveException {
    }


    public abstract String getId();


    public abstract void setId(String id);


    public abstract String getOriginId();


    public abstract void setOriginId(String originId);


    public abstract String getOriginTitle();


    public abstract void setOriginTitle(String originTitle);


    public abstract String getTargetId();


    public abstract void setTargetId(String targetId);


    public abstract String getTargetTitle();


    public abstract void setTargetTitle(String targetTitle);


    public abstract String getRelationshipTypeName();


    public abstract void setRelationshipTypeName(String relationshipTypeName);


    public abstract String getForwardDescription();


    public abstract void setForwardDescription(String forwardDescription);


    public abstract String getBackDescription();


    public abstract void setBackDescription(String backDescription);


    public abstract String getCreatedBy()
        throws EJBException;


    /**
     * Written in RelationshipBean.ejbPostCreate with the creator's user guid. It becomes null,
     * together with the last modifier, if the user service rejects either username.
     */
    public abstract void setCreatedBy(String createdBy);


    public abstract String getLastModifiedBy()
        throws EJBException;


    public abstract void setLastModifiedBy(String lastModifierId);


    public abstract String getTargetTypeId();


    public abstract void setTargetTypeId(String targetType);


    /**
     * RelationshipBean.ejbCreate sets this to 0 for every new relationship.
     */
    public abstract int getVersion();


    public abstract void setVersion(int version);


    public abstract Date getDateCreated();


    public abstract void setDateCreated(Date dateCreated);


    public abstract Date getDateLastModified();


    public abstract void setDateLastModified(Date dateLastModified);


    /**
     * RelationshipBean.ejbCreate sets this to false for every new relationship.
     */
    public abstract boolean getDeleted();


    public abstract void setDeleted(boolean deleted);
}
