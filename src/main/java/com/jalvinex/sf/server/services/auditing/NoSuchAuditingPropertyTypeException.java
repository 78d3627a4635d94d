/*
 * Reports a failed lookup of an auditing property type; the message is a fixed prefix plus the
 * requested name.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when no auditing property type has the requested name.
 */
public class NoSuchAuditingPropertyTypeException extends SfSystemException {

    public NoSuchAuditingPropertyTypeException(String typeName) {
        super("No such auditing property type: " + typeName);
    }
}
