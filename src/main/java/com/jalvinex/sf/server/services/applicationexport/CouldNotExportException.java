package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception indicating that no data could be exported.
 */
public class CouldNotExportException extends SfApplicationException {
    /** Invalid export option specified. */
    public static final String CODE_INVALID_EXPORT_OPTIONS = "APPEXPORT_INVALID_EXPORT_OPTIONS";

    /** Exception while exporting */
    public static final String CODE_EXCEPTION_DURING_EXPORT = "APPEXPORT_EXCEPTION_DURING_EXPORT";

    /**
     * Constructor for the CouldNotExportException
     *
     * @param code exception code
     * @param invalidOptionList invalid option list (not used)
     */
    public CouldNotExportException(String code, Object[] invalidOptionList) {
        // Only the code reaches the superclass. The option list is dropped, so callers cannot read
        // the invalid options back from this exception.
        super(code);
    }
}
