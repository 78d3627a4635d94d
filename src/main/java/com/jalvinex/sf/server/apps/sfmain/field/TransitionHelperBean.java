/*
 * Manages the workflow transitions of a field. A transition is a row allowing a move from one
 * value to another, with its own role rows and required-field rows, all reached through EJB local
 * homes. listTransitions builds TransitionRow objects with three queries. The listAllowed methods
 * filter those rows against a caller's roles and expand a wildcard to-value into concrete values.
 * createTransition and setTransition expand required fields through a root-to-descendant map, so
 * naming a parent field also requires its children. copyWorkflowTransitions rebuilds one folder's
 * status transitions in another folder by matching values, roles and fields by name.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.TransitionFields;
import com.jalvinex.sf.server.fields.sfmain.TransitionRequiredFieldFields;
import com.jalvinex.sf.server.fields.sfmain.TransitionRoleFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldNamedValueExtension;
import com.jalvinex.sf.server.services.field.FieldRow;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.TransitionConstants;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.services.field.TransitionRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean with some convenience methods for manipulating workflow
 * transitions.
 */
public abstract class TransitionHelperBean
        implements SessionBean {

    /**
     * Static logger shared by all instances; written to when setTransition finds no usable
     * transition, and with the result size in listAllowedToValueIds.
     */
    private static final Logger smLogger = Logger.getLogger(TransitionHelperBean.class);

    /**
     * Creates a new transition.  If the transition already exists, throws
     * {@link FieldValueAlreadyExistsException}.
     *
     * @param fieldKey         The key of the field the new transition applies to.
     * @param fromValue        The initial value.
     * @param toValue          The end value.
     * @param rolesOrWildcard  Array of role keys.
     * @param requiredFieldIds Array of field keys.  May be null.  If not null, any
     * child fields are automatically added.
     * @return The key of the new transition.
     */
    public TransitionKey createTransition(FieldKey fieldKey,
                                          FieldValueKey fromValue,
                                          FieldValueKey toValue,
                                          String[] rolesOrWildcard,
                                          String[] requiredFieldIds)
            throws FieldValueAlreadyExistsException,
            NoSuchObjectException,
            RoleNotFoundException {
        // A null requiredFieldIds becomes an empty array, so the required-field loop below runs
        // zero times; rolesOrWildcard has no such guard and must not be null.
        if (requiredFieldIds == null) {
            requiredFieldIds = new String[0];
        }
        FieldLocal field;
        try {
            // A fresh field helper bean is created for this call to turn the key into the local
            // field entity; a CreateException from it or from any create below is wrapped in
            // SfSystemException by the outer catch.
            FieldHelperLocal fieldHelper = FieldHelperUtil.localHome().create();
            field = fieldHelper.getField(fieldKey);
            TransitionLocal transition;
            try {
                // A successful find means a transition with this field, from value and to value
                // already exists, so the next line throws; only a FinderException, meaning no
                // match, lets creation go on.
                transition =
                        TransitionUtil.localHome().findByFieldAndValues(field, fromValue.getGuid(), toValue.getGuid());
                throw new FieldValueAlreadyExistsException(field.getName(), fromValue.getGuid());
            }
            catch (FinderException ex) {
                // Looks good - do nothing
            }
            // The transition entity is created before any role or required-field row because those
            // rows are created against it.
            transition = this.createTransition(field, fromValue, toValue);
            // Each entry, whether a role key or a wildcard string, is stored as given in its own
            // transition-role row, with no lookup or check of the role.
            for (int i = 0; i < rolesOrWildcard.length; i++) {
                String roleId = rolesOrWildcard[i];
                TransitionRoleUtil.localHome().create(transition, roleId);
            }
            // Roots of the eligible required fields in the transition's own folder, each mapped to
            // its descendant ids; keys come from each entry's getName, so a required id must match
            // that form to pass the check below.
            Map<String, List> parentDescendantMap = this.getDescendantMap(field.getFolder().key());
            for (int i = 0; i < requiredFieldIds.length; i++) {
                String requiredField = requiredFieldIds[i];
                // Only root keys of the map are accepted: a child field, a field from another
                // folder, or a field excluded by listPossibleRequiredFieldsWithHierarchy
                // (disabled, already required, and so on) raises NoSuchObjectException.
                if (!parentDescendantMap.containsKey(requiredField)) {
                    throw new NoSuchObjectException("Attempting to set unknown required field: " + requiredField);
                }
                // The named root is stored first, then each of its descendants gets its own row,
                // so requiring a parent field also requires its whole subtree. Example: root A
                // with descendants B and C gives three rows, A, B and C.
                TransitionRequiredFieldUtil.localHome().create(transition, requiredField);
                List<String> descendantFields = parentDescendantMap.get(requiredField);
                for (int j = 0; j < descendantFields.size(); j++) {
                    String descendantField = descendantFields.get(j);
                    TransitionRequiredFieldUtil.localHome().create(transition, descendantField);
                }
            }
            // The returned key wraps the id of the transition entity created above.
            return new TransitionKey(transition.getId());
        }
        catch (CreateException ex) {
            throw new SfSystemException(ex);
        }
    }

    /**
     * Lists eligible fields with hidden-on-create fields included and no layout sort, then keeps
     * only entries without a parent, each mapped to its getChildrenIds. Example: root A with
     * descendants B and C yields the single entry A -> [B, C], with no keys for B or C. Because
     * includeIsHiddenOnCreate is true, the "comment" pseudo entry is also a key, as are
     * "attachment" and "assignedTo".
     */
    private Map getDescendantMap(FolderKey folderKey) throws NoSuchObjectException {
        Map parentDescendantMap = new HashMap();
        List<FieldNamedValueExtension> validRequiredFields = this.listPossibleRequiredFieldsWithHierarchy(
                folderKey, true, false);
        for (int i = 0; i < validRequiredFields.size(); i++) {
            FieldNamedValueExtension validRequiredField = validRequiredFields.get(i);
            if (!validRequiredField.hasParent()) {
                parentDescendantMap.put(
                        validRequiredField.getName(), validRequiredField.getChildrenIds());
            }
        }
        return parentDescendantMap;
    }

    /**
     * Creates the bare transition entity from the field and the two guids with no duplicate check.
     * The public createTransition checks for a duplicate before calling it; setTransition calls it
     * only after finding no exact match.
     */
    private TransitionLocal createTransition(FieldLocal field, FieldValueKey fromValue, FieldValueKey toValue) {
        try {
            TransitionLocalHome transitionLocalHome = TransitionUtil.localHome();
            TransitionLocal transition = transitionLocalHome.create(field, fromValue.getGuid(), toValue.getGuid());
            return transition;
        }
        catch (javax.ejb.CreateException createException) {
            throw new SfSystemException(createException);
        }
    }

    /**
     * Returns a list of all of the transitions on a field.
     *
     * @param field The key of the field to get the list of transitions for.
     * @return The list of transitions.
     */
    public TransitionList listTransitions(FieldKey field) {
        // Passing null as the from value makes the two-argument overload skip its from-value
        // filter, so every transition of the field is returned.
        return this.listTransitions(field, null);
    }

    /**
     * Finds, creates, and re-assigns transitions for target project.
     * This method assumes that both projects have status fields.
     * Also assumed is that both status fields have the same kind of values
     * (i.e. same value names, though they can have different ids).
     *
     * @param sourceFolderKey The ID of the source folder.
     * @param targetFolderKey    The ID of the target folder.
     */
    public void copyWorkflowTransitions(FolderKey sourceFolderKey,
                                        FolderKey targetFolderKey)
            throws NoSuchObjectException {

        // The status field of each folder is fetched by the name "status" before any transition is
        // written; everything below maps source ids onto target ids through three lookup tables.
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO sourceStatusField = fieldService.getFieldData(sourceFolderKey, "status");
        FieldDO targetStatusField = fieldService.getFieldData(targetFolderKey, "status");

        // First, build status value mapping based on value names
        // We assume here that both status fields have the same kind of values
        // (i.e. same value names, though they can have different ids)
        HashMap valueKeyMap = new HashMap();
        // Values are matched by display text. For each source value the first target value with
        // equal text wins, because of the inner break. A source value with no match is simply
        // absent from the map, which only matters once a transition uses it. Example: source
        // "Open" with guid s1 and target "Open" with guid t7 store s1 -> key t7.
        FieldValueDO[] targetStatusValues = targetStatusField.getFieldValues();
        FieldValueDO[] sourceStatusValues = sourceStatusField.getFieldValues();
        for (int i = 0; i < sourceStatusValues.length; i++) {
            FieldValueDO sourceStatusValue = sourceStatusValues[i];
            for (int j = 0; j < targetStatusValues.length; j++) {
                FieldValueDO targetStatusValue = targetStatusValues[j];

                // Next, we check whether the value names match
                if (sourceStatusValue.getValue().equals(targetStatusValue.getValue())) {
                    // Store the value mapping from the source value key to the target value key
                    valueKeyMap.put(sourceStatusValue.getId().getGuid(), targetStatusValue.getId());
                    break;
                }
            }
        }

        // Build target role mapping based on role titles
        HashMap targetRoleMap = new HashMap();
        // Maps role titles of the target folder's project to role guids; when two roles share a
        // title, the one listed last wins because put overwrites.
        RBACService rbacService = ServiceUtil.getRBACService();
        RoleList targetRoleList = rbacService.listRolesByProject(targetStatusField.getFolderPath().getProjectPath(),
                false);
        for (Iterator iterator = targetRoleList.iterator(); iterator.hasNext();) {
            RoleRow roleRow = (RoleRow)iterator.next();
            targetRoleMap.put(roleRow.getTitle(), roleRow.getId().getGuid());
        }

        // Build target field mapping based on field names
        HashMap fieldKeyMap = new HashMap();
        // Unlike the value mapping there is no break here, so if several target fields share a
        // source field's name the last one iterated is kept. The nested loops compare every source
        // field with every target field.
        FieldList sourceFieldList = fieldService.getFieldList(sourceFolderKey);
        FieldList targetFieldList = fieldService.getFieldList(targetFolderKey);
        for (Iterator sourceFieldIterator = sourceFieldList.iterator(); sourceFieldIterator.hasNext();) {
            FieldRow sourceFieldRow = (FieldRow)sourceFieldIterator.next();
            for (Iterator targetFieldIterator = targetFieldList.iterator(); targetFieldIterator.hasNext();) {
                FieldRow targetFieldRow = (FieldRow)targetFieldIterator.next();
                if (sourceFieldRow.getName().equals(targetFieldRow.getName())) {
                    // Store the field mapping from the source field key to the target field key
                    fieldKeyMap.put(sourceFieldRow.getId().getGuid(), targetFieldRow.getId().getGuid());
                }
            }
        }

        // Iterate over all source status transitions and re-build them against the target values, etc.
        TransitionList transitionList = this.listTransitions(sourceStatusField.key());
        for (Iterator iterator = transitionList.iterator(); iterator.hasNext();) {
            TransitionRow transitionRow = (TransitionRow)iterator.next();

            // Build from value for target
            FieldValueKey targetFromValueKey;
            String sourceFromValue = transitionRow.getFromValue();
            // The two wildcard from keys are shared constants rather than per-folder value ids, so
            // they are carried over unchanged; any other id must translate through valueKeyMap,
            // and a missing entry aborts the whole copy.
            if(sourceFromValue.equals(TransitionConstants.WILDCARD_VALUE_NEW.getGuid())) {
                targetFromValueKey = TransitionConstants.WILDCARD_VALUE_NEW;
            } else if(sourceFromValue.equals(TransitionConstants.WILDCARD_VALUE_ANY.getGuid())) {
                targetFromValueKey = TransitionConstants.WILDCARD_VALUE_ANY;
            } else {
                targetFromValueKey = (FieldValueKey)valueKeyMap.get(sourceFromValue);
                if(targetFromValueKey == null) {
                    throw new SfSystemException(
                        "Error copying workflow transitions! Status value target key not found for source value key (" + sourceFromValue + ").");
                }
            }

            // Build to value for target
            FieldValueKey targetToValueKey;
            String sourceToValue = transitionRow.getToValue();
            // Same translation as for the from value: wildcard constants pass through, anything
            // else must be in valueKeyMap.
            if(sourceToValue.equals(TransitionConstants.WILDCARD_VALUE_NEW.getGuid())) {
                targetToValueKey = TransitionConstants.WILDCARD_VALUE_NEW;
            } else if(sourceToValue.equals(TransitionConstants.WILDCARD_VALUE_ANY.getGuid())) {
                targetToValueKey = TransitionConstants.WILDCARD_VALUE_ANY;
            } else {
                targetToValueKey = (FieldValueKey)valueKeyMap.get(sourceToValue);
                if(targetToValueKey == null) {
                    throw new SfSystemException(
                        "Error copying workflow transitions! Status value target key not found for source value key (" + sourceToValue + ").");
                }
            }

            // Retrieve all roles for target transition
            NamedValue[] sourceRoles = transitionRow.getRoles();
            // The target array is positional: index i holds the translation of source role i.
            String[] targetRolesIds = new String[sourceRoles.length];
            for(int i = 0; i < sourceRoles.length; i++) {
                // The NamedValue name holds the stored role id and its value holds the role title,
                // as filled in listTransitions from the role left join.
                String roleId = sourceRoles[i].getName();
                String roleName = sourceRoles[i].getValue();
                if(roleName == null) {
                    // If the role value that was stored was null, it means that the role
                    // stored was a role wildcard, so just use that value as-is
                    targetRolesIds[i] = roleId;
                } else {
                    // Locate the target role using the name
                    try {
                        // If the existing role is Global, then there is no need for translation,
                        // so just use the existing role id.  Otherwise, do a match on the role title.
                        RoleDO sourceRole = rbacService.getRole(new RoleKey(roleId));
                        // Global roles keep their id across projects. Project roles are matched by
                        // title; a title with no counterpart in the target aborts the whole
                        // copy.
                        if("Global".equals(sourceRole.getRoleType())) {
                            targetRolesIds[i] = roleId;
                        } else {
                            targetRolesIds[i] = (String)targetRoleMap.get(roleName);
                            if(targetRolesIds[i] == null) {
                                throw new SfSystemException(
                                    "Error copying workflow transitions! Target role not found for source role title (" + roleName + ").");
                            }
                        }
                    }
                    catch(RoleNotFoundException ex) {
                        // A role id stored on the source transition but unknown to the RBAC
                        // service aborts the copy as a system error instead of being skipped.
                        throw new SfSystemException(ex);
                    }
                }
            }

            // Retrieve all required fields
            String[] sourceRequiredFields = transitionRow.getRequiredFields();
            // Required ids are first translated by field name through fieldKeyMap. An id with no
            // mapped target field is kept unchanged only when it appears in
            // TransitionConstants.REQUIRED_FIELD_IDS; otherwise the copy aborts. Example: an id
            // absent from both field lists but present in that constant array is copied as-is.
            String[] targetRequiredFieldIds = new String[sourceRequiredFields.length];
            for(int i = 0; i < sourceRequiredFields.length; i++) {
                targetRequiredFieldIds[i] = (String)fieldKeyMap.get(sourceRequiredFields[i]);
                if(targetRequiredFieldIds[i] == null) {
                    targetRequiredFieldIds[i] = sourceRequiredFields[i];
                    boolean validRequiredFieldId = false;
                    for(int j = 0; j < TransitionConstants.REQUIRED_FIELD_IDS.length; j++) {
                        String requiredFieldId = TransitionConstants.REQUIRED_FIELD_IDS[j];
                        if(targetRequiredFieldIds[i].equals(requiredFieldId)) {
                            validRequiredFieldId = true;
                            break;
                        }
                    }
                    if(!validRequiredFieldId) {
                        throw new SfSystemException("Invalid required field ID: " + sourceRequiredFields[i]);
                    }
                }
            }

            // Create or update the target transition
            try {
                // setTransition updates an exact matching target transition. It creates one only
                // when the target field already has a wildcard-to transition from the same from
                // value. Otherwise it throws NoSuchObjectException, which leaves this method and
                // stops copying the remaining rows.
                this.setTransition(targetStatusField.key(),
                    targetFromValueKey, targetToValueKey, targetRolesIds, targetRequiredFieldIds);
            }
            catch (RoleNotFoundException ex) {
                throw new SfSystemException(ex);
            }
        }
    }

    /**
     * Returns a list of all of the transitions on a field, filtered by any
     * specific from value.
     *
     * @param field     The field key.
     * @param fromValue The value key.
     * @return The list of transitions.
     */
    @SuppressWarnings("unchecked")
    public TransitionList listTransitions(FieldKey field, FieldValueKey fromValue) {
        // Get the transition stuff
        TransitionFields transitionFields = new TransitionFields();
        // The base query from TransitionList is narrowed to this field and, when given, to one
        // from value. The field value table is then left-joined on the to value so each row also
        // carries the to-value name and display order. The left join keeps transitions whose to
        // value has no field-value row, such as a wildcard, without that extra data.
        FieldValueFields fvFields = new FieldValueFields();
        Query query = TransitionList.getBaseQuery(transitionFields);
        query.addWhere(new EqualityClause(query.getFieldElement("fieldId"), QueryConstants.EQUAL, field.getGuid()));
        if (fromValue != null) {
            query.addWhere(new EqualityClause(query.getFieldElement("fromValue"), QueryConstants.EQUAL, fromValue.getGuid()));
        }
        FieldElement toValueIdPkey = query.addMember(fvFields.id(), "fieldValueId");
        FieldElement toValueName = query.addMember(fvFields.value(), "toValueName");
        FieldElement displayOrder = query.addMember(fvFields.displayOrder(), "displayOrder");
        LeftJoinClause leftJoinClause = new LeftJoinClause(query.getFieldElement("toValue"), toValueIdPkey);
        query.addWhere(leftJoinClause);
        query.addSelect(toValueName);
        query.addSelect(displayOrder);
        TransitionList transitionList = (TransitionList)query.execute(new TransitionList());

        // Get transition roles
        List transitionIdList = new ArrayList();
        for (int i = 0; i < transitionList.size(); i++) {
            TransitionRow transitionRow = (TransitionRow)transitionList.get(i);
            transitionIdList.add(transitionRow.getId().getGuid());
        }
        TransitionRoleFields fvtrFields = new TransitionRoleFields();
        RoleFields roleFields = new RoleFields();
        // Left join from transition-role rows to roles: a stored role id that matches no role row
        // still comes back, with a null roleName, which copyWorkflowTransitions relies on. Results
        // are ordered by role title.
        Query roleQuery = new Query();
        FieldElement fvtrTransitionIdElement = roleQuery.addMember(fvtrFields.transitionId(), "transitionId");
        FieldElement fvtrRoleIdElement = roleQuery.addMember(fvtrFields.roleId(), "transitionRoleId");
        FieldElement roleIdElement = roleQuery.addMember(roleFields.id(), "roleId");
        FieldElement roleNameElement = roleQuery.addMember(roleFields.title(), "roleName");
        roleQuery.addSelect(fvtrTransitionIdElement);
        roleQuery.addSelect(fvtrRoleIdElement);
        roleQuery.addSelect(roleNameElement);
        roleQuery.addWhere(new InClause(fvtrTransitionIdElement, transitionIdList));
        leftJoinClause = new LeftJoinClause(fvtrRoleIdElement, roleIdElement);
        roleQuery.addWhere(leftJoinClause);
        roleQuery.addOrderByColumn(roleNameElement);
        Collection roleQueryResult = roleQuery.selectMultiple(null);
        // Groups the flat result rows by transition id. Each row is [transitionId, role id from
        // the transition-role row, title], and the title order of the query is kept within each
        // list.
        Map tranRoleMap = new HashMap();
        for (Iterator iterator = roleQueryResult.iterator(); iterator.hasNext();) {
            Object[] objects = (Object[])iterator.next();
            String transitionId = (String)objects[0];
            String roleId = (String)objects[1];
            String roleName = (String)objects[2];
            List rolesList;
            if (tranRoleMap.containsKey(transitionId)) {
                rolesList = (List)tranRoleMap.get(transitionId);
            } else {
                rolesList = new ArrayList();
                tranRoleMap.put(transitionId, rolesList);
            }
            NamedValue role = new NamedValue(roleId, roleName);
            rolesList.add(role);
        }

        // Get transition required Fields
        // Note: we only include fields which are not type Required
        TransitionRequiredFieldFields fvtrfFields = new TransitionRequiredFieldFields();
        FieldFields fieldFields = new FieldFields();
        // Left join from required-field rows to the field table supplies each field's isRequired
        // flag; an id that matches no field row comes back with a null flag.
        Query requiredFieldQuery = new Query();
        FieldElement fvtrfTransitionIdElement = requiredFieldQuery.addMember(fvtrfFields.transitionId(), "transitionId");
        FieldElement fvtrfRequiredFieldElement = requiredFieldQuery.addMember(fvtrfFields.requiredField(), "requiredField");
        FieldElement fieldIdElement = requiredFieldQuery.addMember(fieldFields.id(), "fieldId");
        FieldElement fieldIsRequiredElement = requiredFieldQuery.addMember(fieldFields.isRequired(), "isRequired");
        requiredFieldQuery.addSelect(fvtrfTransitionIdElement);
        requiredFieldQuery.addSelect(fvtrfRequiredFieldElement);
        requiredFieldQuery.addSelect(fieldIsRequiredElement);
        requiredFieldQuery.addWhere(new InClause(fvtrfTransitionIdElement, transitionIdList));
        requiredFieldQuery.addWhere(new LeftJoinClause(fvtrfRequiredFieldElement, fieldIdElement));
        Collection requiredFieldQueryResult = requiredFieldQuery.selectMultiple(null);
        Map tranReqMap = new HashMap();
        for (Iterator requiredFieldIterator = requiredFieldQueryResult.iterator(); requiredFieldIterator.hasNext();) {
            Object[] objects = (Object[])requiredFieldIterator.next();
            String transitionId = (String)objects[0];
            String requiredField = (String)objects[1];
            // The flag can be null from the left join; the null check before unboxing keeps such
            // ids in the list instead of throwing.
            Boolean isRequired = (Boolean)objects[2];

            // Fields that are already required are left out of this list
            if (isRequired != null && isRequired) {
                continue;
            }
            List reqFieldMap;
            if (tranReqMap.containsKey(transitionId)) {
                reqFieldMap = (List)tranReqMap.get(transitionId);
            } else {
                reqFieldMap = new ArrayList();
                tranReqMap.put(transitionId, reqFieldMap);
            }
            reqFieldMap.add(requiredField);
        }

        // Loop through and populate each transition in the main list with roles and required fields
        for (int i = 0; i < transitionList.size(); i++) {
            TransitionRow transitionRow = (TransitionRow)transitionList.get(i);
            String tranId = transitionRow.getId().getGuid();
            // Populate transition role array
            if (tranRoleMap.containsKey(tranId)) {
                List tranRoleList = (List)tranRoleMap.get(tranId);
                transitionRow.setRoles((NamedValue[])tranRoleList.toArray(new NamedValue[0]));
            }
            // Populate transition required Field array
            if (tranReqMap.containsKey(tranId)) {
                List tranReqList = (List)tranReqMap.get(tranId);
                transitionRow.setRequiredFields((String[])tranReqList.toArray(new String[0]));
            }
        }
        return transitionList;
    }

    /**
     * List the workflow transitions allowed based on the available roles and
     * system configuration.
     *
     * @param field                  The key of the field.
     * @param fromValue              The key of the current value.
     * @param roles                  All of the roles to check against.
     * @param hasEditPermisison
     * @return A TransitionList containing all of the transitions allowed,
     *         if any. An empty list if none are allowed.
     */
    public TransitionList listAllowedTransitions(FieldKey field,
                                                 FieldValueKey fromValue,
                                                 RoleKey[] roles,
                                                 boolean hasEditPermisison)
            throws NoSuchObjectException {
        // Builds the result in four steps. Explicit transitions from the current value are
        // filtered by role. A wildcard-to transition is expanded to every value not named by an
        // explicit transition. The current value is added as a stay-put choice. The output follows
        // the field's value order.
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO fieldDO = fieldService.getFieldData(field);
        FieldValueDO[] fieldValues = fieldDO.getFieldValues();

        FieldValueDO fromValueDO = null;
        // Keyed by value guid, so iteration is sorted by guid. It starts with all values and
        // shrinks as explicit transitions claim their to values, leaving the values a wildcard
        // transition may grant. The from value stays in it and is skipped during expansion.
        Map allOtherValues = new TreeMap();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fv = fieldValues[i];
            if (fv.getId().getGuid().equals(fromValue.getGuid())) {
                fromValueDO = fv;
            }
            allOtherValues.put(fv.getId().getGuid(), fv);
        }
        // Role checks compare guid strings only, so the keys are reduced to a set of guids.
        Set roleSet = new HashSet();
        for (int i = 0; i < roles.length; i++) {
            roleSet.add(roles[i].getGuid());
        }
        TransitionList transitionList = this.listTransitions(field, fromValue);
        Map allowedToValueMap = new HashMap();
        TransitionRow wildcardToValueRow = null;
        for (int i = 0; i < transitionList.size(); i++) {
            TransitionRow row = (TransitionRow)transitionList.get(i);
            // If more than one wildcard-to row comes back for this from value, the last one seen
            // is used.
            if (TransitionConstants.WILDCARD_VALUE_ANY.getGuid().equals(row.getToValue())) {
                wildcardToValueRow = row;
            } else {
                // The to value is removed from the wildcard candidates even when the caller fails
                // the role check below, so an explicit transition overrides the wildcard for its
                // value either way. Example: explicit A->B allowing only role R plus wildcard
                // A->any allowing "*": a caller holding only other roles cannot reach B.
                allOtherValues.remove(row.getToValue());
                List allowedTranRoles = this.extractAllowedRoles(row, roleSet, hasEditPermisison);
                if (allowedTranRoles.size() > 0) {
                    // The row keeps only the roles that matched, so the result shows which of the
                    // transition's roles admitted this caller.
                    row.setRoles((NamedValue[])allowedTranRoles.toArray(new NamedValue[allowedTranRoles.size()]));
                    allowedToValueMap.put(row.getToValue(), row);
                }
            }
        }
        if (wildcardToValueRow != null) {
            List allowedTranRoles = this.extractAllowedRoles(wildcardToValueRow, roleSet, hasEditPermisison);
            if (allowedTranRoles.size() > 0) {
                NamedValue[] namedRoles = (NamedValue[])allowedTranRoles.toArray(new NamedValue[allowedTranRoles.size()]);
                wildcardToValueRow.setRoles(namedRoles);
                // Every remaining value gets a copy of the wildcard row. TreeMap order here is by
                // guid, but the final loop reorders by field value order, so this order never
                // reaches the caller.
                for (Iterator i = allOtherValues.entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry)i.next();
                    FieldValueDO fvDO = (FieldValueDO)e.getValue();
                    String toValueId = fvDO.getId().getGuid();
                    // Skip if the the to value is the same as the from value.
                    if (fromValueDO == null || !fromValueDO.getId().getGuid().equals(toValueId)) {
                        try {
                            // Each granted value gets its own clone of the wildcard row, so
                            // setting its to value and name does not change the wildcard row or
                            // other copies.
                            TransitionRow copy = (TransitionRow)wildcardToValueRow.clone();
                            copy.setToValue(toValueId);
                            copy.setToValueName(fvDO.getValue());
                            allowedToValueMap.put(toValueId, copy);
                        }
                        catch (CloneNotSupportedException ex) {
                            throw new SfSystemException(ex);
                        }
                    }
                }
            }
        }
        // Add the from value. Don't add any roles.
        if (fromValueDO != null) {
            // Whenever the from value is one of the field's values, staying on it is offered with
            // an empty required-field list and no roles, even if no transition rule exists. It
            // overwrites any entry already stored for that guid.
            TransitionRow row = new TransitionRow();
            row.setFromValue(fromValueDO.getId().getGuid());
            row.setToValue(fromValueDO.getId().getGuid());
            row.setToValueName(fromValueDO.getValue());
            row.setRequiredFields(new String[0]);
            allowedToValueMap.put(fromValueDO.getId().getGuid(), row);
        }
        TransitionList allowedWorkflows = new TransitionList();
        // Loop through values so that order is consistent
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValueDO = fieldValues[i];
            if (allowedToValueMap.containsKey(fieldValueDO.getId().getGuid())) {
                TransitionRow thatRow = (TransitionRow)allowedToValueMap.get(fieldValueDO.getId().getGuid());
                // A fresh row is built per value rather than returning the map entry. From value,
                // field id, display order and name come from the request and the field data; roles
                // and required fields come from the matching rule.
                TransitionRow allowedRow = new TransitionRow();
                allowedRow.setDisplayOrder(new Integer(fieldValueDO.getDisplayOrder()));
                allowedRow.setFieldId(field);
                allowedRow.setFromValue(fromValue.getGuid());
                allowedRow.setRequiredFields(thatRow.getRequiredFields());
                allowedRow.setRoles(thatRow.getRoles());
                allowedRow.setToValue(fieldValueDO.getId().getGuid());
                allowedRow.setToValueName(fieldValueDO.getValue());
                allowedWorkflows.add(allowedRow);
            }
        }
        return allowedWorkflows;
    }

    /**
     * Uses the same selection rules as listAllowedTransitions but collects only to-value guids in
     * a set and returns them in the field's value order without building rows; a change to the
     * rules in one method needs the same change in the other.
     */
    public List listAllowedToValueIds(FieldKey field,
                                      FieldValueKey fromValue,
                                      RoleKey[] roles,
                                      boolean hasEditPermisison)
            throws NoSuchObjectException {
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO fieldDO = fieldService.getFieldData(field);
        FieldValueDO[] fieldValues = fieldDO.getFieldValues();
        FieldValueDO fromValueDO = null;
        Map allOtherValues = new TreeMap();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fv = fieldValues[i];
            if (fv.getId().getGuid().equals(fromValue.getGuid())) {
                fromValueDO = fv;
            }
            allOtherValues.put(fv.getId().getGuid(), fv);
        }
        Set roleSet = new HashSet();
        for (int i = 0; i < roles.length; i++) {
            roleSet.add(roles[i].getGuid());
        }
        TransitionList transitionList = this.listTransitions(field, fromValue);
        Set allowedToValueSet = new HashSet();
        TransitionRow wildcardToValueRow = null;
        for (int i = 0; i < transitionList.size(); i++) {
            TransitionRow row = (TransitionRow)transitionList.get(i);
            if (TransitionConstants.WILDCARD_VALUE_ANY.getGuid().equals(row.getToValue())) {
                wildcardToValueRow = row;
            } else {
                // As in listAllowedTransitions, an explicit transition removes its value from the
                // wildcard candidates whether or not the caller passes its role check.
                allOtherValues.remove(row.getToValue());
                List allowedTranRoles = this.extractAllowedRoles(row, roleSet, hasEditPermisison);
                if (allowedTranRoles.size() > 0) {
                    row.setRoles((NamedValue[])allowedTranRoles.toArray(new NamedValue[0]));
                    allowedToValueSet.add(row.getToValue());
                }
            }
        }
        if (wildcardToValueRow != null) {
            List allowedTranRoles = this.extractAllowedRoles(wildcardToValueRow, roleSet, hasEditPermisison);
            if (allowedTranRoles.size() > 0) {
                // The wildcard grants every remaining value except the from value, provided at
                // least one of its roles passed checkRoleConstraint.
                for (Iterator i = allOtherValues.entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry)i.next();
                    FieldValueDO fvDO = (FieldValueDO)e.getValue();
                    String toValueId = fvDO.getId().getGuid();

                    // Skip if the the to value is the same as the from value.
                    if (fromValueDO == null || !fromValueDO.getId().getGuid().equals(toValueId)) {
                        allowedToValueSet.add(toValueId);
                    }
                }
            }
        }
        // Add the from value. Don't add any roles.
        if (fromValueDO != null) {
            // Unlike listAllowedTransitions there is no row to overwrite, so adding the from value
            // to the set is enough.
            allowedToValueSet.add(fromValueDO.getId().getGuid());
        }
        // Scanning fieldValues rather than the set gives a stable order that matches the field
        // data, and drops any guid that is not one of the field's values.
        List allowedToValueList = new ArrayList();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValueDO = fieldValues[i];
            if (allowedToValueSet.contains(fieldValueDO.getId().getGuid())) {
                allowedToValueList.add(fieldValueDO.getId().getGuid());
            }
        }
        smLogger.debug("allowedToValueList.size()=" + allowedToValueList.size());
        return allowedToValueList;
    }

    public List listAllowedToValueNames(FieldKey field,
                                        FieldValueKey fromValue,
                                        RoleKey[] roles,
                                        boolean hasEditPermisison)
            throws NoSuchObjectException {

        // Reuses listAllowedToValueIds and maps each guid to its display text through a second
        // read of the field data; order is kept, and a guid missing from that data would add a
        // null name.
        List allowedToValueIds = this.listAllowedToValueIds(field, fromValue, roles, hasEditPermisison);
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO fieldDO = fieldService.getFieldData(field);
        FieldValueDO[] fieldValues = fieldDO.getFieldValues();

        Map idToValueMap = new HashMap();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValue = fieldValues[i];
            idToValueMap.put(fieldValue.getId().getGuid(), fieldValue.getValue());
        }
        List allowedToValueNames = new ArrayList();
        for (int i = 0; i < allowedToValueIds.size(); i++) {
            String allowedId = (String)allowedToValueIds.get(i);
            String allowedName = (String)idToValueMap.get(allowedId);
            allowedToValueNames.add(allowedName);
        }
        return allowedToValueNames;
    }

    /**
     * Keeps, in stored order, the transition's roles for which checkRoleConstraint passes; an
     * empty result means the caller may not use the transition.
     */
    private List extractAllowedRoles(TransitionRow row, Set roleSet, boolean hasEditPermisison) {
        NamedValue[] tranRoles = row.getRoles();
        List allowedTranRoles = new ArrayList();
        for (int tranRolesIdx = 0; tranRolesIdx < tranRoles.length; tranRolesIdx++) {
            NamedValue tranRole = tranRoles[tranRolesIdx];
            if (this.checkRoleConstraint(tranRole.getName(), roleSet, hasEditPermisison)) {
                allowedTranRoles.add(tranRole);
            }
        }
        return allowedTranRoles;
    }


    /**
     * Three ways to pass. The constraint "*1" passes when hasEditPermisison is true. "*" passes
     * when the caller holds at least one role. Any other string passes only if it is one of the
     * caller's role guids. Example: caller roles {r1} without edit permission: "*" passes, "*1"
     * fails, "r1" passes, "r2" fails.
     */
    private boolean checkRoleConstraint(String roleConstraint,
                                        Set roleSet,
                                        boolean hasEditPermisison) {
        if ("*1".equals(roleConstraint) && hasEditPermisison) {
            return true;
        } else if ("*".equals(roleConstraint) && roleSet.size() > 0) {
            return true;
        } else if (roleSet.contains(roleConstraint)) {
            return true;
        }
        return false;
    }

    /**
     * Get a list of all the potential required fields for a given folder.
     * <p/>
     *
     * @param folderKey
     * @param includeIsHiddenOnCreate
     * @param followLayoutOrder
     */
    public List listPossibleRequiredFieldsWithHierarchy(FolderKey folderKey, boolean includeIsHiddenOnCreate,
                                                        boolean followLayoutOrder)
            throws NoSuchObjectException {
        // Every field row of the folder is tested. Fields that are disabled, already required,
        // named "autosumming", or hidden on create while includeIsHiddenOnCreate is false are left
        // out; the rest become FieldNamedValueExtension entries.
        List possibleRequiredFields = new ArrayList();
        FieldList fieldList = this.getFieldHelper().getFieldList(folderKey);
        for (int i = 0; i < fieldList.size(); i++) {
            FieldRow fieldRow = (FieldRow)fieldList.get(i);
            // Fields which are disabled or hidden on create should have default values.
            boolean hasDefaultValue = fieldRow.getIsDisabled() || (!includeIsHiddenOnCreate && fieldRow.getIsHiddenOnCreate());
            boolean isRequired = fieldRow.getIsRequired();
            boolean notCurrentField = !"autosumming".equals(fieldRow.getName());
            if (!hasDefaultValue && !isRequired && notCurrentField) {
                FieldNamedValueExtension fieldnamedValue =
                        new FieldNamedValueExtension(fieldRow.getId().getGuid(), fieldRow.getName());
                // A child field records its parent id; only a root field asks the field helper for
                // its descendants, and getDescendantMap relies on this split to key roots only.
                if (fieldRow.getParentFieldId() != null) {
                    fieldnamedValue.setParentFieldId(fieldRow.getParentFieldId().getGuid());
                } else {
                    fieldnamedValue.setChildrenIds(this.getFieldHelper().getFieldDescendants(fieldRow.getId().getGuid()));
                }
                possibleRequiredFields.add(fieldnamedValue);
            }
        }
        // Pseudo entries follow the real fields: "comment" only when hidden-on-create fields are
        // included, "attachment" and "assignedTo" in every call.
        if (includeIsHiddenOnCreate) {
            possibleRequiredFields.add(
                    new FieldNamedValueExtension("comment", "comment"));
        }
        possibleRequiredFields.add(
                new FieldNamedValueExtension("attachment", "attachment"));

        possibleRequiredFields.add(
                new FieldNamedValueExtension("assignedTo", "assignedTo"));

        // sort fields (by folder layout) if requested
        if (followLayoutOrder) {
            // Use the Folder Layout to sort the fields from top to bottom
            final Map<String, Integer> folderLayoutMap = this.getFolderLayoutHelper().getFolderLayoutMap(folderKey);

            // Collections.sort is stable, so entries with equal positions keep the order built
            // above.
            Collections.sort(
                    possibleRequiredFields, new Comparator() {
                public int compare(Object o1, Object o2) {
                    FieldNamedValueExtension flocal1 = (FieldNamedValueExtension)o1;
                    FieldNamedValueExtension flocal2 = (FieldNamedValueExtension)o2;

                    return folderLayoutMap.get(flocal1.getName()).compareTo(folderLayoutMap.get(flocal2.getName()));
                }
            }
            );
        }
        return possibleRequiredFields;
    }

    /**
     * Get a list of all the potential required fields for a given folder.
     * <p/>
     *
     * @param folderKey
     * @param includeIsHiddenOnCreate
     */
    public NamedValue[] listPossibleRequiredFields(FolderKey folderKey, boolean includeIsHiddenOnCreate)
            throws NoSuchObjectException {
        // Flat variant with the same filter and pseudo entries. No parent or child data is
        // attached, and the result comes from toAlphabetizedArray rather than layout order.
        NamedValues possibleRequiredFields = new NamedValues();
        FieldList fieldList = this.getFieldHelper().getFieldList(folderKey);
        for (int i = 0; i < fieldList.size(); i++) {
            FieldRow fieldRow = (FieldRow)fieldList.get(i);
            // Fields which are disabled or hidden on create should have default values.
            boolean hasDefaultValue = fieldRow.getIsDisabled() || (!includeIsHiddenOnCreate && fieldRow.getIsHiddenOnCreate());
            boolean isRequired = fieldRow.getIsRequired();
            boolean notCurrentField = !"autosumming".equals(fieldRow.getName());
            if (!hasDefaultValue && !isRequired && notCurrentField) {
                possibleRequiredFields.put(fieldRow.getId().getGuid(), fieldRow.getName());
            }
        }
        if (includeIsHiddenOnCreate) {
            possibleRequiredFields.put("comment", "comment");
        }
        possibleRequiredFields.put("attachment", "attachment");
        possibleRequiredFields.put("assignedTo", "assignedTo");
        return possibleRequiredFields.toAlphabetizedArray();
    }

    /**
     * Takes a field, a "from" value and a "to" value and determines the required fields
     * for the transition between the two.
     *
     * @param fieldKey     primary key of the field
     * @param fromValueKey
     * @param toValueId
     */
    public String[] listRequiredFieldIdsForTransition(FieldKey fieldKey, FieldValueKey fromValueKey, String toValueId)
            throws NoSuchObjectException {
        // A move to the same value needs no required fields, so the lookup is skipped entirely.
        if (StringUtil.isEqual(fromValueKey.getGuid(), toValueId)) {
            return new String[0];
        }
        TransitionLocalHome localHome = TransitionUtil.localHome();
        FieldLocal field = this.getFieldHelper().getField(fieldKey);
        TransitionLocal transition = null;
        try {
            // The exact from/to transition is tried first. Only when that finder fails does the
            // wildcard-to transition from the same value supply the required fields. If both fail,
            // the error wraps the first failure.
            transition = localHome.findByFieldAndValues(field, fromValueKey.getGuid(), toValueId);
        } catch (FinderException e) {
            try {
                // Attempt to instead find a wildcard transition
                transition = localHome.findByFieldAndValues(field, fromValueKey.getGuid(),
                        TransitionConstants.WILDCARD_VALUE_ANY.getGuid());
            } catch (FinderException ife) {
                // wrap the original exception
                throw new SfSystemException(
                        "Could not find transition for " + field.getId() + " from " + fromValueKey.getGuid() + " to " +
                                toValueId, e);
            }
        }
        TransitionRequiredFieldLocalHome requiredFieldLocalHome = TransitionRequiredFieldUtil.localHome();
        Collection requiredFields = null;
        try {
            requiredFields = requiredFieldLocalHome.findByTransitionId(transition.getId());
        } catch (FinderException e2) {
            throw new SfSystemException("Could not find required fields", e2);
        }
        Iterator iterator = requiredFields.iterator();
        // The array is sized from the collection and filled in iteration order. It holds the
        // descendant rows too, because createTransition and setTransition expand parents when they
        // write.
        String[] result = new String[requiredFields.size()];
        int index = 0;
        while (iterator.hasNext()) {
            TransitionRequiredFieldLocal fieldLocal = (TransitionRequiredFieldLocal)iterator.next();
            result[index] = fieldLocal.getRequiredField();
            index++;
        }
        return result;
    }

    /**
     * Finds all transitions that require this field as required
     *
     * @param requiredFieldId
     * @return Collection of TransitionRequiredFieldLocals, or null if none could be found
     */
    public Collection<TransitionRequiredFieldLocal> listTransitionsByRequiredField(FieldKey requiredFieldId) {
        // A FinderException yields null instead of an exception, so callers must check for null as
        // well as for an empty collection.
        Collection requiredFields = null;
        try {
            requiredFields = TransitionRequiredFieldUtil.localHome().findByFieldId(requiredFieldId.getGuid());
        } catch (FinderException e2) {
            return null;
        }
        return requiredFields;
    }

    /**
     * Finds all transitions in all folders/projects that require this field as a required field
     * Assumes if the field is required in a transition in any project that it is required in this project
     *
     * @param fieldId
     * @return true if the field is required in at least one transition
     */
    public boolean isFieldRequiredInAnyTransitions(FieldKey fieldId, TrackerKey trackerId) {

        // The finder matches the field guid across every stored transition; a finder failure is
        // reported as false rather than raised.
        TransitionRequiredFieldLocalHome requiredFieldLocalHome = TransitionRequiredFieldUtil.localHome();

        Collection requiredFields;

        try {
            requiredFields = requiredFieldLocalHome.findByFieldId(fieldId.getGuid());
        } catch (FinderException e4) {
            return false;
        }

        return (requiredFields.size() > 0);

    }

    /**
     * Set the transition so that it meets the requirements specified.
     *
     * @param field            The key of the field the transition applies to.
     * @param fromValue        The beginning value.
     * @param toValueOrWildcard    The ending value.
     * @param rolesOrWildcard      An array of keys for each role.
     * @param requiredFields The fields required to proceed through the transitions.
     */
    public void setTransition(FieldKey field, FieldValueKey fromValue, FieldValueKey toValueOrWildcard,
                              String[] rolesOrWildcard, String[] requiredFields)
            throws RoleNotFoundException,
            NoSuchObjectException {

        // Every transition leaving fromValue is scanned once, remembering both the wildcard-to one
        // and the exact match. If toValueOrWildcard is the wildcard key itself, the same row fills
        // both.
        TransitionLocal wildCardTransition = null;
        TransitionLocal targetTransition = null;

        Collection transitions = null;
        try {
            transitions = this.getTransition(field, fromValue);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        for (Iterator iterator = transitions.iterator(); iterator.hasNext();) {
            TransitionLocal transitionLocal = (TransitionLocal)iterator.next();
            String toValue = transitionLocal.getToValue();
            if (toValue.equals(TransitionConstants.WILDCARD_VALUE_ANY.getGuid())) {
                wildCardTransition = transitionLocal;
            }
            if (toValue.equals(toValueOrWildcard.getGuid())) {
                targetTransition = transitionLocal;
            }
        }
        // A missing exact transition may only be created when a wildcard-to transition from the
        // same value exists. Without one, NoSuchObjectException is raised before anything is
        // written.
        if (targetTransition == null) {
            if (wildCardTransition == null) {
                // Bail out with a human readable error
                smLogger.error("Could not find wildcard transition");
                throw new NoSuchObjectException("No transition found");
            }
            FieldHelperLocal fieldHelper = null;
            try {
                fieldHelper = FieldHelperUtil.localHome().create();
            } catch (CreateException e1) {
                throw new SfSystemException(e1);
            }
            FieldLocal fieldLocal = fieldHelper.getField(field);
            targetTransition = this.createTransition(fieldLocal, fromValue, toValueOrWildcard);
        }

        //  Remove roles
        Set newRoles = new HashSet();
        for (int i = 0; i < rolesOrWildcard.length; i++) {
            newRoles.add(rolesOrWildcard[i]);
        }
        // A FinderException while reading existing role rows is ignored, so every requested role
        // is then created; a failed removal is wrapped in SfSystemException.
        try {
            Collection roleBeans = TransitionRoleUtil.localHome().findByTransitionId(targetTransition.getId());
            for (Iterator i = roleBeans.iterator(); i.hasNext();) {
                TransitionRoleLocal roleBean = (TransitionRoleLocal)i.next();
                if (!newRoles.contains(roleBean.getRoleId())) {
                    roleBean.remove();
                } else {
                    newRoles.remove(roleBean.getRoleId());
                }
            }
        } catch (FinderException e2) {
            // Do nothing
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }

        // Add roles
        try {
            for (Iterator i = newRoles.iterator(); i.hasNext();) {
                String roleId = (String)i.next();
                this.createTransitionRole(targetTransition, roleId);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        //  Remove required fields
        Map parentDescendantMap = this.getDescendantMap(targetTransition.getField().getFolder().key());
        Set newRequiredFields = new HashSet();
        if (requiredFields != null) {
            for (int i = 0; i < requiredFields.length; i++) {
                if (parentDescendantMap.containsKey(requiredFields[i])) {
                    newRequiredFields.add(requiredFields[i]);
                    List descendants = (List)parentDescendantMap.get(requiredFields[i]);
                    if (descendants != null && descendants.size() > 0) {
                        newRequiredFields.addAll(descendants);
                    }
                }
            }
        }
        // Same sync as for roles: rows outside the expanded set are removed, matching rows are
        // kept and struck from the set, and the rest are created afterwards.
        try {
            Collection requiredFieldsBeans =
                    TransitionRequiredFieldUtil.localHome().findByTransitionId(targetTransition.getId());
            for (Iterator i = requiredFieldsBeans.iterator(); i.hasNext();) {
                TransitionRequiredFieldLocal reqFieldBean = (TransitionRequiredFieldLocal)i.next();
                if (!newRequiredFields.contains(reqFieldBean.getRequiredField())) {
                    reqFieldBean.remove();
                } else {
                    newRequiredFields.remove(reqFieldBean.getRequiredField());
                }
            }
        } catch (FinderException e2) {
            // Do nothing
        } catch (javax.ejb.RemoveException removeException) {
            throw new SfSystemException(removeException);
        }

        // Add required fields
        try {
            for (Iterator i = newRequiredFields.iterator(); i.hasNext();) {
                String reqFieldId = (String)i.next();
                this.createTransitionRequiredField(targetTransition, reqFieldId);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns every transition of the field that starts at fromValue, resolving the field through
     * a freshly created field helper; a helper CreateException becomes SfSystemException.
     */
    private Collection getTransition(FieldKey field, FieldValueKey fromValue) throws FinderException,
            NoSuchObjectException {
        try {
            FieldHelperLocal fieldHelper = FieldHelperUtil.localHome().create();
            FieldLocal fieldLocal = fieldHelper.getField(field);
            return TransitionUtil.localHome().findByFieldAndFromValue(fieldLocal, fromValue.getGuid());
        }
        catch (javax.ejb.CreateException createException) {
            throw new SfSystemException(createException);
        }
    }

    private void createTransitionRole(TransitionLocal transition, String roleid)
            throws CreateException {
        TransitionRoleUtil.localHome().create(transition, roleid);
    }

    private void createTransitionRequiredField(TransitionLocal transition, String reqFieldId)
            throws CreateException {
        TransitionRequiredFieldUtil.localHome().create(transition, reqFieldId);
    }

    /**
     * Resolves the transition by primary key and adds one required-field row with no descendant
     * expansion; a missing transition reaches the caller as FinderException.
     */
    public void createTransitionRequiredField(TransitionKey transitionKey, String reqFieldId)
            throws CreateException, FinderException {
        TransitionLocal transitionLocal = TransitionUtil.localHome().findByPrimaryKey(transitionKey.getGuid());
        createTransitionRequiredField(transitionLocal, reqFieldId);
    }

    /**
     * Removes the required-field rows of the matched transition before the transition itself; a
     * missing transition or a failed removal becomes SfSystemException.
     */
    public void deleteTransition(FieldKey fieldKey, FieldValueKey fromValue, FieldValueKey toValue)
            throws NoSuchObjectException {
        FieldLocal fieldLocal = this.getFieldHelper().getField(fieldKey);
        try {
            TransitionLocal oldBean =
                    TransitionUtil.localHome().findByFieldAndValues(fieldLocal, fromValue.getGuid(), toValue.getGuid());
            Collection requiredFieldsBeans =
                    TransitionRequiredFieldUtil.localHome().findByTransitionId(oldBean.getId());
            for (Iterator i = requiredFieldsBeans.iterator(); i.hasNext();) {
                TransitionRequiredFieldLocal reqFieldBean = (TransitionRequiredFieldLocal)i.next();
                reqFieldBean.remove();
            }
            oldBean.remove();
        } catch (FinderException findEx) {
            throw new SfSystemException(findEx);
        } catch (RemoveException removeEx) {
            throw new SfSystemException(removeEx);
        }
    }

    /**
     * Delete the transitions that have the specified value as from or to value.
     */
    public void deleteTransitionsWithValue(FieldKey field, FieldValueKey value)
            throws NoSuchObjectException {
        Collection oldBeans = null;
        try {
            // The finder matches the value guid at either end of a transition, so moves into and
            // out of the value are both removed.
            oldBeans = TransitionUtil.localHome().findByEitherValue(value.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        this.deleteTransitionLocals(oldBeans);
    }

    /**
     * Delete the transitions that have the specified value as to value.
     */
    public void deleteTransitionsByToValue(FieldKey field, FieldValueKey value)
            throws NoSuchObjectException {
        Collection oldBeans = null;
        try {
            // Only transitions ending at the value are matched; those starting at it are kept.
            oldBeans = TransitionUtil.localHome().findByToValue(value.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        this.deleteTransitionLocals(oldBeans);
    }

    /**
     * Removes the single required-field row for this transition and field; a missing row or a
     * failed removal raises SfSystemException.
     */
    public void deleteTransitionRequiredField(TransitionKey transitionKey, FieldKey fieldKey) {
        try {
            TransitionRequiredFieldLocal reqFieldBean =
                    TransitionRequiredFieldUtil.localHome().findByTransitionIdAndFieldId(
                            transitionKey.getGuid(), fieldKey.getGuid());
            reqFieldBean.remove();
        } catch (FinderException ex) {
            throw new SfSystemException(ex);
        } catch (javax.ejb.RemoveException removeEx) {
            throw new SfSystemException(removeEx);
        }
    }

    /**
     * Removes each transition entity in iteration order; the first RemoveException stops the loop
     * and is wrapped in SfSystemException.
     */
    private void deleteTransitionLocals(Collection beans) {
        try {
            for (Iterator i = beans.iterator(); i.hasNext();) {
                TransitionLocal oldBean = (TransitionLocal)i.next();
                oldBean.remove();
            }
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * A new helper bean is obtained on every call; listPossibleRequiredFieldsWithHierarchy calls
     * this once for the list and again for each root field.
     */
    private FieldHelperLocal getFieldHelper() {
        try {
            return FieldHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same pattern for the folder layout helper, which is needed only when sorting by layout.
     */
    private FolderLayoutHelperLocal getFolderLayoutHelper() {
        try {
            return FolderLayoutHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
