package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Error raised by the Change Approval System.
 *
 */
public class ChangeApprovalException extends SfApplicationException
{
    /**
     * Every message of this exception begins with this prefix, and the reason follows it directly.
     */
    private static final String CODE_GENERAL_ERROR = "An error has occurred in the Change Approval System: ";

    public static final String REASON_DO_TYPE_MISMATCH = "The two objects being compared are not of the same type";
    public static final String REASON_MISSING_OBJECT_TYPE = "Unknown object type";
    public static final String REASON_NULL_DATA = "An invalid data object was passed into the Change Approval System";
    public static final String REASON_INVALID_CLOSING_STATUS = "A change transaction was being closed with an invalid state: ";
    public static final String REASON_PENDING_CHANGES = "This operation cannot be completed due to pending changes";

    public ChangeApprovalException( String reason )
    {
        // encapsulate the message in a general wrapper
        super( CODE_GENERAL_ERROR + reason );
    }

    /**
     * The value is appended straight after the reason with no separator. A reason used here should
     * end with its own separator, as REASON_INVALID_CLOSING_STATUS ends with ": ".
     */
    public ChangeApprovalException( String reason, String value )
    {
        // encapsulate the message in a general wrapper
        super( CODE_GENERAL_ERROR + reason + value );
    }

    /**
     * The message holds only the general prefix. The detail stays in the wrapped exception.
     */
    public ChangeApprovalException( Exception e )
    {
        // encapsulate the message in a general wrapper
        super( CODE_GENERAL_ERROR, e );
    }
}
