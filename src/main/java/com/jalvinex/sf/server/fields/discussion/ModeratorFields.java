/*
 * Both members are plain string paths to id columns rather than nested builders, so the forum or
 * user behind a moderator cannot be reached from here.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Discussion.Moderator"; nested builders extend this prefix.
 */
public class ModeratorFields extends AbstractFields {
    public ModeratorFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ModeratorFields() {
        super("Discussion.Moderator");
    }

    public String forumId() {
        return append("forumId");
    }

    public String userId() {
        return append("userId");
    }
}
