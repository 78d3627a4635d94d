/*
 * Serves field, field-value, default-user, transition and value-relationship requests by handing
 * each call to one of six EJB local helper objects, each created the first time it is needed and
 * then kept in an instance field. The field-creation methods turn the helper's
 * NoSuchObjectException, CreateException and FinderException into the unchecked SfSystemException,
 * while their validation exceptions reach the caller unchanged. The two field-update methods write
 * the field first and then refresh folder layout data with the field type looked up by name. start
 * registers a transition listener and a field-cache listener with the event service and creates
 * two named caches, which stop deletes again. isWorkflowEnabled is the one method with logic of
 * its own: it scans the transitions of the "status" field for any row that differs from the
 * wildcard default.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.field.TransitionConstants;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.services.field.TransitionRow;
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

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Implementation of the field service.
 */
public class FieldServiceImpl extends Service implements FieldService {
    /**
     * Helper references start out null and are filled by the matching private getter on first use;
     * after that the same instance serves every later call on this service object.
     */
    private FieldValueHelperLocal mFieldValueHelperLocal = null;
    private FieldDefaultUserHelperLocal mFieldDefaultUserHelperLocal = null;
    private TransitionHelperLocal mTransitionHelperLocal = null;
    private FieldHelperLocal mFieldHelperLocal = null;
    /**
     * Like the fields above, this one has no explicit initializer but still starts as null, which
     * its getter relies on.
     */
    private FolderLayoutHelperLocal mFolderLayoutHelperLocal;
    private FieldValueRelationshipHelperLocal mFieldValueRelationshipHelperLocal;

    /**
     * Nothing is set up here: helpers are obtained on demand, and caches and listeners are created
     * in start.
     */
    public FieldServiceImpl() {
    }

    /**
     * Delegates to the field helper. The three infrastructure exceptions become SfSystemException,
     * so a missing tracker or a failed EJB create or find shows up as an unchecked system failure.
     * Validation problems such as a bad pattern or default value are still thrown as the declared
     * checked exceptions.
     */
    @Override
    public FieldDO createTextField(FolderKey trackerKey, String fieldName, String columnName, int maxSize, int numLines,
                                   String valueType, boolean required, boolean disabled, boolean hiddenOnCreate,
                                   String defaultValue, String description, String pattern)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException, DisabledAndRequiredException,
            InvalidDefaultFieldValueException, ObjectAlreadyExistsException, FieldValueLengthException,
            InvalidFieldPatternException {
        try {
            return getFieldHelper().createTextField(trackerKey, fieldName, columnName, maxSize, numLines, valueType,
                required, disabled, hiddenOnCreate, defaultValue, description, pattern);
        } catch (NoSuchObjectException e) {
            // Wrapping keeps the cause, so the original exception is still available as the cause
            // of the system exception.
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same delegation and wrapping as text fields. This variant takes a datatype but no column
     * name, default value or pattern.
     */
    @Override
    public FieldDO createDateField(FolderKey trackerKey, String fieldName, String datatype, boolean required,
            boolean disabled, boolean hiddenOnCreate, String description)
                throws FieldValueAlreadyExistsException, InvalidFieldValueException, DisabledAndRequiredException,
            InvalidDefaultFieldValueException, ObjectAlreadyExistsException,
            FieldValueLengthException {
        try {
            return getFieldHelper().createDateField(trackerKey, fieldName, datatype, required,
                disabled, hiddenOnCreate, description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The possible-value and default-option arrays go to the helper as given. Any check that the
     * defaults are among the possible values is left to the helper, which reports it through the
     * declared checked exceptions.
     */
    @Override
    public FieldDO createMultiselectField(FolderKey projectKey, String fieldName, int numVisible, String valueType,
                                          boolean required, boolean disabled, boolean hiddenOnCreate,
                                          String[] possibleValues, String[] defaultOptionValues, String description)
            throws DisabledAndRequiredException, ObjectAlreadyExistsException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidFieldValueException, InvalidDefaultFieldValueException {
        try {
            return getFieldHelper().createMultiselectField(projectKey, fieldName, numVisible, valueType, required,
                disabled, hiddenOnCreate, possibleValues, defaultOptionValues, description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Forwards the query name together with the explicit list of candidate users. A filter the
     * helper rejects comes back as InvalidFieldUserFilterException, while infrastructure failures
     * are wrapped like the other create methods.
     */
    @Override
    public FieldDO createUserField(FolderKey projectKey, String fieldName, int numVisible, boolean required,
                                   boolean disabled, boolean hiddenOnCreate, String queryName, UserKey[] possibleValues,
                                   String description)
            throws DisabledAndRequiredException, ObjectAlreadyExistsException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, InvalidFieldUserFilterException {
        try {
            return getFieldHelper().createUserField(projectKey, fieldName, numVisible, required,
                disabled, hiddenOnCreate, queryName, possibleValues, description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Besides the value-validation exceptions, this variant may throw CannotDisableFieldException
     * from the helper, so callers must handle a create that conflicts with the disabled flag.
     */
    @Override
    public FieldDO createDropdownField(FolderKey tracker, String fieldName, String columnName, String valueType,
            boolean required, boolean disabled, boolean hiddenOnCreate, String[] data, String defaultValue,
            String description)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException, FieldValueRequiredException, CannotDisableFieldException {
        try {
            return getFieldHelper().createDropdownField(tracker, fieldName, columnName, valueType, required,
                disabled, hiddenOnCreate, data, defaultValue,
                description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Unlike the dropdown variants, no column name, value data or default value is passed; only
     * the flags and description reach the helper.
     */
    @Override
    public FieldDO createFolderField(FolderKey tracker, String fieldName, String valueType, boolean required,
            boolean disabled, boolean hiddenOnCreate,
            String description)
            throws DisabledAndRequiredException, ObjectAlreadyExistsException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidDefaultFieldValueException {
        try {
            return getFieldHelper().createFolderField(tracker, fieldName, valueType, required,
                disabled, hiddenOnCreate,
                description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Both the data array and the classes array, along with the default value and its class, are
     * forwarded unchanged. Their pairing and lengths are checked, if at all, by the helper.
     */
    @Override
    public FieldDO createDropdownWithClassField(FolderKey tracker, String fieldName, String columnName, String valueType,
            boolean required, boolean disabled, boolean hiddenOnCreate, String[] data, String[] classes,
            String defaultValue, String defaultValueClass, String description)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException, FieldValueRequiredException, CannotDisableFieldException {
        try {
            return getFieldHelper().createDropdownWithClassField(tracker, fieldName, columnName, valueType, required,
                disabled, hiddenOnCreate, data, classes, defaultValue, defaultValueClass,
                description);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The parent hierarchy helper is passed through so the helper can link the new field under a
     * parent. An invalid hierarchy surfaces as InvalidFlagFieldHierarchyException.
     */
    @Override
    public FieldDO createHierarchicalField(FolderKey tracker, String fieldName, String columnName, String valueType,
            boolean required, boolean disabled, boolean hiddenOnCreate, String[] data, String defaultValue,
            String description, FieldValueHierarchyHelper parentHierarchyHelper)
            throws FieldValueAlreadyExistsException, InvalidFieldValueException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException,
            ObjectAlreadyExistsException, FieldValueRequiredException, CannotDisableFieldException, // NOPMD
            InvalidFlagFieldHierarchyException {
        try {
            return getFieldHelper().createHierarchicalField(tracker, fieldName, columnName, valueType, required,
                disabled, hiddenOnCreate, data, defaultValue, description, parentHierarchyHelper);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Looks the field up by tracker and field name. A missing field is reported as the checked
     * NoSuchObjectException, not wrapped.
     */
    @Override
    public FieldDO getFieldData(FolderKey trackerKey, String fieldName)
            throws NoSuchObjectException {
        return getFieldHelper().getFieldData(trackerKey, fieldName);
    }

    /**
     * Takes two helper calls: the key is first resolved to the field object, and that object is
     * then turned into the data object. A missing key fails in the first call.
     */
    @Override
    public FieldDO getFieldData(FieldKey fieldKey) throws NoSuchObjectException {
        return getFieldHelper().getFieldData(getFieldHelper().getField(fieldKey));
    }

    /**
     * The boolean goes straight to the helper; the two overloads below are shortcuts that fix it.
     */
    @Override
    public FieldDO[] getAllFields(FolderKey trackerKey, boolean includeWildcard) throws NoSuchObjectException {
        return getFieldHelper().getAllFields(trackerKey, includeWildcard);
    }

    @Override
    public FieldDO[] getAllFields(FolderKey trackerKey) throws NoSuchObjectException {
        // Fixed to false: calling getAllFields(tracker) is the same as getAllFields(tracker,
        // false).
        return getFieldHelper().getAllFields(trackerKey, false);
    }

    @Override
    public FieldDO[] getAllFieldsWithNulls(FolderKey trackerKey) throws NoSuchObjectException {
        // Fixed to true, the same as getAllFields(tracker, true). The method name is the only
        // difference from the call with the flag set.
        return getFieldHelper().getAllFields(trackerKey, true);
    }

    /**
     * Order matters: the field helper saves the data first, and the layout update runs only if
     * that save returns normally. A version mismatch or validation exception therefore leaves the
     * folder layout untouched. The type given to the layout is looked up by passing the field's
     * name to getFieldType.
     */
    @Override
    public void setFieldData(FieldDO FieldDO) throws VersionMismatchException, CannotDisableFieldException,
            FieldValueAlreadyExistsException, FieldValueRequiredException, InvalidFieldValueException,
            InvalidDefaultFieldValueException,  // NOPMD
            DisabledAndRequiredException, FieldValueLengthException, FieldException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        getFieldHelper().setFieldData(FieldDO);
        getFolderLayoutHelper().setFolderLayoutData(FieldDO.key(), FieldDO.getName(),
            getFieldType(FieldDO.getName()));
    }

    /**
     * Same two-step update as setFieldData, but the parent hierarchy helper goes with the save.
     * This overload also declares NoSuchObjectException for a parent the helper cannot find.
     */
    @Override
    public void setFieldDataWithHierarchy(FieldDO FieldDO, FieldValueHierarchyHelper
            parentHierarchyHelper)
            throws VersionMismatchException, CannotDisableFieldException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidFieldValueException, InvalidDefaultFieldValueException,
            // NOPMD
            DisabledAndRequiredException, FieldValueLengthException,
            FieldException, InvalidFieldPatternException, InvalidParentFieldException,
            NoSuchObjectException, // NOPMD
            InvalidFlagFieldHierarchyException {
        getFieldHelper().setFieldData(FieldDO, parentHierarchyHelper);
        getFolderLayoutHelper().setFolderLayoutData(FieldDO.key(), FieldDO.getName(),
            getFieldType(FieldDO.getName()));
    }

    /**
     * The helper works on the GUID string of the field's id, so the data object must carry a
     * non-null id.
     */
    @Override
    public List<String> getFieldDescendants(FieldDO FieldDO) {
        return getFieldHelper().getFieldDescendants(FieldDO.getId().getGuid());
    }

    /**
     * The source field, target folder and parent field id are forwarded unchanged. Validation and
     * hierarchy exceptions propagate as declared, with no wrapping.
     */
    @Override
    public void copyField(FieldDO sourceField, FolderKey targetFolderKey, String parentFieldId)
                throws InvalidFieldValueException, FieldValueAlreadyExistsException, DisabledAndRequiredException,
            FieldValueRequiredException, InvalidDefaultFieldValueException,  // NOPMD
            ObjectAlreadyExistsException, FieldValueLengthException, CannotDisableFieldException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        getFieldHelper().copyField(sourceField, targetFolderKey, parentFieldId);
    }

    /**
     * Delegates the search for an unused member name of the given type and length. When none is
     * left, the helper signals it with NoMoreFlexFieldsAvailableException.
     */
    @Override
    public String getNextAvailableMemberName(FolderKey trackerKey, String memberType, int memberLength)
            throws NoMoreFlexFieldsAvailableException {
        return getFieldHelper().getNextAvailableMemberName(trackerKey, memberType, memberLength);
    }

    @Override
    public FieldList getFieldList(FolderKey projectKey)
            throws NoSuchObjectException {
        // Returns the helper's list for the folder directly; a missing folder raises
        // NoSuchObjectException.
        return getFieldHelper().getFieldList(projectKey);
    }

    @Override
    public FieldList listSimpleDisabledFieldList(ProjectKey project)
                throws NoSuchObjectException {
        // Keyed by project rather than folder; the helper builds the list of disabled fields.
        return getFieldHelper().listSimpleDisabledFieldList(project);
    }

    @Override
    public FieldValueList listFieldValues(FieldKey fieldKey)
            throws NoSuchObjectException {
        // From here to getFieldValueData, every call goes to the field value helper and passes its
        // result back unchanged.
        return getFieldValueHelper().listFieldValues(fieldKey);
    }

    @Override
    public String getFieldValueString(FieldValueKey fieldValueKey)
            throws NoSuchObjectException {
        return getFieldValueHelper().getFieldValueString(fieldValueKey);
    }

    @Override
    public String[] getFieldValueStrings(FieldValueKey[] fieldValueKeys)
            throws NoSuchObjectException {
        // Keys are resolved in one helper call. Presumably result position i matches key i, but
        // that depends on the helper.
        return getFieldValueHelper().getFieldValueStrings(fieldValueKeys);
    }

    @Override
    public FieldValueKey getFieldValueKey(FolderKey trackerKey, String fieldName, String fieldValueString)
            throws InvalidFieldValueException, NoSuchObjectException {
        // Maps a display string back to its value key. A string the field does not define raises
        // InvalidFieldValueException, while a missing field raises NoSuchObjectException.
        return getFieldValueHelper().getFieldValueKey(trackerKey, fieldName, fieldValueString);
    }

    @Override
    public FieldValueKey[] getFieldValueKeys(FolderKey trackerKey, String fieldName, String[] fieldValueArray)
            throws InvalidFieldValueException, NoSuchObjectException {
        return getFieldValueHelper().getFieldValueKeys(trackerKey, fieldName, fieldValueArray);
    }

    @Override
    public FieldValueDO getFieldValueData(FieldValueKey fieldValueKey)
            throws NoSuchObjectException {
        return getFieldValueHelper().getFieldValueData(fieldValueKey);
    }

    @Override
    public FieldDefaultUserList listDefaultUsers(FieldKey fieldKey)
            throws NoSuchObjectException {
        // Two overloads share the default-user helper: this one lists defaults for a single field,
        // the next one for a whole tracker.
        return getFieldDefaultUserHelper().listDefaultUsers(fieldKey);
    }

    @Override
    public FieldDefaultUserList listDefaultUsers(FolderKey trackerKey)
            throws NoSuchObjectException {
        return getFieldDefaultUserHelper().listDefaultUsers(trackerKey);
    }


    @Override
    public void deleteField(FieldKey fieldKey)
            throws NoSuchObjectException {
        // Deletion goes entirely to the field helper. No folder layout or transition cleanup
        // happens in this class.
        getFieldHelper().deleteField(fieldKey);
    }

    /**
     * Returns true once any transition of the tracker's "status" field differs from the wildcard
     * default; an empty transition list gives false. For example, one row whose to-value is the
     * wildcard, with a single role named "*1" and null required fields, leaves the result false. A
     * row pointing at a specific to-value returns true at once. The "status" lookup throws
     * NoSuchObjectException when the folder has no such field.
     */
    @Override
    public boolean isWorkflowEnabled(FolderKey folderKey)
            throws NoSuchObjectException {
        FieldDO status = getFieldData(folderKey, "status");
        boolean workflowEnabled = false;
        TransitionList transitionList = listTransitions(status.key());
        // Rows come back untyped from TransitionList, so each one is cast to TransitionRow.
        // Scanning stops at the first row that meets any of the three conditions.
        for (Object obj : transitionList) {
            TransitionRow row = (TransitionRow) obj;
            // Comparing the constant's GUID against the row's to-value puts the constant on the
            // left, so a null to-value counts as non-wildcard rather than throwing.
            if (!TransitionConstants.WILDCARD_VALUE_ANY.getGuid().equals(row.getToValue())) {
                workflowEnabled = true;
                break;
            }
            NamedValue[] roles = row.getRoles();
            // If there is more than one role, the name test is skipped thanks to short-circuit
            // evaluation. Otherwise the single role must be named exactly "*1" for the row to
            // still count as default.
            if (roles.length > 1 || !"*1".equals(roles[0].getName())) {// NOPMD
                workflowEnabled = true;
                break;
            }
            String[] requiredFields = row.getRequiredFields();
            // Null and empty arrays both count as no required fields, so neither one enables
            // workflow on its own.
            if (requiredFields != null && requiredFields.length > 0) {
                workflowEnabled = true;
                break;
            }
        }
        return workflowEnabled;
    }

    @Override
    public TransitionKey createTransition(FieldKey fieldKey, FieldValueKey fromValueKey, FieldValueKey toValueKey,
                                          String[] roleKeys, String[] requiredFieldKeys)
           throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException {
        // Role keys and required-field keys are plain strings. An unknown role raises
        // RoleNotFoundException, and a duplicate from/to pair is expected to raise
        // FieldValueAlreadyExistsException.
        return getTransitionHelper().createTransition(fieldKey, fromValueKey, toValueKey, roleKeys, requiredFieldKeys);
    }

    @Override
    public void copyWorkflowTransitions(FolderKey fromFolderKey, FolderKey toFolderKey)
            throws NoSuchObjectException {
        // Copies transitions between folders in one helper call; a missing folder or field raises
        // NoSuchObjectException.
        getTransitionHelper().copyWorkflowTransitions(fromFolderKey, toFolderKey);
    }

    @Override
    public NamedValue[] listPossibleTransitionRequiredFields(TrackerKey trackerKey, boolean includeHiddenFields)
            throws NoSuchObjectException {
        // Maps to the helper's listPossibleRequiredFields; the include-hidden flag decides whether
        // hidden fields are offered as candidates.
        return getTransitionHelper().listPossibleRequiredFields(trackerKey, includeHiddenFields);
    }

    @Override
    public List listPossibleTransitionRequiredFieldsWithHierarchy(TrackerKey trackerKey,
            boolean includeHiddenFields,
            boolean followLayoutOrder) throws NoSuchObjectException {
        // Returns a raw List from the helper. Its element type is set by the helper, and
        // followLayoutOrder controls ordering.
        return getTransitionHelper().listPossibleRequiredFieldsWithHierarchy(trackerKey, includeHiddenFields, followLayoutOrder);
    }

    @Override
    public String[] listRequiredFieldIdsForTransition(FieldKey field, FieldValueKey fromValueKey, String toValueId)
            throws NoSuchObjectException {
        // The to-value is given as an id string while the from-value is a key, matching the
        // helper's signature.
        return getTransitionHelper().listRequiredFieldIdsForTransition(field, fromValueKey, toValueId);
    }

    @Override
    public TransitionList listTransitions(FieldKey field) {
        // Neither listTransitions overload declares a checked exception, so isWorkflowEnabled can
        // call it without extra handling.
        return getTransitionHelper().listTransitions(field);
    }

    @Override
    public TransitionList listTransitions(FieldKey field, FieldValueKey fromValue) {
        return getTransitionHelper().listTransitions(field, fromValue);
    }

    @Override
    public List listAllowedToValueNames(FieldKey field, FieldValueKey fromValue, RoleKey[] roles, boolean editPermission)
            throws NoSuchObjectException {
        // Filters the possible target values by the caller's roles and the edit-permission flag;
        // the names come back as a raw List.
        return getTransitionHelper().listAllowedToValueNames(field, fromValue, roles, editPermission);
    }

    @Override
    public TransitionList listAllowedTransitions(FieldKey field, FieldValueKey fromValue, RoleKey[] roles, boolean editPermission)
            throws NoSuchObjectException {
        return getTransitionHelper().listAllowedTransitions(field, fromValue, roles, editPermission);
    }

    @Override
    public boolean isAllowedTransition(FieldKey field, FieldValueKey fromValue, String toValueId, RoleKey[] roles, boolean editPermission) throws NoSuchObjectException {
        // Fetches every allowed to-value id for the roles and permission, then tests membership.
        // The cost grows with the number of allowed targets, and the match uses String equality on
        // the id.
        List allowed = getTransitionHelper().listAllowedToValueIds(field, fromValue, roles, editPermission);
        return allowed.contains(toValueId);
    }

    @Override
    public boolean isFieldRequiredInAnyTransitions(FieldKey fieldId, TrackerKey trackerId) {
        // Takes the field and tracker keys and returns the helper's answer directly. No checked
        // exception is declared, so a lookup failure can only surface as an unchecked one.
        return getTransitionHelper().isFieldRequiredInAnyTransitions(fieldId, trackerId);
    }

    @Override
    public void setTransition(FieldKey field, FieldValueKey fromValue, FieldValueKey toValue, String[] clearanceKey, String[] fieldKey)
            throws RoleNotFoundException, NoSuchObjectException {
        // The parameter named clearanceKey carries role keys and fieldKey carries required-field
        // keys, in the same order as createTransition.
        getTransitionHelper().setTransition(field, fromValue, toValue, clearanceKey, fieldKey);
    }

    @Override
    public void deleteTransition(FieldKey fieldKey, FieldValueKey fromValueKey, FieldValueKey toValueKey)
           throws NoSuchObjectException {
        // Removes the one transition that matches the field, from-value and to-value.
        getTransitionHelper().deleteTransition(fieldKey, fromValueKey, toValueKey);
    }

    @Override
    public void deleteTransitionsByToValue(FieldKey field, FieldValueKey transitionTo)
            throws NoSuchObjectException {
        // Removes every transition of the field that ends at the given value.
        getTransitionHelper().deleteTransitionsByToValue(field, transitionTo);
    }

    @Override
    public void deleteTransitionsWithValue(FieldKey field, FieldValueKey value)
            throws NoSuchObjectException {
        // Differs from the by-to-value variant in name only here; which ends of a transition are
        // matched is decided by the helper.
        getTransitionHelper().deleteTransitionsWithValue(field, value);
    }

    @Override
    public Collection getByParentValue(FieldValueKey parentValue)
            throws NoSuchObjectException {
        // The relationship lookups return raw Collections from the relationship helper, whose
        // element type this class never inspects.
        return getFieldValueRelationshipHelper().getByParentValue(parentValue);
    }

    @Override
    public Collection getByChildValue(FieldValueKey childValue)
            throws NoSuchObjectException {
        return getFieldValueRelationshipHelper().getByChildValue(childValue);
    }

    @Override
    public Collection getAllFieldRelationshipsByChild(FieldKey fieldKey)
            throws NoSuchObjectException {
        return getFieldValueRelationshipHelper().getAllFieldRelationshipsByChild(fieldKey);
    }

    @Override
    public FieldDO getChildFieldData(FieldKey parentPkey)
            throws NoSuchObjectException {
        // Goes to the field helper rather than the relationship helper, because the result is the
        // child field's data object, not a relationship.
        return getFieldHelper().getChildFieldData(parentPkey);
    }

    @Override
    public Collection getAllFieldRelationshipsByParent(FieldKey childFieldKey)
            throws NoSuchObjectException {
        // Despite the parameter name, the key is passed unchanged to a by-parent lookup in the
        // helper.
        return getFieldValueRelationshipHelper().getAllFieldRelationshipsByParent(childFieldKey);
    }

    @Override
    public FieldList listValidParentFields(FolderKey tracker)
            throws NoSuchObjectException {
        // Lists fields that may serve as parents in the tracker, as the relationship helper sees
        // it.
        return getFieldValueRelationshipHelper().listValidParentFields(tracker);
    }


    /**
     * Returns the cached helper when present. Otherwise it creates one through the local home and
     * stores it, so the field is set only after create succeeds. A failed create throws
     * SfSystemException and leaves the field null, so the next call tries again.
     */
    private FieldDefaultUserHelperLocal getFieldDefaultUserHelper() {
        if (mFieldDefaultUserHelperLocal != null) {
            return mFieldDefaultUserHelperLocal;
        }
        try {
            mFieldDefaultUserHelperLocal = FieldDefaultUserHelperUtil.localHome().create();
            return mFieldDefaultUserHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldHelperLocal getFieldHelper() {
        if (mFieldHelperLocal != null) {
            return mFieldHelperLocal;
        }
        try {
            // Most public methods go through this getter, and setFieldData calls it twice: once
            // for the save and once inside getFieldType.
            mFieldHelperLocal = FieldHelperUtil.localHome().create();
            return mFieldHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FolderLayoutHelperLocal getFolderLayoutHelper() {
        if (mFolderLayoutHelperLocal != null) {
            return mFolderLayoutHelperLocal;
        }
        try {
            // Used only by the two field-update methods, so this helper is never created unless a
            // field is updated.
            mFolderLayoutHelperLocal = FolderLayoutHelperUtil.localHome().create();
            return mFolderLayoutHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    private FieldValueHelperLocal getFieldValueHelper() {
        if (mFieldValueHelperLocal != null) {
            return mFieldValueHelperLocal;
        }
        try {
            // Same lazy pattern as the other getters; the value-string and value-key lookups share
            // this one instance.
            mFieldValueHelperLocal = FieldValueHelperUtil.localHome().create();
            return mFieldValueHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldValueRelationshipHelperLocal getFieldValueRelationshipHelper() {
        if (mFieldValueRelationshipHelperLocal != null) {
            return mFieldValueRelationshipHelperLocal;
        }
        try {
            // Backs the parent/child value and field relationship queries.
            mFieldValueRelationshipHelperLocal = FieldValueRelationshipHelperUtil.localHome().create();
            return mFieldValueRelationshipHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private TransitionHelperLocal getTransitionHelper() {
        if (mTransitionHelperLocal != null) {
            return mTransitionHelperLocal;
        }
        try {
            // Shared by isWorkflowEnabled, through listTransitions, and by every transition
            // create, list, set and delete method.
            mTransitionHelperLocal = TransitionHelperUtil.localHome().create();
            return mTransitionHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void start(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        // The base class is started first, so a failure there stops the listeners from being
        // registered and the caches from being created.
        super.start(serviceInfo);
        // Register transition listener
        TransitionListener transitionListener = new TransitionListener();
        // The listener is registered with the filter it supplies, so it receives only the events
        // that filter selects.
        EventService eventService = ServiceUtil.getEventService();
        eventService.registerEventListener(transitionListener,
            transitionListener.getEventFilter());

        // Create caches for field information
        CacheService cacheService = ServiceUtil.getCacheService();
        // The names must match those deleted in stop. The time argument works out to 1000 × 60 × 5
        // = 300000, which is five minutes if read as milliseconds. The long literal keeps the
        // multiplication in long arithmetic.
        cacheService.createCache("AllFieldsCache", 100, 1000L * 60 * 5);
        cacheService.createCache("ProjectDisabledFieldCache", 100, 1000L * 60 * 5);

        // The field cache listener is registered only after both caches exist, so events it
        // handles can rely on the caches being there.
        FieldCacheListener fieldCacheListener = new FieldCacheListener();
        eventService.registerEventListener(fieldCacheListener, fieldCacheListener.getEventFilter());
    }


    @Override
    public void stop(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        // The base class is stopped before the caches are deleted. Only the two caches are removed
        // here; the listeners registered in start are left as they are.
        super.stop(serviceInfo);

        CacheService cacheService = ServiceUtil.getCacheService();
        // The names are repeated literally from start, so renaming a cache means changing both
        // places.
        cacheService.deleteCache("AllFieldsCache");
        cacheService.deleteCache("ProjectDisabledFieldCache");
    }

    @Override
    public void flushPendingChanges() {
        try {
            // The finder runs only for its side effect and its result is thrown away. A
            // FinderException is swallowed, so this method never reports failure to its caller.
            FieldUtil.localHome().findToFlushChanges();
        } catch (FinderException e) {
            // Ignore.
        }
    }


    @Override
    public String getFieldType(String colName) {
        // Despite the parameter name, setFieldData and setFieldDataWithHierarchy pass a field name
        // here; the helper decides how the string is resolved.
        return getFieldHelper().getFieldType(colName);
    }

    @Override
    public boolean fieldBelongsToFieldHierarchyBlock(FieldDO fieldDO) {
        // Answers from the data object via the field helper, with no checked exception declared.
        return getFieldHelper().fieldBelongsToFieldHierarchyBlock(fieldDO);
    }
}
