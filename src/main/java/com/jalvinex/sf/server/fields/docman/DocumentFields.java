/*
 * Builds property path strings for a document, rooted at "DocMan.Document" unless a prefix is
 * passed in; scalar accessors return append's String, while the version and lock accessors wrap it
 * in DocumentVersionFields or UserFields for further chaining.
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

public class DocumentFields extends ItemExtensionFields {
    public DocumentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentFields() {
        super("DocMan.Document");
    }

    public String id() {
        return append("id");
    }

    public String description() {
        return append("description");
    }

    public String localeString() {
        return append("localeString");
    }

    /**
     * DocumentVersionFields.document() leads back here, so chains can cycle without bound, each
     * step allocating a new object.
     */
    public DocumentVersionFields currentVersion() {
        return new DocumentVersionFields(append("currentVersion"));
    }

    public DocumentVersionFields latestVersion() {
        return new DocumentVersionFields(append("latestVersion"));
    }

    public UserFields lockedBy() {
        return new UserFields(append("lockedBy"));
    }
}
