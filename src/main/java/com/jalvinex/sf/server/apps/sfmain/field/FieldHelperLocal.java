package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;

/** @ejb.interface extends="javax.ejb.EJBLocalObject" */
public interface FieldHelperLocal extends javax.ejb.EJBLocalObject {

    /** @ejb.interface-method */
    public FieldDO createDropdownField(
        FolderKey folderId,
        String fieldName,
        String fieldTitle,
        String description,
        boolean required,
        boolean disabled,
        boolean hidden,
        String[] optionValues,
        String defaultValueId,
        String filterLongListId)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            CannotDisableFieldException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO createDropdownWithClassField(
        FolderKey folderId,
        String fieldName,
        String fieldTitle,
        String description,
        boolean required,
        boolean disabled,
        boolean hidden,
        String[] optionValues,
        String[] optionClasses,
        String defaultValueId,
        String filterLongListId,
        String classfield)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            CannotDisableFieldException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO createHierarchicalField(
        FolderKey folderId,
        String fieldName,
        String fieldTitle,
        String description,
        boolean required,
        boolean disabled,
        boolean hidden,
        String[] values,
        String defaultValueId,
        String parentValueId,
        FieldValueHierarchyHelper newHierachy)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            CannotDisableFieldException,
            javax.ejb.FinderException,
            InvalidFlagFieldHierarchyException;

    /** @ejb.interface-method */
    public FieldDO createMultiselectField(
        FolderKey folderId,
        String fieldName,
        int selectSize,
        String description,
        boolean required,
        boolean disabled,
        boolean hidden,
        String[] optionValues,
        String[] defaultValueIds,
        String filterLongListId)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO createUserField(
        FolderKey folderId,
        String fieldName,
        int size,
        boolean required,
        boolean disabled,
        boolean hidden,
        String defaultValue,
        UserKey[] users,
        String searchMask)
        throws
            FieldValueAlreadyExistsException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            InvalidFieldUserFilterException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO createFolderField(
        FolderKey folderId,
        String fieldName,
        String masterFolderDisplayKey,
        boolean required,
        boolean disabled,
        boolean hidden,
        String defaultMasterFolderId)
        throws
            FieldValueAlreadyExistsException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueRequiredException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO createTextField(
        FolderKey folderId,
        String fieldName,
        String description,
        int cols,
        int rows,
        String defaultValue,
        boolean required,
        boolean disabled,
        boolean hidden,
        String patternText,
        String invalidPatternText,
        String defaultValueText)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueLengthException,
            javax.ejb.FinderException,
            InvalidFieldPatternException;

    /** @ejb.interface-method */
    public FieldDO createDateField(
        FolderKey folderId,
        String fieldName,
        String description,
        boolean requiresValButCanBeEmpty,
        boolean isHidden,
        boolean isDisabled,
        String date)
        throws
            FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            NoSuchObjectException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            javax.ejb.CreateException,
            FieldValueLengthException,
            javax.ejb.FinderException;

    /** @ejb.interface-method */
    public FieldDO getFieldData(FieldLocal field);

    /** @ejb.interface-method */
    public FieldDO getFieldData(FolderKey folderId, String fieldName)
        throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldDO[] getAllFields(FolderKey folderId, boolean includeDisabled) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public void setFieldData(FieldDO fieldData)
        throws
            VersionMismatchException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            FieldValueLengthException,
            CannotDisableFieldException,
            InvalidFieldPatternException,
            InvalidParentFieldException,
            InvalidFlagFieldHierarchyException;

    /** @ejb.interface-method */
    public void setFieldData(FieldDO fieldData, FieldValueHierarchyHelper newHierarchy)
        throws
            VersionMismatchException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            FieldValueLengthException,
            CannotDisableFieldException,
            InvalidFieldPatternException,
            InvalidParentFieldException,
            InvalidFlagFieldHierarchyException;

    /** @ejb.interface-method */
    public void deleteField(FieldKey fieldId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldLocal getField(FolderKey folderId, String fieldName) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldDO getFieldData(FieldKey fieldId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldDO getChildFieldData(FieldKey fieldId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldLocal getField(FieldKey fieldId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public String getNextAvailableMemberName(FolderKey folderId, String prefix, int max)
        throws NoMoreFlexFieldsAvailableException;

    /** @ejb.interface-method */
    public FieldList getFieldList(FolderKey folderId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public FieldList listSimpleDisabledFieldList(ProjectKey projectId) throws NoSuchObjectException;

    /** @ejb.interface-method */
    public void copyField(FieldDO sourceField, FolderKey targetFolderId, String destAlias)
        throws
            InvalidFieldValueException,
            FieldValueAlreadyExistsException,
            DisabledAndRequiredException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            FieldValueLengthException,
            CannotDisableFieldException,
            InvalidFieldPatternException,
            InvalidParentFieldException,
            InvalidFlagFieldHierarchyException;

    /** @ejb.interface-method */
    public String getFieldType(String fieldId);

    /** @ejb.interface-method */
    public boolean fieldBelongsToFieldHierarchyBlock(FieldDO field);

    /** @ejb.interface-method */
    public List getFieldDescendants(String fieldId);

}
