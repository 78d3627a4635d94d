/*
 * Offers just an id path under its prefix, formed by the inherited append; no relation accessors
 * lead away from it.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.FolderLayout"; nested builders extend this prefix.
 */
public class FolderLayoutFields extends AbstractFields {
    public FolderLayoutFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FolderLayoutFields() {
        super("SfMain.FolderLayout");
    }

    public String id() {
        return append("id");
    }
}
