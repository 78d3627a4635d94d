/*
 * forumId and userId are plain string paths, so this builder ends at those two columns and cannot
 * follow either link further.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Discussion.TrustedUser"; nested builders extend this prefix.
 */
public class TrustedUserFields extends AbstractFields {
    public TrustedUserFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TrustedUserFields() {
        super("Discussion.TrustedUser");
    }

    public String forumId() {
        return append("forumId");
    }

    public String userId() {
        return append("userId");
    }
}
