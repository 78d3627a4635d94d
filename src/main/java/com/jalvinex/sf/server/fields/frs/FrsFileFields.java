/*
 * Files extend items; contentId() nests a StoredFileFields builder, so the stored content's
 * columns can be reached from a file path alongside the item's.
 */
package com.jalvinex.sf.server.fields.frs;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;

/**
 * Paths rooted at "Frs.FrsFile"; nested builders extend this prefix.
 */
public class FrsFileFields extends ItemExtensionFields {
    public FrsFileFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FrsFileFields() {
        super("Frs.FrsFile");
    }

    /**
     * Even though the name ends in Id, this returns a builder, not a string, so further
     * stored-file members can be chained after it.
     */
    public StoredFileFields contentId() {
        return new StoredFileFields(append("contentId"));
    }

    public String description() {
        return append("description");
    }

    public String id() {
        return append("id");
    }

    public String status() {
        return append("status");
    }
}
