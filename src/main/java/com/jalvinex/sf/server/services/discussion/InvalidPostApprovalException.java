/*
 * Reports that a post could not be approved or rejected; the given post id goes after a fixed
 * prefix in the message passed to SfApplicationException.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a post cannot be approved or rejected, because it is not awaiting moderation.
 */
public class InvalidPostApprovalException
        extends SfApplicationException {

    /**
     * @param postId the guid of the post
     */
    public InvalidPostApprovalException(String postId) {

        super("The post is not pending approval: " + postId);
    }
}
