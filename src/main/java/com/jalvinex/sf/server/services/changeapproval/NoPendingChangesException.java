package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * The object has no pending changes to approve, therefore the user has attempted
 * to approve no changes.
 *
 */
public class NoPendingChangesException extends SfApplicationException
{
    private static final String CODE_NO_PENDING_CHANGES = "No Pending changes to approve.";

    /**
     * This takes no detail. Every instance carries the same fixed message.
     */
    public NoPendingChangesException()
    {
        super( CODE_NO_PENDING_CHANGES );
    }
}
