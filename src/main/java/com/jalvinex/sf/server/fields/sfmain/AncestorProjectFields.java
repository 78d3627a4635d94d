/*
 * Builds paths for a pairing of two projects: ancestorProject and project both return
 * ProjectFields builders, each prefixed with its own relation path so the two ends stay distinct,
 * and parentTypeDescription is a plain string path.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.AncestorProject"; nested builders extend this prefix.
 */
public class AncestorProjectFields extends AbstractFields {
    public AncestorProjectFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AncestorProjectFields() {
        super("SfMain.AncestorProject");
    }

    public ProjectFields ancestorProject() {
        return new ProjectFields(append("ancestorProject"));
    }

    public String parentTypeDescription() {
        return append("parentTypeDescription");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }
}
