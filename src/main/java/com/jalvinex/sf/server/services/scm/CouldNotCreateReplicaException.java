package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * CouldNotCreateReplicaException indicates that a local replica of a repository
 * could not be created.
 *
 */
public class CouldNotCreateReplicaException extends SfApplicationException {
    //~ Constructors -----------------------------------------------------------------------

    public CouldNotCreateReplicaException(String reason) {
        // The reason is used verbatim as the message.
        super(reason);
    }

    /**
     * Keeps the underlying exception as the cause.
     */
    public CouldNotCreateReplicaException(String reason, Exception e) {
        super(reason, e);
    }
}
