/*
 * Signals that a post breaks one of the forum's posting rules; the caller's reason is passed up
 * unchanged as the exception message.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a post breaks one of the posting rules of the forum.
 */
public class PostRuleRejectException
        extends SfApplicationException {

    /**
     * @param reason why the post was rejected
     */
    public PostRuleRejectException(String reason) {

        super(reason);
    }
}
