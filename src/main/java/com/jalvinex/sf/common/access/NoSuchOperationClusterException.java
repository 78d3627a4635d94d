/*
 * Checked exception for an unknown operation cluster name, which is the message when given.
 */
package com.jalvinex.sf.common.access;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when an operation cluster (a named group of permitted operations) does not exist.
 */
public class NoSuchOperationClusterException extends SfApplicationException {

    public NoSuchOperationClusterException() {
        super();
    }

    public NoSuchOperationClusterException(String operationCluster) {
        super(operationCluster);
    }
}
