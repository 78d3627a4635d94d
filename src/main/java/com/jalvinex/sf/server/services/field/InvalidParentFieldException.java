/*
 * Application exception that carries only a message from the caller. FieldService's update and
 * copy methods declare it.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidParentFieldException extends SfApplicationException {
    public InvalidParentFieldException(String message) {
        super(message);
    }
}
