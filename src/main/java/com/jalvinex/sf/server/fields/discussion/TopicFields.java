/*
 * Topics extend folders; lastPost() nests a PostFields builder, so the latest post's columns,
 * including its item through extensionItem(), can be reached from a topic.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Discussion.Topic"; nested builders extend this prefix.
 */
public class TopicFields extends FolderExtensionFields {
    public TopicFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TopicFields() {
        super("Discussion.Topic");
    }

    public String id() {
        return append("id");
    }

    public PostFields lastPost() {
        return new PostFields(append("lastPost"));
    }

    public String viewCount() {
        return append("viewCount");
    }
}
