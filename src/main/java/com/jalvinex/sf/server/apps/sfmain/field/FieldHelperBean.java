package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.field.DetailedFieldList;
import com.jalvinex.sf.server.services.field.DetailedFieldRow;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRelationshipDO;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueRow;
import com.jalvinex.sf.server.services.field.FolderLayoutService;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.MemberNameList;
import com.jalvinex.sf.server.services.field.MemberNameRow;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldType;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FieldValueType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TransitionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * This is the session bean for field management.
 * <p/>
 * FieldLocal entity beans should always be accessed through this bean.
 *
 * @ejb:bean name="FieldHelper" transaction-type="Container" type="Stateless" view-type="local" jndi-name="ejb/FieldHelperHome"
 * @ejb.permission role-name="SFReadOnlyUser, SFUser, SFProjectAdmin, SFSystemAdmin"
 *
 */
public abstract class FieldHelperBean
        implements SessionBean {

    /**
     * Used both as the member alias and as the bind variable name. The queries below and
     * getAllFields look up the folder element by this name.
     */
    private static final String FOLDER_ID = "folderId";

    private static final String MEMBER_NAME = "memberName";

    private static final Logger smLogger = Logger.getLogger(FieldHelperBean.class);

    /**
     * One instance is shared by all instances of this bean.
     */
    private static final QueryCache smQueryCache = new QueryCache();

    /**
     * Created on first use by getFieldValueRelationHelper and kept for the life of this bean
     * instance.
     */
    private FieldValueRelationshipHelperLocal mFieldValueRelationHelperLocal;

    /**
     * Builds each shared query once, on first use, and reuses it afterwards. Per-call values are
     * supplied through the FOLDER_ID and MEMBER_NAME bind variables.
     */
    private static class QueryCache {

        private Query mMemberNamesQuery = null;

        private Query mFieldsQuery = null;

        public Query getFieldsQuery() {
            if (mFieldsQuery == null) {
                mFieldsQuery = createFieldsQuery();
            }
            return mFieldsQuery;
        }

        private static Query createFieldsQuery() {
            FieldFields fieldFields = new FieldFields();
            Query query = FieldList.getBaseQuery(fieldFields);

            // FieldList.getBaseQuery must expose elements named "folderId" and "deleted".
            FieldElement folderId = query.getFieldElement(FOLDER_ID);
            FieldElement deleted = query.getFieldElement("deleted");

            query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, new BindVariable(FOLDER_ID)));
            query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

            return query;
        }

        public Query getMemberNamesQuery() {
            if (mMemberNamesQuery == null) {
                mMemberNamesQuery = createMemberNamesQuery();
            }
            return mMemberNamesQuery;
        }

        private static Query createMemberNamesQuery() {
            Query query = new Query();
            FieldFields fieldFields = new FieldFields();

            FieldElement folderId = query.addMember(fieldFields.folder().id(), FOLDER_ID);
            FieldElement memberName = query.addMember(fieldFields.memberName(), MEMBER_NAME);
            FieldElement deleted = query.addMember(fieldFields.deleted(), "deleted");

            // Only member names are returned; the folder and deleted members serve as filters.
            query.addSelect(memberName);

            query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, new BindVariable(FOLDER_ID)));
            // getNextAvailableMemberName binds MEMBER_NAME to the prefix followed by "%".
            query.addWhere(new EqualityClause(memberName, QueryConstants.LIKE, new BindVariable(MEMBER_NAME)));
            query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

            return query;
        }

    }

    /**
     * Create a dropdown field with default values.
     *
     * @param folderKey            The key for the folder.
     * @param name                 The name for the field.
     * @param memberName           The member name.
     * @param valueType            The value type of the field.
     * @param isRequired           If the field is required.
     * @param isDisabled           If the field is disabled.
     * @param isHiddenOnCreate     If the the field is hidden on create.
     * @param values               The possible values.
     * @param defaultValue         The default value.
     * @param helpText             The help text for this field
     * @return The new field
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad
     * @throws InvalidDefaultFieldValueException If the default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the remote bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws CannotDisableFieldException       If the field cannot be disabled.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     *
     */
    public FieldDO createDropdownField(FolderKey folderKey, String name, String memberName, String valueType,
                                       boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                                       String[] values, String defaultValue, String helpText)
            throws FieldValueAlreadyExistsException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueRequiredException,
                   CannotDisableFieldException,
                   FinderException {
        // A null hierarchy helper makes this a plain dropdown. Checked exceptions this method does
        // not declare are rethrown as the unchecked SfSystemException, as in the other create
        // methods.
        DropdownFieldDataProcessor fieldDataProcessor = new DropdownFieldDataProcessor(folderKey, name, memberName,
                                                                                       valueType, isRequired,
                                                                                       isDisabled, isHiddenOnCreate,
                                                                                       values, defaultValue, helpText,
                                                                                       null);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a dropdown field with values that each have some extended class.
     *
     * @param folderKey            The key for the folder.
     * @param name                 The name for the field.
     * @param memberName           The member name.
     * @param valueType            The value type of the field.
     * @param isRequired           If the field is required.
     * @param isDisabled           If the field is disabled.
     * @param isHiddenOnCreate     If the the field is hidden on create.
     * @param values               The possible values.
     * @param valuesClasses        One for each possible value.
     * @param defaultValue         The default value.
     * @param defaultValueClass    The extension class for the default value.
     * @param helpText             The help text for this field
     * @return The new field
     * @throws FieldValueAlreadyExistsException  If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad
     * @throws InvalidDefaultFieldValueException If the default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the remote bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws CannotDisableFieldException       If the field cannot be disabled.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createDropdownWithClassField(FolderKey folderKey, String name, String memberName,
                                                String valueType, boolean isRequired, boolean isDisabled,
                                                boolean isHiddenOnCreate, String[] values,
                                                String[] valuesClasses, String defaultValue,
                                                String defaultValueClass, String helpText)
            throws FieldValueAlreadyExistsException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueRequiredException,
                   CannotDisableFieldException,
                   FinderException {
        DropdownFieldDataProcessor fieldDataProcessor = new DropdownFieldDataProcessor(folderKey, name, memberName,
                                                                                       valueType, isRequired,
                                                                                       isDisabled, isHiddenOnCreate,
                                                                                       values, defaultValue, helpText,
                                                                                       null);
        // Value classes are set on the processor before createFieldInternal creates the field from
        // its data.
        fieldDataProcessor.setValueClasses(valuesClasses);
        fieldDataProcessor.setDefaultValueClass(defaultValueClass);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a hierarchical dropdown field with default values.
     *
     * @param folderKey                 The key for the folder.
     * @param name                      The name for the field.
     * @param memberName                The member name.
     * @param valueType                 The value type of the field.
     * @param isRequired                If the field is required.
     * @param isDisabled                If the field is disabled.
     * @param isHiddenOnCreate          If the the field is hidden on create.
     * @param values                    The possible values.
     * @param defaultValue              The default value.
     * @param helpText                  The help text for this field
     * @param fieldValueHierarchyHelper encapsulates the relationship between the values of this field and the values
     *                                  of another field.
     * @return The new field
     * @throws FieldValueAlreadyExistsException  If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad
     * @throws InvalidDefaultFieldValueException If the default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the remote bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws CannotDisableFieldException       If the field cannot be disabled.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @throws InvalidFlagFieldHierarchyException
     *                                           If the field hierarchy is set up with invalid flags
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createHierarchicalField(FolderKey folderKey, String name, String memberName, String valueType,
                                           boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                                           String[] values, String defaultValue, String helpText,
                                           FieldValueHierarchyHelper fieldValueHierarchyHelper)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
                   DisabledAndRequiredException, NoSuchObjectException, InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException, CreateException, FieldValueRequiredException,
                   CannotDisableFieldException, FinderException, InvalidFlagFieldHierarchyException {
        DropdownFieldDataProcessor fieldDataProcessor = new DropdownFieldDataProcessor(folderKey, name, memberName,
                                                                                       valueType, isRequired,
                                                                                       isDisabled, isHiddenOnCreate,
                                                                                       values, defaultValue, helpText,
                                                                                       fieldValueHierarchyHelper);
        try {
            FieldDO field = createFieldInternal(fieldDataProcessor);
            // Transitions are synchronized after creation, so the new field becomes required
            // wherever its parent is. When the created field has no parent, this does nothing.
            updateWorkflowTransitions(field);
            return field;
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a multiselect field.
     *
     * @param folderKey        the folder id of the field.
     * @param name             The name of the field.
     * @param fieldLines       the number of display lines.
     * @param valueType        the type of the field.
     * @param isRequired       required?
     * @param isDisabled       disabled?
     * @param isHiddenOnCreate hidden on create?
     * @param values           the possible values for the field.
     * @param defaultValues    the default values. (may be null).
     * @param helpText         The help text for this field
     * @return the new field.
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad.
     * @throws InvalidDefaultFieldValueException If a default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the session bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createMultiselectField(FolderKey folderKey, String name, int fieldLines, String valueType,
                                          boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                                          String[] values, String[] defaultValues, String helpText)
            throws FieldValueAlreadyExistsException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueRequiredException,
                   FinderException {
        MultiselectFieldDataProcessor fieldDataProcessor = new MultiselectFieldDataProcessor(folderKey, name, fieldLines,
                                                                                             valueType, isRequired,
                                                                                             isDisabled,
                                                                                             isHiddenOnCreate, values,
                                                                                             defaultValues, helpText);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a Field linked to a user.
     *
     * @param folderKey        the folder key.
     * @param name             the name of the field.
     * @param fieldSize        the display size of the field.
     * @param isRequired       is the field required.
     * @param isDisabled       is the field disabled?
     * @param isHiddenOnCreate is the field hidden on create?
     * @param userFilter       the user filter to use.
     * @param defaultValues    the default users for the field
     * @param helpText         The help text for this field
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad.
     * @throws InvalidDefaultFieldValueException If a default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the session bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws InvalidFieldUserFilterException   If the user filter is invalid.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createUserField(FolderKey folderKey, String name, int fieldSize, boolean isRequired,
                                   boolean isDisabled, boolean isHiddenOnCreate, String userFilter,
                                   UserKey[] defaultValues, String helpText)
            throws FieldValueAlreadyExistsException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueRequiredException,
                   InvalidFieldUserFilterException,
                   FinderException {
        UserFieldDataProcessor fieldDataProcessor = new UserFieldDataProcessor(folderKey, name, fieldSize, isRequired,
                                                                               isDisabled, isHiddenOnCreate,
                                                                               userFilter, defaultValues, helpText);
        // The user filter is checked before any other validation, before anything is created.
        fieldDataProcessor.assertUserFilter();
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a folder field
     *
     * @param folderKey        the folder key.
     * @param name             the name of the field.
     * @param valueType        The allowed value of the field.
     * @param isRequired       is the field required.
     * @param isDisabled       is the field disabled?
     * @param isHiddenOnCreate is the field hidden on create?
     * @param helpText         The help text for this field
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad.
     * @throws InvalidDefaultFieldValueException If a default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the session bean cannot be created.
     * @throws FieldValueRequiredException       If the field doesn't have a default value and is required.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createFolderField(FolderKey folderKey, String name, String valueType, boolean isRequired,
                                     boolean isDisabled, boolean isHiddenOnCreate, String helpText)
            throws FieldValueAlreadyExistsException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueRequiredException,
                   FinderException {
        FolderFieldDataProcessor fieldDataProcessor = new FolderFieldDataProcessor(folderKey, name, valueType,
                                                                                   isRequired, isDisabled,
                                                                                   isHiddenOnCreate, helpText);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a text field.
     *
     * @param folderKey        the folder id of the field.
     * @param name             The name of the field.
     * @param memberName       The name of the member field if it exists.
     * @param fieldSize        the display size of the field.
     * @param fieldLines       the number of display lines.
     * @param valueType        the type of the field.
     * @param isRequired       required?
     * @param isDisabled       disabled?
     * @param isHiddenOnCreate hidden on create?
     * @param defaultValue     the default value for the field.
     * @param helpText         The help text for this field
     * @param pattern          The validation pattern for this field
     * @return the new field.
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad.
     * @throws InvalidDefaultFieldValueException If the default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the session bean cannot be created.
     * @throws FieldValueLengthException         If the default value is an invalid length.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @throws InvalidFieldPatternException      If the pattern specified is used and invalid
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createTextField(FolderKey folderKey, String name, String memberName,
                                   int fieldSize, int fieldLines, String valueType,
                                   boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                                   String defaultValue, String helpText, String pattern)
            throws FieldValueAlreadyExistsException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueLengthException,
                   FinderException,
                   InvalidFieldPatternException {
        // Blank or whitespace-only patterns become null, and others are trimmed, so "  abc " is
        // stored as "abc".
        if (StringUtil.isEmpty(pattern) || StringUtil.isEmpty(pattern.trim())) {
            pattern = null;
        }
        else if (pattern != null) {
            pattern = pattern.trim();
        }
        TextFieldDataProcessor fieldDataProcessor = new TextFieldDataProcessor(folderKey, name, memberName, fieldSize,
                                                                               fieldLines, valueType, isRequired,
                                                                               isDisabled, isHiddenOnCreate,
                                                                               defaultValue, helpText, pattern);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueRequiredException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Create a date field.
     *
     * @param folderKey        the folder id of the field.
     * @param name             The name of the field.
     * @param memberName       the field's member name.
     * @param isRequired       required?
     * @param isDisabled       disabled?
     * @param isHiddenOnCreate hidden on create?
     * @param helpText         The help text for this field
     * @return the new field.
     * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException
     *                                           If the field has two values that are the same.
     * @throws InvalidFieldValueException        If the field values are invalid.
     * @throws DisabledAndRequiredException      If the field is both required and disabled
     * @throws NoSuchObjectException             If the folder is bad.
     * @throws InvalidDefaultFieldValueException If the default value is not valid.
     * @throws ObjectAlreadyExistsException      If the name already exists for another field.
     * @throws CreateException                   If the session bean cannot be created.
     * @throws FieldValueLengthException         If the default value is an invalid length.
     * @throws FinderException                   If there cannot be a FieldLocal.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO createDateField(FolderKey folderKey, String name, String memberName,
                                   boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate, String helpText)
            throws FieldValueAlreadyExistsException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   NoSuchObjectException,
                   InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException,
                   CreateException,
                   FieldValueLengthException,
                   FinderException {

        DateFieldDataProcessor fieldDataProcessor = new DateFieldDataProcessor(folderKey, name, memberName,
                                                                               isRequired, isDisabled, isHiddenOnCreate,
                                                                               helpText);
        try {
            return createFieldInternal(fieldDataProcessor);
        } catch (FieldValueRequiredException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        } catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        }

    }

    /*
    * This method is used by all create methods to validate the field data
    * (values, default values, unique name and member name, pattern),
    * create the field and its folder layout, and send the create event.
    *
    *  returns the data object of the created field.
    */

    private FieldDO createFieldInternal(FieldDataProcessor fieldDataProcessor)
            throws DisabledAndRequiredException, InvalidFieldValueException, InvalidDefaultFieldValueException,
                   ObjectAlreadyExistsException, CreateException, FieldValueAlreadyExistsException,
                   NoSuchObjectException, FieldValueLengthException, FieldValueRequiredException,
                   CannotDisableFieldException, FinderException, InvalidFieldPatternException,
                   InvalidFlagFieldHierarchyException {

        // Every validation runs before createField, so a failed check has not created anything
        // yet. Name and member-name uniqueness are checked here only.
        fieldDataProcessor.assertNotRequiredAndDisabled();
        fieldDataProcessor.assertValidValues();
        fieldDataProcessor.assertValidDefaultValues();
        fieldDataProcessor.assertFieldDoesNotExist();
        fieldDataProcessor.assertMemberNameDoesNotExist();
        fieldDataProcessor.assertPatternIsValid();
        fieldDataProcessor.verifySpecific();
        FieldLocal field = fieldDataProcessor.createField();

        // Pending changes are written before reading back, so the data object, and the key given
        // to the folder layout, come from the stored field.
        ServiceUtil.getFieldService().flushPendingChanges();

        FieldDO createdDO = getFieldData(field);

        //create Folder Layout
        FolderLayoutService flservice = ServiceUtil.getFolderLayoutService();
        // The layout gets the field's key and name. getFieldType marks it "customizable" or
        // "userdefined" from the name alone.
        flservice.createFolderLayout(fieldDataProcessor.mFolderKey, createdDO.key(), fieldDataProcessor.mName, null,
                                     getFieldType(fieldDataProcessor.mName));
        // The create event is sent only after both the field and its layout exist.
        FieldEvent.notifyCreate(createdDO);
        return createdDO;
    }

    /**
     * Return the DO for a field.
     *
     * @param customFieldLocal the field
     * @return the DO
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO getFieldData(FieldLocal customFieldLocal) {
        return FieldDataProcessor.getFieldData(customFieldLocal);
    }

    /**
     * Returns a field with the specified name from the given folder.
     *
     * @param folderKey the key for the folder that contains the specified field.
     * @param name      the name of the field to locate.
     * @return the specified field, or null if the folder has no field with that name.
     * @throws NoSuchObjectException if no folder exists for the given key.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO getFieldData(FolderKey folderKey, String name)
            throws NoSuchObjectException {
        // Shares the "AllFieldsCache" entry with getAllFields: a per-folder map from field name to
        // data object, built from the database on a miss. Returns null when the folder has no
        // field with that name.
        FieldDO preResult;
        CacheService cacheService = ServiceUtil.getCacheService();
        Map allFieldsMap = (Map) cacheService.getCachedObject("AllFieldsCache", folderKey);
        if (allFieldsMap == null) {
            FieldDO[] fields = getAllFields(folderKey);
            allFieldsMap = new HashMap();
            for (int i = 0; i < fields.length; i++) {
                // Names are the map keys, so if two fields shared a name only the later one would
                // remain.
                allFieldsMap.put(fields[i].getName(), fields[i]);
            }
            cacheService.putCachedObject("AllFieldsCache", folderKey, allFieldsMap);
        }

        try {
            // Return a copy of the cached field data so that callers cannot
            // modify the cached field objects.
            preResult = (FieldDO) allFieldsMap.get(name);
            if (preResult != null) {
                // Only the clone is handed out. Its value array is then rebuilt from cloned
                // values, so neither the field nor its values are shared with the cache.
                preResult = (FieldDO) preResult.clone();
                if (preResult.getFieldValues() != null) {
                    List values = new ArrayList();
                    for (int i = 0; i < preResult.getFieldValues().length; i++) {
                        // Values that DropdownFieldDataProcessor.isEmptyValue reports as empty are
                        // left out of the copy; the cached field keeps them.
                        if (!(DropdownFieldDataProcessor.isEmptyValue(preResult.getFieldValues()[i].getValue()))) {
                            values.add(preResult.getFieldValues()[i].clone());
                        }
                    }

                    FieldValueDO[] valuesArray = new FieldValueDO[values.size()];
                    System.arraycopy(values.toArray(), 0, valuesArray, 0, valuesArray.length);
                    preResult.setFieldValues(valuesArray);
                }
            }
            return preResult;
        } catch (CloneNotSupportedException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns all of the fields in the given folder.  <b>Note</b>: Fields should be requested by name whenever
     * possible.  If all field information is required, this method provides a better means of accessing it.
     *
     * @param folderKey       the key for the folder whose fields are to be returned.
     * @param returnNullValue whether empty and "---" field values are included.
     * @return the fields for the given folder.
     * @throws NoSuchObjectException if no folder exists for the given key
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO[] getAllFields(FolderKey folderKey, boolean returnNullValue)
            throws NoSuchObjectException {
        // Uses the same cache entry as getFieldData(FolderKey, String). Every call returns fresh
        // data objects. Their order follows the fetch order on a miss and the map's iteration
        // order on a hit, so it can differ between calls.
        CacheService cacheService = ServiceUtil.getCacheService();
        Map allFieldsMap = (Map) cacheService.getCachedObject("AllFieldsCache", folderKey);
        FieldDO[] fields;
        if (allFieldsMap == null) {
            fields = getAllFields(folderKey);
            allFieldsMap = new HashMap();
            for (int i = 0; i < fields.length; i++) {
                allFieldsMap.put(fields[i].getName(), fields[i]);
            }
            cacheService.putCachedObject("AllFieldsCache", folderKey, allFieldsMap);
        }
        else {
            Collection fieldsCollection = allFieldsMap.values();
            fields = new FieldDO[fieldsCollection.size()];
            // toArray returns Object[], so the elements are copied into a typed FieldDO array.
            System.arraycopy(fieldsCollection.toArray(), 0, fields, 0, fields.length);
        }

        // Return copies of the cached field data so that callers cannot
        // modify the cached field objects.
        Map<String, FieldDO> allFields = new HashMap<String, FieldDO>();
        FieldDO[] returnFields = new FieldDO[fields.length];
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];

            // Copy all attributes apart from the field values, which are filtered below
            FieldDO returnField = returnFields[i] = new FieldDO();
            returnField.setCreatedBy(field.getCreatedBy());
            returnField.setCreatedDate(field.getCreatedDate());
            returnField.setDefaultTextValue(field.getDefaultTextValue());
            returnField.setDefaultUserKeys(field.getDefaultUserKeys());
            returnField.setDisplayLines(field.getDisplayLines());
            returnField.setDisplaySize(field.getDisplaySize());
            returnField.setFieldDisplayType(field.getFieldDisplayType());
            // Values start as null, so a field with no values or an empty array returns null
            // instead of sharing the cached array.
            returnField.setFieldValues(null);
            returnField.setFolderId(field.getFolderId());
            returnField.setFolderPath(field.getFolderPath());
            returnField.setId(field.getId());
            returnField.setIsDisabled(field.getIsDisabled());
            returnField.setIsHiddenOnCreate(field.getIsHiddenOnCreate());
            returnField.setIsRequired(field.getIsRequired());
            returnField.setLastModifiedBy(field.getLastModifiedBy());
            returnField.setLastModifiedDate(field.getLastModifiedDate());
            returnField.setMemberName(field.getMemberName());
            returnField.setName(field.getName());
            returnField.setType(field.getType());
            returnField.setUserFilter(field.getUserFilter());
            returnField.setValueType(field.getValueType());
            returnField.setVersion(field.getVersion());
            returnField.setHelpText(field.getHelpText());
            returnField.setPattern(field.getPattern());

            // Copies are indexed by GUID so that parent links can be pointed at copies further
            // down.
            allFields.put(field.getId().getGuid(), returnField);
            FieldValueDO[] fieldValues = field.getFieldValues();
            if (fieldValues != null && fieldValues.length != 0) {
                int numFieldValues = fieldValues.length;
                // This counting pass sizes the result array, so its test must keep exactly the
                // values the copying loop keeps. With "---", "", "A" and "B" and returnNullValue
                // false, the array holds 2 values: A and B.
                if (!returnNullValue) {
                    for (int j = 0; j < fieldValues.length; j++) {
                        FieldValueDO fieldValue = fieldValues[j];
                        String value = fieldValue.getValue();
                        if (StringUtil.isEmpty(value) || "---".equals(value)) {
                            --numFieldValues;
                        }
                    }
                }

                FieldValueDO[] returnFieldValues = new FieldValueDO[numFieldValues];
                int k = 0;

                for (int j = 0; j < fieldValues.length; j++) {
                    FieldValueDO fieldValue = fieldValues[j];
                    String value = fieldValue.getValue();
                    if (returnNullValue || (!StringUtil.isEmpty(value) && !"---".equals(value))) {
                        try {
                            returnFieldValues[k++] = (FieldValueDO) fieldValue.clone();
                        } catch (CloneNotSupportedException e) {
                            throw new SfSystemException(e);
                        }
                    }
                }
                returnField.setFieldValues(returnFieldValues);
            }
        }

        // Parent links are set only after all copies exist, and they point to copies, not to
        // cached objects. A parent that is not in this folder's map leaves the link null.
        for (FieldDO field : fields) {
            if (field.getParentField() != null) {
                allFields.get(field.getId().getGuid()).setParentField(allFields.get(field.getParentField().getId().getGuid()));
            }
        }

        return returnFields;
    }

    /**
     * Returns all of the fields in the given folder, read from the database.
     *
     * @param folderKey the key for the folder whose fields are to be returned.
     * @return the fields for the given folder.
     * @throws NoSuchObjectException if no folder exists for the given key
     */
    private FieldDO[] getAllFields(FolderKey folderKey)
            throws NoSuchObjectException {
        // Reads the folder's non-deleted fields with one query, and all field values of the folder
        // with one more call. Default users are fetched separately for each user field.
        FieldFields fields = new FieldFields();
        Query query = DetailedFieldList.getBaseQuery(fields);
        // getFieldElement(FOLDER_ID) depends on the base query naming its folder element
        // "folderId".
        query.addWhere(new EqualityClause(query.getFieldElement(FOLDER_ID), QueryConstants.EQUAL, folderKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        DetailedFieldList fieldList = (DetailedFieldList) query.execute(new DetailedFieldList());

        FieldValueList fieldValueList = getFieldValueHelper().listAllFieldValues(folderKey);

        FieldDO[] fieldDataArray = new FieldDO[fieldList.size()];
        int index = 0;

        Map<String, FieldDO> allFields = new HashMap<String, FieldDO>();
        for (Iterator i = fieldList.iterator(); i.hasNext(); ) {
            DetailedFieldRow fieldRow = (DetailedFieldRow) i.next();
            if (fieldRow.getDisplayType().equals(FieldDisplayType.MULTISELECT.getValue()) ||
                fieldRow.getDisplayType().equals(FieldDisplayType.DROPDOWN.getValue())) {
                List fieldValues = new ArrayList();
                for (Iterator j = fieldValueList.iterator(); j.hasNext(); ) {
                    FieldValueRow fieldValueRow = (FieldValueRow) j.next();
                    if (fieldValueRow.getFieldId().equals(fieldRow.getId())) {
                        fieldValues.add(fieldValueRow);
                        // Matched rows are removed from the list, so each value row goes to
                        // exactly one field and later fields scan fewer rows. Values keep the
                        // order of fieldValueList.
                        j.remove();
                    }
                }
                // Only dropdown and multiselect fields get a value array; other types keep null
                // values.
                fieldDataArray[index] = convertFieldRow(fieldRow, fieldValues, null);
            }
            else if (fieldRow.getDisplayType().equals(FieldDisplayType.USER.getValue())) {
                UserKey[] defaultUserKeys = getFieldDefaultUserHelper().listDefaultUserIds(fieldRow.getId());
                fieldDataArray[index] = convertFieldRow(fieldRow, null, defaultUserKeys);
            }
            else {
                fieldDataArray[index] = convertFieldRow(fieldRow, null, null);
            }
            allFields.put(fieldDataArray[index].key().getGuid(), fieldDataArray[index]);
            index++;
        }

        // A second pass is needed because a parent can come after its child in the list. A parent
        // outside this folder or deleted is not in the map, and the link stays null.
        for (Iterator i = fieldList.iterator(); i.hasNext(); ) {
            DetailedFieldRow fieldRow = (DetailedFieldRow) i.next();
            if (fieldRow.getParentField() != null) {
                allFields.get(fieldRow.getId().getGuid()).setParentField(allFields.get(fieldRow.getParentField().getGuid()));
            }
        }

        return fieldDataArray;
    }

    /**
     * Builds a data object from a row. Values are attached only when a list is given, and default
     * users only when an array is given.
     */
    private FieldDO convertFieldRow(DetailedFieldRow fieldRow, List fieldValues, UserKey[] defaultUserValues) {
        FieldDO fieldData = new FieldDO();
        fieldData.setCreatedBy(fieldRow.getCreatedByUsername());
        fieldData.setCreatedDate(fieldRow.getDateCreated());
        fieldData.setDefaultTextValue(fieldRow.getDefaultTextValue());
        fieldData.setDisplaySize(fieldRow.getDisplaySize());
        fieldData.setDisplayLines(fieldRow.getDisplayLines());
        fieldData.setFieldDisplayType(FieldDisplayType.getFieldDisplayType(fieldRow.getDisplayType()));
        fieldData.setUserFilter(fieldRow.getUserFilter());
        fieldData.setFolderPath(fieldRow.getFolderPath());
        fieldData.setFolderId(fieldRow.getFolderId());
        fieldData.setHelpText(fieldRow.getHelpText());
        fieldData.setId(fieldRow.getId());
        fieldData.setIsDisabled(fieldRow.getIsDisabled());
        fieldData.setIsHiddenOnCreate(fieldRow.getIsHiddenOnCreate());
        fieldData.setIsRequired(fieldRow.getIsRequired());
        fieldData.setLastModifiedBy(fieldRow.getLastModifiedByUsername());
        fieldData.setLastModifiedDate(fieldRow.getDateLastModified());
        fieldData.setMemberName(fieldRow.getMemberName());
        fieldData.setName(fieldRow.getName());
        fieldData.setPattern(fieldRow.getPattern());
        fieldData.setType(FieldType.getType());
        fieldData.setValueType(fieldRow.getValueType());
        fieldData.setVersion(fieldRow.getVersion());
        fieldData.setPattern(fieldRow.getPattern());

        if (fieldValues != null) {
            FieldValueDO[] fieldValueData = new FieldValueDO[fieldValues.size()];
            int index = 0;
            for (Iterator i = fieldValues.iterator(); i.hasNext(); ) {
                FieldValueRow fieldValueRow = (FieldValueRow) i.next();
                boolean isDefault = false;
                if (fieldValueRow.getIsDefaultValue()) {
                    isDefault = true;
                }
                fieldValueData[index] = convertFieldValueRow(fieldValueRow, isDefault);
                index++;
            }
            fieldData.setFieldValues(fieldValueData);
        }

        if (defaultUserValues != null) {
            fieldData.setDefaultUserKeys(defaultUserValues);
        }

        return fieldData;
    }

    /**
     * This is a utility method for converting a FieldValue row into a DO.
     */
    private FieldValueDO convertFieldValueRow(FieldValueRow fieldValueRow, boolean isDefault) {
        FieldValueDO fieldValueData = new FieldValueDO();
        fieldValueData.setId(fieldValueRow.getId());
        fieldValueData.setIsDefault(isDefault);
        fieldValueData.setType(FieldValueType.getType());
        fieldValueData.setValue(fieldValueRow.getValue());
        fieldValueData.setValueClass(fieldValueRow.getValueClass());
        return fieldValueData;
    }

    /**
     * Updates a field from the given data object.
     *
     * @param fieldDO the new Data Object for the field
     * @throws VersionMismatchException          If the version of fieldDO does not
     *                                           equal the version of the field.
     * @throws FieldValueAlreadyExistsException  If values in this field are
     *                                           duplicated in this field.
     * @throws FieldValueRequiredException       If the field is required but
     *                                           has no values.
     * @throws InvalidDefaultFieldValueException If the default values are invalid.
     * @throws InvalidFieldValueException        If a field value is empty.
     * @throws DisabledAndRequiredException      A field can't both be disabled and
     *                                           required.
     * @throws FieldValueLengthException         If a field value is too long.
     * @throws CannotDisableFieldException       If the field cannot be disabled.
     * @throws InvalidFieldPatternException      If the pattern is invalid
     * @throws InvalidParentFieldException       If the field is the parent of itself
     * @throws InvalidFlagFieldHierarchyException
     *                                           If the field hierarchy is set up with invalid flags
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public void setFieldData(FieldDO fieldDO)
            throws VersionMismatchException,
                   FieldValueAlreadyExistsException,
                   FieldValueRequiredException,
                   InvalidDefaultFieldValueException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   FieldValueLengthException,
                   CannotDisableFieldException,
                   InvalidFieldPatternException, 
                   InvalidParentFieldException, 
                   InvalidFlagFieldHierarchyException {
        setFieldData(fieldDO, null);
    }


    /**
     * Updates a field from the given data object and, if a hierarchy helper is
     * given, the mapping of its values to the values of the parent field.
     *
     * @param fieldDO the new Data Object for the field
     * @param fvhh    the field value hierarchy helper, may be null.
     * @throws VersionMismatchException          If the version of fieldDO does not
     *                                           equal the version of the field.
     * @throws FieldValueAlreadyExistsException  If values in this field are
     *                                           duplicated in this field.
     * @throws FieldValueRequiredException       If the field is required but
     *                                           has no values.
     * @throws InvalidDefaultFieldValueException If the default values are invalid.
     * @throws InvalidFieldValueException        If a field value is empty.
     * @throws DisabledAndRequiredException      A field can't both be disabled and
     *                                           required.
     * @throws FieldValueLengthException         If a field value is too long.
     * @throws CannotDisableFieldException       If the field cannot be disabled.
     * @throws InvalidFieldPatternException      If the pattern is invalid
     * @throws InvalidParentFieldException       If the field is the parent of itself
     * @throws InvalidFlagFieldHierarchyException
     *                                           If the field hierarchy is set up with invalid flags
     */
    public void setFieldData(FieldDO fieldDO, FieldValueHierarchyHelper fvhh)
            throws VersionMismatchException,
                   FieldValueAlreadyExistsException,
                   FieldValueRequiredException,
                   InvalidDefaultFieldValueException,
                   InvalidFieldValueException,
                   DisabledAndRequiredException,
                   FieldValueLengthException,
                   CannotDisableFieldException,
                   InvalidFieldPatternException, 
                   InvalidParentFieldException, 
                   InvalidFlagFieldHierarchyException {
        // Checks run before any attribute of the field is written: immutable attributes, flag
        // rules, parent cycle, then the processor's validation. Only the parent reference is set
        // ahead of the processor checks. Unlike createFieldInternal, no name or member-name
        // uniqueness check runs here.
        FieldKey fieldKey = fieldDO.key();
        try {
            FieldLocal field = getField(fieldKey);
            FieldDO originalDO = getFieldData(field);

            //can't change type
            if (!field.getDisplayType().equals(fieldDO.getFieldDisplayType())) {
                // Display type and value type are fixed once the field exists. A change is refused
                // with an unchecked exception rather than a declared one.
                throw new SfSystemException();
            }
            //can't change value type
            if (!field.getValueType().equals(fieldDO.getValueType())) {
                throw new SfSystemException();
            }
            if (fieldDO.getIsRequired() && fieldDO.getIsDisabled()) {
                // The same rule the processor checks, applied to the raw data before anything is
                // written.
                throw new DisabledAndRequiredException(fieldDO.getFolderId(), fieldDO.getName());
            }
            //do not change a disabled Required field to enabled
            if (originalDO.getIsRequired() && originalDO.getIsDisabled() && !fieldDO.getIsDisabled()) {
                // A field stored as both required and disabled must stay disabled. Only a change
                // to enabled is refused here.
                throw new SfSystemException();
            }
            //check to verify that if the member name is already set that it is not changed
            if (field.getMemberName() != null && !field.getMemberName().equals(fieldDO.getMemberName())) {
                // A null member name may still be set. Once it is set, it cannot change.
                throw new SfSystemException();
            }

            String parentId = null;
            if (fieldDO.getParentField() != null) {
                parentId = fieldDO.getParentField().key().getGuid();
            }

            // a field must not be its own ancestor
            if (fieldDO.getParentField() != null) {
                FieldDO ff = fieldDO.getParentField();
                // The walk follows the parent chain of the supplied data, not the stored one. If
                // A's given parent is B and B's parent is A, the loop meets A's GUID and refuses.
                while (ff != null) {
                    if (ff.getId().getGuid().equals(fieldKey.getGuid())) {
                        throw new InvalidParentFieldException("Invalid parent field");
                    }
                    ff = ff.getParentField();
                }
            }
            field.setParentField(parentId);


            FieldDataProcessor fieldDataProcessor = FieldDataProcessor.getFieldDataProcessor(fieldDO, parentId, true);
            fieldDataProcessor.assertNotRequiredAndDisabled();
            fieldDataProcessor.assertValidValues();
            fieldDataProcessor.assertValidDefaultValues();
            fieldDataProcessor.assertPatternIsValid();
            fieldDataProcessor.verifySpecific();
            // Runs only after every validation of the new data has passed, so descendants change
            // only for an accepted update. It returns the before and after data of each changed
            // descendant, and their events are sent after the flush below.
            List<FieldDO[]> fieldDOsList = processFlagChangesToDescendants(fieldDO, originalDO);

            field.setName(fieldDO.getName());
            // Display size and lines below 1 are stored as 1, so 0 and -3 both become 1.
            if (fieldDO.getDisplaySize() < 1) {
                field.setDisplaySize(1);
            }
            else {
                field.setDisplaySize(fieldDO.getDisplaySize());
            }

            if (fieldDO.getDisplayLines() < 1) {
                field.setDisplayLines(1);
            }
            else {
                field.setDisplayLines(fieldDO.getDisplayLines());
            }

            field.setIsDisabled(fieldDO.getIsDisabled());
            field.setIsHiddenOnCreate(fieldDO.getIsHiddenOnCreate());
            field.setIsRequired(fieldDO.getIsRequired());
            field.setDefaultTextValue(fieldDO.getDefaultTextValue());
            field.setUserFilter(fieldDO.getUserFilter());

            String helpText = fieldDO.getHelpText();
            if (helpText != null && helpText.length() > 1500) {
                helpText = helpText.substring(0, 1499);
            }

            field.setHelpText(helpText);

            String pattern = fieldDO.getPattern();
            // Same pattern rule as createTextField: blank or whitespace-only becomes null, and
            // anything else is trimmed.
            if (StringUtil.isEmpty(pattern) || StringUtil.isEmpty(pattern.trim())) {
                pattern = null;
            }
            else if (pattern != null) {
                pattern = pattern.trim();
            }
            field.setPattern(pattern);
            processFieldValueChanges(field, fieldDO, originalDO);

            boolean updateWorkflowTransition = false;
            // Only a change to a non-null parent updates transitions. Removing the parent leaves
            // the field's required transitions as they are.
            if (fieldDO.getParentField() != null && !fieldDO.getParentField().equals(originalDO.getParentField())) {
                updateWorkflowTransition = true;
            }
            // When the parent field changes, update the workflow transitions of this field and its descendants
            if (updateWorkflowTransition) {
                updateWorkflowTransitions(fieldDO);
            }

            field.touch(ServiceUtil.getAuthenticationService().getCurrentUser(), fieldDO.getVersion());

            // Pending changes are written before the field is read back, so updatedDO and the
            // update event reflect this update.
            ServiceUtil.getFieldService().flushPendingChanges();

            FieldDO updatedDO = getFieldData(field);

            // The edited field's event is sent before those of its descendants.
            FieldEvent.notifyUpdate(originalDO, updatedDO);

            // fieldDOsList was filled from the last descendant upwards, so walking it backwards
            // sends update events from the nearest child down the chain. For A -> B -> C edited at
            // A, the list holds C then B, and the events go out for B, then C.
            for (int i = fieldDOsList.size() - 1; i >= 0; i--) {
                FieldDO[] fieldDOs = fieldDOsList.get(i);
                FieldEvent.notifyUpdate(fieldDOs[0], fieldDOs[1]);
            }

            // The value mapping is applied last, once the field and its values are stored.
            if (fvhh != null) {
                // re-read the field so that the value mapping is updated against the stored data
                fieldDO = getFieldData(fieldDO.key());
                getFieldValueRelationHelper().updateFieldValueMapping(fieldDO, fvhh);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * After updating a field's parent field make sure that the field and its descendants
     * are required in exactly the workflow transitions in which the parent field is required.
     *
     * @param fieldDO Field data.
     */
    private void updateWorkflowTransitions(FieldDO fieldDO) {

        // Brings the field and its whole chain of descendants in line with the transitions in
        // which the parent field is required. Example: the parent is required in T1 and T2, and
        // the field in T2 and T3. The field and its descendants become required in T1, T2 is left
        // as it is, and the field and its descendants stop being required in T3.
        Collection<TransitionRequiredFieldLocal> parentTransitionList = null;
        // A field without a parent has nothing to follow, so its transitions are not touched.
        if (fieldDO.getParentField() == null) {
            // This is root node.
            return;
        }
        try {
            parentTransitionList = getTransitionHelper().listTransitionsByRequiredField(fieldDO.getParentField().key());
            Collection<TransitionRequiredFieldLocal> childTransitionList = getTransitionHelper().listTransitionsByRequiredField(fieldDO.key());

            // Set of transition keys in which current field is required
            Set<TransitionKey> transitionSetFOrChild = new HashSet<TransitionKey>();

            if (childTransitionList != null) {
                for (TransitionRequiredFieldLocal transitionRequiredFieldLocal : childTransitionList) {
                    transitionSetFOrChild.add(new TransitionKey(transitionRequiredFieldLocal.getTransitionId()));
                }
            }

            List<String> fieldDescendants = getFieldDescendants(fieldDO.key().getGuid());

            // When the parent list is null, nothing is added or removed, including the transitions
            // in which the field is already required.
            if (parentTransitionList != null) {
                for (TransitionRequiredFieldLocal parentTransitionRequiredFieldLocal : parentTransitionList) {
                    TransitionKey parentTransitionRequiredFieldKey = new TransitionKey(parentTransitionRequiredFieldLocal.getTransitionId());
                    if (!transitionSetFOrChild.contains(parentTransitionRequiredFieldKey)) {
                        // If current field is not required in this workflow then make it required
                        getTransitionHelper().createTransitionRequiredField(parentTransitionRequiredFieldKey, fieldDO.key().getGuid());
                        // Descendants get the new requirement only in transitions the field itself
                        // lacked. In transitions where the field was already required, the
                        // descendants are not checked.
                        for (String fieldDescendant : fieldDescendants) {
                            getTransitionHelper().createTransitionRequiredField(parentTransitionRequiredFieldKey, fieldDescendant);
                        }
                    }
                    else {
                        // If current field is already required in this workflow then remove key from set, so that
                        // it remains required.
                        transitionSetFOrChild.remove(parentTransitionRequiredFieldKey);
                    }
                }
                // make the field and its descendants non-required in all remaining transitions
                for (TransitionKey transitionKey : transitionSetFOrChild) {
                    getTransitionHelper().deleteTransitionRequiredField(transitionKey, fieldDO.key());
                    for (String fieldDescendant : fieldDescendants) {
                        getTransitionHelper().deleteTransitionRequiredField(transitionKey, new FieldKey(fieldDescendant));
                    }
                }
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    //process only the changes to field values, not the field itself
    private void processFieldValueChanges(FieldLocal field, FieldDO fieldDO, FieldDO originalDO)
            throws FieldValueRequiredException, InvalidFieldValueException,
                   FieldValueAlreadyExistsException, VersionMismatchException {

        // Applies value changes of dropdown and multiselect fields, or default-user changes of
        // user fields; other display types change nothing here. Values are matched by GUID: a
        // value without an id is new, and an original id missing from fieldDO is removed.
        boolean foundDefault = false;
        try {
            // Boolean dropdown fields are not handled as dropdowns here
            boolean isDropDownField = field.getDisplayType().equals(FieldDisplayType.DROPDOWN)
                                      && !field.getValueType().equals("Boolean");
            // Multiselect fields share this value handling, but the "---" default step at the end
            // applies only to non-Boolean dropdowns.
            if (isDropDownField
                || field.getDisplayType().equals(FieldDisplayType.MULTISELECT)) {
                FieldValueHelperLocal fieldValueHelper = getFieldValueHelper();
                // For a required field, an empty value list is refused before any relationship or
                // value is deleted.
                if (fieldDO.getIsRequired()) {
                    if (fieldDO.getFieldValues() == null || fieldDO.getFieldValues().length == 0) {
                        throw new FieldValueRequiredException(fieldDO.getFolderId(), fieldDO.getName());
                    }
                }
                Map<String, FieldValueDO> originalValueMap = new HashMap<String, FieldValueDO>();
                Map<String, FieldValueDO> newValueMap = new HashMap<String, FieldValueDO>();
                for (FieldValueDO fieldValueDO : originalDO.getFieldValues()) {
                    originalValueMap.put(fieldValueDO.getId().getGuid(), fieldValueDO);
                }
                for (FieldValueDO fieldValueDO : fieldDO.getFieldValues()) {
                    if (fieldValueDO.getId() != null) {
                        newValueMap.put(fieldValueDO.getId().getGuid(), fieldValueDO);
                    }
                }

                FieldUtil.localHome();
                // Relationships are removed before the values they refer to are deleted further
                // down.
                Collection<FieldValueRelationshipDO> allRelationships = getFieldValueRelationHelper().getAllFieldRelationshipsByParent(fieldDO.key());
                for (FieldValueRelationshipDO relationship : allRelationships) {
                    // remove relationships whose parent value no longer exists
                    if (!newValueMap.containsKey(relationship.getParent().getId().getGuid())) {
                        getFieldValueRelationHelper().deleteFieldValueRelationship(relationship.key());
                    }
                }

                // All relationships in which this field is the child are dropped when the parent
                // field differs between old and new data, including when either side has no
                // parent. Otherwise only those whose child value is gone are dropped.
                boolean removeParentRelationships = (fieldDO.getParentField() == null || originalDO.getParentField() == null
                                                     || !(fieldDO.getParentField().getId().getGuid().equals(originalDO.getParentField().getId().getGuid())));
                allRelationships = getFieldValueRelationHelper().getAllFieldRelationshipsByChild(fieldDO.key());
                for (FieldValueRelationshipDO relationship : allRelationships) {
                    // remove relationships whose child value no longer exists, or all of them if the parent field changed
                    if (removeParentRelationships || !newValueMap.containsKey(relationship.getChild().getId().getGuid())) {
                        getFieldValueRelationHelper().deleteFieldValueRelationship(relationship.key());
                    }
                }

                //Delete field values that don't exist anymore
                for (FieldValueDO fieldValueDO : originalDO.getFieldValues()) {
                    String value = fieldValueDO.getValue();
                    // Empty and "---" values are never deleted, even when the new data leaves them
                    // out. This way a data object read through getFieldData(FolderKey, String) or
                    // getAllFields, which drop these values from their copies, does not remove
                    // them.
                    if (!newValueMap.containsKey(fieldValueDO.getId().getGuid())
                        && value.length() != 0 && !"---".equals(value)) {
                        getFieldValueHelper().deleteFieldValue(fieldValueDO.key());
                    }
                }

                //Now update or create the remaining values
                for (int i = 0; i < fieldDO.getFieldValues().length; i++) {
                    FieldValueDO newFieldValueDO = fieldDO.getFieldValues()[i];
                    if (newFieldValueDO.getId() == null) {
                        String value = newFieldValueDO.getValue();
                        // A new value may not be empty or "---". These two are the placeholder
                        // values that the deletion step above always keeps.
                        if (value.length() == 0 || "---".equals(value)) {
                            throw new InvalidFieldValueException(fieldDO.getName(), value);
                        }
                        // The sort position is the index in fieldDO plus one, so the array order
                        // becomes the stored order. The first value gets 1, and existing values
                        // are renumbered the same way below.
                        fieldValueHelper.createFieldValue(field.key(), value, newFieldValueDO.getValueClass(), i + 1, newFieldValueDO.getIsDefault());
                        if (newFieldValueDO.getIsDefault()) {
                            foundDefault = true;
                        }

                    }
                    else if (!originalValueMap.containsKey(newFieldValueDO.getId().getGuid())) {
                        // Refuses an id that is not among this field's original values.
                        throw new SfSystemException("found a field id that doesn't correspond to the given field");
                    }
                    else {
                        getFieldValueHelper().setFieldValueData(newFieldValueDO, i + 1);
                        if (newFieldValueDO.getIsDefault()) {
                            foundDefault = true;
                        }
                    }
                }

                //The "---" value is the default only if no other default value was chosen
                if (!foundDefault && isDropDownField) {
                    // The "---" value becomes the default when no value in fieldDO was marked
                    // default, and loses the flag otherwise.
                    FieldValueKey fieldValueKey = fieldValueHelper.getFieldValueKey(fieldDO.getFolderId(), fieldDO.getName(), "---");
                    FieldValueLocal defaultFieldValue = fieldValueHelper.getFieldValue(fieldValueKey);
                    defaultFieldValue.setIsDefaultValue(true);
                }
                else if (foundDefault && isDropDownField) {
                    FieldValueKey fieldValueKey = fieldValueHelper.getFieldValueKey(fieldDO.getFolderId(), fieldDO.getName(), "---");
                    FieldValueLocal defaultFieldValue = fieldValueHelper.getFieldValue(fieldValueKey);
                    defaultFieldValue.setIsDefaultValue(false);
                }
            }
            else if (field.getDisplayType().equals(FieldDisplayType.USER)) {
                processUserDefaultValues(field, fieldDO, originalDO);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    private void processUserDefaultValues(FieldLocal field, FieldDO fieldDO, FieldDO originalDO) {
        // Works on the difference between the old and new default users. With original {u1, u2}
        // and new {u2, u3}, u3 is created, u2 is kept and u1 is removed.
        UserKey[] originalDefaultUserValues = originalDO.getDefaultUserKeys();
        Set originalDefaultUserValueSet = new HashSet();
        for (int i = 0; i < originalDefaultUserValues.length; i++) {
            originalDefaultUserValueSet.add(originalDefaultUserValues[i]);
        }

        UserKey[] newDefaults = fieldDO.getDefaultUserKeys();
        for (int i = 0; i < newDefaults.length; i++) {
            UserKey newDefault = newDefaults[i];
            if (!originalDefaultUserValueSet.contains(newDefault)) {
                FieldDefaultUserLocalHome localHome = FieldDefaultUserUtil.localHome();
                try {
                    localHome.create(field, newDefault);
                } catch (CreateException e) {
                    // can't recover from this exception.
                    throw new SfSystemException(e);
                }
            }
            else {
                // Whatever is left in the set after this loop are users no longer listed as
                // defaults.
                originalDefaultUserValueSet.remove(newDefault);
            }
        }

        //remove the userKey from field
        Iterator iter = originalDefaultUserValueSet.iterator();
        while (iter.hasNext()) {
            UserKey removingUserKey = (UserKey) iter.next();
            FieldDefaultUserLocalHome localHome = FieldDefaultUserUtil.localHome();
            try {
                // A missing row is ignored, because all that matters is that the user is no longer
                // a default.
                FieldDefaultUserLocal local = localHome.findByFieldAndUser(field, removingUserKey.getGuid());
                local.remove();
            } catch (FinderException e) {
                // no field default user found we don't need to delete.
            } catch (RemoveException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Deletes a field.
     *
     * @param fieldKey the key for the field to be deleted.
     * @throws NoSuchObjectException if the field does not exist.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public void deleteField(FieldKey fieldKey) throws NoSuchObjectException {
        // Removal order: detach the child, read the values and data, send the delete event, then
        // remove relationships, values, the field and its required-transition rows, and finally
        // flush.
        FieldLocal fieldLocal;

        try {
            fieldLocal = FieldUtil.localHome().findByPrimaryKey(fieldKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException("Missing field for key: " + fieldKey, e);
        }

        try {
            // Only one child is looked up. Its parent link is cleared so it no longer refers to
            // the deleted field.
            FieldLocal childFieldLocal = FieldUtil.localHome().findChild(fieldKey.getGuid());
            childFieldLocal.setParentField(null);
        } catch (FinderException e) {
            // ok no child field
        }

        // Values are collected before the relationships that refer to them are removed.
        Collection fieldValues = getFieldValueHelper().getFieldValues(fieldLocal);
        FieldDO doomedDO = getFieldData(fieldLocal);

        // The event is sent while the field and its values are still in place, using data read
        // before any removal.
        FieldEvent.notifyDelete(doomedDO);

        try {
            //remove the value relationships in which this field is the child
            try {
                Collection childFieldRelationship = FieldValueRelationshipUtil.localHome().findByChildField(fieldKey.getGuid());
                for (Iterator iterator = childFieldRelationship.iterator(); iterator.hasNext();) {
                    FieldValueRelationshipLocal childFieldRelationshipLocal = (FieldValueRelationshipLocal) iterator.next();
                    childFieldRelationshipLocal.remove();
                }
            } catch (FinderException e) {
                //no relationships
            }

            //remove the value relationships in which this field is the parent
            try {
                Collection parentFieldRelationship = FieldValueRelationshipUtil.localHome().findByParentField(fieldKey.getGuid());
                for (Iterator iterator = parentFieldRelationship.iterator(); iterator.hasNext();) {
                    FieldValueRelationshipLocal parentFieldRelationshipLocal = (FieldValueRelationshipLocal) iterator.next();
                    parentFieldRelationshipLocal.remove();
                }
            } catch (FinderException e) {
                //no relationships
            }
            for (Iterator iterator = fieldValues.iterator(); iterator.hasNext();) {
                // remove the field value data
                FieldValueLocal fieldValueLocal = (FieldValueLocal) iterator.next();
                fieldValueLocal.remove();
            }

            fieldLocal.setParentField(null);
            // Delete the field data
            UserDO user = ServiceUtil.getAuthenticationService().getCurrentUser();
            // The queries in this class filter on deleted = false, so after this call the field no
            // longer appears in them.
            fieldLocal.delete(user);

            try {
                // remove the transition required fields
                Collection requiredFieldsBeans =
                        TransitionRequiredFieldUtil.localHome().findByFieldId(fieldKey.getGuid());

                for (Iterator i = requiredFieldsBeans.iterator(); i.hasNext();) {
                    TransitionRequiredFieldLocal reqFieldBean =
                            (TransitionRequiredFieldLocal) i.next();
                    reqFieldBean.remove();
                }

            } catch (FinderException e) {
                // No transition required field data for this field.  This is OK.
            }

            ServiceUtil.getFieldService().flushPendingChanges();

        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns a field with the specified name from the given folder.
     *
     * @param folderKey the key for the folder that contains the specified field.
     * @param name      the name of the field to locate.
     * @return the specified field.
     * @throws NoSuchObjectException if no field with the given name exists.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldLocal getField(FolderKey folderKey, String name)
            throws NoSuchObjectException {
        // check for folder existence first
        CoreService coreService = ServiceUtil.getCoreService();
        // The folder is looked up first, so a missing folder fails there before the field lookup.
        // The handle is cast to FolderLocal for the finder.
        Folder folder = coreService.getFolderHandle(folderKey);
        try {
            return FieldUtil.localHome().findByFolderAndName((FolderLocal) folder, name);
        } catch (FinderException e) {
            throw new NoSuchObjectException(folderKey.getGuid() + "/" + name);
        }
    }

    /**
     * Returns the data of the field with the given key.
     *
     * @param fieldKey the key for the field to be returned.
     * @return the field.
     * @throws NoSuchObjectException if the field is not found.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO getFieldData(FieldKey fieldKey)
            throws NoSuchObjectException {
        return getFieldData(getField(fieldKey));
    }

    /**
     * Returns child field for the given field.
     *
     * @param fieldKey the key for parent field
     * @return the child field, or null if there is none.
     * @throws NoSuchObjectException if the field is not found.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldDO getChildFieldData(FieldKey fieldKey) throws NoSuchObjectException {
        try {
            FieldLocalHome fieldLocalHome = FieldUtil.localHome();
            // Returns null rather than throwing when the field has no child.
            return getFieldData(fieldLocalHome.findChild(fieldKey.getGuid()));
        } catch (FinderException e) {
            return null;
        }
    }

    /**
     * @param fieldKey the key for the field to be returned.
     * @return the field.
     * @throws NoSuchObjectException if the field is not found.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldLocal getField(FieldKey fieldKey)
            throws NoSuchObjectException {
        // try to find the object first.
        try {
            FieldLocalHome fieldLocalHome = FieldUtil.localHome();
            return fieldLocalHome.findByPrimaryKey(fieldKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException("Missing field for key: " + fieldKey, e);
        }

    }

    /**
     * Returns the next available member name within a folder, given a member name prefix.  This
     * is used in order to dynamically establish a member name for new field additions.
     *
     * @param folderKey    The folder key for the field.
     * @param memberPrefix The member name prefix.
     * @param numMembers   The number of members available
     * @return The lowest, unassigned, available member name
     */
    public String getNextAvailableMemberName(FolderKey folderKey, String memberPrefix, int numMembers)
            throws NoMoreFlexFieldsAvailableException {
        // Member names are the prefix followed by 0 to numMembers - 1. Example: prefix "p",
        // numMembers 3, with p0 and p2 in use: the count 2 is below 3, and p1 is returned.
        Query query = smQueryCache.getMemberNamesQuery();
        Map paramMap = new HashMap();
        paramMap.put(FOLDER_ID, folderKey.getGuid());
        paramMap.put(MEMBER_NAME, memberPrefix + "%");

        MemberNameList memberNamesList = (MemberNameList) query.execute(new MemberNameList(), paramMap);
        /* If all of the available member names are already used
        *  then throw an exception
        */
        if (memberNamesList.getRowCount() >= numMembers) {
            throw new NoMoreFlexFieldsAvailableException(folderKey, memberPrefix);
        }
        //Otherwise create a set of all of the member names that exist in this folder
        Set memberNamesSet = new HashSet();
        for (Iterator iterator = memberNamesList.iterator(); iterator.hasNext();) {
            MemberNameRow memberNameRow = (MemberNameRow) iterator.next();
            memberNamesSet.add(memberNameRow.getMemberName());
        }
        // Find the lowest non-used member name between 0 and the number of available member names.
        String memberName = null;
        // The count above takes every returned row, so names outside p0 to p(numMembers - 1) count
        // as well. When every name in range is taken but the count is lower, this loop finds
        // nothing and the error below follows.
        for (int i = 0; i < numMembers; i++) {
            String nextMemberName = memberPrefix + i;
            if (!memberNamesSet.contains(nextMemberName)) {
                memberName = nextMemberName;
                break;
            }
        }
        // If memberName was set in the loop above, then return the given name.
        if (memberName != null) {
            return memberName;
        }
        // if the field count indicated that there should have been more member names, then this is a critical error
        smLogger.error("Could not find an available memberName in the specified range" +
                       ", although the field count" +
                       "indicated that there should have been more. Folder ID: " + folderKey +
                       " member name Prefix: " + memberPrefix + " Column count: " + numMembers);
        // SfSystemException is unchecked, so this failure needs no declaration.
        throw new SfSystemException();
    }

    /**
     * Returns all of the fields of the folder specified by folderKey.
     *
     * @param folderKey the key for the folder which contains all of the fields to be returned.
     * @return the fields.
     * @throws NoSuchObjectException if there is no folder for the given key.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldList getFieldList(FolderKey folderKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The handle is not used; the call only makes a missing folder raise
        // NoSuchObjectException.
        coreService.getFolderHandle(folderKey);

        Query query = smQueryCache.getFieldsQuery();
        Map paramMap = new HashMap();
        paramMap.put(FOLDER_ID, folderKey.getGuid());

        return (FieldList) query.execute(new FieldList(), paramMap);
    }

    /**
     * Return a FieldList containing a subset of the fields the are disabled within the given project.
     *
     * @param projectKey project key to limit the results.
     * @return a FieldList containing a subset of the fields the are disabled within the given project.
     * @throws NoSuchObjectException if there is no project for the given key.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public FieldList listSimpleDisabledFieldList(ProjectKey projectKey)
            throws NoSuchObjectException {
        // Cached per project under "ProjectDisabledFieldCache". The list is built once and the
        // same object is returned to every caller.
        CacheService cacheService = ServiceUtil.getCacheService();
        FieldList fieldList = (FieldList) cacheService.getCachedObject("ProjectDisabledFieldCache", projectKey);
        if (fieldList == null) {
            fieldList = listSimpleDisabledFieldListInternal(projectKey);
            cacheService.putCachedObject("ProjectDisabledFieldCache", projectKey, fieldList);
        }
        return fieldList;
    }

    private FieldList listSimpleDisabledFieldListInternal(ProjectKey projectKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // As in getFieldList, this only makes a missing project raise NoSuchObjectException.
        coreService.getProjectHandle(projectKey);
        FieldFields fields = new FieldFields();
        Query query = new Query();

        final FieldElement fieldFolderIdEl = query.addMember(fields.folder().id(), FOLDER_ID);
        final FieldElement fieldFolderDeletedEl = query.addMember(fields.folder().deleted(), "folderDeleted");
        final FieldElement fieldNameEl = query.addMember(fields.name(), "name");
        final FieldElement fieldDisabledEl = query.addMember(fields.isDisabled(), "isDisabled");
        final FieldElement fieldDeletedEl = query.addMember(fields.deleted(), "deleted");
        final FieldElement fieldProjectIdEl = query.addMember(fields.folder().project().id(), "projectId");

        // Selects disabled, not-deleted fields in not-deleted folders of the project. Each row
        // carries only the folder id and name.
        query.addWhere(new EqualityClause(fieldProjectIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(fieldDisabledEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        query.addWhere(new EqualityClause(fieldFolderDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(fieldDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addSelect(fieldFolderIdEl);
        query.addSelect(fieldNameEl);

        return (FieldList) query.execute(new FieldList());
    }

    /**
     * copies attributes of a specified field to the field in specified target folder. If a synchronized field name
     * is found in a target folder, its attributes are copied into that field.  If the field does not exist,
     * a new field with the specified attributes is created.
     *
     * @param sourceField     Field attributes to be copied.
     * @param targetFolderKey folder key where fields to be synchronized
     * @param parentFieldId   parent field Id of the copied field if any.
     * @throws InvalidParentFieldException If the field is the parent of itself.
     * @ejb.interface-method view-type="local"
     * @ejb.transaction type="Required"
     */
    public void copyField(FieldDO sourceField, FolderKey targetFolderKey, String parentFieldId) throws InvalidFieldValueException,
                                                                                        FieldValueAlreadyExistsException,
                                                                                        DisabledAndRequiredException,
                                                                                        FieldValueRequiredException,
                                                                                        InvalidDefaultFieldValueException,
                                                                                        ObjectAlreadyExistsException,
                                                                                        FieldValueLengthException,
                                                                                        CannotDisableFieldException,
                                                                                        InvalidFieldPatternException, 
                                                                                        InvalidParentFieldException, 
                                                                                        InvalidFlagFieldHierarchyException {
        // A field with the same name in the target folder is updated from sourceField; otherwise a
        // new field is created there. An updated target keeps its own parent, while a created
        // field takes parentFieldId.
        try {
            FieldLocal targetFieldLocal = getField(targetFolderKey, sourceField.getName());
            FieldDO targetField = getFieldData(targetFieldLocal);
            // The update path sends update events. The create path goes through
            // createFieldInternal with its uniqueness checks.
            setFieldData(getSynchronizedField(sourceField, targetField));
        }
        catch (NoSuchObjectException e) {
            // target field not found so add field
            try {
                // sourceField itself is changed: its folder becomes the target and its folder path
                // is cleared, and the caller sees these changes afterwards.
                sourceField.setFolderId(targetFolderKey);
                sourceField.setFolderPath(null);
                FieldDataProcessor fieldDataProcessor = FieldDataProcessor.getFieldDataProcessor(sourceField,
                                                                                                 parentFieldId, false);
                createFieldInternal(fieldDataProcessor);
            } catch (NoSuchObjectException e1) {
                throw new SfSystemException(e);
            } catch (CreateException e1) {
                throw new SfSystemException(e);
            } catch (FinderException e1) {
                throw new SfSystemException(e);
            }
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldDO getSynchronizedField(FieldDO sourceField, FieldDO targetField) {
        // The target's current parent is passed on, so synchronizing leaves its hierarchy
        // unchanged. targetField is changed in place and returned.
        String targetParentId = targetField.getParentField() != null ? targetField.getParentField().key().getGuid() : null;
        FieldDataProcessor fieldDataProcessor = FieldDataProcessor.getFieldDataProcessor(sourceField,
                                                                                         targetParentId, false);
        fieldDataProcessor.synchronizeField(targetField);
        return targetField;
    }

    /**
     * A new local bean is created on every call.
     */
    private FieldValueHelperLocal getFieldValueHelper() {
        try {
            return FieldValueHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldDefaultUserHelperLocal getFieldDefaultUserHelper() {
        try {
            return FieldDefaultUserHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldValueRelationshipHelperLocal getFieldValueRelationHelper() {
        // The relationship helper is created once per bean instance and reused by later calls on
        // that instance.
        if (mFieldValueRelationHelperLocal != null) return mFieldValueRelationHelperLocal;
        try {
            mFieldValueRelationHelperLocal = FieldValueRelationshipHelperUtil.localHome().create();
            return mFieldValueRelationHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private TransitionHelperLocal getTransitionHelper() {
        try {
            return TransitionHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Fetch the field type for new user created fields as opposed to customizable fields.
     *
     * @param fieldName the field name
     * @return String - customizable or userdefined
     */
    public String getFieldType(String fieldName) {
        // The comparison is exact and case-sensitive: "status" gives "customizable", while
        // "Status" or "title" gives "userdefined".
        List customizableField = new ArrayList();
        customizableField.add("status");
        customizableField.add("category");
        customizableField.add("group");
        customizableField.add("customer");
        customizableField.add("actualEffort");
        customizableField.add("estimatedEffort");
        customizableField.add("remainingEffort");
        customizableField.add("planningFolder");
        customizableField.add("reportedInRelease");
        customizableField.add("resolvedInRelease");
        customizableField.add("autosumming");
        customizableField.add("points");

        String fieldType = "";
        if (customizableField.contains(fieldName)) {
            fieldType = "customizable";
        }
        else {
            fieldType = "userdefined";
        }
        return fieldType;
    }

    /**
     * Propagate changes of the Disabled, Hidden On Create and Required flags to the descendants of the field.
     *
     * @param fieldDO    the new Data Object for the updated field
     * @param originalDO the old Data Object for the original field
     * @return pairs of original and updated Data Objects of the changed descendants
     */

    private List processFlagChangesToDescendants(FieldDO fieldDO, FieldDO originalDO)
            throws InvalidFlagFieldHierarchyException {
        // Descendant flags change only when Disabled, Hidden On Create or Required differs between
        // the new and original data. The list is empty when none differ or the field has no child.
        boolean changeIsDisabled = false;
        boolean changeIsHiddenOnCreate = false;
        boolean changeIsRequired = false;
        List<FieldDO[]> fieldDOsList = new ArrayList<FieldDO[]>();
        if (fieldDO.getIsDisabled() != originalDO.getIsDisabled()) {
            changeIsDisabled = true;
        }
        if (fieldDO.getIsHiddenOnCreate() != originalDO.getIsHiddenOnCreate()) {
            changeIsHiddenOnCreate = true;
        }
        if (fieldDO.getIsRequired() != originalDO.getIsRequired()) {
            changeIsRequired = true;
        }

        if (changeIsDisabled || changeIsRequired || changeIsHiddenOnCreate) {
            FieldDO lastDescendantDO = getLastDescendant(fieldDO.key().getGuid());
            if (lastDescendantDO != null) {
                setChangesToFieldDescendants(fieldDO.getName(), fieldDO.key().getGuid(), lastDescendantDO, fieldDO.getIsDisabled(), fieldDO.getIsHiddenOnCreate(), fieldDO.getIsRequired(),
                                             changeIsDisabled, changeIsHiddenOnCreate, changeIsRequired, fieldDOsList);
            }
        }
        return fieldDOsList;
    }

    /**
     * Follows the chain of child fields starting at the given field down to the last one.
     *
     * @param fieldId the id of the field whose descendants are followed
     * @return FieldDO object of the bottom-most child in the hierarchy or null if there are no children.
     */

    private FieldDO getLastDescendant(String fieldId) {
        // Follows the single-child chain to its end. For A -> B -> C starting at A it returns C;
        // with no child it returns null.
        FieldDO lastDescendantDO = null;
        FieldLocal childField = null;
        String parentField = fieldId;
        while (parentField != null) {
            try {
                childField = FieldUtil.localHome().findChild(parentField);
                parentField = childField.getId();
            } catch (FinderException e) {
                // ok no child field
                parentField = null;
            }
        }
        if (childField != null) {
            lastDescendantDO = getFieldData(childField);
        }
        return lastDescendantDO;
    }

    /**
     * Recursively walks from the last descendant up to the field with the given id and sets the changed flags
     * on each descendant, collecting original and updated Data Objects in fieldDOsList.
     *
     * @param fieldId          the id of the field whose flags changed
     * @param lastDescendantDO the descendant currently being updated
     * @param fieldDOsList     receives the original and updated Data Objects of each changed descendant
     */

    private void setChangesToFieldDescendants(String fieldName, String fieldId, FieldDO lastDescendantDO, boolean isDisabled, boolean isHiddenOnCreate,
                                              boolean isRequired, boolean changeIsDisabled, boolean changeIsHiddenOnCreate, boolean changeIsRequired,
                                              List<FieldDO[]> fieldDOsList)
            throws InvalidFlagFieldHierarchyException {

        // The recursion ends once the walk climbs back to the edited field, so only its
        // descendants are changed here. Starting at C in A -> B -> C, C and B are updated, and A's
        // own flags are written later by setFieldData.
        if (!lastDescendantDO.key().getGuid().equals(fieldId)) {
            FieldDO[] fieldDOs = new FieldDO[2];
            fieldDOs[0] = lastDescendantDO;

            try {
                FieldLocal child = getField(lastDescendantDO.key());
                // Only the flags that differ between the new and the original data of the edited
                // field are copied. Each descendant keeps its own value for the others.
                if (changeIsDisabled) {
                    child.setIsDisabled(isDisabled);
                }
                if (changeIsHiddenOnCreate) {
                    child.setIsHiddenOnCreate(isHiddenOnCreate);
                }
                if (changeIsRequired) {
                    child.setIsRequired(isRequired);
                }
                FieldDO updatedDO = getFieldData(child);
                fieldDOs[1] = updatedDO;

                fieldDOsList.add(fieldDOs);

                // The walk moves upwards through getParentField of each descendant's data object
                // rather than downwards through findChild.
                setChangesToFieldDescendants(fieldName, fieldId, lastDescendantDO.getParentField(), isDisabled, isHiddenOnCreate, isRequired,
                                             changeIsDisabled, changeIsHiddenOnCreate, changeIsRequired, fieldDOsList);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }

    public boolean fieldBelongsToFieldHierarchyBlock(FieldDO fieldDO) {
        // True when the field has a parent or a child; a field on its own gives false.
        boolean block = false;
        if (fieldDO.getParentField() != null) {
            block = true;
        }
        else {
            try {
                FieldUtil.localHome().findChild(fieldDO.key().getGuid());
                block = true;
            }
            catch (FinderException e) {
                // no child field
            }
        }

        return block;
    }

    public List<String> getFieldDescendants(String fieldId)  {
        // Returns descendant ids nearest first. For A -> B -> C starting at A it gives [B, C];
        // with no child it gives an empty list.
        List<String> fieldDescendants = new ArrayList<String>();
        FieldLocal childField = null;
        String parentField = fieldId;
        while (parentField != null) {
            try {
                childField = FieldUtil.localHome().findChild(parentField);
                fieldDescendants.add(childField.getId());
                parentField = childField.getId();
            } catch (FinderException e) {
                // ok no child field
                parentField = null;
            }
        }
        return fieldDescendants;
    }

}
