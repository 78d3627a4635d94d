package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when there is a problem parsing the jar.
 */
public class InvalidEventJarException extends SfApplicationException
{
    /**
     * Only this form adds the "JAR Parse Exception: " prefix. The two-argument form passes the
     * message unchanged, together with its cause.
     */
    public InvalidEventJarException(String message)
    {
        super("JAR Parse Exception: " + message);
    }

    public InvalidEventJarException(String message, Exception parseException)
    {
        super(message, parseException);
    }
}
