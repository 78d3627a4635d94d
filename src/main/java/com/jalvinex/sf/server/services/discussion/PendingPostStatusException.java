/*
 * Signals a reply to a post that is still pending approval, with the post id carried in the
 * message.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that the post replied to is still pending moderation.
 */
public class PendingPostStatusException
        extends SfApplicationException {

    /**
     * @param postId the id of the pending post
     */
    public PendingPostStatusException(String postId) {

        // The id is appended as given, so a null id shows as "null".
        super("The post is pending approval and cannot be replied to: " + postId);
    }
}
