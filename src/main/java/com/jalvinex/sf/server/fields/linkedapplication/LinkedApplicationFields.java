/*
 * Builds property path strings for a linked application, an item-extension type rooted at
 * "LinkedApplication.LinkedApplication" or at a supplied prefix; every accessor appends one
 * property name.
 */
package com.jalvinex.sf.server.fields.linkedapplication;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;

public class LinkedApplicationFields extends ItemExtensionFields {
    public LinkedApplicationFields(String pathPrefix) {
        super(pathPrefix);
    }

    public LinkedApplicationFields() {
        super("LinkedApplication.LinkedApplication");
    }

    public String id() {
        return append("id");
    }

    public String applicationUrl() {
        return append("applicationUrl");
    }

    public String applicationType() {
        return append("applicationType");
    }

    /**
     * The icon path is wrapped in StoredFileFields, so callers can continue into the stored file's
     * properties; the other accessors end the path.
     */
    public StoredFileFields iconId() {
        return new StoredFileFields(append("iconId"));
    }

    public String displayOrder() {
        return append("displayOrder");
    }

    public String singleSignonEnabled() {
        return append("singleSignonEnabled");
    }
}
