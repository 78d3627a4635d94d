package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Error should be thrown when a document attempts to associate both with a file and a url
 */
public class InvalidDocumentContentException
    extends SfApplicationException {
    /**
     * There are no arguments, so every instance carries the same fixed file-or-url message.
     */
    public InvalidDocumentContentException() {
        super("The document should be associated with either a file or a url but not both");
    }
}
