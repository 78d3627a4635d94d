/*
 * Paths for message parts. Three members return builders instead of strings, so a single path can
 * continue into the stored file, the owning post or a parent part.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;

/**
 * Paths rooted at "Discussion.MimePart"; nested builders extend this prefix.
 */
public class MimePartFields extends AbstractFields {
    public MimePartFields(String pathPrefix) {
        super(pathPrefix);
    }

    public MimePartFields() {
        super("Discussion.MimePart");
    }

    public StoredFileFields fileId() {
        return new StoredFileFields(append("fileId"));
    }

    public String header() {
        return append("header");
    }

    public String id() {
        return append("id");
    }

    public String isMultipart() {
        return append("isMultipart");
    }

    public String isPrimary() {
        return append("isPrimary");
    }

    public String mimeType() {
        return append("mimeType");
    }

    /**
     * Returns another MimePartFields, so chaining the call climbs any number of parent parts.
     */
    public MimePartFields parentMimeId() {
        return new MimePartFields(append("parentMimeId"));
    }

    public PostFields postId() {
        return new PostFields(append("postId"));
    }
}
