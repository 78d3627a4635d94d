/*
 * Reporting error type built on SfApplicationException; the cause constructor always uses the
 * generic CODE_REPORTING_ERROR message, and the other passes the caller's message.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.SfApplicationException;

public class ReportingException extends SfApplicationException
{
    public static final String CODE_REPORTING_ERROR = "An unknown error has occurred";

    public ReportingException(Exception causedBy) {
        super(CODE_REPORTING_ERROR, causedBy);
    }

    public ReportingException(String message) {
        super(message);
    }
}
