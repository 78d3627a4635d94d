package com.jalvinex.sf.server.apps.sfmain.field;

/**
 * Local interface for Enterprise Bean: FieldValue
 */
public interface FieldValueLocal extends javax.ejb.EJBLocalObject {
    /**
     * getId
     */
    public java.lang.String getId();

    /**
     * key
     */
    public com.jalvinex.sf.server.types.FieldValueKey key();

    /**
     * getValue
     */
    public java.lang.String getValue();

    /**
     * setValue
     */
    public void setValue(java.lang.String value);

    /**
     * getValueClass
     */
    public java.lang.String getValueClass();

    /**
     * setValueClass
     */
    public void setValueClass(java.lang.String valueClass);

    /**
     * getField
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldLocal getField();

    /**
     * setField
     */
    public void setField(com.jalvinex.sf.server.apps.sfmain.field.FieldLocal field);

    /**
     * getIsDefaultValue
     */
    public boolean getIsDefaultValue();

    /**
     * setIsDefaultValue
     */
    public void setIsDefaultValue(boolean isDefaultValue);

    /**
     * getDisplayOrder
     */
    public int getDisplayOrder();

    /**
     * setDisplayOrder
     */
    public void setDisplayOrder(int displayOrder);

    /**
     * getDeleted
     */
    public boolean getDeleted();
}
