package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.ChangeFields;
import com.jalvinex.sf.server.fields.sfmain.ChangePreferenceFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalConstants;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangePreferenceList;
import com.jalvinex.sf.server.services.changeapproval.ChangePreferenceListFilter;
import com.jalvinex.sf.server.services.changeapproval.ChangePreferenceRow;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * SessionBean for ChangeApproval methods related to Persistent Data Objects. For
 * instance, methods in which references to entity beans must be included as
 * parameters or return values are placed in this session bean.
 */
public abstract class ChangeApprovalHelperBean implements SessionBean {

    private final static com.jalvinex.sf.common.logger.Logger smLogger = com.jalvinex.sf.common.logger.Logger
            .getLogger(ChangeApprovalHelperBean.class);

    /**
     * Adds and removes change preferences.
     * 
     * @param objectType object type
     * @param context preference context
     * @param preferenceType preference type - 'require' or 'ignore'
     * @param approvalFields fields to approve
     * @throws com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException if an error occurs
     * 
     * @ejb-interface-method
     */
    public void setPreferences(ObjectType objectType, String context, String preferenceType, String[] approvalFields)
            throws ChangeApprovalException {

        // getPreferences always returns a set, which is empty when no preference of this type
        // exists for the context.
        Set prefSet = getPreferences(objectType, context, preferenceType);
        if (prefSet == null) {
            prefSet = new HashSet();
        }

        /* Iterate through the fields and add them in if needed */
        List ignoreList = new ArrayList();
        // Names already stored are only recorded. New names go through addPreference, which may
        // switch an existing preference with the same type and name from the other value.
        for (int i = 0; i < approvalFields.length; i++) {
            String propertyName = approvalFields[i];
            if (!prefSet.contains(propertyName)) {
                addPreference(context, objectType, propertyName, preferenceType);
            } else {
                ignoreList.add(propertyName);
            }
        }

        /* Now iterate through the old list and delete any fields that aren't in the new list */
        Iterator prefIter = prefSet.iterator();
        // Every stored name missing from approvalFields is deleted, so an empty array removes all
        // preferences of this type in this context.
        while (prefIter.hasNext()) {
            String propertyName = (String) prefIter.next();
            if (!ignoreList.contains(propertyName)) {
                deletePreference(context, objectType, propertyName, preferenceType);
            }
        }

    }

    /**
     * Determines if an object is pending changes anywhere.
     * 
     * @param objectKey object id to check for changes
     * @return true if object is pending any changes, false otherwise
     * @ejb-interface-method
     */
    public boolean isPendingApproval(ObjectKey objectKey) {

        ChangeTransactionLocalHome changeTrxHome = ChangeTransactionUtil.localHome();

        Collection changes;
        try {
            // A FinderException is treated the same as an empty result: nothing is pending.
            changes = changeTrxHome.findByTargetAndStatus(objectKey.getGuid(), "P");
        } catch (FinderException e) {
            /* No changes were found, so we will return false */
            return false;
        }

        return (changes.size() > 0);

    }

    /**
     * Determines if a specific field is pending change approval.
     * 
     * @param objectKey object to check
     * @param fieldName field to check
     * @return true if field is pending changes, false otherwise
     * @ejb-interface-method
     */
    public boolean isPendingApproval(ObjectKey objectKey, String fieldName) {

        ChangeLocalHome changeHome = ChangeUtil.localHome();
        Collection changes;

        try {
            // The match is per property name, with the same pending status "P".
            changes = changeHome.findByTargetPropertyAndStatus(objectKey.getGuid(), fieldName, "P");
        } catch (FinderException e) {
            /* No changes, so there are no conflicts in this field */
            return false;
        }

        return (changes.size() > 0);
    }

    /**
     * Checks the properties of a data object and throws a
     * PendingChangesConflictException if this value would change a field
     * which has changes pending.
     * 
     * @param context change context
     * @param originalData original object to compare
     * @param updatedData new object to compare
     * @throws com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException Thrown if this data conflicts with pending Change
     *         values
     * 
     * @ejb-interface-method
     */
    public void assertNoChangeConflict(String context, ObjectDO originalData, ObjectDO updatedData)
            throws PendingChangesConflictException {

        /* Ensure that both data objects are of the same type, otherwise throw an IllegalArgumentException */
        if (!originalData.getClass().equals(updatedData.getClass())) {
            throw new IllegalArgumentException(
                    "You can only check for change conflicts with two data objects"
                            + "of the same type.");
        }

        // The two objects must share class and guid. Otherwise an unchecked
        // IllegalArgumentException is thrown, not the declared exception.
        if (!originalData.getId().getGuid().equals(updatedData.getId().getGuid())) {
            throw new IllegalArgumentException("Tried to check for change conflicts for objects with different ids.");
        }

        /*
         * We need to compare the properties of the original Data Object with the
         * new Data Object and collect all of the properties whose value
         * has changed
         */
        List changedProperties = getDataObjectChangedProperties(originalData, updatedData);

        /* If there are no changed properties, there is no use searching for pending changes in those fields */
        if (changedProperties.size() == 0) {
            return;
        }

        try {

            // Any pending Change on the target whose property is among the changed ones is a
            // conflict, whichever transaction it belongs to.
            Collection pendingChanges = ChangeUtil.localHome().findByTarget(originalData.getId().getGuid(), "P");

            Iterator iterator = pendingChanges.iterator();
            while (iterator.hasNext()) {
                ChangeLocal changeLocal = (ChangeLocal) iterator.next();
                if (changedProperties.contains(changeLocal.getPropertyName())) {
                    throw new com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException();
                }
            }

        } catch (FinderException e) {
            /* No pending changes, so we don't have to worry about conflicts in any case */
            return;
        }
    }

    /**
     * Returns the target object that a change transaction was intended to
     * modify.
     * 
     * @param trxId change transaction containing the pending change details
     * @return target object for this change transaction
     * @throws ChangeApprovalException if an error occurs
     * @ejb-interface-method
     */
    public ObjectKey getTargetId(ChangeTransactionKey trxId) throws ChangeApprovalException {

        ChangeTransactionLocalHome transactionHome = ChangeTransactionUtil.localHome();
        ChangeTransactionLocal trxLocal;
        try {
            trxLocal = transactionHome.findByPrimaryKey(trxId.getGuid());
            return ObjectKey.createObjectKey(trxLocal.getTargetId());

        } catch (FinderException e) {
            throw new com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException(e);
        }

    }

    /**
     * Returns the ChangeTransactionDO for the given transaction key.
     * 
     * @param key transaction key
     * @return equivalent ChangeTransactionDO
     * @throws NoSuchObjectException if there is no such transaction key
     * @ejb-interface-method
     */
    public ChangeTransactionDO getChangeTransactionData(ChangeTransactionKey key) throws NoSuchObjectException {

        ChangeTransactionLocalHome changeTransactionHome = ChangeTransactionUtil.localHome();

        try {
            ChangeTransactionLocal local = changeTransactionHome.findByPrimaryKey(key.getGuid());
            return getChangeTransactionData(local);
        } catch (FinderException e) {
            throw new NoSuchObjectException(key, e);
        }
    }

    /**
     * Returns a map containing ChangeTransactionDO's(keys) and map of property
     * name value pairs.
     * 
     * @param objectId object id to check
     * @return a map of hashmaps contining the pending change properties
     * @ejb-interface-method
     */
    public Map getPendingChanges(ObjectKey objectId) {

        ChangeLocalHome changeHome = ChangeUtil.localHome();
        ChangeTransactionLocalHome changeTransactionHome = ChangeTransactionUtil.localHome();
        Collection changeTransactions = null;
        Collection changes = null;

        try {
            // Both lookups use "P", the status this class treats as pending. If either finder
            // throws, the method returns null rather than an empty map.
            changeTransactions = changeTransactionHome.findByTargetAndStatus(objectId.getGuid(), "P");

            changes = changeHome.findByTarget(objectId.getGuid(), "P");

            /* We'll put all of our change transactions in the hashmap as keys and a hashmap of property-value pairs */
            Map changeMap = new HashMap();

            /* We need to keep track of ChangeTransactions by id to simplify value mapping */
            Map transactionMap = new HashMap();

            /* Place all of the ChangeTransaction datas into the first hash */
            Iterator trxIter = changeTransactions.iterator();
            while (trxIter.hasNext()) {
                ChangeTransactionLocal changeTransaction = (ChangeTransactionLocal) trxIter.next();
                ChangeTransactionDO trxData = getChangeTransactionData(changeTransaction);
                if ("P".equals(trxData.getStatus())) {
                    changeMap.put(trxData, new HashMap());
                    // Transactions are indexed by guid because each Change only exposes its
                    // transaction id, while changeMap is keyed by the data object itself.
                    transactionMap.put(trxData.getId().getGuid(), trxData);
                }
            }

            /* Now go through every change. If we find its ChangeTransaction in the map, add the property to its hashmap */
            Iterator iter = changes.iterator();
            while (iter.hasNext()) {
                ChangeLocal pendingChangesLocal = (ChangeLocal) iter.next();
                String trxId = pendingChangesLocal.getTransaction().getId();
                // A Change whose transaction was not kept above finds no entry and is skipped,
                // since changeMap never holds a null key.
                Map changeRowMap = (Map) changeMap.get(transactionMap.get(trxId));
                if (changeRowMap != null) {
                    changeRowMap.put(pendingChangesLocal.getPropertyName(), pendingChangesLocal.getPropertyValue());
                }
            }

            return changeMap;

        } catch (FinderException e) {
            return null;
        }

    }

    /**
     * Helper method copies a trxLocal's properties (except for the changes and source)
     * and converts that trxLocal into a trxDO.
     * 
     * @param trxLocal trxLocal to convert
     * @return converted trxDO
     */
    private ChangeTransactionDO getChangeTransactionData(ChangeTransactionLocal trxLocal) {
        ChangeTransactionDO trxData = new ChangeTransactionDO();
        CoreUtil.copyMetaDataFromSfObject(trxData, trxLocal);
        trxData.setStatus(trxLocal.getStatus());

        ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();

        // The stored target id is a guid, and the registry turns it into a typed ObjectKey.
        ObjectKey key = applicationRegistryService.getObjectKey(trxLocal.getTargetId());

        trxData.setTargetId(key);
        // The comments are not loaded from the transaction and are always set to empty strings.
        // Changes are not copied either.
        trxData.setChangeComment("");
        trxData.setClosingComment("");

        return trxData;
    }

    /**
     * EJB method to return a count of transactions corresponding to a project,
     * operation and folder.
     * 
     * @param projectPath path of folder
     * @param operation operation for checking rbac
     * @param folderPrefix prefix to search for
     * @param status status of item being reviewed
     * @param itemScope item scope
     * @return count of transactions
     * @throws RBACPermissionDeniedException if there's a problem with rbac
     * @ejb-interface-method
     */
    public int getChangeTransactionCount(ProjectPath projectPath, Operation operation, String folderPrefix,
            String status, int itemScope) throws RBACPermissionDeniedException {

        /* Return a count of all of the items in the list */
        DataList count = ChangeTransactionListQuery.executeTransactionCountQuery(projectPath, operation, folderPrefix,
                status, itemScope);

        if (count.getRowCount() == 0)
            return 0;

        DataListIterator iter = count.getListIterator();
        int total = 0;
        // The query can return several rows, and their transactionCount values are summed. For
        // example, rows of 3 and 5 give 8.
        while (iter.next()) {
            total += iter.getInt("transactionCount");
        }

        return total;
    }

    /**
     * For the given data object, determines the changed properties that need
     * approval and saves them as pending changes. The updated object is reset to
     * the original values of those properties. If no changes need approval,
     * null is returned. If pending changes already exist for this data object,
     * an error is thrown if the update would cause a change to a pending value.
     * 
     * @param context context of this change
     * @param originalData original data object
     * @param updatedData new data object to compare
     * @return map of properties set as pending, or null
     * @throws PendingChangesConflictException Thrown if this data conflicts with pending
     *         Change values
     * @throws UnknownPropertyException Thrown if an error occurs obtaining properties of
     *         the client class
     * @throws ChangeApprovalException Thrown if a very strange error occurs reflecting
     *         the client class
     * @ejb-interface-method
     */
    public Map setPendingChanges(String context, ObjectDO originalData, ObjectDO updatedData)
            throws PendingChangesConflictException, UnknownPropertyException, ChangeApprovalException {

        // The clone keeps the submitted values. getChangeMap below resets every held-back property
        // of updatedData to its original value, and the audit entry at the end compares the
        // reverted updatedData with this copy to record the pending values.
        ObjectDO referenceUpdate;
        try {
            referenceUpdate = (ObjectDO) updatedData.clone();
        } catch (CloneNotSupportedException e) {
            throw new ChangeApprovalException(e);
        }

        /*
         * First we need to get a map of changed properties, so we can check for
         * conflicts. If no properties need approval, we'll return null
         */

        Map changeMap = getChangeMap(context, originalData, updatedData);
        // null means nothing needs approval and updatedData is untouched, so it can be saved as
        // submitted. Otherwise updatedData already holds the original value for every key of the
        // map, even if a conflict is thrown below.
        if (changeMap == null) {
            return null;
        }

        /* Now, Check to make sure that there are no conflicts with current pending changes */
        Map pendingMap = getPendingChanges(originalData.getId());

        // A conflict is any property of this update that is already pending in any open
        // transaction for the object. Nothing has been created yet, so a throw here leaves no new
        // transaction behind.
        if (pendingMap != null && pendingMap.size() > 0) {
            /* Only continue if there are pending changes for the object */
            Iterator trxIter = pendingMap.keySet().iterator();
            while (trxIter.hasNext()) {
                /* Continue if there are more pending transactions */
                ChangeTransactionDO trxData = (ChangeTransactionDO) trxIter.next();
                // A pending transaction with no pending Changes maps to an empty map and
                // contributes no conflict.
                Map trxChanges = (Map) pendingMap.get(trxData);

                Iterator pendingIter = trxChanges.keySet().iterator();
                while (pendingIter.hasNext()) {
                    /*
                     * If we find any overlap between the updated data
                     * properties and pending property changes we throw an error
                     */
                    String pendingChange = (String) pendingIter.next();
                    if (changeMap.containsKey(pendingChange)) {
                        throw new com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException();
                    }
                }
            }
        }

        /* If there were no conflicts, we can save the changes */
        /* Here is where we will create the appropriate Changes and a ChangeTransaction */
        Iterator iter = changeMap.keySet().iterator();
        // changeMap is never empty here, because getChangeMap returns null when no changed field
        // remains.
        if (iter.hasNext()) {

            /* There is at least one change. We need to save the transaction and property assignments */
            ChangeLocalHome pendingChangeHome = ChangeUtil.localHome();
            ChangeTransactionLocalHome pendingChangeTransactionHome = ChangeTransactionUtil.localHome();

            try {
                // All properties of one update go into a single transaction, with one Change per
                // property. Each Change holds the value read from updatedData before it was
                // reverted.
                ChangeTransactionLocal transaction = pendingChangeTransactionHome.create(originalData.getId());
                while (iter.hasNext()) {

                    /* Now we basically just figure out each property and its new value based on the current change */
                    String propertyName = (String) iter.next();
                    pendingChangeHome.create(transaction, propertyName, changeMap.get(propertyName));

                }
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }

        }

        /* Email the admins if the object is an item */
        try {
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            // Only items trigger notification. The recipients are users holding the
            // administerChange permission on the object.
            if (originalData instanceof ItemDO) {

                Operation operation = new Operation(originalData.getType(), "edit", "administerChange", null, null);
                List userList = accessControlService.listUsersWithPermissionOnObject(originalData.getId(), operation,
                        false, false, true, false, true, true);
                sendChangeApprovalEmail((UserRow[]) userList.toArray(new UserRow[0]), (ItemDO) originalData);
            }
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // The audit status is PENDING because the values are recorded but not applied.
        AuditingService auditingService = ServiceUtil.getAuditingService();
        auditingService.createAuditEntry(updatedData.getId(), "update", updatedData.auditableChanges(referenceUpdate),
                null, AuditChangeStatus.PENDING);

        return changeMap;
    }

    /**
     * Sends a change approval notification to each of the given users.
     * 
     * @param rows list of users
     * @param itemData item that needs to be approved
     * @throws InvalidUsernameException if a proper username is not available for a particular user
     * @ejb-interface-method
     */
    public void sendChangeApprovalEmail(UserRow[] rows, ItemDO itemData) throws InvalidUsernameException {

        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        for (int i = 0; i < rows.length; i++) {
            String name = rows[i].getUsername();
            UserDO userDO = userService.getUserData(name);

            HashMap params = new HashMap();
            params.put("item", itemData);
            try {
                // A disabled template is skipped for that user, so the remaining users are still
                // processed. An InvalidUsernameException ends the loop and propagates.
                messagingService.sendTemplatedSystemEmail(userDO, "changeapproval_pending_change", params);
            } catch (TemplateDisabledException exc) {
            }
        }

    }

    /**
     * Helper function which takes a collection of pending changes and sets them as the new values on the object
     * 
     * @param trxId change transaction id
     * @param originalData updated data
     * @throws ChangeApprovalException if transaction cannot be found
     */
    private void applyPendingChanges(ChangeTransactionKey trxId, ObjectDO originalData) throws ChangeApprovalException {

        /* We need to apply the change as an update with the new values */
        Map changeMap = getPendingChanges(originalData.getId());

        /* If there are no current pending changes, don't apply anything */
        if (changeMap == null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("No changes to approve for object: " + originalData.getId().getGuid());
            }
            return;
        }

        Collection pendingChanges;
        try {
            // The values applied come only from the Changes of trxId, whatever their status.
            // getPendingChanges above only decides whether to return early.
            pendingChanges = ChangeUtil.localHome().findByTransaction(trxId.getGuid());
        } catch (FinderException e) {
            throw new ChangeApprovalException(e);
        }

        /* We need the properties so we can access the getters and setters via reflection */
        com.jalvinex.sf.server.common.PropertyMap propertyMap = getBeanInfo(originalData.getClass());

        Iterator iter = pendingChanges.iterator();
        while (iter.hasNext()) {
            ChangeLocal change = (ChangeLocal) iter.next();

            String propertyName = change.getPropertyName();
            Object pendingValue = change.getPropertyValue();
            Method writeMethod;
            try {
                writeMethod = propertyMap.getWriteMethod(propertyName);
            } catch (UnknownPropertyException e) {
                throw new ChangeApprovalException(e);
            }

            /* Finally we have the write method. We'll just need to invoke it with one parameter */
            try {
                // Each value goes through the bean setter on originalData. Nothing is persisted
                // here. If one setter fails, the properties already set stay set on the object.
                writeMethod.invoke(originalData, pendingValue);
            } catch (IllegalAccessException e) {
                throw new ChangeApprovalException(e);
            } catch (IllegalArgumentException e) {
                throw new ChangeApprovalException(e);
            } catch (InvocationTargetException e) {
                throw new ChangeApprovalException(e);
            }
        }

        return;

    }

    /**
     * Approves a set of changes for a given object in a transaction.
     * 
     * @param trxId change transaction id
     * @param originalData updated data
     * @throws ChangeApprovalException if transaction cannot be found
     * @ejb-interface-method
     */
    public void approvePendingChanges(ChangeTransactionKey trxId, ObjectDO originalData) throws ChangeApprovalException {

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Approving changes for object: " + originalData.getId().getGuid());
        }

        // Changes are applied before the transaction is closed, so a failure while applying leaves
        // the transaction pending. Closing with CLOSE_APPROVE records it as "A".
        applyPendingChanges(trxId, originalData);

        /* Finally, the transaction is closed as approved */
        closePendingChanges(trxId, ChangeApprovalConstants.CLOSE_APPROVE);

    }

    /**
     * Rejects this change transaction and audits the rejected changes.
     * 
     * @param trxId change transaction id
     * @param originalData updated data
     * @throws ChangeApprovalException if transaction cannot be found
     * @ejb-interface-method
     */
    public void rejectPendingChanges(ChangeTransactionKey trxId, ObjectDO originalData) throws ChangeApprovalException {
        /*
         * The transaction is closed as rejected first; the pending changes are
         * then applied only to a clone of the data, so the rejected values can
         * be audited while the original data stays unchanged.
         */

        closePendingChanges(trxId, ChangeApprovalConstants.CLOSE_REJECT);

        ObjectDO originalClone;
        try {
            // The clone receives the rejected values, so originalData is never modified. The close
            // above has already been issued even if cloning or applying fails.
            originalClone = (ObjectDO) originalData.clone();
        } catch (CloneNotSupportedException e) {
            throw new ChangeApprovalException(e);
        }
        applyPendingChanges(trxId, originalClone);

        AuditingService auditingService = ServiceUtil.getAuditingService();
        // The audit lists the rejected values against the unchanged originalData, with status
        // REJECTED.
        auditingService.createAuditEntry(originalClone.getId(), "changesRejected",
                originalClone.auditableChanges(originalData), null, AuditChangeStatus.REJECTED);

        return;
    }

    /**
     * For the given data objects, returns a map of the changed properties and
     * their new values if any of them require approval in this context, and
     * resets those properties of the updated object to their original values.
     * If no changes need approval, null is returned.
     * 
     * @param context context of this change
     * @param originalData original data object
     * @param updatedData new data object to compare
     * @return map of preferences to set as pending
     * @throws ChangeApprovalException Thrown if a data object is null or the objects
     *         are of different types
     * @throws UnknownPropertyException Thrown if an error occurs obtaining properties of
     *         the client class
     * @ejb-interface-method
     */
    public Map getChangeMap(String context, ObjectDO originalData, ObjectDO updatedData) throws ChangeApprovalException,
            UnknownPropertyException {

        /* If either Data Object is null or they are of different types, throw an exception */
        if (originalData == null || updatedData == null)
            throw new ChangeApprovalException("An invalid data object was passed into the Change Approval System");

        // Both the Java class and the object type must match, because properties are looked up by
        // name on the original class and then read from and written to both objects.
        if (originalData.getClass() != updatedData.getClass())
            throw new ChangeApprovalException("The two objects being compared are not of the same type");

        if (originalData.getType() != updatedData.getType())
            throw new ChangeApprovalException("The two objects being compared are not of the same type");

        try {
            /*
             * Now we need to determine whether any of the properties that were
             * changed need to be saved as a pending change.
             */

            com.jalvinex.sf.server.common.PropertyMap propertyMap = getBeanInfo(originalData.getClass());
            Set approvalFields = getPreferences(originalData.getType(), context, "require");
            // Both sets come from getPreferences and are never null. An empty require set returns
            // null below. An ignore set whose size equals the property count of the class also
            // returns null, for example 10 ignore preferences on a class with 10 properties. That
            // check compares counts only.
            Set ignoreFields = getPreferences(originalData.getType(), context, "ignore");

            /*
             * If no field needs approval, we just return. If there is no
             * context specified, then the default behavior is to update
             * immediately
             */
            if (approvalFields == null || approvalFields.size() == 0) {
                return null;
            }

            /*
             * However, if all of the fields are being ignored, ALL generated
             * changes should be ignored.
             */
            if (ignoreFields != null && ignoreFields.size() == propertyMap.size())
                return null;

            // Only properties that auditableChanges reports can be held back. A property it never
            // reports always updates immediately.
            List changedFieldList = getDataObjectChangedProperties(originalData, updatedData);

            /* Remove any ignored fields from the list */
            if (ignoreFields != null) {
                Iterator iterator = ignoreFields.iterator();
                while (iterator.hasNext()) {
                    changedFieldList.remove(iterator.next());
                }
            }

            /* Make sure there are changes that actually need approval */
            boolean requiresApproval = false;
            Iterator iterator = changedFieldList.iterator();
            while (iterator.hasNext()) {
                String propertyName = (String) iterator.next();
                // One changed required field is enough to trigger approval, but then every
                // changed, non-ignored field is held back, not only the required ones. For
                // example, with require {title}, a change to {title, description} gives a map with
                // both fields, while a change to {description} alone gives null.
                if (approvalFields.contains(propertyName)) {
                    requiresApproval = true;
                }
            }

            if (!requiresApproval || changedFieldList.size() <= 0) {
                /* If there are no fields to approve, leave the object unmodified */
                return null;
            }

            Map changedMap = new HashMap();
            Iterator changedIterator = changedFieldList.iterator();
            while (changedIterator.hasNext()) {
                String propertyName = (String) changedIterator.next();
                // A name the class lacks raises UnknownPropertyException. Properties handled
                // before that point are already reverted on updatedData.
                Method readMethod = propertyMap.getReadMethod(propertyName);
                Method writeMethod = propertyMap.getWriteMethod(propertyName);
                // The new value must be read before the write below overwrites it with the
                // original.
                changedMap.put(propertyName, readMethod.invoke(updatedData, (Object[]) null));

                /*
                 * Our method modifies the updated data to contain the old
                 * properties, since those are the ones that will actually
                 * happen.
                 */

                Object origValue = readMethod.invoke(originalData, (Object[]) null);
                writeMethod.invoke(updatedData, origValue);
            }

            return changedMap;

        } catch (IllegalAccessException e) {

            // Reflection failures are rethrown unchecked as SfSystemException, outside the
            // declared exceptions.
            throw new SfSystemException(e);

        } catch (InvocationTargetException e) {

            throw new SfSystemException(e);

        }

    }

    /**
     * Returns a list of the properties which have been changed from their value
     * in originalData to their value in updatedData. This is a useful helper
     * method.
     * 
     * @param originalData original data object
     * @param updatedData updated data object
     * @return list of changed property names
     */
    private List getDataObjectChangedProperties(ObjectDO originalData, ObjectDO updatedData) {

        List changedProperties = new ArrayList();

        Collection changes = originalData.auditableChanges(updatedData);

        Iterator iterator = changes.iterator();
        while (iterator.hasNext()) {
            AuditChange auditChange = (AuditChange) iterator.next();
            changedProperties.add(auditChange.getPropertyName());
        }

        return changedProperties;
    }

    /**
     * Closes a set of changes for a transaction
     * 
     * @param trxId change transaction id
     * @param method resolution method - CLOSE_DELETE, CLOSE_APPROVE; anything
     *        else rejects
     * @throws ChangeApprovalException if transaction cannot be found
     */
    private void closePendingChanges(ChangeTransactionKey trxId, int method) throws ChangeApprovalException {

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Closing changes for transaction: " + trxId.getGuid() + ", method: " + method);
        }

        /* First, we'll retrieve the desired ChangeTransaction */
        ChangeTransactionLocalHome transactionHome = ChangeTransactionUtil.localHome();
        ChangeTransactionLocal changeTrx;
        try {
            changeTrx = transactionHome.findByPrimaryKey(trxId.getGuid());
        } catch (FinderException e) {
            throw new ChangeApprovalException(e);
        }

        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        // CLOSE_DELETE deletes the transaction under the current user and CLOSE_APPROVE closes it as "A". CLOSE_REJECT
        // falls through into default, so it and every other value close the transaction as "R".
        switch (method) {

        /* Delete the transaction along with its changes */
        case ChangeApprovalConstants.CLOSE_DELETE:
            changeTrx.delete(auth.getCurrentUser());
            break;

        /* approvePendingChanges MUST take care of ACTUALLY applying the pending change to the real object */
        case ChangeApprovalConstants.CLOSE_APPROVE:
            changeTrx.closeTransaction("A");
            break;

        // There is no break here, so CLOSE_REJECT shares the default branch.
        case ChangeApprovalConstants.CLOSE_REJECT:
            /* Change the transaction status to REJECTED as the changes are not to be applied */
        default:
            changeTrx.closeTransaction("R");

        }

    }

    /**
     * Return a set of property names for all of the fields which have this
     * preference type for the object type in this context.
     * 
     * @param objectType object type
     * @param context preference context to set
     * @param preferenceType preference type - 'require' or 'ignore'
     * @return set of property names which need preferences
     */
    public Set getPreferences(ObjectType objectType, String context, String preferenceType) {

        /* Make a filter that makes sure that we find the right type of preferences being queried for */
        StringFilter filter = StringFilter.newEqualsFilter(ChangePreferenceListFilter.PREFERENCE_VALUE, preferenceType);

        ChangePreferenceList preferenceList;
        try {
            preferenceList = getPreferenceList(objectType, context, filter);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        /* Get the preference fields and add them to a set */
        Set preferenceSet = new HashSet();
        // Only names are collected, since the filter already fixes the value. Duplicate names
        // collapse in the set.
        Iterator iterator = preferenceList.iterator();
        while (iterator.hasNext()) {
            ChangePreferenceRow row = (ChangePreferenceRow) iterator.next();
            preferenceSet.add(row.getPreferenceName());
        }

        return preferenceSet;
    }

    /**
     * Returns the property map for the data class passed in.
     * 
     * @param objectDataClass class to obtain
     * @return property map of the specified class
     */
    private com.jalvinex.sf.server.common.PropertyMap getBeanInfo(Class objectDataClass) {
        // A new PropertyMap is built on every call, and nothing is cached.
        return new com.jalvinex.sf.server.common.PropertyMap(objectDataClass);
    }

    /**
     * Returns a ChangePreferenceList for the given object type and context
     * 
     * @param objectType objectype to check
     * @param context context to check
     * @param filter custom filter on the list
     * @return ChangePreferenceList containing the results of this search
     * @throws SearchQuerySyntaxException is the query needed to perform the task goes wrong.
     */
    private ChangePreferenceList getPreferenceList(ObjectType objectType, String context, Filter filter)
            throws SearchQuerySyntaxException {

        ChangePreferenceFields fields = new ChangePreferenceFields();
        Query query = new Query();

        FieldElement name = query.addMember(fields.preferenceName(), "preferenceName");
        FieldElement value = query.addMember(fields.preferenceValue(), "preferenceValue");
        FieldElement contextField = query.addMember(fields.context(), "context");
        FieldElement objectTypeString = query.addMember(fields.objectTypeString(), "objectTypeString");

        // Results are limited to one object type and one context. The optional filter narrows them
        // further, for example by preference value.
        query.addWhere(new EqualityClause(objectTypeString, QueryConstants.EQUAL, objectType.getTypeString()));
        query.addWhere(new EqualityClause(contextField, QueryConstants.EQUAL, context));

        if (filter != null) {
            query.addFilter(filter);
        }

        query.addSelect(name);
        query.addSelect(value);

        return (ChangePreferenceList) query.execute(new ChangePreferenceList());
    }

    /**
     * Adds a single preference, may be a new preference or replacing an old
     * one.
     * 
     * @param context preference context to set
     * @param objectType object type
     * @param propertyName property name
     * @param preferenceValue preference value
     * @throws ChangeApprovalException preference cannot be added
     */
    private void addPreference(String context, ObjectType objectType, String propertyName, String preferenceValue)
            throws ChangeApprovalException {

        ChangePreferenceLocalHome prefHome = ChangePreferenceUtil.localHome();

        try {

            ChangePreferenceLocal prefLocal = prefHome.findByContextName(context, objectType.getTypeString(), propertyName);

            /* If the preference exists, we'll just set the new value */
            if (prefLocal.getPreferenceValue().equals(preferenceValue)) {
                return;
            }
            // One stored preference per context, type and name holds one value, so setting
            // 'require' on a name stored as 'ignore' switches it.
            prefLocal.setPreferenceValue(preferenceValue);

        } catch (FinderException e) {

            try {
                /* The preference doesn't exist, so we'll create it */
                prefHome.create(objectType, context, propertyName, preferenceValue);
            } catch (CreateException e1) {
                throw new ChangeApprovalException(e1);
            }

        }

    }

    /**
     * Deletes a single preference, checks to ensure that the preference type is
     * the right one.
     * 
     * @param context preference context to set
     * @param objectType object type
     * @param propertyName property name
     * @param preferenceValue preference value
     * @throws ChangeApprovalException preference cannot be deleted
     */
    private void deletePreference(String context, ObjectType objectType, String propertyName, String preferenceValue)
            throws ChangeApprovalException {

        ChangePreferenceLocalHome prefHome = ChangePreferenceUtil.localHome();
        ChangePreferenceLocal prefLocal;

        try {
            // This lookup includes the context.
            prefLocal = prefHome.findByContextName(context, objectType.getTypeString(), propertyName);
        } catch (FinderException e) {
            /* This preference doesn't exist, so we don't need to delete it. */
            return;
        }

        /* Now make sure that the preference is of the right type... */
        if (!prefLocal.getPreferenceValue().equals(preferenceValue)) {
            // A preference holding the other value is left alone, so removing 'require' never
            // deletes an 'ignore' with the same name.
            return;
        }

        /* Finally delete the preference */
        try {
            prefLocal.remove();
        } catch (RemoveException e) {
            throw new ChangeApprovalException(e);
        } catch (EJBException e) {
            // RemoveException becomes the checked ChangeApprovalException. An EJBException is
            // rethrown unchecked.
            throw new SfSystemException(e);
        }

    }

    /**
     * Returns a list of pending change transactions to be reviewed for a given
     * folder hierarchy, sorted by date created.
     * 
     * @param folderPath folder path to obtain transactions for
     * @param operation operation for checking rbac
     * @param filter filter on the list
     * @throws RBACPermissionDeniedException if there's a problem with rbac
     * @throws SearchQuerySyntaxException if there's a problem with the filter
     * @return list of transactions for the folder
     */
    public ChangeApprovalItemList getChangeTransactionList(FolderPath folderPath, Operation operation, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        CoreService core = ServiceUtil.getCoreService();
        FolderKey folderId = core.getFolderKey(folderPath);
        Query allItemsQuery = null;
        try {
            allItemsQuery = core.getAllItemsQuery(folderId, operation);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // The transaction query below is limited to the ids of the items under the folder tree
        // that the operation allows.
        ItemList allItems = (ItemList) allItemsQuery.execute(new ItemList());

        String[] itemIds = new String[allItems.getRowCount()];
        int j = 0;
        Iterator i = allItems.iterator();
        while (i.hasNext()) {
            ItemRow itemRow = (ItemRow) i.next();
            itemIds[j] = itemRow.getId().getGuid();
            j++;
        }

        /* If there are no items in the folder tree, no need to run the query */
        if (j == 0) {
            // Returning here also avoids building an IN clause with no values.
            return new ChangeApprovalItemList();
        }

        Query query = new Query();
        ChangeFields changeFields = new ChangeFields();
        ItemFields item = new ItemFields();

        FieldElement id = query.addMember(changeFields.transaction().id(), "id");
        FieldElement targetId = query.addMember(changeFields.transaction().targetId(), "targetId");
        FieldElement status = query.addMember(changeFields.transaction().status(), "status");
        FieldElement createdByFullName = query.addMember(changeFields.transaction().createdBy().fullName(),
                "createdByFullName");
        FieldElement createdByUsername = query.addMember(changeFields.transaction().createdBy().username(),
                "createdByUsername");
        FieldElement createdOn = query.addMember(changeFields.transaction().dateCreated(), "dateCreated");
        FieldElement changeId = query.addMember(changeFields.id(), "changeId");

        FieldElement itemId = query.addMember(item.id(), "itemId");
        FieldElement folderPathField = query.addMember(item.folder().path(), "folderPathString");
        FieldElement folderTitle = query.addMember(item.folder().title(), "folderTitle");
        FieldElement projectPathField = query.addMember(item.folder().project().path(), "projectPathString");
        FieldElement itemName = query.addMember(item.name(), "itemName");
        FieldElement itemTitle = query.addMember(item.title(), "title");

        /* Aggregate - count of changes */
        FieldElement fieldCount = query.addOperator(Aggregators.COUNT, changeId, "fieldsCount");

        query.addSelect(id);
        query.addSelect(createdByFullName);
        query.addSelect(createdByUsername);
        query.addSelect(createdOn);

        query.addSelect(projectPathField);
        query.addSelect(folderPathField);
        query.addSelect(folderTitle);
        query.addSelect(itemName);
        query.addSelect(itemId);
        query.addSelect(itemTitle);

        query.addSelect(fieldCount);

        InClause inItems = new InClause(targetId, itemIds);

        /* WHERE clause */
        query.addWhere(inItems);
        // Only pending transactions are listed.
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "P"));
        query.addWhere(new JoinClause(itemId, targetId));

        /* Grouped By */
        query.addGroupByColumn(id);
        query.addGroupByColumn(createdByFullName);
        query.addGroupByColumn(createdByUsername);
        query.addGroupByColumn(createdOn);

        query.addGroupByColumn(projectPathField);
        query.addGroupByColumn(folderPathField);
        query.addGroupByColumn(folderTitle);
        query.addGroupByColumn(itemName);
        query.addGroupByColumn(itemId);
        query.addGroupByColumn(itemTitle);

        /* Ordered By */
        query.addOrderByColumn(createdOn, 0);
        // Transactions created at the same moment are ordered by id.
        query.addOrderByColumn(id, 0);

        /* Filter out those things requested */
        if (filter != null)
            query.addFilter(filter);

        return (ChangeApprovalItemList) query.execute(new ChangeApprovalItemList());
    }

    /**
     * Returns a list of pending change transactions to be reviewed for a given
     * project, sorted by date created, with a given limit of rows.
     * 
     * @param projectPath project path to obtain transactions for
     * @param operation operation for checking rbac
     * @param filter filter on the list
     * @param itemScope item scope
     * @param numRows number of rows to return
     * @throws RBACPermissionDeniedException if there's a problem with rbac
     * @throws SearchQuerySyntaxException if there's a problem with the filter
     * @return list of transactions for the project
     */
    public ChangeApprovalItemList getChangeTransactionList(ProjectPath projectPath, Operation operation, Filter filter,
            int itemScope, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        QueryCombiner combiner = new QueryCombiner();

        // One variant matches direct project membership and the other matches membership through a
        // group. With itemScope SCOPE_ALL_PROJECTS both calls build the same query.
        Query projectMemberQuery = generateChangeTransactionListQuery(projectPath, operation, itemScope, false);
        Query groupMemberQuery = generateChangeTransactionListQuery(projectPath, operation, itemScope, true);

        if (filter != null) {
            projectMemberQuery.addFilter(filter);
            groupMemberQuery.addFilter(filter);
        }

        combiner.addQuery(projectMemberQuery);
        combiner.addQuery(groupMemberQuery);

        // Rows 0 to numRows - 1 are requested. For example, numRows 20 gives rows 0 to 19.
        return (ChangeApprovalItemList) combiner.execute(new ChangeApprovalItemList(), 0, numRows - 1);
    }

    /**
     * Generates a query to get a list of change transactions.
     * 
     * @param projectPath project path to get transactions from
     * @param operation operation to check permissions
     * @param itemScope item scope
     * @param isGroup whether this is to check by group membership or not
     * @throws RBACPermissionDeniedException if there's a problem with permissions
     * @throws SearchQuerySyntaxException if there's a problem with the filter
     * @return query for list
     */
    private static Query generateChangeTransactionListQuery(ProjectPath projectPath, Operation operation,
            int itemScope, boolean isGroup) throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        AccessControlService access = ServiceUtil.getAccessControlService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        Query query = new Query();
        ChangeFields changeFields = new ChangeFields();
        AbstractFields baseFields = operation.getObjectType().getFields();
        // The operation's object type must provide ItemExtensionFields, or this cast fails.
        ItemFields item = ((ItemExtensionFields) baseFields).extensionItem();

        FieldElement id = query.addMember(changeFields.transaction().id(), "id");
        FieldElement targetId = query.addMember(changeFields.transaction().targetId(), "targetId");
        FieldElement status = query.addMember(changeFields.transaction().status(), "status");
        FieldElement createdByFullName = query.addMember(changeFields.transaction().createdBy().fullName(),
                "createdByFullName");
        FieldElement createdByUsername = query.addMember(changeFields.transaction().createdBy().username(),
                "createdByUsername");
        FieldElement createdOn = query.addMember(changeFields.transaction().dateCreated(), "dateCreated");
        FieldElement changeId = query.addMember(changeFields.id(), "changeId");

        FieldElement projectId = query.addMember(item.folder().project().id(), "project_id");
        FieldElement itemId = query.addMember(item.id(), "itemId");
        FieldElement folderPathField = query.addMember(item.folder().path(), "folderPathString");
        FieldElement folderTitle = query.addMember(item.folder().title(), "folderTitle");
        FieldElement projectPathField = query.addMember(item.folder().project().path(), "projectPathString");
        FieldElement projectTitleField = query.addMember(item.folder().project().title(), "projectTitle");
        FieldElement projectDeletedField = query.addMember(item.folder().project().deleted(), "projectDeletedField");
        FieldElement itemName = query.addMember(item.name(), "itemName");
        FieldElement itemTitle = query.addMember(item.title(), "title");
        FieldElement deleted = query.addMember(item.deleted(), "deleted");

        /* Aggregate - count of changes, each once however many group rows the join repeats it in */
        FieldElement distinctChangeId = query.addOperator(Aggregators.DISTINCT, changeId, "distinctChangeId");
        FieldElement fieldCount = query.addOperator(Aggregators.COUNT, distinctChangeId, "fieldsCount");

        /* Unless all projects are in scope, restrict to projects the current user is a member of */
        if (itemScope != ChangeApprovalConstants.SCOPE_ALL_PROJECTS) {

            if (!isGroup) {
                ProjectMembershipFields pmFields = new ProjectMembershipFields();
                FieldElement pmProjectId = query.addMember(pmFields.project().id(), "pmProjectId");
                FieldElement projectMemberId = query.addMember(pmFields.member().id(), "userId");

                // Project membership is matched on the guid of the current user.
                query.addWhere(new JoinClause(projectId, pmProjectId));
                query
                        .addWhere(new EqualityClause(projectMemberId, QueryConstants.EQUAL, authService
                                .getCurrentUserData().getId().getGuid()));
            } else {

                RoleGroupFields roleGroup = new RoleGroupFields();
                FieldElement rgProjectId = query.addMember(roleGroup.project().id(), "role_group.project_id");
                FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");

                GroupMembershipFields groupMember = new GroupMembershipFields();
                FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
                FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");

                // The group path goes from the project to its role group, and from that group to
                // the current user's group membership.
                query.addWhere(new JoinClause(rgProjectId, projectId));
                query.addWhere(new JoinClause(rgGroupId, gmGroupId));
                query
                        .addWhere(new EqualityClause(gmMemberId, QueryConstants.EQUAL, authService
                                .getCurrentUserData().getId().getGuid()));
            }

        }

        query.addSelect(id);
        query.addSelect(createdByFullName);
        query.addSelect(createdByUsername);
        query.addSelect(createdOn);

        query.addSelect(projectPathField);
        query.addSelect(projectTitleField);
        query.addSelect(folderPathField);
        query.addSelect(folderTitle);
        query.addSelect(itemName);
        query.addSelect(itemId);
        query.addSelect(itemTitle);

        query.addSelect(fieldCount);

        // Transactions on items in the project and in its subprojects are included.
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), true, true);

        /* WHERE clause */
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "P"));
        query.addWhere(new JoinClause(itemId, targetId));
        // Items and projects flagged as deleted are excluded.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query
                .addWhere(new EqualityClause(projectDeletedField, QueryConstants.EQUAL,
                        QueryConstants.BOOLEAN_FALSE));

        /* Grouped By */
        query.addGroupByColumn(id);
        query.addGroupByColumn(createdByFullName);
        query.addGroupByColumn(createdByUsername);
        query.addGroupByColumn(createdOn);

        query.addGroupByColumn(projectPathField);
        query.addGroupByColumn(projectTitleField);
        query.addGroupByColumn(folderPathField);
        query.addGroupByColumn(folderTitle);
        query.addGroupByColumn(itemName);
        query.addGroupByColumn(itemId);
        query.addGroupByColumn(itemTitle);

        /* Ordered By */
        query.addOrderByColumn(createdOn, 0);
        query.addOrderByColumn(id, 0);

        /* Do the necessary permission checks */
        access.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPath, operation);

        // The returned query already carries the permission check for the operation, applied on
        // the project path column.
        return query;

    }

}
