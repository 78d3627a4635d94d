/*
 * Entity bean for a link between a parent field value and a child field value. The link stores
 * only its own guid and the two value guids as strings. key wraps the stored id back into a
 * FieldValueRelationshipKey.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.types.FieldValueRelationshipKey;

/**
 * Implementation for Enterprise Bean: FieldValueRelationship
 */
public abstract class FieldValueRelationshipBean extends com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean {
    /**
     * ejbCreate
     */
    public java.lang.String ejbCreate(com.jalvinex.sf.server.types.FieldValueKey parentField, com.jalvinex.sf.server.types.FieldValueKey childField) throws javax.ejb.CreateException{
        // The id is the guid of a newly built key, and each side is stored only as its guid, so a
        // null key fails here with NullPointerException.
        setId(new FieldValueRelationshipKey().getGuid());
        setParentFieldValue(parentField.getGuid());
        setChildFieldValue(childField.getGuid());
        // Returns null, as container-managed persistence expects; the container takes the primary
        // key from the persistent fields.
        return null;
    }

    /**
     * ejbPostCreate
     */
    public void ejbPostCreate(com.jalvinex.sf.server.types.FieldValueKey parentField, com.jalvinex.sf.server.types.FieldValueKey childField) {
    }

    /**
     * getId
     */
    public abstract java.lang.String getId();

    /**
     * setId
     */
    public abstract void setId(java.lang.String id);

    /**
     * getParentFieldValue
     */
    public abstract java.lang.String getParentFieldValue();

    /**
     * setParentFieldValue
     */
    public abstract void setParentFieldValue(java.lang.String parentFieldValue);

    /**
     * getChildFieldValue
     */
    public abstract java.lang.String getChildFieldValue();

    /**
     * setChildFieldValue
     */
    public abstract void setChildFieldValue(java.lang.String childFieldValue);

    /**
     * key
     */
    public FieldValueRelationshipKey key() {
        return new FieldValueRelationshipKey(getId());
    }
}
