/*
 * Builds digestUserId and projectId paths as plain strings; neither returns a builder, so user or
 * project paths cannot be reached from a digest entry, and there is no id accessor.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.DigestEntry"; nested builders extend this prefix.
 */
public class DigestEntryFields extends AbstractFields {
    public DigestEntryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DigestEntryFields() {
        super("SfMain.DigestEntry");
    }

    public String digestUserId() {
        return append("digestUserId");
    }

    public String projectId() {
        return append("projectId");
    }
}
