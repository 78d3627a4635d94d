/*
 * Creates, reads and updates tracker artifacts for an EJB session bean, and builds the queries and
 * search filters that list them. Creation and update share one path: load the tracker's field
 * definitions, find the fields the status transition requires, turn the group, category, status
 * and customer values into field value keys, check and store flex fields, then write assignment
 * and release relationships, attachments and an item event. Reads go the other way and turn stored
 * value ids back into display strings in an ArtifactDO. Methods that change event behaviour save
 * the current filter override flags first and restore them in a finally block.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.ArtifactMultiselectFilter;
import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.FieldValueFilter;
import com.jalvinex.sf.common.filter.FieldValueFilterable;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.MultiselectFilterable;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.SearchFilter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.tracker.SearchTrackerUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.auditing.AuditingEventFilter;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectQuery;
import com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocalHome;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueUtil;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring.AutoMonitoringEventFilter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactMultiselectFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.relationships.ArtifactAssignmentRelationship;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.relationships.ArtifactReleaseRelationship;
import com.jalvinex.sf.server.relationships.ArtifactResolvedReleaseRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ItemRankListFilter;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRelationshipDO;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionConstants;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.relationship.RelationshipRow;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailListFilter;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactListFilter;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValue;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserName;
import com.jalvinex.sf.server.types.ValueMap;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * The bean holds no instance fields apart from a constant. Every method fetches its services from
 * ServiceUtil, or creates helper beans, on each call, so calls share no state through the bean
 * itself. Being abstract, it needs a concrete subclass before the container can create an
 * instance.
 */
public abstract class ArtifactHelperBean implements SessionBean {
    /**
     * Message used by processOracleError when the database exception text contains the driver
     * error code ORA-01461. Other EJB failures are wrapped without it.
     */
    private static final String ORACLE_ERROR_MSG =
        "This is a known bug caused due to your oracle server encoding. "
            + "Please contact Example Corp Support with the following id: artf21012";

    /**
     * Overload that passes allowInvalidValue as false, so new flex text values are still matched
     * against their field patterns and new dropdown values are still checked against the
     * parent-child value hierarchy.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String title,
        String description, String group, String category, String status, String customer, int priority,
        int estimatedEffort, int actualEffort, int remainingEffort, boolean autosumming, int points,
        String assignedUsername, ReleaseKey reportedInKey, ReleaseKey resolvedInKey, ValueMap flexFields,
        StoredFileDO[] attachmentFiles, boolean skipRequiredFieldCheck) throws FieldException,
        InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException,
        InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {

        // Delegates unchanged; only the final flag is added.
        return createArtifact(trackerKey, planningFolderKey, title, description, group, category, status, customer,
            priority, estimatedEffort, actualEffort, remainingEffort, autosumming, points, assignedUsername,
            reportedInKey, resolvedInKey, flexFields, attachmentFiles, skipRequiredFieldCheck, false);
    }

    /**
     * Main creation path. It validates the planning folder, resolves the status field and the
     * transition from the new-item wildcard to the requested status, and converts the four core
     * dropdown values to keys. It then works out the assignee, checks the release and attachment
     * rules, creates the entity, stores flex fields and rank, and adds relationships and
     * attachments. A creation event fires only after all of these succeed.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String title,
        String description, String group, String category, String status, String customer, int priority,
        int estimatedEffort, int actualEffort, int remainingEffort, boolean autosumming, int points,
        String assignedUsername, ReleaseKey reportedInKey, ReleaseKey resolvedInKey, ValueMap flexFields,
        StoredFileDO[] attachmentFiles, boolean skipRequiredFieldCheck, boolean allowInvalidValue)
        throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException,
        FieldValueLengthException, InvalidFieldValueException, TransitionViolationException,
        PlanningFolderRuleViolationException {

        // The whole creation runs inside one catch for EJBException, so errors raised by entity
        // creation, flex field storage or relationship calls all come back as SfSystemException.
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            FieldService fieldService = ServiceUtil.getFieldService();

            // The folder handle of the tracker is what the entity home's create method takes as
            // the artifact's parent.
            Folder folder = coreService.getFolderHandle(trackerKey);

            // Stays null unless the initial status value belongs to the "Close" value class,
            // checked in the field loop below.
            Date closeDate = null;

            // Returns null when no planning folder is given. A non-null result later triggers rank
            // placement after the entity exists.
            PlanningFolderDO pfDO = validatePlanningFolder(trackerKey, planningFolderKey, coreService);

            FieldValueKey groupValueKey = null;
            FieldValueKey categoryValueKey = null;
            FieldValueKey statusValueKey = null;
            FieldValueKey customerValueKey = null;

            FieldDO statusField = null;
            // The same array is reused for the status lookup, the core field loop and the flex
            // field update, so all three see one consistent set of definitions.
            FieldDO[] fields = fieldService.getAllFields(trackerKey, true);
            // The loop does not break, so if several fields were named "status" the last one would
            // be used.
            for (int i = 0; i < fields.length; i++) {
                if ("status".equals(fields[i].getName())) {
                    statusField = fields[i];
                }
            }
            // Without a status field no transition can be computed, so creation stops before
            // anything is written.
            if (statusField == null) {
                throw new FieldException(trackerKey, "status");
            }

            // Throws InvalidFieldValueException when the requested status text matches none of the
            // field's values. It must run before the transition lookup, which needs the target
            // value's id.
            FieldValueDO targetStatusFieldValue = getTargetStatusField(status, statusField);
            // A new artifact has no previous status, so the transition is looked up from the
            // wildcard "new" value to the target status.
            FieldValueKey newValue = TransitionConstants.WILDCARD_VALUE_NEW;
            Collection transitionRequiredFieldIds = null;
            // Skipping the check leaves an empty collection, so no field, and neither the
            // "assignedTo" nor the "attachment" entry tested later, counts as required by the
            // transition.
            if (skipRequiredFieldCheck) {
                transitionRequiredFieldIds = new ArrayList();
            } else {
                // The returned array is wrapped by Arrays.asList, giving a fixed-size list that is
                // only ever read here.
                transitionRequiredFieldIds =
                    Arrays.asList(fieldService.listRequiredFieldIdsForTransition(statusField.key(), newValue,
                        targetStatusFieldValue.getId().getGuid()));
            }

            // Names collected here go to updateFlexFields. getFlexFieldValue then throws
            // TransitionViolationException for any of them that has no value.
            ArrayList requiredFlexFields = new ArrayList();

            // Set from the "reportedInRelease" field definition and checked after the loop against
            // reportedInKey.
            boolean isReportedInRequired = false;
            for (int i = 0; i < fields.length; i++) {
                FieldDO field = fields[i];

                boolean isRequiredForTransition = false;

                // Entries are compared with field id GUID strings. The same collection is later
                // searched for the literal names "assignedTo" and "attachment".
                if (transitionRequiredFieldIds.contains(field.getId().getGuid())) {
                    isRequiredForTransition = true;
                }
                // Flex fields required by the transition are checked later when the flex fields are set.
                if (field.getMemberName() != null && isRequiredForTransition) {
                    // A non-null member name marks a flex field. Flex fields that the transition
                    // does not require fall through to the name checks below, and match none of
                    // them.
                    requiredFlexFields.add(field.getName());
                } else if (field.getName().equals("group")) {
                    // Throws ArtifactFieldRequiredException when the field is required and the
                    // value is empty or "---", TransitionViolationException when only the
                    // transition requires it and it is empty, and InvalidFieldValueException when
                    // the text matches no value of the field.
                    groupValueKey = verifyRequiredAndGetFieldValueKey(group, field, isRequiredForTransition);

                } else if (field.getName().equals("status")) {
                    // The status key comes through the same checks as the other core fields, even
                    // though getTargetStatusField has already matched the text once.
                    statusValueKey = verifyRequiredAndGetFieldValueKey(status, field, isRequiredForTransition);

                    // The value class decides the close date. For example, an artifact created
                    // straight into a value of class "Close" gets the current time as its close
                    // date.
                    FieldValueDO statusData = fieldService.getFieldValueData(statusValueKey);
                    if (statusData.getValueClass().equals("Close")) {
                        closeDate = new Date();
                    }
                } else if (field.getName().equals("category")) {
                    categoryValueKey = verifyRequiredAndGetFieldValueKey(category, field, isRequiredForTransition);

                } else if (field.getName().equals("customer")) {
                    customerValueKey = verifyRequiredAndGetFieldValueKey(customer, field, isRequiredForTransition);

                } else if (field.getName().equals("reportedInRelease")) {
                    // Only recorded here; whether a release was actually supplied is checked after
                    // the loop.
                    isReportedInRequired = isRequiredForTransition;
                }

            }
            // Each of the four keys stays null when its field is not defined on the tracker. That
            // is reported as a system error rather than as a field error.
            if (groupValueKey == null || statusValueKey == null | categoryValueKey == null || customerValueKey == null) {
                throw new SfSystemException("Missing custom field definition(s) in tracker " + trackerKey + ".");
            }

            // Auto-assignment is only consulted when the caller passes no username; an explicit
            // username, even an empty one, bypasses it.
            if (assignedUsername == null) {
                // The tracker decides whether the auto-assign rule is keyed by category, by
                // release, or by neither.
                AutoAssignField assignField = getTrackerHelper().getAutoAssignField(trackerKey);

                if (assignField.equals(AutoAssignField.CATEGORY)) {
                    String categoryId = "";
                    // categoryValueKey is already known to be non-null from the check above, so
                    // the "" fallback does not come into play in practice.
                    if (categoryValueKey != null) {
                        categoryId = categoryValueKey.getGuid();
                    }
                    // The helper maps the tracker, rule type and category id to a username, which
                    // may still be null or empty. setAssignedUser later turns that into "nobody".
                    assignedUsername =
                        getAutoAssignHelper().getAutoAssignedUsername(trackerKey, assignField, categoryId);
                } else if (assignField.equals(AutoAssignField.RELEASE)) {
                    // For the release rule, only the reported-in release id is passed to the
                    // helper; a missing release is sent as "nullRelease".
                    String reportedId;
                    String resolvedId;
                    if (reportedInKey != null) {
                        reportedId = reportedInKey.getGuid();
                    } else {
                        reportedId = "nullRelease";
                    }
                    if (resolvedInKey != null) {
                        resolvedId = resolvedInKey.getGuid();
                    } else {
                        resolvedId = "nullRelease";
                    }
                    // The helper looks up the assignee using the reported-in value (a release GUID
                    // or "nullRelease").
                    assignedUsername =
                        getAutoAssignHelper().getAutoAssignedUsername(trackerKey, assignField, reportedId);
                } else if (transitionRequiredFieldIds.contains("assignedTo")) {
                    // Reached only when no username was given and auto-assignment is off for the
                    // tracker, while the transition requires an assignee.
                    throw new TransitionViolationException(trackerKey, "assignedTo", "");
                }
            }

            // The transition may require a reported-in release even though release relationships
            // are only created after the entity exists. This check keeps a missing one from
            // reaching the database.
            if (reportedInKey == null && isReportedInRequired) {
                throw new TransitionViolationException(trackerKey, "reportedInRelease", "");
            }

            // Only a null array fails here. An empty array passes, unlike the update path, which
            // also rejects a zero-length array.
            if (attachmentFiles == null && transitionRequiredFieldIds.contains("attachment")) {
                throw new TransitionViolationException(trackerKey, "attachment", "");
            }
            //verify that the efforts are within range
            validateEffortsAndStoryPoints(estimatedEffort, remainingEffort, actualEffort, points);
            // The three effort values must each be at most 999999 and the points at most 9999
            // before this point; validateEffortsAndStoryPoints above throws otherwise.
            ArtifactLocal artifact;
            try {
                // The entity must exist before flex fields, rank and relationships can be written,
                // because all of them need its key or its bean properties.
                artifact = ArtifactUtil.localHome().create(folder, planningFolderKey, title, description,
                    priority, estimatedEffort, actualEffort, remainingEffort, autosumming, points, groupValueKey,
                    categoryValueKey, statusValueKey, customerValueKey);
                // closeDate is null for non-closed statuses, so this call also writes an explicit
                // null.
                artifact.setCloseDate(closeDate);
                // With no original values, every non-null new text value counts as changed. It is
                // therefore pattern-checked unless allowInvalidValue is true, and every non-empty
                // dropdown value is hierarchy-checked.
                updateFlexFields(artifact, trackerKey, null, flexFields, fields, requiredFlexFields,
                    skipRequiredFieldCheck, allowInvalidValue);
                // Rank placement is skipped when the artifact is not in a planning folder.
                if (pfDO != null) {
                    // Places the new artifact last in its planning folder, with reshuffling of
                    // existing ranks allowed when the numbering has no room left.
                    setItemRankSemiUniversalNumber(artifact.key(), pfDO, true);
                }
            } catch (CreateException e) {
                // Entity creation and rank overflow are not caller errors, so both are wrapped as
                // system exceptions.
                throw new SfSystemException(e);
            } catch (OverflowRankException e) {
                throw new SfSystemException(e);
            }

            // The assignee's edit permission is verified at the artifact level, so it can only be
            // checked once the artifact has been created.
            ArtifactKey artifactKey = artifact.key();
            // An empty or null assignee becomes "nobody" inside setAssignedUser and skips the
            // permission check. Any other user must hold the artifact edit permission or
            // InvalidFieldValueException is thrown.
            setAssignedUser(artifactKey, assignedUsername, ArtifactType.CATEGORY_EDIT.EDIT, true);

            if (reportedInKey != null) {
                // Creates the reported-in release relationship with the release as origin and the
                // artifact as target.
                createAssociatedRelease(artifactKey, reportedInKey, ArtifactReleaseRelationship.getRelationship());
            }

            // Resolved-in releases use their own relationship type, so both may point at the same
            // release without clashing.
            if (resolvedInKey != null) {
                createAssociatedRelease(artifactKey,
                    resolvedInKey, ArtifactResolvedReleaseRelationship.getRelationship());
            }

            // Attach the attachments to this artifact
            AttachmentService attachmentService = ServiceUtil.getAttachmentService();
            // Attachments are created before the artifact data is read, so the creation event can
            // carry them.
            AttachmentDO[] attachments = attachmentService.createAttachments(artifact.key(), attachmentFiles);
            // Re-reads the entity with flex fields and relationships included, so the returned
            // data reflects values the container or helpers may have set during creation.
            ArtifactDO newArtifactData = getArtifactData(artifact);
            // The create event is raised last, after every write has succeeded; an exception
            // earlier means no event is sent.
            ItemEvent.notifyCreate(newArtifactData, attachments);
            return newArtifactData;
        } catch (EJBException e) {
            // Only the message text is inspected. A message containing the driver code gets the
            // fixed guidance text, and all other EJB failures are wrapped as they are.
            if (e.getMessage().indexOf("ORA-01461") >= 0) { //oracle driver exception
                throw new SfSystemException("This is a known bug caused due to your oracle server encoding. "
                    + "Please contact Example Corp with the following id: artf21012", e);
            }
            // Rewraps every other EJB failure as a system exception so the declared checked
            // exceptions stay the only caller-facing errors.
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the planning folder data, or null when no planning folder key is given. Throws
     * PlanningFolderRuleViolationException when the folder belongs to another project than the
     * tracker.
     */
    private PlanningFolderDO validatePlanningFolder(TrackerKey trackerKey, PlanningFolderKey planningFolderKey,
        CoreService coreService) throws PlanningFolderRuleViolationException, NoSuchObjectException {

        PlanningFolderDO pfDO = null;
        // A null key is valid and means the artifact is not planned.
        if (planningFolderKey != null) {
            PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
            pfDO = planningService.getPlanningFolderData(planningFolderKey);
            // Check that this Planning Folder is in same project as tracker
            if (!pfDO.getProjectId().equals(coreService.getFolderData(trackerKey).getProjectId())) {
                throw new PlanningFolderRuleViolationException("type_invalid_planning_folder");
            }
        }
        // The same object feeds setItemRankSemiUniversalNumber, which needs its key, path and
        // project id.
        return pfDO;
    }

    /**
     * Scans every value of the status field, comparing the displayed value text exactly, including
     * case.
     */
    private FieldValueDO getTargetStatusField(String status, FieldDO statusField) throws InvalidFieldValueException {
        FieldValueDO targetStatusFieldValue = null;
        FieldValueDO[] statusFieldValues = statusField.getFieldValues();
        // The loop does not break, so with duplicate value texts the last match is returned.
        for (int i = 0; i < statusFieldValues.length; i++) {
            FieldValueDO statusFieldValue = statusFieldValues[i];
            if (statusFieldValue.getValue().equals(status)) {
                targetStatusFieldValue = statusFieldValue;
            }
        }
        // An unknown status raises InvalidFieldValueException with a null value rather than the
        // text that was given.
        if (targetStatusFieldValue == null) {
            throw new InvalidFieldValueException("status", null);
        }

        return targetStatusFieldValue;
    }
    /**
     * Validates the field value to make sure it is a real user with a valid user id
     *
     * @param userKey user to verify
     * @param fieldDO fieldDO that contains the userId
     * @throws InvalidFieldValueException if user is invalid
     */
    private void validateUserFieldValue(UserKey userKey, FieldDO fieldDO) throws InvalidFieldValueException {
        UserService userService = ServiceUtil.getUserService();
        try {
            // Called only for its exception; the returned user data is discarded, so this is
            // purely an existence check.
            userService.getUserData(userKey);
        } catch (NoSuchObjectException e) {
            // Turns a missing user into a field error naming the field and the user id, so it
            // reaches the caller as invalid input rather than a system failure.
            throw new InvalidFieldValueException(fieldDO.getName(), userKey.getGuid(),
                "The user " + userKey + "does not exist");
        }
    }

    /**
     * Checks the required and transition constraints for a field value and returns its key.
     *
     * @param fieldValue value to look up
     * @param fieldDO field the value belongs to
     * @param isRequiredTransitionField whether the current transition requires a value
     * @return key of the field value
     */
    private FieldValueKey verifyRequiredAndGetFieldValueKey(String fieldValue, FieldDO fieldDO,
        boolean isRequiredTransitionField) throws InvalidFieldValueException, ArtifactFieldRequiredException,
        TransitionViolationException {
        // For a required field, both an empty value and the "---" placeholder count as missing.
        // For example, a required category given "---" fails here.
        if (fieldDO.getIsRequired() && (StringUtil.isEmpty(fieldValue) || fieldValue.equals("---"))) {
            throw new ArtifactFieldRequiredException(fieldDO.getFolderPath(), fieldDO.getName());
        }

        // An unset value is looked up as "", which the field stores as its "---" value.
        if (StringUtil.isEmpty(fieldValue)) {
            // A null value becomes "", so the lookup below sees a string in every case.
            fieldValue = "";
        }

        // Only an empty value fails the transition check. A "---" value for a field that is not
        // itself required passes here and is looked up as a real value.
        if (isRequiredTransitionField && StringUtil.isEmpty(fieldValue)) {
            throw new TransitionViolationException(fieldDO.getFolderPath(), fieldDO.getName(), "");
        }

        // The text is converted with FieldValue.getDatabaseValueFromUserValue before matching, so
        // the lookup compares against the stored form of each value.
        return getFieldValueKey(FieldValue.getDatabaseValueFromUserValue(fieldValue), fieldDO);
    }

    /**
     * Returns the key of the first value whose text equals the given text exactly. Throws
     * InvalidFieldValueException, carrying the searched text, when none matches.
     */
    private FieldValueKey getFieldValueKey(String fieldValue, FieldDO fieldDO) throws InvalidFieldValueException {

        // Uses the values already held in the field definition, so no service call is made per
        // lookup.
        FieldValueDO[] fieldValues = fieldDO.getFieldValues();
        for (int i = 0; i < fieldValues.length; i++) {
            if (fieldValues[i].getValue().equals(fieldValue)) {
                return fieldValues[i].key();
            }
        }
        // Reached only after every value has been compared without a match.
        throw new InvalidFieldValueException(fieldDO.getName(), fieldValue);
    }

    /**
     * Each call creates a new local session object through its home. A CreateException is rethrown
     * as a system exception, because a helper that cannot be created is not something the caller
     * can correct.
     */
    private AutoAssignHelperLocal getAutoAssignHelper() {
        try {
            return AutoAssignHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same creation pattern as getAutoAssignHelper; used both for the tracker's auto-assign
     * setting and for trackers with disabled effort fields.
     */
    private TrackerHelperLocal getTrackerHelper() {
        try {
            return TrackerHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Provides the default users that updateFlexFields applies to user fields missing from the
     * value map.
     */
    private FieldDefaultUserHelperLocal getFieldDefaultUserHelper() {
        try {
            return FieldDefaultUserHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Used only by setItemRankSemiUniversalNumber to place an artifact within its planning folder.
     */
    private ArtifactRankHelperLocal getArtifactRankLocalHelper() {
        try {
            return ArtifactRankHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Validates and stores the flex field values of an artifact.
     *
     * @param artifact artifact to update
     * @param trackerKey tracker of the artifact
     * @param origFlexFieldValues previous flex field values, or null on creation
     * @param newFlexFieldValues new flex field values
     * @param fields all fields of the tracker
     * @param requiredFlexFieldNames names of flex fields required by the transition
     * @param skipRequiredFieldCheck whether the required field check is skipped
     * @param allowInvalidValues whether pattern and hierarchy checks are skipped
     */
    private void updateFlexFields(ArtifactLocal artifact, TrackerKey trackerKey, ValueMap origFlexFieldValues,
        ValueMap newFlexFieldValues, FieldDO[] fields, List requiredFlexFieldNames, boolean skipRequiredFieldCheck,
        boolean allowInvalidValues) throws ArtifactFieldRequiredException, FieldValueLengthException,
        InvalidFieldValueException, TransitionViolationException, NoSuchObjectException {
        // Fetched before the null check, but used only for dropdown and multiselect value lookups
        // further down.
        FieldService fieldService = ServiceUtil.getFieldService();

        // Without new flex field values there is nothing to update.
        if (newFlexFieldValues == null) {
            // A null map means no flex field changes at all: no required checks, no defaults and
            // no writes. An empty map, by contrast, clears fields or applies their defaults.
            return;
        }
        // For a given extension field, the flex field values is either not there, an empty array,
        //   or a one element array with the zero-length string as that one element.
        Map<String, Object[]> newFlexFieldValuesMap = new HashMap<String, Object[]>();
        // Both maps are keyed by field id GUID, because verifyFieldValueHierarchy looks up parent
        // and child values by field key.
        Map<String, Object[]> origFlexFieldValuesMap = new HashMap<String, Object[]>();
        // First pass: normalise every enabled flex field's new and original values, so the second
        // pass can compare a dropdown with its parent or child no matter which comes first in the
        // array.
        for (FieldDO field : fields) {
            // Flex fields have a non-empty member name. Disabled fields are neither read nor
            // written, so their stored values stay untouched.
            if (!StringUtil.isEmpty(field.getMemberName()) && !field.getIsDisabled()) { //only work with flex fields
                // Copied so one dependent dropdown can switch the check off without affecting the
                // other fields.
                boolean skipReqCheck = skipRequiredFieldCheck;
                // Specifically turn off the required field check for all dependent dropdowns
                if (!skipReqCheck && FieldDisplayType.DROPDOWN.equals(field.getFieldDisplayType())
                    && field.getParentField() != null) {
                    // The required rule for dependent dropdowns is enforced in
                    // verifyFieldValueHierarchy instead, but only when the value changed and value
                    // checks are not bypassed.
                    skipReqCheck = true;
                }
                // getFlexFieldValue never returns null. Missing values come back as empty arrays,
                // a single "", or the field's defaults.
                newFlexFieldValuesMap.put(field.getId().getGuid(),
                    getFlexFieldValue(field, newFlexFieldValues, requiredFlexFieldNames, skipReqCheck, false));
                // the original values are null when the artifact is being created
                if (origFlexFieldValues != null) {
                    // Original values are read with both required checks skipped, so stored data
                    // that no longer meets the current rules never blocks an update.
                    origFlexFieldValuesMap.put(field.getId().getGuid(),
                        getFlexFieldValue(field, origFlexFieldValues, requiredFlexFieldNames, true, true));
                }
            }
        }

        // Second pass: validate and write each enabled flex field, using the normalised arrays
        // built above.
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];
            if (!StringUtil.isEmpty(field.getMemberName()) && !field.getIsDisabled()) {//only work with flex fields
                // Used in error messages and for value lookups, which go by field name rather than
                // by key.
                String fieldName = field.getName();

                FieldDisplayType fieldDisplayType = field.getFieldDisplayType();

                // Always present, because the first pass added an entry for every field this loop
                // visits.
                Object[] newFieldValues = newFlexFieldValuesMap.get(field.getId().getGuid());

                // Each display type has its own validation and storage. Text and date values go to
                // bean properties, dropdowns to a property or the multiselect rows, and user
                // values always to the multiselect rows.
                if (fieldDisplayType.equals(FieldDisplayType.TEXT)) {

                    // A text field holds exactly one string. Several values are rejected and
                    // listed, comma-separated, in the exception.
                    if (newFieldValues.length > 1) {
                        throw new InvalidFieldValueException(fieldName,
                            StringUtil.join((String[]) newFieldValues, ", "));
                    }

                    // Verify that the length is okay.
                    if (newFieldValues[0] != null) {
                        // The limit is read from the configuration service on each check, so a
                        // change takes effect on the next update.
                        ConfigurationService configService = ServiceUtil.getConfigurationService();
                        // verify field length
                        if (((String) newFieldValues[0]).length() > configService.getConfiguration()
                            .getTextFlexFieldMaxLength()) {
                            // For example, with a configured maximum of 255, a 256-character value
                            // is rejected before anything is written.
                            throw new FieldValueLengthException(fieldName, configService.getConfiguration()
                                .getTextFlexFieldMaxLength());
                        }
                    }

                    // Null during creation, because no original map entries were added.
                    Object[] origFieldValues = origFlexFieldValuesMap.get(field.getId().getGuid());
                    // During creation origValue is null, so any non-null new value counts as
                    // changed.
                    String origValue = origFieldValues == null ? null : (String) origFieldValues[0];
                    // Never null here, since an empty text field is normalised to a single "".
                    String newValue = (String) newFieldValues[0];

                    // For example, original "abc" and new "abc" is unchanged and skips the
                    // pattern; original null and new "" counts as changed but then passes as
                    // empty.
                    boolean hasTextChanged = origValue == null ? newValue != null : !origValue.equals(newValue);
                    // If we are not bypassing value checks and the field text values have changes,
                    // then validate the new values
                    if (!allowInvalidValues
                            && hasTextChanged
                            && !(StringUtil.isEmpty(newValue) ||
                                 isValidText(field.getPattern(), newValue))) {
                        // Only changed, non-empty values are pattern-checked, so a stored value
                        // that breaks a newer pattern survives edits to other fields.
                        throw new InvalidFieldValueException(fieldName, newValue,
                                                             "New value does not fit pattern: " + field.getPattern());
                    }
                    // Finally, set the field value.
                    setTextFieldValue(artifact, field.getMemberName(), newValue);

                } else if (fieldDisplayType.equals(FieldDisplayType.DATE)) {

                    // An empty array clears the date property.
                    if (newFieldValues.length == 0) {
                        // The date is written through PropertyUtils, so the property must accept
                        // java.util.Date without conversion.
                        setDateFieldValue(artifact, field.getMemberName(), null);
                    } else if (newFieldValues.length == 1) {
                        // Any other element type would fail the Date cast here with a
                        // ClassCastException.
                        setDateFieldValue(artifact, field.getMemberName(), (Date) newFieldValues[0]);
                    } else if (newFieldValues.length > 1) {
                        // Date fields hold a single value, like text fields.
                        throw new InvalidFieldValueException(fieldName, "Cannot insert multiple values into date field");
                    }
                } else if (fieldDisplayType.equals(FieldDisplayType.DROPDOWN)) {

                    // Need to verify that the values exist in the fields.
                    FieldValueKey[] newFieldValueKeys =
                        fieldService.getFieldValueKeys(trackerKey, fieldName, (String[]) newFieldValues);

                    // Only the first original and new value take part in the change test;
                    // dropdowns hold at most one value.
                    Object[] origFieldValues = origFlexFieldValuesMap.get(field.getId().getGuid());
                    // Null during creation, which makes every non-null new value count as changed.
                    String origValue = origFieldValues == null ? null : (String) origFieldValues[0];
                    // newFieldValues is never null here, so the null branch is not taken; an empty
                    // dropdown arrives as a single "".
                    String newValue = newFieldValues == null ? null : (String) newFieldValues[0];

                    // If we are not bypassing value checks and the field values have changes,
                    // then validate the new value
                    boolean hasChanged = origValue == null ? newValue != null : !origValue.equals(newValue);
                    // The enclosing check already requires a non-empty member name, so this flag
                    // is true for every field reaching this point.
                    boolean isFlexField = (field.getMemberName() != null);
                    // Hierarchy checks are skipped for unchanged values, so existing invalid
                    // combinations are not reported on unrelated edits.
                    if (!allowInvalidValues && hasChanged && isFlexField) {
                        // Throws ArtifactFieldRequiredException for an empty required value, or
                        // InvalidFieldValueException marked as a hierarchy error.
                        verifyFieldValueHierarchy(field, newFlexFieldValuesMap, newValue, newFieldValueKeys);
                    }

                    // Finally, set the field value.
                    setFieldValue(artifact, field, newFieldValueKeys);
                } else if (fieldDisplayType.equals(FieldDisplayType.MULTISELECT)) {
                    // Multiselect values get no hierarchy or change check, only the lookup of
                    // their value keys by name.
                    FieldValueKey[] fieldValueKeys =
                        fieldService.getFieldValueKeys(trackerKey, fieldName, (String[]) newFieldValues);
                    // Finally, set the field value.
                    setFieldValue(artifact, field, fieldValueKeys);
                } else if (fieldDisplayType.equals(FieldDisplayType.USER)) {
                    // The array is a UserKey array here, because getFlexFieldValue builds empty
                    // user values as UserKey arrays.
                    UserKey[] userFlexFieldValues = (UserKey[]) newFieldValues;
                    // When the map has no entry for this user field, the field's default users
                    // replace the empty array. On an update, leaving the field out resets it to
                    // those defaults.
                    if (!newFlexFieldValues.containsKey(fieldName)) {
                        // Defaults come from the field definition's key, through a helper bean
                        // created for this call.
                        userFlexFieldValues =
                            getFieldDefaultUserHelper().listDefaultUserIds(field.key());
                    }
                    // New users are checked for existence inside setUserFieldValue before being
                    // stored.
                    setUserFieldValue(artifact, field, userFlexFieldValues);
                } else {
                    // Any other display type stops the whole update, so a new field type needs a
                    // branch here first.
                    throw new SfSystemException("Unexpected field type: " + fieldDisplayType);
                }
            }
        }
    }

    /**
     * Verify that field value exists in the hierarchy chain of the field
     * @param fieldDO field DO whose value is being validated
     * @param newFlexFieldValuesMap All flex field values
     * @param newValue           New value of the field being validated
     * @param newFieldValueKeys  Field value keys of field whose value is being validated
     * @throws ArtifactFieldRequiredException
     * @throws NoSuchObjectException
     */
    private void verifyFieldValueHierarchy(FieldDO fieldDO, Map newFlexFieldValuesMap, String newValue,
        FieldValueKey[] newFieldValueKeys) throws ArtifactFieldRequiredException, NoSuchObjectException,
        InvalidFieldValueException {
        // Checks that a changed dropdown value is compatible with its parent's or child's new
        // value, using the field value relationship table. It also enforces the required rule for
        // dependent dropdowns, which the flex field loop skipped.
        FieldService fieldService = ServiceUtil.getFieldService();

        // Used both for error messages and for the lookups of related field values, which go by
        // name.
        String fieldName = fieldDO.getName();
        // Cleared only for an empty, optional value; a required empty value has already thrown.
        boolean doValidationCheck = true;
        // Assumes the field's folder is a tracker; the key is cast directly to TrackerKey.
        TrackerKey trackerKey = (TrackerKey) fieldDO.getFolderId();

        // Required and empty throws. Optional and empty skips every hierarchy check, so an empty
        // optional dropdown is always accepted.
        if (fieldDO.getIsRequired()) {
            // An empty value of a required field is a missing value, whatever its parent holds.
            if (StringUtil.isEmpty(newValue)) {
                throw new ArtifactFieldRequiredException(trackerKey, fieldName);
            }
        } else if (StringUtil.isEmpty(newValue)) {
            // Nothing to compare: an empty optional value is valid under any parent value.
            doValidationCheck = false;
        }

        // The hierarchy test runs only for a non-empty value.
        if (doValidationCheck) {
            // Starts false and becomes true only through the exemptions or a matching relationship
            // below.
            boolean validHierarchy = false;
            FieldValueKey[] parentFieldValueKeys = null;
            FieldValueKey[] childFieldValueKeys = null;

            // A field with a parent is the child side: the parent's new value comes from the map
            // and this field's keys are the child keys.
            if (fieldDO.getParentField() != null) {
                // The map holds the normalised new values, so the parent's value is taken even
                // when the parent itself did not change.
                String[] flexFieldValues =
                    (String[]) newFlexFieldValuesMap.get(fieldDO.getParentField().key().getGuid());
                // A missing, empty or blank parent value leaves parentFieldValueKeys null, which
                // the special case below treats as a child set without its parent.
                if (flexFieldValues != null && flexFieldValues.length != 0) {
                    if (!StringUtil.isEmpty(flexFieldValues[0])) {
                        parentFieldValueKeys =
                            fieldService.getFieldValueKeys(trackerKey, fieldDO.getParentField().getName(),
                                flexFieldValues);
                    }
                }
                // The child keys are the ones already looked up for this field.
                childFieldValueKeys = newFieldValueKeys;
            } else {
                // A field without a parent may itself be a parent. Its child field, if any,
                // supplies the child value.
                FieldDO childFieldDO = fieldService.getChildFieldData(fieldDO.key());
                // A field that has a child is the parent side of the pair.
                if (childFieldDO != null) {
                    // This field's own keys become the parent keys.
                    parentFieldValueKeys = newFieldValueKeys;
                    String[] flexFieldValues =
                        (String[]) newFlexFieldValuesMap.get(childFieldDO.key().getGuid());
                    if (flexFieldValues != null && flexFieldValues.length != 0) {
                        if (!StringUtil.isEmpty(flexFieldValues[0])) {
                            childFieldValueKeys =
                                fieldService.getFieldValueKeys(trackerKey, childFieldDO.getName(), flexFieldValues);
                        }
                    }
                } else {
                    // A field with neither parent nor child has no hierarchy to check.
                    validHierarchy = true;
                }
            }

            // Only the first key of each side is used, matching single-valued dropdowns.
            FieldValueKey parentFieldValueKey = getFirstValue(parentFieldValueKeys);
            // Null when the child side is empty or was never looked up.
            FieldValueKey childFieldValueKey = getFirstValue(childFieldValueKeys);

            // Special case, check that the child is not being set and its parent is not.
            if (parentFieldValueKey == null && childFieldValueKey != null) {
                // Raised when the child has a value but the parent is empty. For example, a child
                // field set to "B1" under an empty parent fails here.
                InvalidFieldValueException e =
                    new InvalidFieldValueException(fieldName, "Invalid parent-child hierarchy");
                e.setIsFieldHierarchyType(true);
                throw e;
            }

            // Finally, check whether the new entry is valid in the field restriction table.
            if (!fieldDO.getIsRequired() && (parentFieldValueKey == null || childFieldValueKey == null)) {
                // For an optional field, a missing side on either end is accepted. For a required
                // field it is not, so a required parent with an empty child reaches the
                // relationship test below with an empty set and is rejected.
                validHierarchy = true;
            } else if (parentFieldValueKey != null) {
                // Only relationships whose child is the new child value are loaded; with no child
                // value the set is empty and the hierarchy stays invalid.
                Collection<FieldValueRelationshipDO> allRelationships =
                    (childFieldValueKey != null) ? fieldService.getByChildValue(childFieldValueKey)
                        : new HashSet<FieldValueRelationshipDO>();
                // The pair is valid when any loaded relationship names the parent key. For
                // example, if child value C has parents P1 and P2, a parent of P2 passes and P3
                // fails.
                for (FieldValueRelationshipDO fvrd : allRelationships) {
                    // Parents are compared by their id GUID strings.
                    String parentGuid = fvrd.getParent().getId().getGuid();
                    // The OR keeps the flag true once any relationship matches.
                    validHierarchy |= parentFieldValueKey.getGuid().equals(parentGuid);
                }
            }
            // Both the special case above and this final rejection mark the exception as a
            // hierarchy type, so callers can tell it from other value errors.
            if (!validHierarchy) {
                InvalidFieldValueException e =
                    new InvalidFieldValueException(fieldName, "Invalid parent-child hierarchy");
                e.setIsFieldHierarchyType(true);
                throw e;
            }
        }
    }

    /**
     * Returns null for a null or empty array, otherwise element zero.
     */
    private FieldValueKey getFirstValue(FieldValueKey[] fieldValueKeys) {
        return ((fieldValueKeys == null || fieldValueKeys.length == 0) ? null : fieldValueKeys[0]);
    }

    /**
     * Checks whether a text matches the validation pattern of a text field.
     *
     * @return true if there is no pattern or the text matches it
     */
    public boolean isValidText(String validationPattern, String text) {
        // Look if there is a valid pattern to check against
        if (!StringUtil.isEmpty(validationPattern)) {
            // Only a non-empty pattern is checked; with no pattern every text passes.
            try {
                // If text is null make it empty so that the regex will execute
                String t = (text == null) ? "" : text;
                // The pattern is compiled on every call.
                Pattern p = Pattern.compile(validationPattern);
                // A null text is matched as "", so a pattern like ".*" accepts it and "[0-9]+"
                // rejects it.
                Matcher m = p.matcher(t);
                // matches() requires the whole text to match. For example, pattern "[0-9]+"
                // accepts "123" and rejects "12a".
                return m.matches();
            } catch (PatternSyntaxException e) {
                // A broken stored pattern is reported as a system error, not as an invalid value,
                // since the user's input cannot correct it.
                throw new SfSystemException("Invalid validation pattern (" + validationPattern + ")");
            }
        }
        // No pattern means any text is valid.
        return true;
    }

    /**
     * Returns the values of a flex field from the map, substituting empty or default values when none are given.
     *
     * @param field flex field
     * @param flexFields map of flex field values
     * @return values of the field
     * @throws ArtifactFieldRequiredException
     * @throws TransitionViolationException
     */
    private Object[] getFlexFieldValue(FieldDO field, ValueMap flexFields, List requiredFlexFieldNames,
        boolean skipRequiredFieldCheck, boolean skipWorkflowRequiredFieldCheck) throws ArtifactFieldRequiredException,
        TransitionViolationException {
        // An unspecified field value is returned as an empty array or a one element array with "",
        // so callers can set the field to empty without further checks.

        String fieldName = field.getName();
        // The display type decides what counts as empty and which empty placeholder is returned.
        FieldDisplayType fieldDisplayType = field.getFieldDisplayType();

        // Missing keys give null, which counts as empty.
        Object[] flexFieldValues = flexFields.get(fieldName);

        // Set when the map has no usable value for this field.
        boolean fieldValueIsEmpty = false;

        // Empty means a missing entry, a zero-length array, or an array with only blanks, as
        // decided by isArrayEmpty.
        if (flexFieldValues == null || flexFieldValues.length == 0 || isArrayEmpty(flexFieldValues, fieldDisplayType)) {
            // An empty value leads to the required checks and placeholders below.
            fieldValueIsEmpty = true;
        }

        // Check if there are no flex field values passed with respect to the field name.
        if (fieldValueIsEmpty) {
            // A value must be supplied if the field itself or the transition requires it.
            if (field.getIsRequired() && !skipRequiredFieldCheck) {
                // The required check runs before defaults are applied. A required dropdown left
                // out of the map therefore throws, unless checks are skipped, even when it has
                // default values.
                throw new ArtifactFieldRequiredException((TrackerKey) field.getFolderId(), fieldName);
            } else if (requiredFlexFieldNames.contains(fieldName) && !skipWorkflowRequiredFieldCheck) {
                // The transition rule is a second, independent check, with its own skip flag so
                // original values can bypass it.
                throw new TransitionViolationException(field.getFolderPath(), field.getName(), "");
            }

            // If the field is not required, use an empty value for its type.
            if (FieldDisplayType.MULTISELECT.equals(fieldDisplayType)) {
                // Empty multiselect values become a zero-length String array, so setFieldValue
                // removes every stored row.
                flexFieldValues = new String[] { };
            } else if (FieldDisplayType.USER.equals(fieldDisplayType)) {
                flexFieldValues = new UserKey[] { };
            } else if (FieldDisplayType.DATE.equals(fieldDisplayType)) {
                flexFieldValues = new Date[] { };
            } else {  // DROPDOWN default is handled below.
                // Text and dropdown fields get a single "", which their store paths treat as
                // clearing the value.
                flexFieldValues = new String[] { "" };
            }
        }

        // Defaults apply only to dropdown and multiselect fields.
        if ((fieldDisplayType.equals(FieldDisplayType.DROPDOWN) || fieldDisplayType.equals(FieldDisplayType.MULTISELECT))) {

            // When the map has no entry for this field, use the field's default values
            if (!flexFields.containsKey(fieldName)) {
                // Defaults are applied only when the key is absent. A key present with an empty
                // array keeps the empty placeholder; for example, a dropdown with default "High"
                // left out of the map gets {"High"}, while one passed as {} gets {""}.
                List defaultValues = new ArrayList();
                FieldValueDO[] values = field.getFieldValues();
                for (int j = 0; j < values.length; j++) {
                    FieldValueDO value = values[j];
                    if (value.getIsDefault()) {
                        defaultValues.add(value.getValue());
                    }
                }
                // When no value is marked as default, the empty placeholder set above is kept.
                if (defaultValues.size() != 0) {
                    flexFieldValues = defaultValues.toArray(new String[defaultValues.size()]);
                }
            }
        }
        // Never null: empty, default or the given values.
        return flexFieldValues;
    }

    /**
     * Checks whether the array holds no non-blank values
     * @param values array of values to check
     * @param fieldDisplayType field display type, which will dictate type checking
     * @return true if array has no non-blank values, otherwise false
     */
    private boolean isArrayEmpty(Object[] values, FieldDisplayType fieldDisplayType) {
        // Null and zero-length arrays are empty.
        if (values != null && values.length >= 1) {
            // Text-like types are compared as strings, so a non-string element here would fail the
            // cast.
            if (FieldDisplayType.DROPDOWN.equals(fieldDisplayType) ||
                FieldDisplayType.MULTISELECT.equals(fieldDisplayType) ||
                FieldDisplayType.TEXT.equals(fieldDisplayType)) {

                // Any single non-blank value makes the array non-empty.
                for (int i = 0; i < values.length; i++) {
                    // "---" counts as empty only for dropdowns. For example, {"---"} is empty for
                    // a dropdown but not for a text field.
                    if (!StringUtil.isEmpty((String) values[i]) &&
                        !(FieldDisplayType.DROPDOWN.equals(fieldDisplayType) && "---".equals(values[i]))) {
                        return false;
                    }
                }
            } else if (FieldDisplayType.USER.equals(fieldDisplayType)) {
                // User arrays are non-empty as soon as any element is not null.
                for (int i = 0; i < values.length; i++) {
                    UserKey userId = (UserKey) values[i];

                    // For example, {null, keyA} is not empty.
                    if (userId != null) {
                        return false;
                    }
                }
            } else if (FieldDisplayType.DATE.equals(fieldDisplayType)) {
                // A non-empty date array is never treated as empty, even when its element is null.
                return false; //just the fact the array is not null is enough here
            } else {
                // Unknown types fail loudly rather than being treated as empty.
                throw new SfSystemException("Unknown field type");
            }

            // Reached when every element of a string or user array was blank.
            return true;
        }
        // Null or zero-length input.
        return true;
    }

    /**
     * Writes a text flex value into the entity property named by the field's member name.
     */
    public void setTextFieldValue(ArtifactLocal artifact, String memberName, String textValue) {
        try {
            // BeanUtils converts the value to the property's declared type before calling its
            // setter.
            BeanUtils.setProperty(artifact, memberName, textValue);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Writes a date flex value into the entity property named by the member name.
     */
    public void setDateFieldValue(ArtifactLocal artifact, String memberName, Date date) {
        try {
            // PropertyUtils performs no type conversion, unlike BeanUtils, so the date is passed
            // to the setter exactly as given.
            PropertyUtils.setProperty(artifact, memberName, date);
        } catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Replaces the stored values of a multiselect field with the passed values.
     *
     * @param artifact artifact being set
     * @param fieldKey multiselect field
     * @param fieldValueKey new field values
     */
    private void setMultiselectFieldValue(ArtifactLocal artifact, FieldKey fieldKey, FieldValueKey[] fieldValueKey) {
        // Brings stored rows into line with the new set: rows still wanted stay, rows no longer
        // wanted are removed, and missing ones are created. For example, stored {A, B} and new {B,
        // C} removes A, keeps B and creates C.
        try {
            // The artifact id is read once and used for every row lookup and insert.
            String artifactId = artifact.getId();

            // A set, so duplicate keys in the input produce one row.
            Set newValues = new HashSet();
            if (fieldValueKey != null) {
                for (int i = 0; i < fieldValueKey.length; i++) {
                    newValues.add(fieldValueKey[i].getGuid());
                }
            }
            // Rows live in a separate table reached through its own local home.
            ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
            // Loads the existing rows of this artifact for the given field key.
            Collection artifactMultiselect = localHome.findByArtifactAndFieldValueId(artifactId, fieldKey.getGuid());
            for (Iterator i = artifactMultiselect.iterator(); i.hasNext();) {
                ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) i.next();
                String fieldValueId = local.getValueId();
                // Removing kept ids from the set leaves only the ids that still need a row.
                if (newValues.contains(fieldValueId)) {
                    newValues.remove(fieldValueId);
                } else {
                    // Rows outside the new set are deleted immediately.
                    local.remove();
                }
            }
            // Whatever remains in the set has no row yet.
            for (Iterator newValuesIterator = newValues.iterator(); newValuesIterator.hasNext();) {
                String guid = (String) newValuesIterator.next();
                // New rows are created with the value type "field_value".
                localHome.create(artifactId, "field_value", guid);
            }

        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the field value of the arfiact for the passed in user type and and collection of userKeys
     *
     * @param artifact artifact being set
     * @param field actual field item
     * @param userKeys user keys to store for the field
     */
    public void setUserFieldValue(ArtifactLocal artifact, FieldDO field, UserKey[] userKeys)
        throws InvalidFieldValueException {
        // Same keep, remove and create pass as setMultiselectFieldValue, but the rows store user
        // ids and each new user must exist.
        try {
            String artifactId = artifact.getId();
            // A set, so a user listed twice is stored once.
            Set newValues = new HashSet();

            if (userKeys != null) {
                for (int i = 0; i < userKeys.length; i++) {
                    newValues.add(userKeys[i].getGuid());
                }
            }

            // User values share the multiselect table with multiselect values.
            ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
            // Rows are found by artifact and user field id.
            Collection artifactMultiselect = localHome.findByArtifactAndUserFieldId(artifactId, field.getId().getGuid());

            for (Iterator i = artifactMultiselect.iterator(); i.hasNext();) {
                ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) i.next();
                String userId = local.getValueId();

                // Users who stay keep their rows and skip validation.
                if (newValues.contains(userId)) {
                    newValues.remove(userId);
                } else {
                    // Removed users are deleted before any new user is validated.
                    local.remove();
                }
            }

            // Only users that are new to the field are validated and inserted.
            for (Iterator newValuesIterator = newValues.iterator(); newValuesIterator.hasNext();) {
                String guid = (String) newValuesIterator.next();
                // Throws InvalidFieldValueException for a user that does not exist; rows created
                // earlier in this loop stay as written in this call.
                validateUserFieldValue(new UserKey(guid), field);
                // User rows record the field id, so they can be told apart by field on later
                // reads.
                localHome.createUserType(artifactId, field.getId().getGuid(), guid);
            }

        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the value of a dropdown or multiselect field.
     *
     * @param artifact artifact being set
     * @param fieldData field to set
     * @param fieldValueKeys new field values
     */
    public void setFieldValue(ArtifactLocal artifact, FieldDO fieldData, FieldValueKey[] fieldValueKeys) {
        // A member name of "multiselect" marks a field whose values live in the multiselect table.
        String memberName = fieldData.getMemberName();
        // Everything else is a single-valued dropdown stored as one property.
        if ("multiselect".equals(memberName)) {
            // Multiselect fields are written through the keep, remove and create pass.
            setMultiselectFieldValue(artifact, fieldData.key(), fieldValueKeys);
        } else {
            try {

                // Core fields have no member name, so their property is the field name itself.
                // Only the first key is stored, and an empty or null key array writes null.
                BeanUtils.setProperty(artifact, (memberName != null ? memberName : fieldData.getName()),
                    (fieldValueKeys == null || fieldValueKeys.length == 0) ? null : fieldValueKeys[0].getGuid());
            } catch (SecurityException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (IllegalArgumentException e) {
                throw new SfSystemException(e);
            } catch (InvocationTargetException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Reads a text property through BeanUtils, which returns its string form.
     */
    private String getTextFieldValue(ArtifactLocal artifact, String memberName) {
        try {
            // Used by getFlexFields to fill text values into the returned map.
            return BeanUtils.getProperty(artifact, memberName);
        } catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Reads the date property unconverted, so the property must hold a Date or null.
     */
    private Date getDateFieldValue(ArtifactLocal artifact, String memberName) {
        try {
            // The cast fails with ClassCastException for any other property type.
            return (Date) PropertyUtils.getProperty(artifact, memberName);
        } catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the assigned user relationship to the specified user. If the assigned user is null or
     * an empty string, assigns it to "nobody".
     */
    public void setAssignedUser(ArtifactKey artifactKey, String assignedUser, Operation operation,
        boolean verifyPermission) throws InvalidFieldValueException {
        // An empty or null name becomes "nobody". Any other name is checked for the given
        // operation on the artifact when verifyPermission is true, and the assignment relationship
        // is then created with the user as origin.
        try {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();

            Relationship type = ArtifactAssignmentRelationship.getRelationship();
            // Storing "nobody" keeps an assignment relationship in place even when no real user is
            // assigned.
            if (StringUtil.isEmpty(assignedUser)) {
                assignedUser = "nobody";
            }

            // "nobody" and callers passing verifyPermission as false skip the check; those callers
            // may pass a null operation.
            if (!"nobody".equals(assignedUser) && verifyPermission) {
                // Permission is checked against the artifact itself, which is why creation assigns
                // only after the entity exists.
                if (!accessControlService.hasPermission(assignedUser, operation, artifactKey)) {
                    InvalidFieldValueException e = new InvalidFieldValueException("assignedTo", assignedUser,
                        "Assigned user has no edit permission on this artifact");
                    // The flag marks the error as an assignee permission problem, as opposed to an
                    // unknown value.
                    e.setIsPermissionAssigneeType(true);
                    throw e;
                }
            }

            // Missing objects, invalid relationships and unknown names are all wrapped as system
            // exceptions here, not returned as field errors.
            relationshipService.createRelationship(new UserName(assignedUser), artifactKey, type,
                null);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Turns a user id into a username and assigns it without any permission check; an empty id
     * assigns "nobody".
     */
    public void setAssignedUserUsingUserId(ArtifactKey artifactKey, String assignedUserId) {

        UserService userService = ServiceUtil.getUserService();

        String assignedUsername;

        // Empty ids need no lookup.
        if (StringUtil.isEmpty(assignedUserId)) {
            assignedUsername = "nobody";
        } else {
            try {
                // An unknown id becomes a system exception.
                assignedUsername = userService.getUsername(assignedUserId);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }

        // Passing false skips the permission check, so the null operation is never used.
        try {
            // We explicitly do NOT verify the permission for the original Assigned User, or if they are "nobody".
            setAssignedUser(artifactKey, assignedUsername, null, false);
        } catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Links a release to the artifact, with the release as origin and the artifact as target, for
     * the given relationship type.
     */
    private void createAssociatedRelease(ArtifactKey artifactKey, ReleaseKey releaseKey, Relationship type) {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        try {
            // Missing objects and invalid relationships become system exceptions.
            relationshipService.createRelationship(releaseKey, artifactKey, type, null);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * A null key removes every reported-in relationship where the artifact is the target; any
     * other key creates one to that release.
     */
    private void updateFoundInRelease(ArtifactKey artifactKey, ReleaseKey releaseKey) {
        try {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();

            Relationship type = ArtifactReleaseRelationship.getRelationship();

            // Null means the release was cleared.
            if (releaseKey == null) {
                // Deletes by the artifact's target role and the relationship type, so all
                // reported-in links of this artifact go together.
                relationshipService.deleteAllRelationships(artifactKey, RelationshipRole.TARGET, type);
            } else {

                // Adds the new link; setReleaseField calls this only when the key changed.
                relationshipService.createRelationship(releaseKey, artifactKey, type, null);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same as updateFoundInRelease, but for the resolved-in relationship type.
     */
    private void updateResolvedInRelease(ArtifactKey artifactKey, ReleaseKey resolvedReleaseKey) {
        try {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            Relationship resolvedType = ArtifactResolvedReleaseRelationship.getRelationship();

            // A null key clears all resolved-in links of the artifact.
            if (resolvedReleaseKey == null) {
                relationshipService.deleteAllRelationships(artifactKey, RelationshipRole.TARGET, resolvedType);
            } else {

                relationshipService.createRelationship(resolvedReleaseKey, artifactKey, resolvedType, null);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the username of the first related user, or null when there is none or the user is
     * "nobody".
     */
    public String getAssignedUser(ArtifactKey artifactKey) {
        try {
            String assignedUsername = null;
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            Relationship assignmentRelationship = ArtifactAssignmentRelationship.getRelationship();
            // The artifact is the target of the assignment relationship, and the related user is
            // its origin.
            ObjectKey[] userKeys =
                relationshipService.getRelatedObjects(artifactKey, RelationshipRole.TARGET, assignmentRelationship,
                    new UserKey[0]);
            // Only the first related user is read, even if several are returned.
            if (userKeys != null && userKeys.length != 0) {
                UserKey userKey = (UserKey) userKeys[0];
                UserService userService = ServiceUtil.getUserService();
                assignedUsername = userService.getUserData(userKey).getUsername();
                // "nobody" is reported as null, so callers see no assignee rather than the
                // placeholder name.
                if (assignedUsername.equals("nobody")) {
                    assignedUsername = null;
                }
            }
            return assignedUsername;
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Full read, including flex fields and relationship data.
     */
    public ArtifactDO getArtifactData(ArtifactKey artifactKey) throws NoSuchObjectException {
        // Delegates with the flag set to true.
        return getArtifactData(artifactKey, true);
    }

    /**
     * Looks up the entity by key GUID and builds its data object, with or without flex fields and
     * relationships.
     */
    public ArtifactDO getArtifactData(ArtifactKey artifactKey, boolean includeFlexFieldsAndRelationshipInfo)
        throws NoSuchObjectException {
        try {
            // Finds the entity by the key's GUID.
            ArtifactLocal artifactLocal = ArtifactUtil.localHome().findByPrimaryKey(artifactKey.getGuid());
            return getArtifactData(artifactLocal, includeFlexFieldsAndRelationshipInfo);
        } catch (FinderException e) {
            // A finder failure becomes NoSuchObjectException carrying the GUID, which callers can
            // handle as a missing artifact.
            throw new NoSuchObjectException(artifactKey.getGuid(), e);
        }
    }

    /**
     * Reads only the description, with no field lookups or relationship reads.
     */
    public String getArtifactDescription(ArtifactKey artifactKey) throws NoSuchObjectException {
        try {
            ArtifactLocal artifactLocal = ArtifactUtil.localHome().findByPrimaryKey(artifactKey.getGuid());
            return artifactLocal.getDescription();
        } catch (FinderException e) {
            throw new NoSuchObjectException(artifactKey.getGuid(), e);
        }
    }

    /**
     * Item-level data is copied first, then the artifact-specific fields.
     */
    public ArtifactDO getArtifactData(ArtifactLocal artifact, boolean includeFlexFieldsAndRelationshipInfo) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();

            ArtifactDO artifactDO = new ArtifactDO();

            // copyItemData sets the folder id that copyArtifactData needs to load the field
            // definitions.
            coreService.copyItemData(artifactDO, (ItemKey) artifact.key());

            // A NoSuchObjectException from either step becomes a system exception, because the
            // entity was already found.
            copyArtifactData(artifactDO, artifact, includeFlexFieldsAndRelationshipInfo);
            return artifactDO;
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Full read of an entity that is already loaded.
     */
    public ArtifactDO getArtifactData(ArtifactLocal artifact) {
        return getArtifactData(artifact, true);
    }

    private void copyArtifactData(ArtifactDO artifactDO, ArtifactLocal artifactLocal) {
        copyArtifactData(artifactDO, artifactLocal, true);
    }

    /**
     * Fills the artifact fields of the data object from the entity. Stored value ids are turned
     * into display texts, and assignee, releases and flex fields are added only when requested.
     */
    private void copyArtifactData(ArtifactDO artifactDO, ArtifactLocal artifactLocal,
        boolean includeFlexFieldsAndRelationshipInfo) {
        FieldService fieldService;
        FieldDO[] fields;
        try {
            fieldService = ServiceUtil.getFieldService();
            // Field definitions for the artifact's tracker, used to translate every stored value
            // id.
            fields = fieldService.getAllFields(artifactDO.getFolderId(), true);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        try {
            // Null ids are skipped, leaving the data object's field unset. A stored id with no
            // matching field value raises NoSuchObjectException, wrapped as a system exception.
            if (artifactLocal.getCategory() != null) {
                FieldValueKey key = new FieldValueKey(artifactLocal.getCategory());
                artifactDO.setCategory(getFieldValueString(fields, "category", key));
            }
            if (artifactLocal.getGroup() != null) {
                FieldValueKey key = new FieldValueKey(artifactLocal.getGroup());
                artifactDO.setGroup(getFieldValueString(fields, "group", key));
            }
            if (artifactLocal.getStatus() != null) {
                FieldValueKey key = new FieldValueKey(artifactLocal.getStatus());
                // The status class is set from the same key as the status text, so both describe
                // one value.
                artifactDO.setStatusClass(getStatusValueClass(fields, key));
                artifactDO.setStatus(getFieldValueString(fields, "status", key));
            }

            if (artifactLocal.getCustomer() != null) {
                FieldValueKey key = new FieldValueKey(artifactLocal.getCustomer());
                artifactDO.setCustomer(getFieldValueString(fields, "customer", key));
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // Scalar fields are copied as stored.
        artifactDO.setDescription(artifactLocal.getDescription());
        artifactDO.setPriority(artifactLocal.getPriority());
        artifactDO.setEstimatedEffort(artifactLocal.getEstimatedEffort());
        artifactDO.setActualEffort(artifactLocal.getActualEffort());
        artifactDO.setRemainingEffort(artifactLocal.getRemainingEffort());
        artifactDO.setCloseDate(artifactLocal.getCloseDate());
        // Assignee and releases default to null and are filled only from relationships, so a
        // lightweight read leaves them null.
        artifactDO.setAssignedTo(null); // Default to null
        artifactDO.setAutosumming(artifactLocal.getAutosumming());
        artifactDO.setPoints(artifactLocal.getPoints());
        // Release ids and paths likewise start as null.
        artifactDO.setReleaseId(null);
        artifactDO.setReleasePath(null);
        artifactDO.setResolvedReleaseId(null);
        artifactDO.setResolvedReleasePath(null);

        // Relationship data is read only for full reads.
        if (includeFlexFieldsAndRelationshipInfo) {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            RelationshipList relationshipList;
            try {
                // Loads all relationships where the artifact is the target, regardless of type.
                relationshipList =
                    relationshipService.getRelationshipList(artifactDO.getId(), RelationshipRole.TARGET, null);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            UserService userService = ServiceUtil.getUserService();
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                // Relationships are sorted by type name. If several rows of one type exist, the
                // last one read wins.
                for (Iterator iterator = relationshipList.iterator(); iterator.hasNext();) {
                    RelationshipRow relationshipRow = (RelationshipRow) iterator.next();
                    // Assignment rows give the assignee's username, which may be "nobody".
                    if (relationshipRow.getRelationshipTypeName().equals(
                        ArtifactAssignmentRelationship.getRelationship().getName())) {
                        // The origin of an assignment row is the user.
                        UserKey userKey = (UserKey) relationshipRow.getOriginId();
                        String assignedUsername = userService.getUserData(userKey).getUsername();
                        artifactDO.setAssignedTo(assignedUsername);
                    } else if (relationshipRow.getRelationshipTypeName().equals(
                        ArtifactReleaseRelationship.getRelationship().getName())) {
                        ReleaseKey releaseKey = (ReleaseKey) relationshipRow.getOriginId();
                        artifactDO.setReleasePath(coreService.getFolderPath(releaseKey));
                        artifactDO.setReleaseId(releaseKey);
                    } else if (relationshipRow.getRelationshipTypeName().equals(
                        ArtifactResolvedReleaseRelationship.getRelationship().getName())) {
                        ReleaseKey resolvedReleaseKey = (ReleaseKey) relationshipRow.getOriginId();
                        artifactDO.setResolvedReleasePath(coreService.getFolderPath(resolvedReleaseKey));
                        artifactDO.setResolvedReleaseId(resolvedReleaseKey);
                    }
                }
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        // Flex fields are added only for full reads.
        if (includeFlexFieldsAndRelationshipInfo) {
            artifactDO.setFlexFields(getFlexFields(artifactLocal, fields));
        }
        // The lightweight flag marks data without flex fields or relationships; setArtifactData
        // refuses such data.
        if (!includeFlexFieldsAndRelationshipInfo) {
            artifactDO.setLightWeight(true);
        }
    }

    /**
     * Returns the value class of the field with the passed field value key.
     */
    private String getStatusValueClass(FieldDO[] fields, FieldValueKey valueKey) throws NoSuchObjectException {
        // Same search as getFieldValueString, but returns the value class of the matching status
        // value instead of its text.
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];
            if (field.getName().equals("status")) {
                FieldValueDO[] fieldValues = field.getFieldValues();
                if (fieldValues != null) {
                    for (int j = 0; j < fieldValues.length; j++) {
                        FieldValueDO fieldValue = fieldValues[j];
                        // Value keys are compared by equals, not by GUID string.
                        if (fieldValue.getId().equals(valueKey)) {
                            return fieldValue.getValueClass();
                        }
                    }
                }
            }
        }
        //no field found, throw exception
        throw new NoSuchObjectException(valueKey);
    }

    /**
     * Returns the value of the field with the passed field value key.
     *
     * @throws NoSuchObjectException
     */
    private String getFieldValueString(FieldDO[] fields, String fieldName, FieldValueKey valueKey)
        throws NoSuchObjectException {
        // Finds the named field, then its value with the given key, and returns that value's text.
        // Throws NoSuchObjectException for the key when the field or value is not found.
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];
            if (field.getName().equals(fieldName)) {
                FieldValueDO[] fieldValues = field.getFieldValues();
                if (fieldValues != null) {
                    for (int j = 0; j < fieldValues.length; j++) {
                        FieldValueDO fieldValue = fieldValues[j];
                        // Returns the first match; the remaining fields are not searched.
                        if (fieldValue.getId().equals(valueKey)) {
                            return fieldValue.getValue();
                        }
                    }
                }
            }
        }
        //no field found, throw exception
        throw new NoSuchObjectException(valueKey);
    }

    /**
     * Returns the values of a dropdown or multiselect field of an artifact.
     *
     * @param artifact artifact holding the values
     * @param field field to read
     * @return String[] values, or null if the field has no value
     */
    private String[] getFieldValueStrings(ArtifactLocal artifact, FieldDO field) throws NoSuchObjectException {
        // Multiselect fields read all their rows; other dropdowns read one property holding a
        // value id.
        String memberName = field.getMemberName();
        // The same "multiselect" marker as setFieldValue decides where values are stored.
        if ("multiselect".equals(memberName)) {
            return getMultiselectFieldValuesStrings(artifact, field.key());
        } else {
            FieldService fieldService = ServiceUtil.getFieldService();
            String fieldValueId;
            try {
                // The property holds a field value id, or null when unset.
                fieldValueId = BeanUtils.getProperty(artifact, field.getMemberName());
            } catch (NoSuchMethodException e) {
                throw new SfSystemException(e);
            } catch (SecurityException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (IllegalArgumentException e) {
                throw new SfSystemException(e);
            } catch (InvocationTargetException e) {
                throw new SfSystemException(e);
            }
            // An unset dropdown returns null rather than an empty array.
            if (fieldValueId == null) {
                return null;
            } else {
                FieldValueKey fieldValueKey = new FieldValueKey(fieldValueId);
                return new String[] {fieldService.getFieldValueString(fieldValueKey)};
            }
        }
    }

    /**
     * Retrieves the user keys stored for a user field from the ArtifactMultiselectLocal bean
     *
     * @param artifact artifact item holding user field value
     * @param field field of type user of which the value has to be retrieved
     * @return array of user keys
     */
    private UserKey[] getUserFieldValues(ArtifactLocal artifact, FieldDO field) {

        // Reads the user ids stored for this user field as keys, in the order the finder returns
        // them.
        try {
            ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
            Collection artifactUserFieldValues =
                localHome.findByArtifactAndUserFieldId(artifact.getId(), field.getId().getGuid());
            // No rows gives an empty array, never null.
            if (artifactUserFieldValues == null || artifactUserFieldValues.size() == 0) {
                return new UserKey[] { };
            }
            // The array is sized from the collection, and each row supplies one key.
            UserKey[] userIds = new UserKey[artifactUserFieldValues.size()];
            int i = 0;
            for (Iterator iter = artifactUserFieldValues.iterator(); iter.hasNext();) {
                ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) iter.next();
                userIds[i] = new UserKey(local.getValueId());
                i++;
            }

            return userIds;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Builds the flex field map of an artifact, reading each enabled flex field according to its
     * display type.
     */
    private ValueMap getFlexFields(ArtifactLocal artifact, FieldDO[] fields) {
        ValueMap flexFields = new ValueMap();
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];
            String fieldName = field.getName();
            // Only fields with a member name that are not disabled are read, the same set
            // updateFlexFields writes.
            if (field.getMemberName() != null && !field.getIsDisabled()) {//only get flex fields
                // Text values are stored under the field name as single values.
                if (field.getFieldDisplayType().equals(FieldDisplayType.TEXT)) {
                    flexFields.putValue(fieldName, getTextFieldValue(artifact, field.getMemberName()));
                } else if (field.getFieldDisplayType().equals(FieldDisplayType.DATE)) {
                    flexFields.putDate(fieldName, getDateFieldValue(artifact, field.getMemberName()));
                } else if (field.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)
                    || field.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {
                    try {
                        // Dropdown and multiselect values go in as display strings, and may be
                        // null for an unset dropdown.
                        flexFields.putValues(fieldName, getFieldValueStrings(artifact, field));
                    } catch (NoSuchObjectException e) {
                        throw new SfSystemException(e);
                    }
                } else if (field.getFieldDisplayType().equals(FieldDisplayType.USER)) {
                    // User fields go in as user keys.
                    flexFields.putUserKeys(fieldName, getUserFieldValues(artifact, field));
                } else {
                    // An unknown type fails the whole read.
                    throw new SfSystemException("Unknown flex field type");
                }
            }
        }
        return flexFields;
    }

    /**
     * Returns the display texts of a multiselect field's selected values, ordered by each value's
     * display order.
     */
    private String[] getMultiselectFieldValuesStrings(ArtifactLocal artifact, FieldKey fieldKey) {
        try {
            // sort ascending.
            FieldValueLocalHome localHome = FieldValueUtil.localHome();
            // Finds the field values selected for this artifact and field.
            Collection collection = localHome.findByArtifactAndField(artifact.getId(), fieldKey.getGuid());
            FieldValueLocal[] list = (FieldValueLocal[]) collection.toArray(new FieldValueLocal[collection.size()]);
            // Sorts ascending by display order; for example, orders 3, 1, 2 return the values with
            // orders 1, 2, 3.
            Arrays.sort(list, new Comparator<FieldValueLocal>() {
                public int compare(FieldValueLocal o1, FieldValueLocal o2) {
                    int order1 = o1.getDisplayOrder();
                    int order2 = o2.getDisplayOrder();
                    // Compares instead of subtracting, so large display orders cannot overflow.
                    return order1 == order2 ? 0 : (order1 < order2 ? -1 : 1);
                }
            });
            String[] result = new String[list.length];
            for (int i = 0; i < list.length; i++) {
                FieldValueLocal local = list[i];
                result[i] = local.getValue();
            }
            return result;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Compares the flex fields and every core, effort, assignee, release and planning folder
     * attribute. Title and description are left out; setArtifactData handles those separately.
     */
    public boolean haveFieldValuesChanged(ArtifactDO originalDO, ArtifactDO newDO) {
        // A true result means at least one compared attribute differs.
        return !(DOUtil.compare(originalDO.getFlexFields(), newDO.getFlexFields()))
            || !(DOUtil.compare(originalDO.getCategory(), newDO.getCategory()))
            || !(DOUtil.compare(originalDO.getGroup(), newDO.getGroup()))
            || !(DOUtil.compare(originalDO.getStatus(), newDO.getStatus()))
            || !(DOUtil.compare(originalDO.getStatusClass(), newDO.getStatusClass()))
            || !(DOUtil.compare(originalDO.getCustomer(), newDO.getCustomer()))
            || !(DOUtil.compare(originalDO.getPriority(), newDO.getPriority()))
            || !(DOUtil.compare(originalDO.getEstimatedEffort(), newDO.getEstimatedEffort()))
            || !(DOUtil.compare(originalDO.getActualEffort(), newDO.getActualEffort()))
            || !(DOUtil.compare(originalDO.getRemainingEffort(), newDO.getRemainingEffort()))
            || !(DOUtil.compare(originalDO.getAutosumming(), newDO.getAutosumming()))
            || !(DOUtil.compare(originalDO.getCloseDate(), newDO.getCloseDate()))
            || !(DOUtil.compare(originalDO.getAssignedTo(), newDO.getAssignedTo()))
            || !(DOUtil.compare(originalDO.getReleasePath(), newDO.getReleasePath()))
            || !(DOUtil.compare(originalDO.getReleaseId(), newDO.getReleaseId()))
            || !(DOUtil.compare(originalDO.getResolvedReleasePath(), newDO.getResolvedReleasePath()))
            || !(DOUtil.compare(originalDO.getResolvedReleaseId(), newDO.getResolvedReleaseId()))
            || !(DOUtil.compare(originalDO.getPlanningFolderId(), newDO.getPlanningFolderId()))
            || !(DOUtil.compare(originalDO.getPoints(), newDO.getPoints()));
    }

    /**
     * Changes the Planning Folder of an artifact without changing any other attribute of the artifact.
     * Passing a null planning folder key removes the artifact from its Planning Folder.
     *
     * @param artifactKey
     * @param planningFolderKey
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     * @throws PlanningFolderRuleViolationException
     * @throws FieldValueLengthException
     */

    public void changePlanningFolder(ArtifactKey artifactKey, PlanningFolderKey planningFolderKey)
        throws VersionMismatchException, NoSuchObjectException, PlanningFolderRuleViolationException,
        FieldValueLengthException {

        // Saved before the artifact is loaded, so the finally block restores the caller's values
        // on every exit, including the early return.
        boolean autoMonitoringEventFilterOverride = AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
        // The recent-access override is saved alongside the auto-monitoring one.
        boolean recentAccessEventFilterOverride =
            AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.get().booleanValue();

        // Both overrides are set to true inside this try, so only this call's changes are undone
        // by the finally block.
        try {
            // Get artifact locally for edit of planning folder
            ArtifactLocal artifact = ArtifactUtil.localHome().findByPrimaryKey(artifactKey.getGuid());
            // Suppress auto monitoring and recent access events.
            AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
            // With both set, moving the artifact raises no auto-monitoring or recent-access
            // updates.
            AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);

            // Full current data, used both for the no-change test and as the event's old state.
            ArtifactDO originalDO = getArtifactData(artifact);

            // Are we pointing to the same planning folder? Or both sides wants to remain null?
            if ((planningFolderKey == null && originalDO.getPlanningFolderId() == null)
                || (planningFolderKey != null && planningFolderKey.equals(originalDO.getPlanningFolderId()))) {
                // Nothing is written and no event fires when the folder is unchanged; the finally
                // block still restores the flags.
                return;
            }

            // The planning service enforces the folder rule and raises the events for other
            // affected artifacts.
            PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();

            // Cloned so originalDO keeps the old state for the update event.
            ArtifactDO updatedDO = (ArtifactDO) originalDO.clone();

            // Set new planning folder ID
            updatedDO.setPlanningFolderId(planningFolderKey);

            // Used to persist the folder change through setItemData.
            CoreService coreService = ServiceUtil.getCoreService();

            // Rule enforcement runs before the item is saved and returns event lists for the other
            // artifacts it affected.
            List<List<ArtifactDO>> pfEventList = planningService.enforcePlanningFolderRuleForArtifactEdit(
                originalDO, updatedDO);

            // Persists the new planning folder id.
            coreService.setItemData(updatedDO);

            // Now get the updated DO so that the various fields are correct
            updatedDO = getArtifactData(artifact);

            // This notifyUpdate is for the artifact itself - must be called AFTER enforcePlanningFolderRuleForArtifactEdit
            ItemEvent.notifyUpdate(originalDO, updatedDO);

            // Now fire all the notifyUpdate events - including those of the artifacts who had to be shuffled around
            planningService.raiseArtifactUpdateEvents(pfEventList);

        } catch (FinderException e) {
            // A missing artifact and a failed clone both become system exceptions.
            throw new SfSystemException(e);
        } catch (CloneNotSupportedException e) {
            throw new SfSystemException(e);
        } finally {
            // turn off filters we had set
            AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(autoMonitoringEventFilterOverride);
            // Restores the caller's recent-access override, whichever path left the try block.
            AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.set(recentAccessEventFilterOverride);
        }
    }

    public void setArtifactData(ArtifactDO artifactDO, String comment, StoredFileDO[] attachmentFiles,
        boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate,
        boolean verifyAssignedToPermission) throws VersionMismatchException, NoSuchObjectException,
        ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
        TransitionViolationException, InvalidFieldValueException, DependencyViolationException,
        PlanningFolderRuleViolationException {
        // Delegates with the planning folder rule check enabled.
        setArtifactData(artifactDO, comment, attachmentFiles, suppressMessaging,
            suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission, false);
    }

    public void setArtifactData(ArtifactDO artifactDO, String comment, StoredFileDO[] attachmentFiles,
        boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate,
        boolean verifyAssignedToPermission, boolean suppressPlanningFolderRuleCheck) throws VersionMismatchException,
        NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException,
        TransitionViolationException, InvalidFieldValueException, DependencyViolationException,
        PlanningFolderRuleViolationException {
        // Delegates with the update event enabled.
        setArtifactData(artifactDO, comment, attachmentFiles, suppressMessaging,
            suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission, suppressPlanningFolderRuleCheck,
            false);
    }

    public void setArtifactData(ArtifactDO artifactDO, String comment, StoredFileDO[] attachmentFiles,
        boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate,
        boolean verifyAssignedToPermission, boolean suppressPlanningFolderRuleCheck, boolean suppressEvent)
        throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
        InvalidUsernameException, FieldValueLengthException, TransitionViolationException, InvalidFieldValueException,
        DependencyViolationException, PlanningFolderRuleViolationException {

        // Saved before any change, so the finally block can restore it.
        boolean monitoringEventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
        AutoMonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
        // The auto-monitoring special-properties override is saved here; the auto-monitoring
        // override read just above is not kept.
        boolean autoMonitoringCheckSpecialPropertiesOverride =
            AutoMonitoringEventFilter.CHECK_SPECIAL_PROPERTIES_OVERRIDE_SET_TO_FALSE.get().booleanValue();
        // Saved so the recent-access override can be restored in the finally block.
        boolean recentAccessEventFilterOverride =
            AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.get().booleanValue();

        // Lightweight data carries null assignee, releases and flex fields. The comparison below
        // would read those as changes.
        if (artifactDO.getLightWeight()) {
            throw new SfSystemException("can not use a lightweight artifact");
        }

        // The key of the data object identifies the entity to update.
        ArtifactKey artifactKey = artifactDO.key();

        ArtifactLocal artifact;
        try {
            // A missing entity is a system error here, not NoSuchObjectException.
            artifact = ArtifactUtil.localHome().findByPrimaryKey(artifactKey.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // The stored state is reloaded so every change test compares against the database, not
        // against the caller's copy.
        ArtifactDO originalDO = getArtifactData(artifact);

        // Must run before the change test. It rejects effort edits on autosumming artifacts and
        // may overwrite the efforts with the children's sums when autosumming is switched on.
        validateAndSetEffortFieldsWhenAutosumming(artifactDO, originalDO);
        CoreService coreService = ServiceUtil.getCoreService();
        FieldService fieldService = ServiceUtil.getFieldService();
        PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();

        TrackerKey trackerKey = (TrackerKey) artifactDO.getFolderId();

        // Passed by value into updateArtifactFields, which works out the real close date itself.
        Date closeDate = null;
        // Likewise passed by value; the close date decision is made inside updateArtifactFields.
        boolean updateCloseDate = false;

        // One set of definitions for the status map, the field updates and the transition lookup.
        FieldDO[] fields = fieldService.getAllFields(trackerKey, true);

        // map from values to value classes, used if the status changed
        if (!originalDO.getStatus().equals(artifactDO.getStatus())) {
            // Statuses are compared by display text. On a change, the class comes from the status
            // field's value map, and an unknown text gives a null class.
            Map statusValueToValueClassMap = getStatusValueToValueClassMap(getStatusField(fields));
            // The new class is needed before updateArtifactFields, which locks dependencies and
            // checks them by class.
            artifactDO.setStatusClass((String) statusValueToValueClassMap.get(artifactDO.getStatus()));
        }

        // Filled by updateArtifactFields with the flex fields the transition requires.
        ArrayList requiredFlexFields = new ArrayList();

        // Stay null unless a release actually changed; updateReleaseFields then leaves the reread
        // data alone.
        Object[] releaseValues = null;
        Object[] resolvedInReleaseValues = null;

        // The try covers every write, so EJB failures are handled in one place.
        try {
            // Stays null when no field changed or the rule check is suppressed.
            List<List<ArtifactDO>> pfEventList = null;
            // Field validation and writes run only when a compared attribute differs.
            if (haveFieldValuesChanged(originalDO, artifactDO)) {

                // With the rule check suppressed, an edit can move the artifact without
                // rebalancing its planning folder.
                if (!suppressPlanningFolderRuleCheck) {
                    // The planning folder rule is enforced before any field updates.
                    pfEventList = planningService.enforcePlanningFolderRuleForArtifactEdit(originalDO, artifactDO);
                }

                // Validates the transition, core fields, flex fields and assignee, and writes them
                // to the entity.
                updateArtifactFields(fieldService, fields, originalDO, artifactDO, trackerKey, artifactKey, artifact,
                    comment, attachmentFiles, closeDate, updateCloseDate, requiredFlexFields);
                // Returns the new key and path when the reported-in release changed, otherwise
                // null.
                releaseValues =
                    setReleaseField(artifactKey, "reportedInRelease", originalDO.getReleaseId(), originalDO
                        .getReleasePath(), artifactDO.getReleaseId(), artifactDO.getReleasePath());
                // Same for the resolved-in release.
                resolvedInReleaseValues =
                    setReleaseField(artifactKey, "resolvedInRelease", originalDO.getResolvedReleaseId(), originalDO
                        .getResolvedReleasePath(), artifactDO.getResolvedReleaseId(), artifactDO.getResolvedReleasePath());
            } else {
                // nothing to save if description and title are unchanged and there is no comment or attachment
                if (StringUtil.isEqual(originalDO.getDescription(), artifactDO.getDescription())
                    && StringUtil.isEqual(originalDO.getTitle(), artifactDO.getTitle()) && StringUtil.isEmpty(comment)
                    && (attachmentFiles == null || attachmentFiles.length == 0)) {

                    // Returns before any write or event, so an unchanged save costs only the reads
                    // done so far.
                    return;
                }
            }
            //verify that the efforts are within range
            validateEffortsAndStoryPoints(artifactDO.getEstimatedEffort(), artifactDO.getRemainingEffort(),
                artifactDO.getActualEffort(), artifactDO.getPoints());

            // Persists the item-level data such as title and planning folder.
            coreService.setItemData(artifactDO);
            // The description is stored on the entity separately from the item data.
            artifact.setDescription(artifactDO.getDescription());

            // Attach the attachments to this artifact
            AttachmentService attachmentService = ServiceUtil.getAttachmentService();
            // Attachments are created after the field writes, so a validation failure leaves no
            // attachment behind.
            AttachmentDO[] attachments = attachmentService.createAttachments(artifactKey, attachmentFiles);
            // Reread so the event's new state matches what was stored.
            ArtifactDO updatedDO = getArtifactData(artifact);

            // An empty assignee is reported as "nobody" in the event data, matching what
            // setAssignedUser stored.
            if (StringUtil.isEmpty(artifactDO.getAssignedTo())) {
                updatedDO.setAssignedTo("nobody");
            } else {
                updatedDO.setAssignedTo(artifactDO.getAssignedTo());
            }

            // Applies the release key and path computed by setReleaseField over the reread values.
            updateReleaseFields(releaseValues, resolvedInReleaseValues, updatedDO);

            // If suppressing the messaging, we will need to turn off the monitoring event filter.
            if (suppressMessaging) {
                // Only the event raised below is affected; the finally block restores the flag.
                MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);
            }
            // If auto monitoring should be suppressed, we will need to turn off the auto monitoring event filter.
            if (suppressAutomonitoringAndRecentAccessUpdate) {
                // Auto-monitoring special properties and recent-access updates are both turned off
                // for this event.
                AutoMonitoringEventFilter.CHECK_SPECIAL_PROPERTIES_OVERRIDE_SET_TO_FALSE.set(true);
                AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.set(true);
            }

            // Suppressing the event still leaves the data written.
            if (!suppressEvent) {
                ItemEvent.notifyUpdate(originalDO, updatedDO, comment, attachments);
            }

            // Now fire planning folder update events; if the PF didn't change, pfEventList
            // will be null and no-op.
            planningService.raiseArtifactUpdateEvents(pfEventList);

        } catch (EJBException e) {
            // A path error inside an EJB failure is reported against the release path the caller
            // gave.
            if (e.getCause() instanceof InvalidPathException) {
                throw new InvalidPathException(artifactDO.getReleasePath());
            } else {
                // Always throws, with the guidance message when the driver code is present.
                processOracleError(e);
            }
        } catch (CreateException e) {
            // A failed helper creation in the dependency checks is a system error.
            throw new SfSystemException(e);
        } finally {
            // Restores the caller's flags on every exit, including a thrown exception.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(monitoringEventFilterOverride);
            AutoMonitoringEventFilter.CHECK_SPECIAL_PROPERTIES_OVERRIDE_SET_TO_FALSE
                .set(autoMonitoringCheckSpecialPropertiesOverride);
            AuditingEventFilter.RECENT_ACCESS_OVERRIDE_SET_TO_FALSE.set(recentAccessEventFilterOverride);
        }
    }

    /**
     * Set the close date for all artifacts of the same status
     * @param fieldValueKey key of the field value
     * @param closeDate closeDate to set
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     * @throws InvalidUsernameException
     * @throws FieldValueLengthException
     */
    public void setCloseDateToArtifactsByStatus(FieldValueKey fieldValueKey, Date closeDate)
        throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
        FieldValueLengthException {

        // Saved so monitoring messages can be turned off for the bulk update and restored
        // afterwards.
        boolean monitoringEventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();

        try {
            // Every artifact updated below raises its event without monitoring messages.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);

            CoreService coreService = ServiceUtil.getCoreService();

            ArtifactLocalHome localHome = ArtifactUtil.localHome();
            // All artifacts whose status is the given field value.
            Collection artifacts = localHome.findArtifactForStatus(fieldValueKey.getGuid());

            // Each artifact gets its own old and new state and its own event.
            for (Iterator it = artifacts.iterator(); it.hasNext();) {
                ArtifactLocal local = (ArtifactLocal) it.next();
                ArtifactDO originalDO = getArtifactData(local);

                // The close date is written to the entity before the item data is saved.
                local.setCloseDate(closeDate);

                // The clone holds the unchanged item data; saving it still counts as an update of
                // the item.
                ArtifactDO updatedDO = (ArtifactDO) originalDO.clone();
                // Persists the item data so the modification is recorded along with the close date
                // change.
                coreService.setItemData(updatedDO);

                // Get the updated artifact data and fire notify event
                updatedDO = getArtifactData(local);
                // The event compares the state before and after the close date change.
                ItemEvent.notifyUpdate(originalDO, updatedDO);

            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (CloneNotSupportedException e) {
            throw new SfSystemException(e);
        } finally {
            // Restores the caller's monitoring flag.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(monitoringEventFilterOverride);
        }
    }

    public void setArtifactCommentAndAttachments(ArtifactKey artifactKey, String comment,
        StoredFileDO[] attachmentFiles) throws NoSuchObjectException {
        // Nothing to record when there is neither a comment nor an attachment.
        if (StringUtil.isEmpty(comment) && (attachmentFiles == null || attachmentFiles.length == 0)) {
            return;
        }
        // Attach the attachments to this artifact
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        // The attachments are created before the artifact is loaded.
        AttachmentDO[] attachments = attachmentService.createAttachments(artifactKey, attachmentFiles);
        ArtifactLocal artifact;
        try {
            artifact = ArtifactUtil.localHome().findByPrimaryKey(artifactKey.getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // Old state for the update event.
        ArtifactDO origData = getArtifactData(artifact);

        CoreService coreService = ServiceUtil.getCoreService();
        // Touching the item between the two reads lets the event see it as modified even though no
        // field changed.
        coreService.touchItem(artifactKey);

        ArtifactDO updatedData = getArtifactData(artifact);

        // The comment and attachments travel with the event.
        ItemEvent.notifyUpdate(origData, updatedData, comment, attachments);
    }

    private void updateArtifactFields(FieldService fieldService, FieldDO[] fields, ArtifactDO originalDO,
        ArtifactDO artifactDO, TrackerKey trackerKey, ArtifactKey artifactKey, ArtifactLocal artifactLocal,
        String comment, StoredFileDO[] attachmentFiles, Date closeDate, boolean updateCloseDate,
        ArrayList requiredFlexFields) throws CreateException, NoSuchObjectException, DependencyViolationException,
        InvalidFieldValueException, TransitionViolationException, ArtifactFieldRequiredException,
        FieldValueLengthException {
        // if the status changes, lock the artifacts affected by the status change
        if (!DOUtil.compare(originalDO.getStatus(), artifactDO.getStatus())) {
            // The helper is created only when the status actually changed.
            ArtifactDependencyHelperLocal artifactDependencyHelper = ArtifactDependencyHelperUtil.localHome().create();
            // Locks the artifacts affected by the new status class before anything is validated or
            // written.
            artifactDependencyHelper.lockArtifactsForStatusChange(artifactKey, artifactDO.getStatusClass());
        }

        // Filled by the field loop and written together by updateCustomFields.
        FieldValueKey groupValueKey = null;
        FieldValueKey categoryValueKey = null;
        FieldValueKey statusValueKey = null;
        FieldValueKey customerValueKey = null;

        // Throws DependencyViolationException when closing with an open child or reopening under a
        // closed parent.
        verifyArtifactDependencies(originalDO, artifactDO);

        // Get list of field ids for which value is required during this transition
        Collection transitionRequiredFieldIds =
            listRequiredFieldIdsForTransition(fields, artifactDO, originalDO, comment, trackerKey, attachmentFiles);

        // flags for the special fields that the transition requires to be non-empty
        boolean isReportedInRequired = false;
        // Each flag below mirrors one field's transition requirement and is checked by
        // verifySpecialFieldTransitions.
        boolean isResolvedInRequired = false;
        boolean isActualEffortRequired = false;
        boolean isEstimatedEffortRequired = false;
        boolean isRemainingEffortRequired = false;
        boolean isPointsFieldRequired = false;
        boolean isAssignedToFieldRequired = false;
        boolean isPlannedForToFieldRequired = false;

        // Walks every field once, resolving core values and recording which special fields the
        // transition requires.
        for (FieldDO field : fields) {
            // The transition collection holds field id GUIDs.
            boolean isRequiredForTransition = transitionRequiredFieldIds.contains(field.getId().getGuid());

            // Required flex fields are handled later by updateFlexFields.
            if (field.getMemberName() != null && isRequiredForTransition) {
                requiredFlexFields.add(field.getName());
            } else if (field.getName().equals("status")) {
                // Resolves the new status text to its key, with the required and transition
                // checks.
                statusValueKey =
                    verifyRequiredAndGetFieldValueKey(artifactDO.getStatus(), field, isRequiredForTransition);

                // Checks that the current user's roles allow moving from the old status to the new
                // one.
                verifyStatusTransitionAndFieldConstraints(originalDO, artifactDO, field, isRequiredForTransition,
                    statusValueKey);

                // The value class of the new status decides the close date.
                FieldValueDO statusValueDO = fieldService.getFieldValueData(statusValueKey);
                // For example, moving Open to Closed sets updateCloseDate and the current time. A
                // status whose class stays "Close" and whose text does not change sets a date but
                // leaves updateCloseDate false, so nothing is written.
                if (statusValueDO.getValueClass().equals("Close")) {
                    if (!originalDO.getStatus().equals(artifactDO.getStatus())) {
                        // Only a real status change writes the close date.
                        updateCloseDate = true;
                        closeDate = new Date();
                    }
                } else if (statusValueDO.getValueClass().equals("Open")
                    && !originalDO.getStatus().equals(artifactDO.getStatus())) {
                    // Reopening clears the close date.
                    updateCloseDate = true;
                    closeDate = null;
                }

                // Reads the value data again. For any status of class "Close" the date is set to
                // now, though it is written only when updateCloseDate is true.
                FieldValueDO statusData = fieldService.getFieldValueData(statusValueKey);
                if (statusData.getValueClass().equals("Close")) {
                    closeDate = new Date();
                }
            } else if (field.getName().equals("group")) {
                // Core values use the same required and transition checks as on creation.
                groupValueKey = verifyRequiredAndGetFieldValueKey(artifactDO.getGroup(), field, isRequiredForTransition);

            } else if (field.getName().equals("category")) {
                categoryValueKey =
                    verifyRequiredAndGetFieldValueKey(artifactDO.getCategory(), field, isRequiredForTransition);
            } else if (field.getName().equals("customer")) {
                customerValueKey =
                    verifyRequiredAndGetFieldValueKey(artifactDO.getCustomer(), field, isRequiredForTransition);

            } else if (field.getName().equals("reportedInRelease")) {
                // Release requirements are recorded and checked after the loop by
                // verifySpecialFieldTransitions.
                isReportedInRequired = isRequiredForTransition;
            } else if (field.getName().equals("resolvedInRelease")) {
                isResolvedInRequired = isRequiredForTransition;
            } else if (field.getName().equals("actualEffort")) {
                isActualEffortRequired = isRequiredForTransition;
            } else if (field.getName().equals("estimatedEffort")) {
                isEstimatedEffortRequired = isRequiredForTransition;
            } else if (field.getName().equals("remainingEffort")) {
                isRemainingEffortRequired = isRequiredForTransition;
            } else if (field.getName().equals("points")) {
                isPointsFieldRequired = isRequiredForTransition;
            } else if (field.getName().equals("planningFolder")) {
                isPlannedForToFieldRequired = isRequiredForTransition;
            }
        }
        // The assignee requirement is stored under the literal name "assignedTo", not under a
        // field GUID.
        isAssignedToFieldRequired = transitionRequiredFieldIds.contains("assignedTo");

        // Zero efforts or points, missing releases, no planning folder or "nobody" as assignee
        // fail here when the transition requires them.
        verifySpecialFieldTransitions(artifactDO, isEstimatedEffortRequired, isActualEffortRequired,
            isRemainingEffortRequired, isReportedInRequired, isResolvedInRequired, isPointsFieldRequired,
            isPlannedForToFieldRequired, isAssignedToFieldRequired);

        // Writes the four core keys and the scalar fields to the entity.
        updateCustomFields(artifactLocal, groupValueKey, categoryValueKey, customerValueKey, artifactDO,
            statusValueKey, trackerKey);
        // Writes the close date only when the status changed class as described above.
        if (updateCloseDate) {
            artifactLocal.setCloseDate(closeDate);
        }

        // Flex fields are checked against the original values, with both required and value checks
        // on.
        updateFlexFields(artifactLocal, trackerKey, originalDO.getFlexFields(), artifactDO.getFlexFields(), fields,
            requiredFlexFields, false, false);

        // Reassigns only when the assignee changed, checking the new user's edit permission.
        if (!DOUtil.compare(originalDO.getAssignedTo(), artifactDO.getAssignedTo())) {
            // Fails with a permission-type InvalidFieldValueException when the new user cannot
            // edit the artifact.
            setAssignedUser(artifactDO.key(), artifactDO.getAssignedTo(), ArtifactType.CATEGORY_EDIT.EDIT, true);
        }
    }

    /**
     * Copies the changed release keys and paths into the updated artifact data.
     *
     * @param releaseValues changed reported-in release key and path, or null
     * @param resolvedInReleaseValues changed resolved-in release key and path, or null
     * @param updatedDO artifact data to update
     */
    private void updateReleaseFields(Object[] releaseValues, Object[] resolvedInReleaseValues, ArtifactDO updatedDO) {
        // A null array means the reported-in release did not change.
        if (releaseValues != null) {
            updatedDO.setReleaseId((ReleaseKey) releaseValues[0]);
            updatedDO.setReleasePath((FolderPath) releaseValues[1]);
        }

        // A null array means the resolved-in release did not change.
        if (resolvedInReleaseValues != null) {
            updatedDO.setResolvedReleaseId((ReleaseKey) resolvedInReleaseValues[0]);
            updatedDO.setResolvedReleasePath((FolderPath) resolvedInReleaseValues[1]);
        }
    }

    /**
     * Rejects effort changes on autosumming artifacts and, when autosumming is switched on,
     * sets the efforts to the sums of the children.
     *
     * @param artifactDO new artifact data
     * @param originalDO original artifact data
     * @throws InvalidFieldValueException
     */
    private void validateAndSetEffortFieldsWhenAutosumming(ArtifactDO artifactDO, ArtifactDO originalDO)
        throws InvalidFieldValueException {
        // Effort fields of an autosumming artifact can only be changed by the summing itself.
        if (artifactDO.getAutosumming()) {
            // For example, stored actual effort 5 and new 7 throws.
            boolean actualEffortChanged = artifactDO.getActualEffort() != originalDO.getActualEffort();
            if (actualEffortChanged) {
                throw new InvalidFieldValueException("actualEffort", "" + artifactDO.getActualEffort(),
                    "you can not set effort fields for an artifact with autosumming");
            }
            boolean remainingEffortChanged = artifactDO.getRemainingEffort() != originalDO.getRemainingEffort();
            if (remainingEffortChanged) {
                throw new InvalidFieldValueException("remainingEffort", "" + artifactDO.getRemainingEffort(),
                    "you can not set effort fields for an artifact with autosumming");
            }
            boolean estimatedEffortChanged = artifactDO.getEstimatedEffort() != originalDO.getEstimatedEffort();
            if (estimatedEffortChanged) {
                throw new InvalidFieldValueException("estimatedEffort", "" + artifactDO.getEstimatedEffort(),
                    "you can not set effort fields for an artifact with autosumming");
            }
            // Switching autosumming on locks the children and replaces the efforts with their
            // sums.
            if (!originalDO.getAutosumming()) {
                try {
                    ArtifactDependencyHelperLocal artifactDependencyHelper =
                        ArtifactDependencyHelperUtil.localHome().create();
                    // The children come from the dependency helper.
                    ItemKey[] childArtifactKeys =
                        artifactDependencyHelper.getArtifactChildKeys(artifactDO.key());
                    // With no children the caller's efforts are kept.
                    if (childArtifactKeys != null) {
                        ItemLockManager itemLockManager = ItemLockManager.getInstance();
                        // Children are locked for editing before their efforts are read.
                        itemLockManager.createLocks(Arrays.asList(childArtifactKeys), "edit_item");

                        // Sums all three efforts, leaving out trackers where an effort field is
                        // disabled.
                        int[] efforts =
                            calculateEffortFields(artifactDO.getProjectId(), artifactDO.key());
                        // The sums come back in the order estimated, actual, remaining.
                        artifactDO.setEstimatedEffort(efforts[0]);
                        artifactDO.setActualEffort(efforts[1]);
                        artifactDO.setRemainingEffort(efforts[2]);
                    }
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Always throws, so callers use it as the last step of a catch block.
     */
    private void processOracleError(EJBException e) {
        // Matches only on message text containing the driver code.
        if (e.getMessage().indexOf("ORA-01461") >= 0) { //oracle driver exception
            throw new SfSystemException(ArtifactHelperBean.ORACLE_ERROR_MSG, e);
        } else {
            throw new SfSystemException(e);
        }
    }

    private void updateCustomFields(ArtifactLocal artifact, FieldValueKey groupValueKey,
        FieldValueKey categoryValueKey, FieldValueKey customerValueKey, ArtifactDO artifactDO,
        FieldValueKey statusValueKey, TrackerKey trackerKey) {
        // A missing core key means the tracker lacks a core field definition.
        if (groupValueKey == null || statusValueKey == null | categoryValueKey == null || customerValueKey == null) {
            throw new SfSystemException("Missing custom field definition(s) in tracker " + trackerKey.getGuid()
                + ".");
        }

        // Stores value ids, not display texts.
        artifact.setGroup(groupValueKey.getGuid());
        artifact.setCategory(categoryValueKey.getGuid());
        artifact.setCustomer(customerValueKey.getGuid());
        artifact.setPriority(artifactDO.getPriority());
        artifact.setStatus(statusValueKey.getGuid());
        artifact.setEstimatedEffort(artifactDO.getEstimatedEffort());
        artifact.setActualEffort(artifactDO.getActualEffort());
        artifact.setRemainingEffort(artifactDO.getRemainingEffort());
        artifact.setAutosumming(artifactDO.getAutosumming());
        artifact.setPoints(artifactDO.getPoints());
    }

    /**
     * Maps each status value text to its class.
     */
    private Map getStatusValueToValueClassMap(FieldDO statusField) {
        Map statusValueToValueClassMap = new HashMap();
        FieldValueDO[] statusFieldValues = statusField.getFieldValues();
        for (int i = 0; i < statusFieldValues.length; i++) {
            FieldValueDO statusFieldValue = statusFieldValues[i];
            // With duplicate texts the last value wins.
            statusValueToValueClassMap.put(statusFieldValue.getValue(), statusFieldValue.getValueClass());
        }
        return statusValueToValueClassMap;
    }

    /**
     * Returns the first field named "status", or null when there is none.
     */
    private FieldDO getStatusField(FieldDO[] fields) {
        for (int i = 0; i < fields.length; i++) {
            if ("status".equals(fields[i].getName())) {
                return fields[i];
            }
        }
        return null;
    }

    private void verifyArtifactDependencies(ArtifactDO originalDO, ArtifactDO newDO)
        throws DependencyViolationException {

        // A failing helper creation or relationship lookup becomes a system exception.
        try {
            ArtifactDependencyHelperLocal artifactDependencyHelper = ArtifactDependencyHelperUtil.localHome().create();
            // Already recomputed by setArtifactData when the status changed.
            String newStatusClass = newDO.getStatusClass();
            // if the new status its a class different from the original, ensure no dependencies get broken
            if (!DOUtil.compare(originalDO.getStatusClass(), newStatusClass)) {
                ArtifactKey artifactId = newDO.key();
                // Closing requires every child to be closed.
                if ("Close".equals(newStatusClass)) {
                    // Throws with the key "type_open_child", which callers can show to the user.
                    if (artifactDependencyHelper.openChildArtifactExists(artifactId)) {
                        throw new DependencyViolationException(artifactId, "Open child artifact found",
                            "type_open_child");
                    }
                } else if ("Open".equals(newStatusClass)) {
                    // Reopening requires no closed parent; any class other than Open or Close is
                    // not checked.
                    if (artifactDependencyHelper.closedParentArtifactExists(artifactId)) {
                        throw new DependencyViolationException(artifactId, "Closed parent artifact found",
                            "type_closed_parent");
                    }
                }
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchRelationshipException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Updates a release relationship of the artifact if it changed.
     *
     * @param artifactKey artifact to update
     * @param fieldName "reportedInRelease" or "resolvedInRelease"
     * @param oldReleaseKey
     * @param oldReleasePath
     * @param newReleaseKey
     * @param newReleasePath
     * @return the new release key and path if the release changed, otherwise null
     * @throws NoSuchObjectException
     * @throws InvalidFieldValueException
     */
    private Object[] setReleaseField(ArtifactKey artifactKey, String fieldName, ReleaseKey oldReleaseKey,
        FolderPath oldReleasePath, ReleaseKey newReleaseKey, FolderPath newReleasePath) throws NoSuchObjectException,
        InvalidFieldValueException {

        // Resolves and checks the new release key and path, updates the relationship when the key
        // changed, and returns the new key and path or null.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath releaseKeyPath = null;
        // The key's path is looked up only when a key is given.
        if (newReleaseKey != null) {
            releaseKeyPath = coreService.getFolderPath(newReleaseKey);
        }

        // If both key and path present, these must match.
        if (newReleaseKey != null && newReleasePath != null && !newReleasePath.equals(releaseKeyPath)) {
            // For example, key K with path P and a given path Q is rejected.
            throw new InvalidFieldValueException(fieldName, "(" + newReleaseKey + ", " + newReleasePath + ")",
                "key vs path mismatch");
        }

        // If the key is null but the path is specified, compute the key from the path.

        if (newReleaseKey == null && newReleasePath != null) {
            // With only a path given, the key is resolved from it.
            newReleaseKey = (ReleaseKey) coreService.getFolderKey(newReleasePath);
        } else if (newReleaseKey != null) { // The release key is set, so take the path from it.
            // With a key given, the path is taken from the key.
            newReleasePath = releaseKeyPath;
        }

        // The selected/assigned release has been changed
        if (!DOUtil.compare(oldReleaseKey, newReleaseKey)) {
            // The field name chooses the relationship type.
            if ("reportedInRelease".equals(fieldName)) {
                updateFoundInRelease(artifactKey, newReleaseKey);
            } else {
                updateResolvedInRelease(artifactKey, newReleaseKey);
            }

            // The returned pair feeds updateReleaseFields.
            return new Object[] { newReleaseKey, newReleasePath };
        }

        // Null when the key is unchanged, even if the given path differs in form.
        return null;
    }

    private void verifyStatusTransitionAndFieldConstraints(ArtifactDO originalDO, ArtifactDO artifactDO, FieldDO field,
        boolean requiredForTransition, FieldValueKey statusValueKey) throws InvalidFieldValueException,
        ArtifactFieldRequiredException, TransitionViolationException, NoSuchObjectException {
        // Supplies the current user whose roles decide the transition.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        // The folder path supplies the project path used for the role lookups.
        FolderPath folderPath = artifactDO.getPath().getFolderPath();

        FieldService fieldService = ServiceUtil.getFieldService();

        // Runs only when the status text changed.
        if (!originalDO.getStatus().equals(artifactDO.getStatus())) {
            RBACService rbacService = ServiceUtil.getRBACService();
            AccessControlService accessService = ServiceUtil.getAccessControlService();

            // The current user, not the assignee, must be allowed to make the transition.
            String userName = authService.getCurrentUserData().getUsername();
            ProjectPath projectPath = folderPath.getProjectPath();
            // Direct project roles; group roles are added below, with duplicates possible.
            RoleList userRoleList = rbacService.listRolesByUser(userName, projectPath);
            // Add all the roles from all groups the user belongs to
            GroupService groupService = ServiceUtil.getGroupService();
            GroupList userGroupResult = null;
            try {
                // An unknown user is a system error here.
                userGroupResult = groupService.getUserGroups(userName);
                for (Iterator iter = userGroupResult.iterator(); iter.hasNext();) {
                    GroupRow userGroupRow = (GroupRow) iter.next();
                    // Each group the user belongs to adds its roles in this project.
                    RoleList groupRoleList = rbacService.listRolesByGroup(userGroupRow.getId(), projectPath);
                    userRoleList.addAll(groupRoleList);
                }
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }

            // The transition check takes role keys.
            RoleKey[] userRoles = new RoleKey[userRoleList.size()];

            for (int j = 0; j < userRoleList.size(); j++) {
                RoleRow roleRow = (RoleRow) userRoleList.get(j);
                userRoles[j] = roleRow.getId();
            }

            // The old status is resolved with the same checks; an empty old status on a field
            // requiring one would throw here.
            FieldValueKey oldStatus = verifyRequiredAndGetFieldValueKey(originalDO.getStatus(), field,
                requiredForTransition);
            // Edit permission on the artifact's path is passed to the transition check.
            boolean hasEditPermisison =
                accessService.hasPermission(projectPath, ArtifactType.CATEGORY_EDIT.EDIT, artifactDO.getPath());

            // The field service decides whether these roles may move from the old value to the new
            // one.
            boolean allowed =
                fieldService.isAllowedTransition((FieldKey) field.getId(), oldStatus, statusValueKey.getGuid(),
                    userRoles, hasEditPermisison);

            // A disallowed move names the target status in the exception.
            if (!allowed) {
                throw new TransitionViolationException(folderPath, "status", artifactDO.getStatus());
            }
        }

    }

    private void verifySpecialFieldTransitions(ArtifactDO artifactDO, boolean estimatedEffortRequired,
        boolean actualEffortRequired, boolean remainingEffortRequired, boolean reportedInRequired,
        boolean resolvedInRequired, boolean pointsFieldRequired, boolean plannedForFieldRequired,
        boolean assignedToFieldRequired) throws TransitionViolationException {

        // Every rejection below names this path.
        FolderPath folderPath = artifactDO.getPath().getFolderPath();

        // A zero effort counts as unset; autosumming artifacts are exempt because their efforts
        // are derived.
        if (artifactDO.getEstimatedEffort() == 0 && estimatedEffortRequired && !artifactDO.getAutosumming()) {
            throw new TransitionViolationException(folderPath, "estimatedEffort", "0");
        }
        if (artifactDO.getActualEffort() == 0 && actualEffortRequired && !artifactDO.getAutosumming()) {
            throw new TransitionViolationException(folderPath, "actualEffort", "0");
        }
        if (artifactDO.getRemainingEffort() == 0 && remainingEffortRequired && !artifactDO.getAutosumming()) {
            throw new TransitionViolationException(folderPath, "remainingEffort", "0");
        }
        // Points have no autosumming exemption.
        if (artifactDO.getPoints() == 0 && pointsFieldRequired) {
            throw new TransitionViolationException(folderPath, "points", "0");
        }
        // A release counts as set when either its path or its key is present.
        if (reportedInRequired && artifactDO.getReleasePath() == null && artifactDO.getReleaseId() == null) {
            throw new TransitionViolationException(folderPath, "reportedInRelease", "");
        }
        if (resolvedInRequired && artifactDO.getResolvedReleasePath() == null
            && artifactDO.getResolvedReleaseId() == null) {
            throw new TransitionViolationException(folderPath, "resolvedInRelease", "");
        }
        // A required planning folder must be present in the new data.
        if (plannedForFieldRequired && artifactDO.getPlanningFolderId() == null) {
            throw new TransitionViolationException(folderPath, "planningFolder", "");
        }
        // The assignee must be a real user rather than "nobody".
        if (assignedToFieldRequired && artifactDO.getAssignedTo().equals("nobody")) {
            throw new TransitionViolationException(folderPath, "assignedTo", "");
        }
    }

    private Collection listRequiredFieldIdsForTransition(FieldDO[] fields, ArtifactDO artifactDO,
        ArtifactDO originalDO, String comment, TrackerKey trackerKey, StoredFileDO[] attachmentFiles)
        throws InvalidFieldValueException, NoSuchObjectException, TransitionViolationException {
        // Looks up which fields the transition from the old status to the new one requires.
        FieldService fieldService = ServiceUtil.getFieldService();

        FieldDO statusField = null;
        // The last field named "status" is used.
        for (int i = 0; i < fields.length; i++) {
            if ("status".equals(fields[i].getName())) {
                statusField = fields[i];
            }
        }
        // Without a status field the transition cannot be computed.
        if (statusField == null) {
            throw new SfSystemException("Could not locate status field");
        }

        // Throws InvalidFieldValueException when the new status text has no value.
        FieldValueKey targetStatusKey = getFieldValueKey(artifactDO.getStatus(), statusField);

        // The old status is resolved the same way and the required ids come back as a fixed-size
        // list.
        Collection transitionRequiredFieldIds =
            Arrays.asList(fieldService.listRequiredFieldIdsForTransition(statusField.key(),
                getFieldValueKey(originalDO.getStatus(), statusField), targetStatusKey.getGuid()));

        // A null or empty comment fails when the transition requires one.
        if (comment == null || "".equals(comment)) {
            if (transitionRequiredFieldIds != null && transitionRequiredFieldIds.contains("comment")) {
                throw new TransitionViolationException(trackerKey, "comment", "");
            }
        }
        // A null or empty attachment array fails when the transition requires attachments.
        if (attachmentFiles == null || attachmentFiles.length == 0) {
            if (transitionRequiredFieldIds != null && transitionRequiredFieldIds.contains("attachment")) {
                throw new TransitionViolationException(trackerKey, "attachment", "");
            }
        }

        // An empty assignee fails when "assignedTo" is in the collection.
        if (StringUtil.isEmpty(artifactDO.getAssignedTo()) && transitionRequiredFieldIds != null
            && transitionRequiredFieldIds.contains("assignedTo")) {
            throw new TransitionViolationException(trackerKey, "assignedTo", "");
        }
        // Returned for the per-field checks in updateArtifactFields.
        return transitionRequiredFieldIds;
    }

    /**
     * Reassigns every artifact of the user to the "nobody" user without permission checks.
     */
    public void unassignArtifactsFor(String username) throws InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();

        // The "nobody" user's data provides the placeholder username.
        UserDO nobodyData = userService.getNobodyUserData();

        // Throws InvalidUsernameException for an unknown user.
        ArtifactKey[] assignedArtifacts = getArtifactsFor(username);

        // Each artifact is reassigned in turn; a failure stops the loop with the earlier artifacts
        // already reassigned.
        for (int i = 0; i < assignedArtifacts.length; i++) {
            try {
                // NOTE: We explicity do NOT verify the permission for the original Assigned User.
                setAssignedUser(assignedArtifacts[i], nobodyData.getUsername(), null, false);
            } catch (InvalidFieldValueException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Same as the other overload, limited to the given project's path.
     */
    public void unassignArtifactsFor(String username, ProjectKey projectKey) throws InvalidUsernameException,
        NoSuchObjectException {
        UserService userService = ServiceUtil.getUserService();

        UserDO nobodyData = userService.getNobodyUserData();

        CoreService coreService = ServiceUtil.getCoreService();

        // Lists the assignment relationships of the user within the project.
        DataList assignedArtifactsList = getArtifactsFor(username, coreService.getProjectPath(projectKey));

        // The iterator's next() both moves forward and reports whether a row exists.
        DataListIterator artifactIterator = assignedArtifactsList.getListIterator();
        while (artifactIterator.next()) {
            // The artifact is the target of each assignment row.
            ArtifactKey artifactKey = (ArtifactKey) artifactIterator.getKey("targetId");
            try {
                // NOTE: We explicity do NOT verify the permission for the original Assigned User.
                setAssignedUser(artifactKey, nobodyData.getUsername(), null, false);
            } catch (InvalidFieldValueException e) {
                throw new SfSystemException(e);
            }
        }

    }

    /**
     * Returns the artifacts assigned to the user through the assignment relationship.
     */
    public ArtifactKey[] getArtifactsFor(String username) throws InvalidUsernameException {
        try {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();

            // The user is the origin; the empty array fixes the returned array type.
            return (ArtifactKey[]) relationshipService.getRelatedObjects(new UserName(username),
                RelationshipRole.ORIGIN, ArtifactAssignmentRelationship.getRelationship(), new ArtifactKey[0]);
        } catch (NoSuchObjectException e) {
            // An unknown user becomes InvalidUsernameException.
            throw new InvalidUsernameException(username);
        }
    }

    /**
     * Lists open, undeleted artifacts assigned to the current user, optionally scoped to a project
     * and its subprojects.
     */
    public ArtifactList listMyAssignedArtifacts(ProjectKey projectKey, Filter filter, int numRows,
        boolean retreiveTrackerSpecificInfo) throws SearchQuerySyntaxException, NoSuchObjectException,
        RBACPermissionDeniedException {

        CoreService coreService = ServiceUtil.getCoreService();
        // A null key means no project scope.
        ProjectPath projectPath = null == projectKey ? null : coreService.getProjectPath(projectKey);
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();

        UserDO currentUser = authenticationService.getCurrentUserData();

        ArtifactFields artifactFields = new ArtifactFields();
        Query query = ArtifactList.getBaseQuery(artifactFields);
        // The top projects branch is not scoped either, and in that case no permission clause is
        // added here.
        if (projectPath != null && !projectPath.equals(ProjectPath.PROJECTS_BRANCH)) {
            // Matches the project and its subprojects.
            query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(),
                true, true);
            AccessControlService access = ServiceUtil.getAccessControlService();
            // Restricts the rows to those the user may view.
            access.addPermissionCheckToQuery(query, artifactFields, query.getFieldElement("projectPathString"),
                projectPath, ArtifactType.CATEGORY_VIEW.VIEW);
        }

        // Artifacts in deleted folders are excluded, as are deleted artifacts below.
        query.addWhere(new EqualityClause(query.getFieldElement("folderDeleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));
        // Only artifacts whose status class is "Open".
        query.addWhere(new EqualityClause(query.getFieldElement("statusClass"), QueryConstants.EQUAL, "Open"));

        // This is how the query for usernames is to occur
        String relationshipName = ArtifactAssignmentRelationship.getRelationship().getName();
        // Both the relationship origin and the assignee username must match the current user.
        query.addWhere(new EqualityClause(query.getRelationOrigin(relationshipName), QueryConstants.EQUAL, currentUser.getId()
            .getGuid()));
        // The username condition goes alongside the relationship condition on the origin user id.
        query.addWhere(new EqualityClause(query.getFieldElement("assignedToUsername"), QueryConstants.EQUAL,
            currentUser.getUsername()));

        // Orders by priority first, then by last modified date.
        query.addOrderByColumn(query.getFieldElement("priority"), 0);
        query.addOrderByColumn(query.getFieldElement("lastModifiedDate"), 1);

        // Tracker icon and effort flags are added only on request.
        if (retreiveTrackerSpecificInfo) {
            addTrackerInfoToQuery(query);
        }

        // The caller's filter is added last, on top of the fixed conditions.
        query.addFilter(filter);

        // Rows 0 to numRows - 1; for example, numRows 10 returns at most ten rows.
        return (ArtifactList) query.execute(new ArtifactDetailList(), 0, numRows - 1);
    }

    /**
     * Adds the tracker icon and effort-disabled flags to the query.
     *
     * @param query query to extend
     */
    private void addTrackerInfoToQuery(Query query) {
        // Adds the tracker columns joined on the artifact's folder id.
        TrackerFields trackerFields = new TrackerFields();
        // The tracker id is joined but not selected.
        FieldElement folderIdField = query.addMember(trackerFields.id(), "trackerId");

        FieldElement icon = query.addMember(trackerFields.icon(), "trackerIcon");
        FieldElement remainingEffortDisabled =
            query.addMember(trackerFields.remainingEffortDisabled(), "remainingEffortDisabled");

        FieldElement actualEffortDisabled =
            query.addMember(trackerFields.actualEffortDisabled(), "actualEffortDisabled");

        FieldElement estimatedEffortDisabled =
            query.addMember(trackerFields.estimatedEffortDisabled(), "estimatedEffortDisabled");

        // Only the icon and the three effort flags are selected.
        query.addSelect(icon);
        query.addSelect(remainingEffortDisabled);
        query.addSelect(actualEffortDisabled);
        query.addSelect(estimatedEffortDisabled);

        // Joins each artifact row to its tracker row.
        query.addWhere(new JoinClause(query.getFieldElement("folderId"), folderIdField));
    }

    /**
     * Lists open, undeleted artifacts the current user submitted.
     */
    public ArtifactList listMyCreatedArtifacts(ProjectKey projectKey, Filter filters, int numRows,
        boolean retreiveTrackerSpecificInfo) throws SearchQuerySyntaxException, NoSuchObjectException,
        RBACPermissionDeniedException {

        CoreService coreService = ServiceUtil.getCoreService();
        // The project key is resolved directly, so a null key is passed straight to
        // getProjectPath.
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authenticationService.getCurrentUserData();

        ArtifactFields artifactFields = new ArtifactFields();
        Query query = ArtifactList.getBaseQuery(artifactFields);

        // A resolved path adds project scope and the view permission check.
        if (projectPath != null) {
            query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(),
                true, true);

            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, artifactFields, query.getFieldElement("projectPathString"),
                projectPath, ArtifactType.CATEGORY_VIEW.VIEW);
        }

        query.addWhere(new EqualityClause(query.getFieldElement("folderDeleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("statusClass"), QueryConstants.EQUAL, "Open"));
        // Matches on the submitter's username.
        query.addWhere(new EqualityClause(query.getFieldElement("submittedByUsername"), QueryConstants.EQUAL,
            currentUser.getUsername()));

        query.addOrderByColumn(query.getFieldElement("priority"), 0);
        query.addOrderByColumn(query.getFieldElement("lastModifiedDate"), 1);

        if (retreiveTrackerSpecificInfo) {
            addTrackerInfoToQuery(query);
        }
        query.addFilter(filters);
        // Rows 0 to numRows - 1, like listMyAssignedArtifacts.
        return (ArtifactList) query.execute(new ArtifactDetailList(), 0, numRows - 1);
    }

    /**
     * @param username user whose assignments are listed
     * @param context path to restrict the listing to
     * @return list of assignment relationships of the user
     */
    public DataList getArtifactsFor(String username, Path context) throws InvalidUsernameException {
        // Lists the user's assignment relationships within the given path.
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();

        RelationshipRole role = RelationshipRole.ORIGIN;
        Relationship type = ArtifactAssignmentRelationship.getRelationship();
        try {
            // The user is the origin of each relationship.
            return relationshipService.listRelationships(new UserName(username), role, type, context);
        } catch (NoSuchObjectException e) {
            // An unknown user becomes InvalidUsernameException.
            throw new InvalidUsernameException(username);
        }
    }

    /**
     * Members and assignees of the tracker's own folder only, without subfolders.
     */
    public ProjectMemberList getProjectMembersAndArtifactAssignees(FolderKey trackerKey) throws NoSuchObjectException {
        return executeProjectMembersAndArtifactAssigneesQuery(trackerKey, false);
    }

    /**
     * Combines the active project members with the users assigned to artifacts under the folder,
     * removing duplicates.
     */
    public static ProjectMemberList executeProjectMembersAndArtifactAssigneesQuery(FolderKey parentKey, boolean recursive)
        throws NoSuchObjectException {

        CoreService coreService = ServiceUtil.getCoreService();
        // The folder path supplies both the project path and the folder condition.
        FolderPath parentPath = coreService.getFolderPath(parentKey);
        // The members query takes the project path as a bind variable.
        Query queryProjectMembers = ProjectQuery.generateActiveProjectMembersQuery();
        // The recursive flag decides whether subfolders count.
        Query queryArtifactAssignees = generateArtifactAssigneesQuery(parentPath, recursive);
        Map projectMembersParamMap = new HashMap();
        // Bound under the name "projectPath".
        projectMembersParamMap.put("projectPath", parentPath.getProjectPathString());
        queryProjectMembers.setBindVariableValues(projectMembersParamMap);
        // Runs both queries as one combined result.
        QueryCombiner queryCombiner = new QueryCombiner();

        queryCombiner.addQuery(queryProjectMembers);
        queryCombiner.addQuery(queryArtifactAssignees);
        // A user who is both member and assignee appears once.
        queryCombiner.setDistinct(true);

        // Returns a project member list.
        return (ProjectMemberList) queryCombiner.execute(new ProjectMemberList());
    }

    /**
     * Builds a query for users who are assignees of undeleted artifacts in a folder, optionally
     * with its subfolders.
     */
    private static Query generateArtifactAssigneesQuery(FolderPath folderPath, boolean recursive) {
        ArtifactFields artifactFields = new ArtifactFields();
        ItemFields itemFields = artifactFields.extensionItem();

        Relationship type = ArtifactAssignmentRelationship.getRelationship();
        // Joins to the users related through the assignment relationship.
        UserFields userFields = artifactFields.relationshipUser(type.getName());
        // Uses the member list's base query over those users.
        Query query = ProjectMemberList.getBaseQuery(userFields);
        FieldElement projectPathField =
            query.addMember(itemFields.folder().project().path(), "projectPath");
        FieldElement folderPathField = query.addMember(itemFields.folder().path(), "folderPath");
        FieldElement itemDeletedField = query.addMember(itemFields.deleted(), "itemDeleted");

        // Restricts the rows to the folder's project.
        query.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, folderPath.getProjectPathString()));

        // For example, for folder path "a.b", recursive mode matches "a.b" and "a.b.c" but not
        // "a.bc".
        if (recursive) {
            OrCombiner orCombiner = new OrCombiner();
            // The "." before the wildcard keeps sibling folders with a longer name out.
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.LIKE, folderPath.getFolderPathString()
                + "." + "%"));
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.EQUAL, folderPath.getFolderPathString()));
            query.addWhere(orCombiner);
        } else {
            // Only the folder itself.
            query.addWhere(new EqualityClause(folderPathField, QueryConstants.EQUAL, folderPath.getFolderPathString()));
        }

        // Excludes deleted artifacts; the next clause excludes deleted users.
        query.addWhere(new EqualityClause(itemDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));
        // The "nobody" placeholder is never listed as an assignee.
        query.addWhere(new EqualityClause(query.getFieldElement("username"), QueryConstants.NOT_EQUAL, "nobody"));

        return query;
    }

    /**
     * Create a map of the assignee user ids and their full names. The map is built from the set of
     * users stored in the user fields of the input artifact.
     *
     * @param artifactKey Artifact key to build the assignee map from.
     * @return a map from assignee user ids to full user names.
     */
    public Map getUserIdToFullnameMap(ArtifactKey artifactKey) {
        // Queries the multiselect rows of the artifact joined to users.
        Query query = new Query();
        ArtifactMultiselectFields amFields = new ArtifactMultiselectFields();
        UserFields userFields = new UserFields();

        // The member alias is spelled as it stands and is only used inside this query.
        FieldElement amArtifactId = query.addMember(amFields.artifactId(), "artfactId");
        FieldElement amValueType = query.addMember(amFields.valueType(), "valueType");
        FieldElement amValueId = query.addMember(amFields.valueId(), "valueId");

        FieldElement userFullName = query.addMember(userFields.fullName(), "fullName");
        FieldElement userId = query.addMember(userFields.id(), "userId");

        // artifactId = artfId
        EqualityClause equalityJoin1 = new EqualityClause(amArtifactId, QueryConstants.EQUAL, artifactKey.getGuid());
        // Only rows of this artifact.
        query.addWhere(equalityJoin1);

        // valueType = 'sfuser'
        EqualityClause equalityJoin2 = new EqualityClause(amValueType, QueryConstants.EQUAL, "sfuser");
        // Only user-type rows, which store user ids.
        query.addWhere(equalityJoin2);

        // and valueId = userId
        EqualityClause joinClause = new EqualityClause(amValueId, QueryConstants.EQUAL, userId);
        // Joins each row's value id to the user id.
        query.addWhere(joinClause);

        // Select order sets the row layout: id at index 0, full name at index 1.
        query.addSelect(userId);
        query.addSelect(userFullName);

        // A user appearing in several fields appears once.
        query.setDistinct(true);
        // Each result row is an Object array.
        List results = query.selectMultiple(null);

        Map userIdToFullNameMap = new HashMap();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            // Reads the id and full name by position.
            Object[] resultRow = (Object[]) iterator.next();
            UserKey userKey = (UserKey) resultRow[0];
            String userFullname = (String) resultRow[1];
            userIdToFullNameMap.put(userKey, userFullname);
        }
        return userIdToFullNameMap;
    }

    /**
     * Create a map of the assignee user ids and their full names. The map is built from the user
     * values of the input flex fields.
     *
     * @param flexFields ValueMap object with all the flex field data
     * @return a map from assignee user ids to full user names.
     */
    public Map getUserIdToFullnameMap(ValueMap flexFields) {
        // Collects every user key in the flex field map and looks up their full names in one call.
        Map userIdToFullnameMap = new HashMap();
        // A linked set drops duplicates while keeping order.
        Set userKeysSet = new LinkedHashSet();
        Iterator iterator = flexFields.entrySet().iterator();
        while (iterator.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            Object[] values = (Object[]) entry.getValue();
            // Only user arrays are read; other field types are skipped.
            if (values instanceof UserKey[]) {
                for (int i = 0; i < values.length; i++) {
                    UserKey userKey = (UserKey) values[i];
                    userKeysSet.add(userKey.getGuid());
                }
            }

        }
        UserService userService = ServiceUtil.getUserService();
        String[] userIds = new String[userKeysSet.size()];
        // One lookup for all ids.
        UserList userList = userService.listUsersByIds((String[]) userKeysSet.toArray(userIds));
        for (int i = 0; i < userList.size(); i++) {
            UserRow userRow = (UserRow) userList.get(i);
            // Keys are the user rows' ids as returned by the list.
            userIdToFullnameMap.put(userRow.getId(), userRow.getFullName());
        }

        return userIdToFullnameMap;
    }

    /**
     * Reads the artifact and raises the delete event while its data can still be read.
     */
    public void prepareForDeleteArtifact(Item artifact, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();

        try {
            // Raise this event with the detail of the deleted artifact DO
            ArtifactDO artifactDO = getArtifactData((ArtifactKey) coreService.getItemKey(artifact));
            // The flag tells listeners whether the delete is part of a project delete.
            ItemEvent.notifyDelete(artifactDO, projectDeleteContext);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Raises an update event on the owning artifact for the attachment being removed.
     */
    public void prepareForDeleteArtifactAttachment(AttachmentDO attachmentDO) {
        try {
            // Get the Artifact DO that is associated to this attachment for old values
            ArtifactDO originalArtifactDO = getArtifactData((ArtifactKey) attachmentDO.getObjectId());

            // Bump the modified date of the artifact the attachment belongs to
            CoreService coreService = ServiceUtil.getCoreService();
            // Touches the artifact between the two reads so the update is visible.
            coreService.touchItem((ItemKey) originalArtifactDO.getId());

            // Reload the artifact for new data
            ArtifactDO updatedArtifactDO = getArtifactData(originalArtifactDO.key());

            // Fire the Update event for the associated artifact, passing the removed attachment
            ItemEvent.notifyUpdate(originalArtifactDO, updatedArtifactDO, null, new AttachmentDO[] {attachmentDO});
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    private String upperCaseFirst(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Create artifact with a particular planning folder association, without skipping the required field check.
     */
    public ArtifactDO createArtifact(TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String title,
        String description, String group, String category, String status, String customer, int priority,
        int estimatedEffort, int actualEffort, int remainingEffort, boolean autosumming, int points,
        String assignedUsername, ReleaseKey reportedInKey, ReleaseKey resolvedInKey, ValueMap flexFields,
        StoredFileDO[] attachmentFiles) throws FieldException, InvalidUsernameException,
        ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException,
        InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {

        // Delegates with the required field check enabled.
        return createArtifact(trackerKey, planningFolderKey, title, description, group, category, status, customer,
            priority, estimatedEffort, actualEffort, remainingEffort, autosumming, points, assignedUsername,
            reportedInKey, resolvedInKey, flexFields, attachmentFiles, false);
    }

    /**
     * Builds the filters from the given search
     *
     * @param searchDO search to build filters from
     * @return Filter build from the passed search DO
     * @throws NoSuchObjectException
     */
    public Filter getArtifactSearchFilters(SearchOrFilterDO searchDO) throws NoSuchObjectException {

        // Every filter added below is combined with AND.
        FilterCombiner filters = new FilterAndCombiner();
        FolderKey folderId = searchDO.getFolderId();
        SearchOrFilterFieldMap searchFieldMap = searchDO.getSearchOrFilterFields();

        // Text search is added first.
        addFiltersForTextSearch(filters, searchFieldMap);

        // Add filter for artifactId
        if (searchFieldMap.containsKey("artifactId")) {
            // Exact match on the artifact id.
            String artifactId = getFilterMapString(searchFieldMap, "artifactId");
            filters.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.ID, artifactId));
        }

        // Add filter for Planning Folder
        if (searchFieldMap.containsKey("planningFolderId")) {
            // The planning folder and every folder below it.
            String planningFolderId = getFilterMapString(searchFieldMap, "planningFolderId");

            // Descendants are listed under the folder's path.
            FolderList<FolderRow> planningFolderList = listPlanningFolderDescendants(planningFolderId);

            // Any of the folders matches.
            FilterOrCombiner orCombiner = new FilterOrCombiner();

            // First add any planning folder descendants:

            for (FolderRow pfRow : planningFolderList) {
                orCombiner.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.PLANNING_FOLDER_ID, pfRow.getId()
                    .getGuid()));

            }

            // Now for the PF itself:
            orCombiner.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.PLANNING_FOLDER_ID, planningFolderId));

            // The OR group goes into the AND as one filter.
            filters.add(orCombiner);

        }

        // Date support
        String submittedDateOption = getFilterMapString(searchFieldMap, "submittedDateOption");
        // Null when the option is absent.
        String lastModifiedDateOption = getFilterMapString(searchFieldMap, "lastModifiedDateOption");

        // Submitted date options; an absent option adds no filter.
        if (submittedDateOption != null) {
            // Relative dates count back from now.
            if (submittedDateOption.equals("relativeDates")) {
                // Holds the start of the window, moved back below.
                Calendar from = Calendar.getInstance();
                String submittedPeriodOption = getFilterMapString(searchFieldMap, "submittedPeriodOption");
                String submittedPeriods = getFilterMapString(searchFieldMap, "submittedPeriods");
                // The count key must be present and numeric; Integer.parseInt rejects null and
                // non-numeric text with NumberFormatException.
                int numberOfPeriods = getFilterMapInteger(searchFieldMap, "submittedNumberOfPeriods");

                // For example, a period that maps to Calendar.DAY_OF_MONTH with a count of 3 moves
                // the start back three days.
                from.add(SearchTrackerUtil.convertPeriodToCalendarField(submittedPeriods), -numberOfPeriods);

                // "beforeTheLast" matches artifacts submitted before the start.
                if (submittedPeriodOption.equals("beforeTheLast")) {
                    filters.add(DateFilter.newBeforeFilter(ArtifactDetailListFilter.SUBMITTED_DATE, from.getTime()));
                } else if (submittedPeriodOption.equals("withinTheLast")) {
                    Calendar to = Calendar.getInstance();
                    filters.add(DateFilter.newBetweenFilter(ArtifactDetailListFilter.SUBMITTED_DATE, from.getTime(), to
                        .getTime()));
                }
            } else if (submittedDateOption.equals("dateRange")) {
                // Each bound of the range is optional.
                Date from = (Date) searchFieldMap.get("submittedAfter");
                Date to = (Date) searchFieldMap.get("submittedBefore");

                // Either bound may be given alone.
                if (from != null) {
                    filters.add(DateFilter.newAfterFilter(ArtifactDetailListFilter.SUBMITTED_DATE, from));
                }
                if (to != null) {
                    filters.add(DateFilter.newBeforeFilter(ArtifactDetailListFilter.SUBMITTED_DATE, to));
                }
            }
        }

        // Last modified dates follow the same rules as submitted dates.
        if (lastModifiedDateOption != null) {
            if (lastModifiedDateOption.equals("relativeDates")) {
                Calendar from = Calendar.getInstance();
                String lastModifiedPeriodOption = getFilterMapString(searchFieldMap, "lastModifiedPeriodOption");
                String lastModifiedPeriods = getFilterMapString(searchFieldMap, "lastModifiedPeriods");
                int numberOfPeriods = getFilterMapInteger(searchFieldMap, "lastModifiedNumberOfPeriods");

                from.add(SearchTrackerUtil.convertPeriodToCalendarField(lastModifiedPeriods), -numberOfPeriods);

                if (lastModifiedPeriodOption.equals("beforeTheLast")) {
                    filters.add(DateFilter.newBeforeFilter(ArtifactDetailListFilter.LAST_MODIFIED_DATE, from.getTime()));
                } else if (lastModifiedPeriodOption.equals("withinTheLast")) {
                    Calendar to = Calendar.getInstance();
                    filters.add(DateFilter.newBetweenFilter(ArtifactDetailListFilter.LAST_MODIFIED_DATE,
                        from.getTime(), to.getTime()));
                }
            } else if (lastModifiedDateOption.equals("dateRange")) {
                Date from = (Date) searchFieldMap.get("lastModifiedAfter");
                Date to = (Date) searchFieldMap.get("lastModifiedBefore");

                if (from != null) {
                    filters.add(DateFilter.newAfterFilter(ArtifactDetailListFilter.LAST_MODIFIED_DATE, from));
                }
                if (to != null) {
                    filters.add(DateFilter.newBeforeFilter(ArtifactDetailListFilter.LAST_MODIFIED_DATE, to));
                }
            }
        }

        // Priorities are ORed.
        if (searchFieldMap.containsKey("priorities")) {
            FilterOrCombiner orCombiner = new FilterOrCombiner();
            // Each entry is parsed as an integer unless it is "any".
            String[] priorities = (String[]) searchFieldMap.get("priorities");
            boolean addPriorityFilter = true;
            for (int i = 0; i < priorities.length; i++) {
                String priority = priorities[i];
                // "any" cancels the whole priority filter, even when it comes after other values.
                if ("any".equals(priority)) {
                    addPriorityFilter = false; // don't add this filter if 'any' is selected
                    break;
                }
                // Non-numeric text throws NumberFormatException.
                Integer priorityValue = Integer.parseInt(priority);
                orCombiner.add(NumericFilter.newEqualFilter(ArtifactDetailListFilter.PRIORITY, priorityValue));
            }
            // For example, {"1", "any"} adds no priority filter.
            if (addPriorityFilter) {
                filters.add(orCombiner);
            }
        }

        // Assignees are ORed.
        if (searchFieldMap.containsKey("assignedTo")) {
            FilterOrCombiner orCombiner = new FilterOrCombiner();
            String[] assignedToUsernames = (String[]) searchFieldMap.get("assignedTo");
            boolean foundAny = false;
            for (int i = 0; i < assignedToUsernames.length; i++) {
                String assignedToUsername = assignedToUsernames[i];
                // "any" cancels the assignee filter.
                if ("any".equals(assignedToUsername)) {
                    foundAny = true;
                    break;
                }
                // "me" stands for the current user.
                if ("me".equals(assignedToUsername)) {
                    assignedToUsername = ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
                }

                orCombiner.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.ASSIGNED_TO_USERNAME,
                    assignedToUsername));
            }
            // Added only when "any" was not found.
            if (!foundAny) {
                filters.add(orCombiner);
            }
        }

        // Submitters follow the same rules as assignees.
        if (searchFieldMap.containsKey("submittedBy")) {
            FilterOrCombiner orCombiner = new FilterOrCombiner();
            String[] submittedByUsernames = (String[]) searchFieldMap.get("submittedBy");
            boolean foundAny = false;
            for (int i = 0; i < submittedByUsernames.length; i++) {
                String submittedByUsername = submittedByUsernames[i];
                if ("any".equals(submittedByUsername)) {
                    foundAny = true;
                    break;
                }
                if ("me".equals(submittedByUsername)) {
                    submittedByUsername =
                        ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
                }

                orCombiner.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.SUBMITTED_BY_USERNAME,
                    submittedByUsername));
            }
            if (!foundAny) {
                filters.add(orCombiner);
            }
        }

        // Field-specific filters are added last.
        addFiltersForFlexFields(filters, searchFieldMap, folderId);
        // Returns the combined AND filter.
        return filters;
    }

    /**
     * Adds the full text search filters. If all text fields are searched, the other text options are ignored;
     * otherwise title and description are searched, and comments and attachments are only included
     * in the first of these filters.
     *
     * @param parentFilter parent filter to contain all filters are added
     * @param searchFieldMap Search Map containing all the Search data
     */
    private void addFiltersForTextSearch(FilterCombiner parentFilter, SearchOrFilterFieldMap searchFieldMap) {

        // Only the first search text is used.
        if (searchFieldMap.containsKey("searchText")) {
            // The value is read as a String array.
            String searchText = ((String[]) searchFieldMap.get("searchText"))[0];

            // Initialize variables
            boolean includeAttachments = getFilterMapBoolean(searchFieldMap, "inAttachments", false);
            // Missing options default to false.
            boolean includeComments = getFilterMapBoolean(searchFieldMap, "inComments", false);

            // Text filters are ORed.
            FilterOrCombiner orCombiner = new FilterOrCombiner();

            // If all text is checked then ignore the others
            if (getFilterMapBoolean(searchFieldMap, "inAllTextFields", false)) {
                // Searching all text ignores the title and description options.
                orCombiner.add(SearchFilter.newSearchFilter(ArtifactDetailListFilter.ARTIFACT, searchText, true,
                    includeComments, includeAttachments));
            } else {
                // For example, with title, description and comments all chosen, only the title
                // filter includes comments.
                if (getFilterMapBoolean(searchFieldMap, "inTitle", false)) {
                    orCombiner.add(SearchFilter.newSearchFilter(ArtifactDetailListFilter.TITLE, searchText, true,
                        includeComments, includeAttachments));

                    // Comments and attachments are included only once.
                    includeComments = false;
                    includeAttachments = false;
                }

                // The description filter includes comments and attachments only when the title
                // filter did not.
                if (getFilterMapBoolean(searchFieldMap, "inDescription", false)) {
                    orCombiner.add(SearchFilter.newSearchFilter(ArtifactDetailListFilter.DESCRIPTION, searchText, true,
                        includeComments, includeAttachments));
                    includeComments = false;
                    includeAttachments = false;
                }

            }
            // Added even when no option was chosen, in which case the OR group is empty.
            parentFilter.add(orCombiner);
        }
    }

    /**
     * Adds the field-specific filters in the given search DO to the passed in filter combiner.
     *
     * @param parentFilter filter combiner to add to
     * @param searchFieldMap search filter map to use
     * @throws NoSuchObjectException
     */
    private void addFiltersForFlexFields(FilterCombiner parentFilter, SearchOrFilterFieldMap searchFieldMap,
        FolderKey folderId) throws NoSuchObjectException {

        // Builds filters from the tracker's field definitions.
        FieldService fieldService = ServiceUtil.getFieldService();
        // Definitions of the search's folder.
        FieldDO[] fields = fieldService.getAllFields(folderId, true);

        // Each field adds filters only when the map has a matching key.
        for (int i = 0; i < fields.length; i++) {
            FieldDO field = fields[i];
            // Display types are compared by their string value.
            String fieldDisplayType = field.getFieldDisplayType().getValue();
            String fieldName = field.getName();
            // Date fields use prefixed keys for their bounds.
            if (FieldDisplayType.DATE.getValue().equals(fieldDisplayType)) {
                ArtifactDetailListFilter artifactFilterables = new ArtifactDetailListFilter();

                // The "%to%" key gives the upper bound.
                if (searchFieldMap.containsKey("%to%" + fieldName)) {
                    try {
                        Date date = (Date) searchFieldMap.get("%to%" + fieldName);
                        // A field without a date filterable is skipped without a filter.
                        parentFilter.add(DateFilter.newBeforeFilter(artifactFilterables.getDateFilterable(field
                            .getMemberName()), date));
                    } catch (NoSuchFilterException e) {
                    }
                }
                // The "%fr%" key gives the lower bound.
                if (searchFieldMap.containsKey("%fr%" + fieldName)) {
                    try {
                        Date date = (Date) searchFieldMap.get("%fr%" + fieldName);

                        parentFilter.add(DateFilter.newAfterFilter(artifactFilterables.getDateFilterable(field
                            .getMemberName()), date));
                    } catch (NoSuchFilterException e) {
                    }
                }
            } else if (searchFieldMap.containsKey(fieldName)) {
                // based on the type of the field, build the matching filter
                try {
                    // Dropdowns split into autosumming, the two release fields, and other fields.
                    if (FieldDisplayType.DROPDOWN.getValue().equals(fieldDisplayType)) {
                        // Autosumming filters on the boolean column.
                        if ("autosumming".equals(fieldName)) {
                            String[] values = (String[]) searchFieldMap.get(fieldName);
                            // More than one value returns from the whole method, so fields later
                            // in the array add no filters.
                            if (values.length > 1) {
                                // multiple autosumming values are not supported
                                return;
                            }
                            String value = values[0];
                            // "any" adds no filter.
                            if (!"any".equals(value)) {
                                parentFilter.add(BooleanFilter
                                        .newEqualsFilter(ArtifactListFilter.AUTOSUMMING,
                                                         Boolean.parseBoolean(value)));
                            }
                        } else if ("reportedInRelease".equals(fieldName)) {
                            // Release ids are ORed.
                            FilterOrCombiner reportedOrCombiner = new FilterOrCombiner();
                            String[] reportedInRelease = (String[]) searchFieldMap.get("reportedInRelease");

                            boolean anySelected = false;
                            // Tolerates a null array.
                            for (int j = 0; reportedInRelease != null && j < reportedInRelease.length; j++) {
                                if ("any".equals(reportedInRelease[j])) {
                                    anySelected = true;
                                    break;
                                }

                                reportedOrCombiner.add(StringFilter.newEqualsFilter(
                                    ArtifactDetailListFilter.REPORTED_IN_RELEASE_ID, reportedInRelease[j]));
                            }
                            // Added only when values exist and none is "any".
                            if (!anySelected && reportedInRelease != null && reportedInRelease.length > 0) {
                                parentFilter.add(reportedOrCombiner);
                            }

                        } else if ("resolvedInRelease".equals(fieldName)) {
                            FilterOrCombiner resolvedOrCombiner = new FilterOrCombiner();
                            String[] resolvedInRelease = (String[]) searchFieldMap.get("resolvedInRelease");

                            boolean anySelected = false;
                            for (int j = 0; resolvedInRelease != null && j < resolvedInRelease.length; j++) {
                                if ("any".equals(resolvedInRelease[j])) {
                                    anySelected = true;
                                    break;
                                }

                                resolvedOrCombiner.add(StringFilter.newEqualsFilter(
                                    ArtifactDetailListFilter.RESOLVED_IN_RELEASE_ID, resolvedInRelease[j]));
                            }
                            if (!anySelected && resolvedInRelease != null && resolvedInRelease.length > 0) {
                                parentFilter.add(resolvedOrCombiner);
                            }

                        } else {
                            // Other dropdowns are ORed by value.
                            FilterOrCombiner orCombiner = new FilterOrCombiner();

                            // if the field is a flex field, map the values to value ids to build the filter

                            Map fieldValueToIdStrMap = new HashMap();
                            // Maps value texts to value ids.
                            FieldValueDO[] fieldValues = field.getFieldValues();
                            for (int j = 0; j < fieldValues.length; j++) {
                                FieldValueDO fieldValue = fieldValues[j];
                                fieldValueToIdStrMap.put(fieldValue.getValue(), fieldValue.key().getGuid());
                            }

                            // The selected value texts.
                            String[] values = (String[]) searchFieldMap.get(fieldName);

                            // Core fields have no member name and filter by the raw value; flex
                            // fields filter by value id.
                            boolean isCustomField = StringUtil.isEmpty(field.getMemberName());
                            // Resolved by reflection on the filter class.
                            FieldValueFilterable filterable = getFieldValueFilterable(field);
                            boolean foundAny = false;
                            for (int j = 0; j < values.length; j++) {
                                String value = values[j];
                                if ("any".equals(value)) {
                                    foundAny = true;
                                    break;
                                }

                                // Flex values are translated from text to id.
                                if (!isCustomField) {
                                    value = (String) fieldValueToIdStrMap.get(value);
                                }
                                // Each value adds one equality filter.
                                orCombiner.add(FieldValueFilter.newEqualsFilter(filterable, value));
                            }
                            // "any" cancels the field's filter.
                            if (!foundAny) {
                                parentFilter.add(orCombiner);
                            }
                        }
                    } else if (FieldDisplayType.MULTISELECT.getValue().equals(fieldDisplayType)) {
                        // Multiselect values are matched as a set.
                        String[] values = (String[]) searchFieldMap.get(fieldName);
                        Map fieldValueToIdStrMap = new HashMap();
                        FieldValueDO[] fieldValues = field.getFieldValues();
                        for (int j = 0; j < fieldValues.length; j++) {
                            FieldValueDO fieldValue = fieldValues[j];
                            fieldValueToIdStrMap.put(fieldValue.getValue(), fieldValue.key().getGuid());
                        }
                        boolean foundAny = false;
                        // Each value is replaced in place by its id.
                        for (int j = 0; j < values.length; j++) {
                            String value = values[j];
                            if ("any".equals(value)) {
                                foundAny = true;
                                break;
                            }
                            // The array in the search map now holds ids for this field.
                            values[j] = (String) fieldValueToIdStrMap.get(value);
                        }
                        // An IN filter over the ids unless "any" was chosen.
                        if (!foundAny) {
                            MultiselectFilterable filterable = getMultiselectFilterable(field);
                            parentFilter.add(ArtifactMultiselectFilter.newInFilter(filterable, values));
                        }
                    } else if (FieldDisplayType.USER.getValue().equals(fieldDisplayType)) {
                        // User fields pass their values unchanged.
                        String[] values = (String[]) searchFieldMap.get(fieldName);
                        MultiselectFilterable filterable = getMultiselectFilterable(field);
                        // User filters need the field id.
                        parentFilter.add(ArtifactMultiselectFilter.getMultiSelectUserFieldFilter(filterable, values,
                            field.getId()));
                    }
                } catch (NoSuchFilterException e1) {
                    // A missing filterable is a system error.
                    throw new SfSystemException("Filter exception during creation of filter from search id");
                }
            }
        }
    }

    /**
     * Returns the first element, or null when the key is absent or the array is empty.
     */
    private String getFilterMapString(SearchOrFilterFieldMap searchFieldMap, String key) {
        String value = null;
        if (searchFieldMap.containsKey(key)) {
            String[] values = (String[]) searchFieldMap.get(key);
            // Guards against null and empty arrays.
            if (values != null && values.length > 0) {
                value = values[0];
            }
        }
        return value;
    }

    /**
     * Parses the first element as an integer.
     */
    private int getFilterMapInteger(SearchOrFilterFieldMap searchFieldMap, String key) {
        String value = getFilterMapString(searchFieldMap, key);
        // Throws NumberFormatException for null or non-numeric text.
        return Integer.parseInt(value);
    }

    /**
     * Returns the default when the key is absent.
     */
    private boolean getFilterMapBoolean(SearchOrFilterFieldMap searchFieldMap, String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (searchFieldMap.containsKey(key)) {
            // The value must be a Boolean.
            value = ((Boolean) searchFieldMap.get(key)).booleanValue();
        }
        return value;
    }

    /**
     * Returns the FieldValueFilterable for the given fieldDO
     *
     * @param fieldDO
     * @return FieldValueFilterable
     * @throws NoSuchFilterException
     */
    private FieldValueFilterable getFieldValueFilterable(FieldDO fieldDO) throws NoSuchFilterException {
        // Resolves the filterable by field name.
        String filterFieldName;

        // Flex fields use their member name.
        if (fieldDO.getMemberName() != null) {
            filterFieldName = fieldDO.getMemberName();
        } else {
            // The group field has its own filterable.
            if ("group".equals(fieldDO.getName())) {
                return ArtifactDetailListFilter.ARTIFACT_GROUP;
            } else {
                filterFieldName = fieldDO.getName();
            }
        }

        // Null only when the field's name itself is null.
        if (filterFieldName == null) {
            throw new NoSuchFilterException("invalid field filter name for the selected field: "
                + fieldDO.key().getGuid());
        }

        // Filterables are public static fields of this class.
        Class filterClass = ArtifactDetailListFilter.class;
        Field filterableField = null;

        try {
            // The upper-cased name is the constant's name; for example, member "foo" maps to FOO.
            filterableField = filterClass.getField(filterFieldName.toUpperCase());
        } catch (NoSuchFieldException e1) {
            // A missing constant becomes NoSuchFilterException.
            throw new NoSuchFilterException("Could not find field: " + fieldDO.key().getGuid());
        } catch (SecurityException e2) {
            throw new SfSystemException(e2);
        }

        try {
            // Static fields are read with a null instance.
            return (FieldValueFilterable) filterableField.get(null);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Returns the MultiselectFilterable for the given multiselect or user field, or null for other fields
     *
     * @param fieldDO
     * @return MultiselectFilterable
     */
    private MultiselectFilterable getMultiselectFilterable(FieldDO fieldDO) {

        // Only multiselect and user fields have such filterables.
        ArtifactDetailListFilter artifactFilterables = new ArtifactDetailListFilter();
        // Compared by string value.
        if (fieldDO.getFieldDisplayType().getValue().equals(FieldDisplayType.MULTISELECT.getValue())
            || fieldDO.getFieldDisplayType().getValue().equals(FieldDisplayType.USER.getValue())) {
            try {
                return artifactFilterables.getMultiselectFilterable(fieldDO.getMemberName());
            } catch (NoSuchFilterException e) {
                throw new SfSystemException(e);
            }
        }

        // Null for any other type.
        return null;
    }

    /**
     * Returns the child artifacts of an artifact
     *
     * @param projectKey project context of the query
     * @param artifactKey parent artifact
     * @param selectedColumns columns to select
     * @param addRankInfo whether rank information is added
     * @return artifactDetailList
     */
    public ArtifactDetailList listChildrenArtifacts(ProjectKey projectKey, ArtifactKey artifactKey,
        Set selectedColumns, boolean addRankInfo, FolderKey planningFolderKey,
        boolean includeArtifactsFromSubPlanningFolders, boolean includeClosedDependencies)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        // Checks permission, loads the children, queries their details and sets each child's
        // has-children flag.
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        try {
            // Check child artifact visibility permission
            String curUsername = authService.getCreatedByUserData().getUsername();
            // The check uses the created-by user's name.
            if (!accessService.hasPermission(curUsername, ArtifactType.CATEGORY_VIEW.VIEW,
                artifactKey)) {
                throw new RBACPermissionDeniedException(ArtifactType.CATEGORY_VIEW.VIEW);
            }

            // The helper lists the dependencies.
            ArtifactDependencyHelperLocal artifactDependencyHelper = ArtifactDependencyHelperUtil.localHome().create();
            // The artifact is the origin of its child dependencies.
            ArtifactDependencyList artifactDependencies =
                artifactDependencyHelper.listDependencies(artifactKey, RelationshipRole.ORIGIN, true, false, false,
                    true, includeArtifactsFromSubPlanningFolders, includeClosedDependencies);

            // No dependencies gives an empty list.
            if (artifactDependencies == null || artifactDependencies.size() == 0) {
                return new ArtifactDetailList();
            } else {
                // Maps each child id to whether it has children of its own.
                Map<String, Boolean> childrenArtifacts = new HashMap<String, Boolean>();

                // Iterator of the list of children artifacts
                Object artifactDetail;

                for (Iterator artifactsChildList = artifactDependencies.iterator(); artifactsChildList.hasNext();) {
                    artifactDetail = artifactsChildList.next();

                    // Map each child artifact id to whether it has children itself
                    ArtifactDependencyRow row = (ArtifactDependencyRow) artifactDetail;
                    // Rows without a target are skipped.
                    if (row.getTargetId() != null) {
                        childrenArtifacts.put(row.getTargetId().getGuid(), row.getTargetHasChildren());
                    }
                }

                // An empty map gives an empty list.
                if (childrenArtifacts.isEmpty()) {
                    return new ArtifactDetailList();
                }

                // Building query filter for artifacts that has relation with the given artifactKey
                FilterOrCombiner orCombiner = new FilterOrCombiner();
                // A second OR group filters the rank query by item id.
                FilterOrCombiner orCombinerForRankQuery = new FilterOrCombiner();
                // Each child adds one filter to each group.
                for (Iterator childrenArtifactsIterator = childrenArtifacts.keySet().iterator(); childrenArtifactsIterator
                    .hasNext();) {
                    String artfId = (String) childrenArtifactsIterator.next();
                    orCombiner.add(StringFilter.newEqualsFilter(ArtifactDetailListFilter.ID, artfId));
                    // Same ids for the rank query.
                    orCombinerForRankQuery.add(StringFilter.newEqualsFilter(ItemRankListFilter.ITEM_ID, artfId));
                }

                // get the artifact details based relating dependencies
                String planningFolderId = null;
                // The planning folder id is passed only when a key is given.
                if (planningFolderKey != null) {
                    planningFolderId = planningFolderKey.getGuid();
                }

                // deleted is set to false since the filter has all needed ids
                ArtifactDetailList artifactDetailList =
                    ArtifactDetailListQuery.execute(projectKey, orCombiner, false, false,
                        selectedColumns, -1, null, true, true, false, true, addRankInfo, planningFolderId,
                        orCombinerForRankQuery, includeArtifactsFromSubPlanningFolders, includeClosedDependencies);

                // For each artifact detail retrieve it's id and use it as a key to retrieve its corresponding
                // hasChildren attribute from the retrieved list of children

                for (Iterator artifactDetailIterator = artifactDetailList.iterator(); artifactDetailIterator.hasNext();) {
                    // Each returned row gets its flag from the map.
                    ArtifactDetailRow artifactDetailRow = (ArtifactDetailRow) artifactDetailIterator.next();
                    // Looked up by the row's id GUID.
                    artifactDetailRow.setHasChildren(childrenArtifacts.get(artifactDetailRow.getId().getGuid())
                        .booleanValue());
                }

                // Returns the details with the flags set.
                return artifactDetailList;
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchRelationshipException e) {
            throw new SfSystemException(e);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the efford field values only of an artifact
     *
     * @param artifactDO artifact to set efford fields
     * @param notifyEvent if an event should be generated for the artifact update
     */
    public void setEffortFields(ArtifactDO artifactDO, boolean notifyEvent) {
        // Writes only the three effort fields and optionally raises a derived update event as the
        // system user.
        ArtifactLocal artifact;
        try {
            artifact = ArtifactUtil.localHome().findByPrimaryKey(artifactDO.key().getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // Old state for the event.
        ArtifactDO originalDO = getArtifactData(artifact);

        // The efforts are written straight to the entity.
        artifact.setActualEffort(artifactDO.getActualEffort());
        artifact.setRemainingEffort(artifactDO.getRemainingEffort());
        artifact.setEstimatedEffort(artifactDO.getEstimatedEffort());
        // New state for the event.
        ArtifactDO updatedDO = getArtifactData(artifact);
        // only touch the item instead of setting the full item data
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // Touches the item instead of saving the full item data.
            coreService.touchItem((ItemKey) originalDO.getId());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        // The event is optional.
        if (notifyEvent) {
            // Saved for restoring in the finally block.
            boolean eventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
            try {
                // Monitoring messages are off for this event.
                MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);
                // attribute the update to the system user
                UserDO systemUserDO = userService.getUserData("system");
                // The update is attributed to the "system" user.
                authService.setCreatedByUser(systemUserDO);
                // the update is marked as derived
                ItemEvent.notifyUpdate(originalDO, updatedDO, null, AuditChangeStatus.DERIVED);
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            } finally {
                MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(eventFilterOverride);
                // Restores the flag and clears the created-by user.
                authService.clearCreatedByUser();
            }
        }
    }

    /**
     * Calculates effort fields for an artifact. They are calculated by summing the children efforts.
     * If an effort field is disabled on a tracker, the items to it's children will be ignored for
     * that field
     *
     * @param projectKey project to resolve fields visibility
     * @param artifactKey artifact to resolve
     * @return array of ints with the efforts calculated.
     */
    public int[] calculateEffortFields(ProjectKey projectKey, ArtifactKey artifactKey) {
        // All three efforts.
        return calculateEffortFields(projectKey, artifactKey, true, true, true);
    }

    /**
     * Calculates effort fields for an artifact. They are calculated by summing the children efforts.
     * If an effort field is disabled on a tracker, the items to it's children will be ignored for
     * that field
     *
     * @param projectKey project to resolve fields visibility
     * @param artifactKey artifact to resolve
     * @param calculateEstimated if estimated effort should be calculated
     * @param calculateActual if actual effort should be calculated
     * @param calculateRemaining if remaining effort should be calculated
     * @return array of ints with the efforts calculated.
     */
    public int[] calculateEffortFields(ProjectKey projectKey, ArtifactKey artifactKey,
        boolean calculateEstimated, boolean calculateActual, boolean calculateRemaining) {
        // Each list holds the trackers where that effort field is disabled.
        List trackerIdsActual = null;
        List trackerIdsRemaining = null;
        List trackerIdsEstimated = null;

        // True only when all three efforts are requested.
        boolean allEfforts = calculateActual && calculateRemaining && calculateEstimated;

        // look for disabled trackers so that we don't sum its children efforts
        if (calculateActual) {
            // Only the requested efforts are looked up.
            trackerIdsActual =
                getTrackerHelper().listTrackersWithFieldDisable(projectKey, "actualEffort");
        }
        if (calculateRemaining) {
            trackerIdsRemaining =
                getTrackerHelper().listTrackersWithFieldDisable(projectKey, "remainingEffort");
        }
        if (calculateEstimated) {
            trackerIdsEstimated =
                getTrackerHelper().listTrackersWithFieldDisable(projectKey, "estimatedEffort");
        }

        // With all efforts requested and no disabled trackers, one query sums all three.
        if (allEfforts && trackerIdsActual.isEmpty() && trackerIdsRemaining.isEmpty() && trackerIdsEstimated.isEmpty()) {
            // get all 3 field efforts at once as an optimization
            return sumEffortFields(projectKey, null, null, artifactKey);
        }

        // we need to get effort fields one at a time
        int[] efforts = new int[] {0, 0, 0};
        // Otherwise each effort is summed by its own query; unrequested entries stay 0.
        if (calculateEstimated) {
            efforts[0] = sumEffortFields(projectKey, "estimatedEffort", trackerIdsEstimated,
                artifactKey)[0];
        }
        if (calculateActual) {
            // Each query excludes the trackers where that field is disabled.
            efforts[1] =
                sumEffortFields(projectKey, "actualEffort", trackerIdsActual, artifactKey)[1];
        }
        if (calculateRemaining) {
            efforts[2] =
                sumEffortFields(projectKey, "remainingEffort", trackerIdsRemaining, artifactKey)[2];
        }

        // Returned in the order estimated, actual, remaining.
        return efforts;
    }

    /**
     * Calculates the effort of an artifact children. The list of trackers can be specified if
     * specific efforts to be ignored need to be accounted
     *
     * @param projectKey project to sum children for
     * @param fieldName field to sum. if null, all 3 efforts will be calculated
     * @param trackersToExclude list of trackers that should be ignored when summing
     * @param artifactKey artifact whose chidren will be taken into account
     * @return array of efforts calculated. their order will be: estimated, actual and remaining
     */
    private int[] sumEffortFields(ProjectKey projectKey, String fieldName, List trackersToExclude,
        ArtifactKey artifactKey) {

        // Records which sums were selected, to read the result row by position.
        boolean hasEstimatedCount = false;
        boolean hasActualCount = false;
        boolean hasRemainingCount = false;

        // Adding member fields to the Query
        RelationshipFields fields = new RelationshipFields();
        // The query walks dependency relationships from the parent.
        Query relationshipQuery = new Query();
        FieldElement originIdField = relationshipQuery.addMember(fields.originId(), "originId");
        FieldElement targetIdField = relationshipQuery.addMember(fields.targetId(), "targetId");
        FieldElement relationshipTypeNameField = relationshipQuery.addMember(fields.relationshipTypeName(),
            "relationshipTypeName");
        FieldElement deletedRelationshipField =
            relationshipQuery.addMember(fields.deleted(), "deleted");

        // Adding where clause
        EqualityClause originWhere = new EqualityClause(originIdField, QueryConstants.EQUAL, artifactKey.getGuid());
        // The parent artifact is the origin.
        relationshipQuery.addWhere(originWhere);
        // Only dependency relationships.
        relationshipQuery.addWhere(new EqualityClause(relationshipTypeNameField, QueryConstants.EQUAL,
            ArtifactDependencyRelationship.getRelationship().getName()));
        // Deleted relationships are excluded.
        relationshipQuery.addWhere(new EqualityClause(deletedRelationshipField, QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));

        // Adding select clause
        ArtifactFields artifactFields = new ArtifactFields();
        // Counts the selected sums.
        int numberSelect = 0;
        // get all the children artifact efford fields
        if (fieldName == null || "estimatedEffort".equals(fieldName)) {
            // Each selected sum adds its own column.
            FieldElement childEstimatedEffortField =
                relationshipQuery.addMember(artifactFields.estimatedEffort(), "childEstimatedEffort");
            FieldElement sumEstimatedEffortElement =
                relationshipQuery.addOperator(Aggregators.SUM, childEstimatedEffortField, "sumEstimatedEffort");
            // Selected in the order estimated, actual, remaining.
            relationshipQuery.addSelect(sumEstimatedEffortElement);
            numberSelect++;
            hasEstimatedCount = true;
        }
        if (fieldName == null || "actualEffort".equals(fieldName)) {
            FieldElement childActualEffortField =
                relationshipQuery.addMember(artifactFields.actualEffort(), "childActualEffort");
            FieldElement sumActualEffortElement =
                relationshipQuery.addOperator(Aggregators.SUM, childActualEffortField, "sumActualEffort");
            relationshipQuery.addSelect(sumActualEffortElement);
            numberSelect++;
            hasActualCount = true;
        }
        if (fieldName == null || "remainingEffort".equals(fieldName)) {
            FieldElement childRemainingEffortField =
                relationshipQuery.addMember(artifactFields.remainingEffort(), "childRemainingEffort");
            FieldElement sumRemainingEffortElement =
                relationshipQuery.addOperator(Aggregators.SUM, childRemainingEffortField, "sumRemainingEffort");
            relationshipQuery.addSelect(sumRemainingEffortElement);
            numberSelect++;
            hasRemainingCount = true;
        }
        // Deleted children are excluded.
        FieldElement childDeletedField =
            relationshipQuery.addMember(artifactFields.extensionItem().deleted(), "childDeleted");

        FieldElement childIdField = relationshipQuery.addMember(artifactFields.id(), "childId");
        FieldElement childProjectIdField =
            relationshipQuery.addMember(artifactFields.extensionItem().folder().project().id(), "childProjectId");
        FieldElement childTrackerIdField =
            relationshipQuery.addMember(artifactFields.extensionItem().folder().id(), "childTrackerId");

        // Repeats the origin condition.
        relationshipQuery.addWhere(new EqualityClause(originIdField, QueryConstants.EQUAL, artifactKey.getGuid()));
        relationshipQuery.addWhere(new EqualityClause(childDeletedField, QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));

        // Joins relationship targets to child artifacts.
        relationshipQuery.addWhere(new JoinClause(targetIdField, childIdField));
        // Only children in the given project.
        relationshipQuery.addWhere(new EqualityClause(childProjectIdField, QueryConstants.EQUAL, projectKey.getGuid()));

        // Excludes the trackers where the field is disabled.
        if (trackersToExclude != null && !trackersToExclude.isEmpty()) {
            InClause trackersExcluded = new InClause(childTrackerIdField, trackersToExclude);
            // NOT IN.
            trackersExcluded.setNot(true);
            relationshipQuery.addWhere(trackersExcluded);
        }

        // execute the query
        List result;
        // Several sums come back as one row array.
        if (numberSelect > 1) {
            result = relationshipQuery.selectMultiple(null);
        } else {
            // One sum comes back as a single value per row.
            result = relationshipQuery.selectSingle(null);
        }

        // -1 marks sums that were not read.
        int[] efforts = new int[] {-1, -1, -1};

        // Null values can exist, therefore we need to check the emptyness of the collection only
        if (result != null & !result.isEmpty()) {
            // the selected sums come in the order estimated, actual, remaining
            Object[] data = new Object[3];
            // A single sum is placed at index 0.
            if (numberSelect == 1) {
                data[0] = result.get(0);
            } else {
                // Several sums come back as one array.
                data = (Object[]) result.get(0);
            }

            // Positions follow the select order; for example, with only actual effort, data[0]
            // holds the actual sum.
            if (hasEstimatedCount) {
                efforts[0] = data[0] == null ? 0 : ((Integer) data[0]).intValue();
            }
            if (hasActualCount) {
                // Actual effort sits at index 1 only when estimated effort was selected.
                if (hasEstimatedCount) {
                    efforts[1] = data[1] == null ? 0 : ((Integer) data[1]).intValue();
                } else {
                    efforts[1] = data[0] == null ? 0 : ((Integer) data[0]).intValue();
                }
            }
            if (hasRemainingCount) {
                // Remaining effort sits at index 2 only when all three were selected.
                if (hasEstimatedCount && hasActualCount) {
                    efforts[2] = data[2] == null ? 0 : ((Integer) data[2]).intValue();
                } else {
                    efforts[2] = data[0] == null ? 0 : ((Integer) data[0]).intValue();
                }
            }

        }

        // Null sums become 0; unread sums stay -1.
        return efforts;

    }

    /**
     * Returns list of artifact ids whose autosumming is true
     *
     * @param folderKey key object of the parent folder
     * @return list of artifact ids
     */
    public List listArtifactsWithAutosummingOn(FolderKey folderKey) {

        // Lists the ids of undeleted artifacts in a folder with autosumming on.
        ArtifactFields fields = new ArtifactFields();
        Query query = new Query();
        FieldElement autosummingField = query.addMember(fields.autosumming(), "autosumming");
        FieldElement folderField = query.addMember(fields.extensionItem().folder().id(), "folderId");
        FieldElement idField = query.addMember(fields.id(), "id");
        FieldElement deletedField =
            query.addMember(fields.extensionItem().deleted(), "deleted");

        // Adding where
        query.addWhere(new EqualityClause(folderField, QueryConstants.EQUAL, folderKey.getGuid()));
        // Deleted artifacts are excluded.
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Only autosumming artifacts.
        query.addWhere(new EqualityClause(autosummingField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));

        // Adding select clause
        query.addSelect(idField);
        // One column, so the rows are the ids.
        List artifactList = query.selectSingle(null);
        return artifactList;
    }

    /**
     * Lists the planning folders under the given folder's path.
     */
    private FolderList listPlanningFolderDescendants(String planningFolderId) throws NoSuchObjectException {
        PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
        PlanningFolderDO planningFolder =
            planningService.getPlanningFolderData(new PlanningFolderKey(planningFolderId));

        FolderList<FolderRow> planningFolderList = null;
        try {
            // Search and permission errors become system exceptions.
            planningFolderList = planningService.listPlanningFolders(planningFolder.getPath(), null, true);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        }

        // Returns the listed folders.
        return planningFolderList;
    }

    /**
     * Places the artifact last in its planning folder.
     */
    public void setItemRankSemiUniversalNumber(ArtifactKey artifactKey, PlanningFolderDO planningFolderDO,
        boolean reshuffleAllowed) throws OverflowRankException {

        // Takes the folder key, the first ancestor path and the project id.
        getArtifactRankLocalHelper().setItemRankAsLastElementInPlanningFolder(artifactKey,
            planningFolderDO.key(), planningFolderDO.getPath().getFirstAncestorFolderPath(),
            planningFolderDO.getProjectId().getGuid(), planningFolderDO.key(), true, true,
            reshuffleAllowed);
    }

    /**
     * Get the stored customer, category, status and group value ids of an artifact
     * @param artifactDO
     * @return Map artifact field details
     */
    public Map<String, String> getArtifactFieldDetails(ArtifactDO artifactDO) {
        // Returns the stored value ids, not display texts as getArtifactData does.
        Map<String, String> artifactFieldDetails = new HashMap<String, String>();
        ArtifactLocal artifactLocal = null;

        try {
            // A missing artifact is a system error.
            artifactLocal = ArtifactUtil.localHome().findByPrimaryKey(artifactDO.key().getGuid());

        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        // Keyed by field name.
        artifactFieldDetails.put("customer", artifactLocal.getCustomer());
        artifactFieldDetails.put("category", artifactLocal.getCategory());
        artifactFieldDetails.put("status", artifactLocal.getStatus());
        artifactFieldDetails.put("group", artifactLocal.getGroup());

        return artifactFieldDetails;
    }

    /**
     * @param estimatedEffort
     * @param remainingEffort
     * @param actualEffort
     * @param storyPoints
     * @throws InvalidFieldValueException
     */
    private void validateEffortsAndStoryPoints(int estimatedEffort, int remainingEffort, int actualEffort, int storyPoints)
        throws InvalidFieldValueException {
        // Only upper bounds are checked; negative values pass. For example, 1000000 is rejected.
        if (estimatedEffort > 999999) {
            throw new InvalidFieldValueException("estimatedEffort", String.valueOf(estimatedEffort),
                "estimated effort should be less than 7 digits");
        }

        if (remainingEffort > 999999) {
            throw new InvalidFieldValueException("remainingEffort", String.valueOf(remainingEffort),
                "remaining effort should be less than 7 digits");
        }

        if (actualEffort > 999999) {
            throw new InvalidFieldValueException("actualEffort", String.valueOf(actualEffort),
                "actual effort should be less than 7 digits");
        }

        // Story points may be at most 9999.
        if (storyPoints > 9999) {
            throw new InvalidFieldValueException("storyPoints", String.valueOf(storyPoints),
                "story points should be less than 5 digits");
        }

    }
}
