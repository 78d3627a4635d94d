/*
 * Packages extend folders; all four members are single-column string paths, and folder columns
 * come through the inherited extensionFolder().
 */
package com.jalvinex.sf.server.fields.frs;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Frs.Package"; nested builders extend this prefix.
 */
public class PackageFields extends FolderExtensionFields {
    public PackageFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PackageFields() {
        super("Frs.Package");
    }

    public String id() {
        return append("id");
    }

    public String status() {
        return append("status");
    }

    public String downloaded() {
        return append("downloaded");
    }

    public String isPublished() {
        return append("isPublished");
    }
}
