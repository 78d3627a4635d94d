package com.jalvinex.sf.server.services.requestapproval;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ObjectKey;

/**
 * Thrown when an approval or reject operation is requested for which the current request
 * is not applicable.
 */
public class InvalidRequestStateException extends SfApplicationException {
    //~ Static variables/initializers ------------------------------------------------------

    public static final String CODE_ILLEGAL_REQUEST_STATE = "The request is not in a legal state " +
            "for this operation: ";

    //~ Constructors -----------------------------------------------------------------------

    public InvalidRequestStateException(ObjectKey id) {
        // The message is the fixed prefix followed by the key's string form; a null key appends
        // "null" rather than throwing.
        super(CODE_ILLEGAL_REQUEST_STATE + id);
    }
}
