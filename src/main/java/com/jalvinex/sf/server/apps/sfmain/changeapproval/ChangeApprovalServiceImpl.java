/*
 * Implements ChangeApprovalService by forwarding each operation to a ChangeApprovalHelperLocal
 * bean, which is created on first use and kept afterwards. start registers a
 * ChangeApprovalListener behind a ChangeApprovalFilter with the event service. As a result, item
 * deletions that are not part of a project delete reach the listener, which removes the change
 * transactions found for the deleted item's guid. Approval and ignore fields are stored as helper
 * preferences under the names "require" and "ignore". Only the required list can be read back
 * through this class.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * Active service implementation of ChangeApproval Service.
 *
 */
public class ChangeApprovalServiceImpl extends Service implements ChangeApprovalService
{

    //~ Instance fields ////////////////////////////////////////////////////////////////////////////////////////////////
    private ChangeApprovalHelperLocal mChangeApprovalHelper = null; // see getChangeApprovalHelper() method below
    /**
     * One filter and one listener per service instance; start hands this pair to the event
     * service.
     */
    private ChangeApprovalFilter mChangeApprovalFilter = new ChangeApprovalFilter();
    private ChangeApprovalListener mChangeApprovalListener = new ChangeApprovalListener();

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Lazy init for the EJB helper.
     */
    private ChangeApprovalHelperLocal getChangeApprovalHelper()
    {
        // Only CreateException is caught here: lookup failures inside localHome already arrive as
        // SfSystemException. If create throws, the field stays null and the next call tries again.
        try
        {
            if(mChangeApprovalHelper == null)
            {
                // localHome() returns the cached home, and create() makes the helper that this
                // service keeps for all later calls.
                mChangeApprovalHelper = ChangeApprovalHelperUtil.localHome().create();
            }
            return mChangeApprovalHelper;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        EventService eventService = ServiceUtil.getEventService();
        // Listener and filter are registered as a pair. The filter decides which events the
        // listener receives, so the listener itself can assume an item delete outside a project
        // delete.
        eventService.registerEventListener(mChangeApprovalListener, mChangeApprovalFilter);
    }

    /**
     * Set the fields that require approval.
     */
    public void setApprovalFields(ObjectType objectType, String context, String[] fields)
        throws ChangeApprovalException
    {
        // The literal "require" must match the name that getApprovalFields reads back, or the
        // stored fields would not be found.
        getChangeApprovalHelper().setPreferences(objectType, context, "require", fields);
    }

    /**
     * Gets the fields that require approval.
     */
    public String[] getApprovalFields(ObjectType objectType, String context)
    {
        // The Set is copied into a String array; toArray throws ArrayStoreException if the Set
        // holds anything other than Strings.
        Set fields = getChangeApprovalHelper().getPreferences(objectType, context, "require");
        return (String[])fields.toArray(new String[0]);
    }

    /**
     * Set the fields that are ignored.
     */
    public void setIgnoreFields(ObjectType objectType, String context, String[] fields)
        throws ChangeApprovalException
    {
        // Stored under "ignore", which no method of this class reads back.
        getChangeApprovalHelper().setPreferences(objectType, context, "ignore", fields);
    }

    /**
     * Returns the Change Transaction's target given the key.
     */
    public ObjectKey getTargetId(ChangeTransactionKey changeId) throws ChangeApprovalException
    {
        return getChangeApprovalHelper().getTargetId(changeId);
    }

    /**
     * If this object is pending approval.
     */
    public boolean isPendingApproval(ObjectKey itemId) throws ChangeApprovalException
    {
        return getChangeApprovalHelper().isPendingApproval(itemId);
    }

    /**
     * If this field is pending approval for this object.
     */
    public boolean isPendingApproval(ObjectKey objectId, String property)
    {
        return getChangeApprovalHelper().isPendingApproval(objectId, property);
    }

    /**
     * Get the pending changes for this object.
     */
    public Map getPendingChanges(ObjectKey objectId)
    {
        return getChangeApprovalHelper().getPendingChanges(objectId);
    }

    public Map setPendingChanges(String context, ObjectDO original, ObjectDO updated)
        throws PendingChangesConflictException, UnknownPropertyException, ChangeApprovalException
    {
        // Results and all three declared exceptions pass through from the helper unchanged.
        return getChangeApprovalHelper().setPendingChanges(context, original, updated);
    }

    /**
     * Get the ChangeTransactionDO given the key.
     */
    public ChangeTransactionDO getChangeTransactionData(ChangeTransactionKey key)
        throws NoSuchObjectException
    {
        return getChangeApprovalHelper().getChangeTransactionData(key);
    }

    /**
     * Approves the pending changes of a change transaction.
     */
    public void approvePendingChanges(ChangeTransactionKey changeId, ObjectDO data)
            throws ChangeApprovalException
    {
        getChangeApprovalHelper().approvePendingChanges(changeId, data);
    }

    public void rejectPendingChanges(ChangeTransactionKey changeId, ObjectDO data)
            throws ChangeApprovalException
    {
        getChangeApprovalHelper().rejectPendingChanges(changeId, data);
    }

    /**
     * Like Map setPendingChanges, but does not execute any actual saves.
     */
    public Map getChangeMap(String context, ObjectDO original, ObjectDO updated)
        throws ChangeApprovalException, UnknownPropertyException, PendingChangesConflictException
    {
        // Same three arguments as setPendingChanges; the helper computes the map of changes
        // without saving anything.
        return getChangeApprovalHelper().getChangeMap(context, original, updated);
    }

    public int getChangeTransactionCount(ProjectPath projectPath, Operation operation, String transactionType,
                    String property, int status)
            throws RBACPermissionDeniedException
    {
        // All query values go to the helper as given; none are checked or defaulted here.
        return getChangeApprovalHelper().getChangeTransactionCount(projectPath, operation, transactionType,
                property, status);
    }

    public ChangeApprovalItemList getChangeTransactionList(FolderPath folderPath, Operation operation, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // Folder listings take no offset or row limit, unlike the project overload below.
        return getChangeApprovalHelper().getChangeTransactionList(folderPath, operation, filter);
    }

    public ChangeApprovalItemList getChangeTransactionList(ProjectPath projectPath, Operation operation,
                    Filter filter, int offset, int maxRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // offset and maxRows are passed through unchanged, so any paging rules live in the helper.
        return getChangeApprovalHelper().getChangeTransactionList(projectPath, operation, filter, offset, maxRows);
    }

    public void assertNoChangeConflict(String context, ObjectDO original, ObjectDO updated)
        throws PendingChangesConflictException
    {
        // Returns normally when no conflict is found; otherwise the helper's
        // PendingChangesConflictException reaches the caller.
        getChangeApprovalHelper().assertNoChangeConflict(context, original, updated);
    }

}
