/*
 * Signals that a posted mail message was refused because it holds parts of a rejected MIME type,
 * and puts the caller's summary of those parts into the message.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a posted mail message was rejected because it holds parts of a rejected MIME type.
 */
public class PostRejectMimeTypeException
        extends SfApplicationException {

    /**
     * @param information a summary of the rejected parts
     */
    public PostRejectMimeTypeException(String information) {

        // The summary is appended after a fixed prefix, and string concatenation turns a null
        // summary into the text null instead of failing.
        super("The post contains rejected MIME types: " + information);
    }
}
