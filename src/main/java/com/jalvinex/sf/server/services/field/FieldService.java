/*
 * Declares the server-side operations on custom fields within a folder: creating each kind of
 * field, reading fields and their values, updating, copying and deleting them, and managing
 * workflow transitions between a field's values and parent/child links between fields and values.
 * Callers name a field either by FieldKey or by folder plus field name, and a value either by
 * FieldValueKey or by its text, and the lookup methods convert between these forms. Each method
 * declares its own failures, many of them exception classes from this package. initialize and
 * deinitialize take the service metadata and may throw SfApplicationException.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.List;

/**
 * Every member is public and abstract, so implementations must supply all of them, including the
 * lifecycle pair at the end.
 */
public interface FieldService {
    /**
     * Constant string that identifies this service, so callers can use it instead of repeating the
     * literal; FolderLayoutService declares its own in the same way.
     */
    public static final String SERVICE_NAME = "FieldService";

    // create / delete
    public FieldDO createTextField(FolderKey folderKey, String memberName, String name, int order, int displayWidth,
                                   String defaultValue, boolean required, boolean isSysAdmin, boolean hidden, String format,
                                   String description, String helpText)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException, FieldValueLengthException, InvalidFieldPatternException;

    /**
     * Unlike the text creator, this takes no order, display width or default value, only the three
     * flags and a format string.
     */
    public FieldDO createDateField(FolderKey folderKey, String memberName, String name, boolean required,
                                   boolean enabled, boolean hidden, String format)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException, FieldValueLengthException;

    /**
     * The full set of choices comes in values and the defaults in a separate array, so more than
     * one value can be a default. This creator declares FieldValueRequiredException, whose message
     * speaks of a required field created without initial values; the date and text creators do
     * not.
     */
    public FieldDO createMultiselectField(FolderKey folderKey,
                                          String memberName,
                                          int order,
                                          String name,
                                          boolean requiredEnter,
                                          boolean enabled,
                                          boolean hidden,
                                          String[] values,
                                          String[] defaults,
                                          String description)
            throws DisabledAndRequiredException, ObjectAlreadyExistsException,
            FieldValueAlreadyExistsException, FieldValueRequiredException,
            InvalidFieldValueException, InvalidDefaultFieldValueException;

    /**
     * Choices are UserKey[] here rather than strings, while defaults is a single String. Only this
     * creator declares InvalidFieldUserFilterException, whose message reports an invalid user
     * context value.
     */
    public FieldDO createUserField(FolderKey folderKey,
                                   String memberName,
                                   int order,
                                   boolean requiredEnter,
                                   boolean enabled,
                                   boolean hidden,
                                   String name,
                                   UserKey[] values,
                                   String defaults)
            throws DisabledAndRequiredException,
            ObjectAlreadyExistsException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException,
            InvalidFieldUserFilterException;

    /**
     * fieldType selects the dropdown kind, and there is no enabled parameter, only permanentEnter
     * and requiredEnter. CannotDisableFieldException is declared here and by the class and
     * hierarchical variants below.
     */
    public FieldDO createDropdownField(FolderKey folderKey,
                                       String memberName,
                                       String name,
                                       String fieldType,
                                       boolean permanentEnter,
                                       boolean requiredEnter,
                                       boolean hidden,
                                       String[] values,
                                       String defaultValue,
                                       String description)
            throws FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            FieldValueRequiredException,
            CannotDisableFieldException;

    /**
     * Folder fields take a format and no value list, yet still declare FieldValueRequiredException
     * like the list-based creators.
     */
    public FieldDO createFolderField(FolderKey folderKey,
                                     String memberName,
                                     String name,
                                     boolean requiredEnter,
                                     boolean enabled,
                                     boolean hidden,
                                     String format)
            throws DisabledAndRequiredException,
            ObjectAlreadyExistsException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException;

    /**
     * Same inputs as createDropdownField, plus a classes array passed beside values and a helpText
     * string.
     */
    public FieldDO createDropdownWithClassField(FolderKey folderKey,
                                                String memberName,
                                                String name,
                                                String fieldType,
                                                boolean permanentEnter,
                                                boolean requiredEnter,
                                                boolean hidden,
                                                String[] values,
                                                String[] classes,
                                                String defaultValue,
                                                String description,
                                                String helpText)
            throws FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            FieldValueRequiredException,
            CannotDisableFieldException;

    /**
     * Adds a FieldValueHierarchyHelper, which maps each new value to values of a parent field;
     * FieldValueHierarchyHelperForClonedField is one such helper. Among the creators, only this
     * one declares InvalidFlagFieldHierarchyException, whose message says a flag must match the
     * parent field's.
     */
    public FieldDO createHierarchicalField(FolderKey folderKey,
                                           String memberName,
                                           String name,
                                           String fieldType,
                                           boolean permanentEnter,
                                           boolean requiredEnter,
                                           boolean hidden,
                                           String[] values,
                                           String defaultValue,
                                           String description,
                                           FieldValueHierarchyHelper hierarchyHelper)
            throws FieldValueAlreadyExistsException,
            InvalidFieldValueException,
            DisabledAndRequiredException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            FieldValueRequiredException,
            CannotDisableFieldException,
            InvalidFlagFieldHierarchyException;

    // retrieve
    public FieldDO getFieldData(FolderKey folder, String fieldName) throws NoSuchObjectException;

    /**
     * Key-based lookup; the folder-and-name overload above reports a missing field with the same
     * NoSuchObjectException.
     */
    public FieldDO getFieldData(FieldKey field) throws NoSuchObjectException;

    /**
     * The boolean controls whether fields marked as not in use are also returned; the
     * single-argument overload below leaves that choice to the implementation.
     */
    public FieldDO[] getAllFields(FolderKey folderKey, boolean includeNotInUse) throws NoSuchObjectException;

    public FieldDO[] getAllFields(FolderKey folderKey) throws NoSuchObjectException;

    public FieldDO[] getAllFieldsWithNulls(FolderKey folderKey) throws NoSuchObjectException;

    //Update
    public void setFieldData(FieldDO fieldData) throws
            VersionMismatchException,
            CannotDisableFieldException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidFieldValueException,
            InvalidDefaultFieldValueException,
            DisabledAndRequiredException,
            FieldValueLengthException, FieldException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Same update as setFieldData, but it also takes a hierarchy helper and declares
     * NoSuchObjectException. Both update methods declare VersionMismatchException, so callers must
     * be ready for it when passing a FieldDO read earlier.
     */
    public void setFieldDataWithHierarchy(FieldDO fieldData, FieldValueHierarchyHelper hierarchyHelper) throws
            VersionMismatchException,
            CannotDisableFieldException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException,
            InvalidFieldValueException,
            InvalidDefaultFieldValueException,
            DisabledAndRequiredException,
            FieldValueLengthException,
            FieldException,
            InvalidFieldPatternException,
            InvalidParentFieldException,
            NoSuchObjectException, InvalidFlagFieldHierarchyException;

    /**
     * Returns a raw List, so the element type is not fixed by the signature and callers must cast
     * each element.
     */
    public List getFieldDescendants(FieldDO fieldData);

    /**
     * The target is given by both its key and its name. The throws list combines the failures of
     * the creators and of setFieldData, including the hierarchy exceptions.
     */
    public void copyField(FieldDO fieldData, FolderKey targetFolderKey, String targetFolderName)
            throws InvalidFieldValueException,
            FieldValueAlreadyExistsException,
            DisabledAndRequiredException,
            FieldValueRequiredException,
            InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException,
            FieldValueLengthException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Returns a member name string for the given type and start, or throws
     * NoMoreFlexFieldsAvailableException; every creator above takes such a memberName as input.
     */
    public String getNextAvailableMemberName(FolderKey folderKey, String type, int start) throws NoMoreFlexFieldsAvailableException;

    /**
     * Returns the folder's fields as a FieldList rather than the FieldDO[] of getAllFields.
     */
    public FieldList getFieldList(FolderKey folder) throws NoSuchObjectException;

    /**
     * Unlike most lookups here, this one is scoped to a project instead of a folder.
     */
    public FieldList listSimpleDisabledFieldList(ProjectKey project) throws NoSuchObjectException;

    /**
     * Lists the values defined for one field; getFieldValueString and getFieldValueStrings below
     * turn value keys back into their text.
     */
    public FieldValueList listFieldValues(FieldKey field) throws NoSuchObjectException;

    public String getFieldValueString(FieldValueKey fieldValueKey) throws NoSuchObjectException;

    public String[] getFieldValueStrings(FieldValueKey[] fieldValueKeys) throws NoSuchObjectException;

    /**
     * The reverse of getFieldValueString: it finds a value key from the field name and value text
     * within a folder. The InvalidFieldValueException it declares carries both the field name and
     * the rejected value.
     */
    public FieldValueKey getFieldValueKey(FolderKey folderKey, String fieldName, String fieldValue) throws InvalidFieldValueException, NoSuchObjectException;

    /**
     * Array form of getFieldValueKey for several values of one named field.
     */
    public FieldValueKey[] getFieldValueKeys(FolderKey folderKey, String fieldName, String[] fieldValues) throws InvalidFieldValueException, NoSuchObjectException;

    public FieldValueDO getFieldValueData(FieldValueKey fieldValueKey) throws NoSuchObjectException;

    /**
     * The per-field overload; the one below takes a folder key instead and returns the same list
     * type.
     */
    public FieldDefaultUserList listDefaultUsers(FieldKey fieldKey)
            throws NoSuchObjectException;

    public FieldDefaultUserList listDefaultUsers(FolderKey folderKey)
            throws NoSuchObjectException;


    /**
     * Removal by key only; there is no overload by folder and name.
     */
    public void deleteField(FieldKey key) throws NoSuchObjectException;

    // workflows
    public boolean isWorkflowEnabled(FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Roles and required fields are passed as plain strings here, while the allowed-transition
     * queries below take RoleKey[]. This is the only transition writer that declares
     * FieldValueAlreadyExistsException.
     */
    public TransitionKey createTransition(FieldKey field, FieldValueKey fromValue, FieldValueKey toValue, String[] role, String[] requiredFields)
            throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException;

    /**
     * Works at folder level, unlike the other transition methods, which take a FieldKey.
     */
    public void copyWorkflowTransitions(FolderKey sourceFolder, FolderKey targetFolder) throws NoSuchObjectException;

    public NamedValue[] listPossibleTransitionRequiredFields(TrackerKey trackerKey, boolean returnNoLongerInUseFields) throws NoSuchObjectException;

    /**
     * Hierarchy-aware version of the query above; it returns a raw List instead of NamedValue[]
     * and adds an includeHierarchy flag.
     */
    public List listPossibleTransitionRequiredFieldsWithHierarchy(TrackerKey trackerKey, boolean returnNoLongerInUseFields, boolean includeHierarchy) throws NoSuchObjectException;

    /**
     * The source value is a key but the target is given as text, the same mix that
     * isAllowedTransition uses.
     */
    public String[] listRequiredFieldIdsForTransition(FieldKey field, FieldValueKey fromValue, String toValue)
            throws NoSuchObjectException;

    /**
     * The overload below narrows the result to transitions leaving one value.
     */
    public TransitionList listTransitions(FieldKey field);

    public TransitionList listTransitions(FieldKey field, FieldValueKey fromValue);

    /**
     * The allowed-transition queries share one parameter set: the field, the current value key,
     * the roles as RoleKey[] and the ignoreRequiredFields flag. This one returns target value
     * names as a raw List.
     */
    public List listAllowedToValueNames(FieldKey field, FieldValueKey fromValue, RoleKey[] roles, boolean ignoreRequiredFields)
            throws NoSuchObjectException;

    /**
     * Same query as listAllowedToValueNames, but it returns the transitions themselves as a
     * TransitionList.
     */
    public TransitionList listAllowedTransitions(FieldKey field, FieldValueKey fromValue, RoleKey[] roles, boolean ignoreRequiredFields)
            throws NoSuchObjectException;

    /**
     * Boolean form that checks a single target value, given as text.
     */
    public boolean isAllowedTransition(FieldKey field, FieldValueKey fromValue, String toValue, RoleKey[] roles, boolean ignoreRequiredFields)
            throws NoSuchObjectException;

    /**
     * Declares no exceptions, unlike most of the transition queries.
     */
    public boolean isFieldRequiredInAnyTransitions(FieldKey field, TrackerKey tracker);

    /**
     * Takes the same arguments as createTransition but declares RoleNotFoundException and
     * NoSuchObjectException only.
     */
    public void setTransition(FieldKey field, FieldValueKey fromValue, FieldValueKey toValue, String[] roles, String[] requiredFields)
            throws RoleNotFoundException,
            NoSuchObjectException;

    /**
     * Deletes by an exact from/to pair; the two methods below take a single value key instead.
     */
    public void deleteTransition(FieldKey field, FieldValueKey fromValue, FieldValueKey toValue) throws NoSuchObjectException;

    public void deleteTransitionsByToValue(FieldKey field, FieldValueKey toValue) throws NoSuchObjectException;

    public void deleteTransitionsWithValue(FieldKey field, FieldValueKey value) throws NoSuchObjectException;

    /**
     * Value-level relationship lookups come first, keyed by parent or child value; the field-level
     * ones follow. All of them return raw collections.
     */
    public Collection getByParentValue(FieldValueKey parentValue) throws NoSuchObjectException;

    public Collection getByChildValue(FieldValueKey childValue) throws NoSuchObjectException;

    public Collection getAllFieldRelationshipsByChild(FieldKey childField) throws NoSuchObjectException;

    /**
     * Returns one FieldDO for a parent field, not a collection.
     */
    public FieldDO getChildFieldData(FieldKey parentField) throws NoSuchObjectException;

    public Collection getAllFieldRelationshipsByParent(FieldKey parentField) throws NoSuchObjectException;

    /**
     * Returns a FieldList for the folder, the same type as getFieldList.
     */
    public FieldList listValidParentFields(FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * Takes no arguments and declares no exceptions.
     */
    public void flushPendingChanges();

    /**
     * Takes a field id string rather than a FieldKey and declares no exceptions.
     */
    public String getFieldType(String fieldId);

    public boolean fieldBelongsToFieldHierarchyBlock(FieldDO fieldData);

    /**
     * Lifecycle entry point; deinitialize below has the same signature.
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
