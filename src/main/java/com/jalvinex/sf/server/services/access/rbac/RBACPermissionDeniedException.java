/*
 * Signals a denied operation; the operation constructors name its description and
 * objectType.category.name, one of them also keeping a cause.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception for permission denied on an operation
 */
public class RBACPermissionDeniedException extends SfApplicationException {
    public RBACPermissionDeniedException() {
        super("Permission denied, you cannot perform the operation");
    }
    public RBACPermissionDeniedException(String message) {
        super(message);
    }
    public RBACPermissionDeniedException(Operation operation) {
        // Needs a non-null operation; for description D the text ends "access to D(T.C.N)" with no
        // space before the bracket, and any plugId is left out.
        super("Permission denied. You do not have access to " +
        		operation.getDescription() + "(" + operation.getObjectType() + "." +
                operation.getCategoryName() + "." + operation.getName() + ")" );
    }
    public RBACPermissionDeniedException(Operation operation, Exception e) {
        super("Permission denied. You do not have access to " +
        		operation.getDescription() + "(" + operation.getObjectType() + "." +
                operation.getCategoryName() + "." + operation.getName() + ")", e );
    }
}
