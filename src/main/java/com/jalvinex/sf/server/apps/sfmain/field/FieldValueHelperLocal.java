package com.jalvinex.sf.server.apps.sfmain.field;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

/**
 * Local interface for Enterprise Bean: FieldValueHelper
 */
public interface FieldValueHelperLocal extends javax.ejb.EJBLocalObject {
    /**
     * createFieldValue
     */
    public com.jalvinex.sf.server.services.field.FieldValueDO createFieldValue(com.jalvinex.sf.server.types.FolderKey folderKey, java.lang.String fieldName, java.lang.String value, java.lang.String valueClass, int displayOrder, boolean isDefaultValue) throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException, com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * createFieldValue
     */
    public com.jalvinex.sf.server.services.field.FieldValueDO createFieldValue(com.jalvinex.sf.server.types.FieldKey fieldKey, java.lang.String value, java.lang.String valueClass, int displayOrder, boolean isDefaultValue) throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException, com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * createFieldValue
     */
    public com.jalvinex.sf.server.services.field.FieldValueDO createFieldValue(com.jalvinex.sf.server.types.FieldKey fieldKey, java.lang.String value, java.lang.String valueClass, int displayOrder, boolean isDefaultValue, java.util.List list) throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException, com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValues
     */
    public java.util.List getFieldValues(com.jalvinex.sf.server.apps.sfmain.field.FieldLocal field);

    /**
     * listFieldValues
     */
    public com.jalvinex.sf.server.services.field.FieldValueList listFieldValues(com.jalvinex.sf.server.types.FieldKey fieldKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * listAllFieldValues
     */
    public com.jalvinex.sf.server.services.field.FieldValueList listAllFieldValues(com.jalvinex.sf.server.types.FolderKey folderKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueData
     */
    public com.jalvinex.sf.server.services.field.FieldValueDO getFieldValueData(com.jalvinex.sf.server.types.FieldValueKey fieldValueKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueString
     */
    public java.lang.String getFieldValueString(com.jalvinex.sf.server.types.FieldValueKey fieldValueKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueStrings
     */
    public java.lang.String[] getFieldValueStrings(com.jalvinex.sf.server.types.FieldValueKey[] fieldValueKeys) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * setFieldValueData
     */
    public void setFieldValueData(com.jalvinex.sf.server.services.field.FieldValueDO fieldValueDO, int version) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;

    /**
     * getFieldValueKey
     */
    public com.jalvinex.sf.server.types.FieldValueKey getFieldValueKey(com.jalvinex.sf.server.types.FolderKey folderKey, java.lang.String fieldName, java.lang.String value) throws com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueKeys
     */
    public com.jalvinex.sf.server.types.FieldValueKey[] getFieldValueKeys(com.jalvinex.sf.server.types.FolderKey folderKey, java.lang.String fieldName, java.lang.String[] values) throws com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * deleteFieldValue
     */
    public void deleteFieldValue(com.jalvinex.sf.server.types.FieldValueKey fieldValueKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValue
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal getFieldValue(com.jalvinex.sf.server.types.FieldValueKey fieldValueKey) throws com.jalvinex.sf.common.NoSuchObjectException;
}
