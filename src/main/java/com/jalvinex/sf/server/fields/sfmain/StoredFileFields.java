/*
 * Offers five plain string paths for stored files, and no accessor returns a builder. rawFileId is
 * a flat property rather than a relation, so the raw file cannot be reached by chaining.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.StoredFile"; nested builders extend this prefix.
 */
public class StoredFileFields extends AbstractFields {
    public StoredFileFields(String pathPrefix) {
        super(pathPrefix);
    }

    public StoredFileFields() {
        super("SfMain.StoredFile");
    }

    public String fileName() {
        return append("fileName");
    }

    public String fileSize() {
        return append("fileSize");
    }

    public String id() {
        return append("id");
    }

    public String mimeType() {
        return append("mimeType");
    }

    public String rawFileId() {
        return append("rawFileId");
    }
}
