/*
 * Local EJB view of the change-approval helper. ChangeApprovalServiceImpl routes each of its
 * operations except start through this interface. It covers per-type field preferences, checks for
 * pending changes and conflicts, and recording, approving and rejecting change transactions. It
 * also counts and lists transactions under a project or folder path, and sends approval mail. The
 * preference-name string selects which preference set is read or written; the service passes
 * "require" or "ignore".
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * The methods of this EJB are used to support the ChangeApprovalService.
 */
public interface ChangeApprovalHelperLocal extends EJBLocalObject
{

    /**
     * Stores the given fields under one preference type for an object type and context. The
     * service calls it with "require" for fields that need approval and with "ignore" for fields
     * to skip.
     */
    public  void setPreferences(ObjectType type, String context, String preferenceType, String[] fields)
        throws ChangeApprovalException;

    /**
     * Object-level check that the service's isPendingApproval(ObjectKey) delegates to; the
     * overload below narrows the check to one property.
     */
    public boolean isPendingApproval(ObjectKey targetId);

    /**
     * Returns true if this property is pending approval.
     */
    public boolean isPendingApproval(ObjectKey targetId, String property);

    /**
     * Signals a conflict by throwing PendingChangesConflictException rather than returning a flag,
     * so callers continue only when it returns normally.
     */
    public void assertNoChangeConflict(String context, ObjectDO original, ObjectDO updated)
        throws PendingChangesConflictException;

    /**
     * Resolves a change transaction key to the key of the object that transaction targets.
     */
    public ObjectKey getTargetId(ChangeTransactionKey changeId)
        throws ChangeApprovalException;

    public ChangeTransactionDO getChangeTransactionData(ChangeTransactionKey changeId)
        throws NoSuchObjectException;

    public Map getPendingChanges(ObjectKey objectId);

    /**
     * Takes the object before and after an edit in a given context. getChangeMap below takes the
     * same three arguments without carrying out a change.
     */
    public Map setPendingChanges(String context, ObjectDO original, ObjectDO updated)
        throws PendingChangesConflictException, UnknownPropertyException, ChangeApprovalException;

    /**
     * Like Map setPendingChanges, but does not execute any actual change.
     */
    public Map getChangeMap(String context, ObjectDO original, ObjectDO updated)
        throws ChangeApprovalException, UnknownPropertyException;

    /**
     * The service copies the returned Set with toArray(new String[0]), so the elements must be
     * Strings for that copy to succeed.
     */
    public Set getPreferences(ObjectType objectType, String context, String preferenceName);

    public void sendChangeApprovalEmail(UserRow[] users, ItemDO itemDO) throws InvalidUsernameException;

    public void approvePendingChanges(ChangeTransactionKey changeId, ObjectDO data)
        throws ChangeApprovalException;

    public void rejectPendingChanges(ChangeTransactionKey changeId, ObjectDO data)
        throws ChangeApprovalException;

    /**
     * The RBAC Operation travels with the query, and RBACPermissionDeniedException is declared for
     * it; status is an int code, while transactionType and property are strings.
     */
    public int getChangeTransactionCount(ProjectPath projectPath, Operation operation, String transactionType,
                    String property, int status)
            throws RBACPermissionDeniedException;

    /**
     * The project form is paged by offset and maxRows, and the folder form below takes no paging
     * arguments. Both declare SearchQuerySyntaxException, so the Filter can be rejected as a
     * query.
     */
    public ChangeApprovalItemList getChangeTransactionList(ProjectPath projectPath, Operation operation,
                    Filter filter, int offset, int maxRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    public ChangeApprovalItemList getChangeTransactionList(FolderPath folderPath, Operation operation,
                    Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

}
