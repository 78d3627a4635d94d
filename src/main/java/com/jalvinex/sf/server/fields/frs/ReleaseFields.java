/*
 * Releases extend folders; maturity() nests a FieldValueFields builder, so the chosen maturity
 * value's columns can be reached from a release path.
 */
package com.jalvinex.sf.server.fields.frs;

import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;

/**
 * Paths rooted at "Frs.Release"; nested builders extend this prefix.
 */
public class ReleaseFields extends FolderExtensionFields {
    public ReleaseFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ReleaseFields() {
        super("Frs.Release");
    }

    public String id() {
        return append("id");
    }

    /**
     * Returns a builder rather than a column string, so a path can continue past maturity into the
     * field value's own members.
     */
    public FieldValueFields maturity() {
        return new FieldValueFields(append("maturity"));
    }

    public String status() {
        return append("status");
    }

    public String downloaded() {
        return append("downloaded");
    }
}
