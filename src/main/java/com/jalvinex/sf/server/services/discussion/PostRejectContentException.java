/*
 * Fails a post with the single fixed message CODE_GENERAL, carrying no detail about what matched.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a post was rejected because its title or body matches a rejected content pattern.
 */
public class PostRejectContentException
        extends SfApplicationException {

    /**
     * Used as the exception's message text.
     */
    public static final String CODE_GENERAL = "The post content matches a rejected content pattern";

    public PostRejectContentException() {
        super(CODE_GENERAL);
    }
}
