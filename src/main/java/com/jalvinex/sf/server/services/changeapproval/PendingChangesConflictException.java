/*
 * Signals that a change conflicts with changes already pending; every instance carries the same
 * fixed message, with no detail attached.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * A change conflicts with pending changes.
 *
 */
public class PendingChangesConflictException extends SfApplicationException
{
    private static final String CODE_PENDING_CHANGE_CONFLICT = "Pending Changes Conflict";

    public PendingChangesConflictException()
    {
        super( CODE_PENDING_CHANGE_CONFLICT );
    }
}
