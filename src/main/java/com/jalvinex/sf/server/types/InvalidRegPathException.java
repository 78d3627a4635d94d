/*
 * Checked application exception for an invalid registry path, with the path's string form appended
 * to a fixed message.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a registry path is not valid.
 */
public class InvalidRegPathException extends SfApplicationException
{
    static final long serialVersionUID = 1L;

    public InvalidRegPathException(RegPath path)
    {
        // The path is added through string concatenation, so a null path shows as "null".
        super("Invalid registry path: " + path);
    }

    public InvalidRegPathException(String message)
    {
        super(message);
    }
}
