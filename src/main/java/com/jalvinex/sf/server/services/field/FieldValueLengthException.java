/*
 * Application exception that names a field and the character limit its value went past, both only
 * in the message.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;

public class FieldValueLengthException extends SfApplicationException {
    public FieldValueLengthException(String fieldName, int length) {
        super("The value for field: " + fieldName + " exceeds " + length + " characters.");
    }
}
