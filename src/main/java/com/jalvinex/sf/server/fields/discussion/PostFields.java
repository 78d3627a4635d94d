/*
 * Posts extend items, so item columns come through extensionItem(), while the members here are
 * mostly single-column paths.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

/**
 * Paths rooted at "Discussion.Post"; nested builders extend this prefix.
 */
public class PostFields extends ItemExtensionFields {
    public PostFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PostFields() {
        super("Discussion.Post");
    }

    public String content() {
        return append("content");
    }

    public String id() {
        return append("id");
    }

    public String posterId() {
        return append("posterId");
    }

    public String posterType() {
        return append("posterType");
    }

    public String replyPath() {
        return append("replyPath");
    }

    /**
     * Each call nests a further PostFields, so chaining walks up a reply chain one parent post at
     * a time.
     */
    public PostFields replyToPost() {
        return new PostFields(append("replyToPost"));
    }

    public String status() {
        return append("status");
    }
}
