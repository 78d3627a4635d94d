package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.types.ObjectType;

public class NoSuchOperationException extends SfSystemException {
    public static final String CODE_NO_SUCH_OPERATION = "No such operation: ";

    public NoSuchOperationException(Operation operation) {
        super(CODE_NO_SUCH_OPERATION + operation);
    }


    /**
     * @param operationName the operation which was not found
     * @param objectType the objectType where this operation was expected to be found
     */
    public NoSuchOperationException(String operationName, ObjectType objectType) {
        // The message joins both values through their toString. For example: "No such operation:
        // edit for object: " followed by the object type's text.
        super(CODE_NO_SUCH_OPERATION + operationName + " for object: " + objectType);
    }
}
