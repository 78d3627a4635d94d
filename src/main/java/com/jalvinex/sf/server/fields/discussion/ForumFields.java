/*
 * Forums extend folders; each member here returns a plain string path built from one column name,
 * and folder columns come through the inherited extensionFolder().
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Discussion.Forum"; nested builders extend this prefix.
 */
public class ForumFields extends FolderExtensionFields {
    public ForumFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ForumFields() {
        super("Discussion.Forum");
    }

    public String forumType() {
        return append("forumType");
    }

    public String id() {
        return append("id");
    }

    public String lastPostedDate() {
        return append("lastPostedDate");
    }

    /**
     * This is a plain string path, not a nested user builder, so no further segment can be chained
     * after it.
     */
    public String lastPostedUser() {
        return append("lastPostedUser");
    }

    public String postCount() {
        return append("postCount");
    }

    public String privateForum() {
        return append("privateForum");
    }

    public String topicCount() {
        return append("topicCount");
    }

    public String captcha() {
        return append("captcha");
    }

    public String emailMonitoring() {
        return append("emailMonitoring");
    }

    public String emailPosting() {
        return append("emailPosting");
    }

    public String footer() {
        return append("footer");
    }

    public String listEnabled() {
        return append("listEnabled");
    }

    public String listName() {
        return append("listName");
    }

    public String messageSize() {
        return append("messageSize");
    }

    /**
     * This names a column called prefix and is unrelated to the path prefix passed to the
     * constructor.
     */
    public String prefix() {
        return append("prefix");
    }

    public String replyTo() {
        return append("replyTo");
    }

    public String webPosting() {
        return append("webPosting");
    }
}
