/*
 * Application exception for a duplicate value on a field; the field and the value appear only in
 * the message text.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;

public class FieldValueAlreadyExistsException extends SfApplicationException {
    public FieldValueAlreadyExistsException(String field, String value) {
        super("Attempt to create duplicate field value (" + value +
                ") for field (" + field + ").");
    }
}
