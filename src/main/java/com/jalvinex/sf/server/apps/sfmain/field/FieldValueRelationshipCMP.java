package com.jalvinex.sf.server.apps.sfmain.field;

/**
 * CMP Implementation for Enterprise Bean: FieldValueRelationship
 */
public abstract class FieldValueRelationshipCMP extends FieldValueRelationshipBean implements javax.ejb.EntityBean {

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void ejbLoad() {
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void ejbStore() {
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void ejbActivate() {
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void ejbPassivate() {
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
        // Delegates so SfEntityBean keeps the entity context.
        super.setEntityContext(ctx);
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Automatically generated. Defined in CMP Bean.
     */
    public void ejbRemove() throws javax.ejb.RemoveException {
    }

    /**
     * Abstract accessors that the container implements as persistent fields. Their names must
     * match the bean's getters and setters.
     */
    public abstract java.lang.String getId();
    public abstract void setId(java.lang.String id);

    public abstract java.lang.String getParentFieldValue();
    public abstract void setParentFieldValue(java.lang.String id);

    public abstract java.lang.String getChildFieldValue();
    public abstract void setChildFieldValue(java.lang.String id);
}
