/*
 * Signals that a posted mail message was refused because of one of its headers; the only
 * constructor always passes the fixed text CODE_GENERAL up as the message.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a posted mail message was rejected because of one of its headers.
 */
public class PostRejectHeaderException
        extends SfApplicationException {

    public static final String CODE_GENERAL = "The post has a rejected mail header";

    public PostRejectHeaderException() {
        super(CODE_GENERAL);
    }
}
