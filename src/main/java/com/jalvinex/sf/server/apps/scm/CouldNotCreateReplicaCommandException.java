/*
 * Application exception for failures creating a replica command, built from an error code or from
 * a reason plus its cause.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfApplicationException;

public class CouldNotCreateReplicaCommandException extends SfApplicationException {

    public CouldNotCreateReplicaCommandException(String errorCode) {
        super(errorCode);
    }

    public CouldNotCreateReplicaCommandException(String reason, Exception e) {
        super(reason, e);
    }

}
