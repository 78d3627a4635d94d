package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;

import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * Local interface of the transition helper.
 *
 */
public interface TransitionHelperLocal extends EJBLocalObject {
    /**
     * Creates a transition of the field from one value to another, with the role ids allowed to
     * take it and the field ids it requires. A duplicate is reported as
     * FieldValueAlreadyExistsException, so callers can treat that exception as "already there".
     */
    public TransitionKey createTransition(
        FieldKey fieldKey,
        FieldValueKey fromFieldValueKey,
        FieldValueKey toFieldValueKey,
        String [] roleIds,
        String [] requiredFieldIds)
        throws FieldValueAlreadyExistsException, NoSuchObjectException, RoleNotFoundException;

    /**
     * Returns every transition defined for the field, from any value.
     */
    public TransitionList listTransitions(FieldKey fieldKey);

    /**
     * Copies workflow transitions from a template folder into the target folder; the order of the
     * two keys is target first, then source.
     */
    public void copyWorkflowTransitions(FolderKey targetKey, FolderKey fromTemplateKey)
            throws NoSuchObjectException;

    /**
     * This overload narrows the list to transitions whose from-value is fromValue. An empty list
     * means that value has no outgoing transitions.
     */
    public TransitionList listTransitions(FieldKey fieldKey, FieldValueKey fromValue);

    /**
     * The next three methods take the same arguments and differ only in the result: transition
     * rows, target value ids, or target value names. The roles and inJoin arguments go into the
     * role check.
     */
    public TransitionList listAllowedTransitions(FieldKey fieldKey, FieldValueKey fromValueKey, RoleKey[] roles, boolean inJoin)
            throws NoSuchObjectException;

    /**
     * The result holds target value ids as a raw List; callers cast the elements.
     */
    public List listAllowedToValueIds(FieldKey fieldKey, FieldValueKey fromValueKey, RoleKey[] roles, boolean inJoin)
            throws NoSuchObjectException;

    /**
     * The result holds target value names as a raw List; callers cast the elements.
     */
    public List listAllowedToValueNames(FieldKey fieldKey, FieldValueKey fromValueKey, RoleKey[] roles, boolean inJoin)
            throws NoSuchObjectException;

    /**
     * Returns a list of <code>NamedValue [fieldId, fieldName]</code> pairs, each of
     * which is a field that could possibly be required to enter a state.
     *
     * @param includeSuperTypeFields if true, then also include super type fields in this list
     * @param includeAllDefaultFields if true, then also include all default fields (and their super type fields)
     * @return list of field ID, Name pairs in a proxied NamedValue
     */
    public List listPossibleRequiredFieldsWithHierarchy(FolderKey folderKey, boolean includeSuperTypeFields, boolean includeAllDefaultFields)
            throws NoSuchObjectException;

    /**
     * Returns the set of fields that could possibly be required
     * in any workflow transition in the given tracker.
     *
     * @param trackerKey the tracker
     * @param includeDefaults if true then inlude the "All Defaults" fields
     * @return the possible required fields as named values
     * @throws NoSuchObjectException on error
     */
    public NamedValue [] listPossibleRequiredFields(FolderKey trackerKey, boolean includeDefaults)
                throws NoSuchObjectException;

    /**
     * Returns the list of fields prescribed as required in this workflow.
     *
     * @param fieldKey the field for which values are changing
     * @param fromValueKey the current field value
     * @param toValue the new value desired
     * @return the array of field key strings
     * @throws NoSuchObjectException on error
     */
    public String [] listRequiredFieldIdsForTransition(FieldKey fieldKey, FieldValueKey fromValueKey, String toValue)
                throws NoSuchObjectException;

    /**
     * Returns the collection of transitions that demand a particular field
     * to be required.
     *
     * @param requiredFieldKey required field key
     * @return collection of transitions that require the field
     */
    public Collection listTransitionsByRequiredField(FieldKey requiredFieldKey);

    /**
     * Tell if a given field is required by any state in the workflow.
     * @param requiredFieldKey field key of field which is in question
     * @param trackerKey tracker in which to examine the workflow
     * @return true if field is required by ANY state.
     */
    public boolean isFieldRequiredInAnyTransitions(FieldKey requiredFieldKey, TrackerKey trackerKey);

    /**
     * Associates a set of ids of fields to a workflow transition.
     *
     * @param fieldKey a FieldKey
     * @param fromValueKey fromValueKey
     * @param toValueKey toValueKey
     * @param roles roles
     * @param requiredFields required fields
     */
    public void setTransition(
        FieldKey fieldKey,
        FieldValueKey fromValueKey,
        FieldValueKey toValueKey,
        String [] roles,
        String [] requiredFields)
        throws RoleNotFoundException, NoSuchObjectException;

    /**
     * creates a transition required field
     *
     * @param transition TransitionKey
     * @param requiredField required field
     */
    public void createTransitionRequiredField(TransitionKey transition, String requiredField)
        throws CreateException, FinderException;

    /**
     * Deletes the one transition identified by both ends. TransitionListener calls this once per
     * row it has listed.
     */
    public void deleteTransition(FieldKey fieldKey, FieldValueKey fromValue, FieldValueKey toValue)
        throws NoSuchObjectException;

    /**
     * Takes a single value key, unlike deleteTransition, which needs both ends.
     */
    public void deleteTransitionsWithValue(FieldKey fieldKey, FieldValueKey fieldValueKey)
        throws NoSuchObjectException;

    /**
     * Selects transitions only by their target value.
     */
    public void deleteTransitionsByToValue(FieldKey toFk, FieldValueKey fieldValueKey)
        throws NoSuchObjectException;

    /**
     * Removes one required-field link from one transition; the transition itself is kept.
     */
    public void deleteTransitionRequiredField(TransitionKey transition, FieldKey requiredFieldKey);
}
