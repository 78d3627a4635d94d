package com.jalvinex.sf.server.apps.sfmain.field;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueRelationshipDO;
import com.jalvinex.sf.common.NoSuchObjectException;

/**
 * Local interface for Enterprise Bean: FieldValueRelationshipHelper
 */
public interface FieldValueRelationshipHelperLocal extends javax.ejb.EJBLocalObject {
    /**
     * createFieldValueRelationship
     */
    public com.jalvinex.sf.server.services.field.FieldValueRelationshipDO createFieldValueRelationship(com.jalvinex.sf.server.types.FieldValueKey parentField, com.jalvinex.sf.server.types.FieldValueKey childField) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueRelationshipData
     */
    public com.jalvinex.sf.server.services.field.FieldValueRelationshipDO getFieldValueRelationshipData(com.jalvinex.sf.server.types.FieldValueRelationshipKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getFieldValueRelationship
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipLocal getFieldValueRelationship(com.jalvinex.sf.server.types.FieldValueRelationshipKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getByParentValue
     */
    public java.util.Collection getByParentValue(com.jalvinex.sf.server.types.FieldValueKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getByChildValue
     */
    public java.util.Collection getByChildValue(com.jalvinex.sf.server.types.FieldValueKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getAllFieldRelationshipsByChild
     */
    public java.util.Collection getAllFieldRelationshipsByChild(com.jalvinex.sf.server.types.FieldKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * getAllFieldRelationshipsByParent
     */
    public java.util.Collection getAllFieldRelationshipsByParent(com.jalvinex.sf.server.types.FieldKey key) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * listValidParentFields
     */
    public com.jalvinex.sf.server.services.field.FieldList listValidParentFields(com.jalvinex.sf.server.types.FolderKey folder) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * deleteFieldValueRelationship
     */
    public void deleteFieldValueRelationship(com.jalvinex.sf.server.types.FieldValueRelationshipKey fieldValueRelationshipKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * updateFieldValueMapping
     */
    public void updateFieldValueMapping(com.jalvinex.sf.server.services.field.FieldDO fieldDO, com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper fieldValueHierarchyHelper) throws com.jalvinex.sf.common.NoSuchObjectException;
}
