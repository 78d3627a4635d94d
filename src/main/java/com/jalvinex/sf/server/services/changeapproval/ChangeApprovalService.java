package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Map;

/**
 * Change Approval Service Interface
 *
 */
public interface ChangeApprovalService
{
    /**
     * Name of this SF service
     */
    public static final String SERVICE_NAME = "ChangeApprovalService";


    // Preference Methods - allow access to setting and getting the
    // preferences used by the approval system.

    /**
     * Sets whether approval is required for the specified Fields of an ObjectType
     */
    void setApprovalFields( ObjectType objectType, String context, String[] preferenceNames ) throws ChangeApprovalException;

    /**
     * Returns the fields that represent the properties for which approval is required
     */
    String[] getApprovalFields( ObjectType objectType, String context );

    /**
     * Sets the Fields of an ObjectType whose changes are ignored
     */
    void setIgnoreFields( ObjectType objectType, String context, String[] preferenceNames )
        throws ChangeApprovalException;

    // Change Transaction Methods

    /**
     * Returns the object id of the target project, folder, or item associated with the specified change transaction
     */
    ObjectKey getTargetId( ChangeTransactionKey changeTransactionKey ) throws ChangeApprovalException;

    /**
     * Returns true if a change transaction is pending for the specified object.
     */
    boolean isPendingApproval( ObjectKey targetId ) throws ChangeApprovalException;

    /**
     * Returns true if a change transaction is pending for the specified object.
     */
    boolean isPendingApproval( ObjectKey targetObjectKey, String context );

    /**
     * Returns a Map of all pending changes
     */
    Map getPendingChanges( ObjectKey targetObjectKey );

    /**
     * Sets Pending changes
     *
     */
    Map setPendingChanges( String actionString,
                           ObjectDO oOldData,
                           ObjectDO oNewData )
                    throws PendingChangesConflictException,
                        UnknownPropertyException, ChangeApprovalException;

    /**
     * Returns the data of the specified change transaction
     */
    ChangeTransactionDO getChangeTransactionData( ChangeTransactionKey changeTransactionKey ) throws NoSuchObjectException;

    /**
     * Approves the pending changes to the specified target object.
     *
     */
    void approvePendingChanges( ChangeTransactionKey changeTransactionKey, ObjectDO newObject )
        throws ChangeApprovalException;

    /**
     * Rejects the pending changes of the specified change transaction.
     */
    void rejectPendingChanges( ChangeTransactionKey changeTransactionKey, ObjectDO oldData )
        throws ChangeApprovalException;


     // Item list methods

    /**
     * Get ChangeApprovalItemList for a Folder
     */
    ChangeApprovalItemList getChangeTransactionList( FolderPath folderPath, Operation operation, Filter filter ) throws RBACPermissionDeniedException,
        SearchQuerySyntaxException;

    /**
     * Get a page of the ChangeApprovalItemList for a Project
     */
    ChangeApprovalItemList getChangeTransactionList( ProjectPath projectPath, Operation operation, Filter filter, int pageIndex, int pageSize )
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;


    /**
     * Builds the map of changes for the given action from the old and new data of one object. It
     * declares the same checked exceptions as setPendingChanges, so a caller must handle a
     * conflict with pending changes, an unknown property and a general change approval error. Both
     * data objects are taken as the same kind of ObjectDO.
     * ChangeApprovalException.REASON_DO_TYPE_MISMATCH is the reason available for a mismatch.
     */
    Map getChangeMap( String actionString,
                      ObjectDO oOldData,
                      ObjectDO oNewData )
               throws ChangeApprovalException,
                   UnknownPropertyException, PendingChangesConflictException;

    /**
     * Returns a count of ChangeApprovalItems
     *
     */
    int getChangeTransactionCount( ProjectPath projectPath, Operation operation, String filterName, String filterValue, int scope )
                    throws RBACPermissionDeniedException;


    /**
     * Returns normally when the change from oldDO to newDO for the given action is allowed. It
     * throws PendingChangesConflictException when that change conflicts with pending changes. It
     * declares no ChangeApprovalException, so callers need to handle only the conflict case. The
     * interface gives it no return value, so the outcome is signalled only by whether it throws.
     */
    void assertNoChangeConflict( String actionString, ObjectDO oldDO, ObjectDO newDO )
                          throws PendingChangesConflictException;

    // Service lifecycle methods
    /**
     * Initializes this SF service.
     */
    void initialize( ServiceMetaData serviceMetaData ) throws SfApplicationException;

    /**
     * Deinitializes this SF service.
     */
    void deinitialize( ServiceMetaData serviceMetaData ) throws SfApplicationException;
}
