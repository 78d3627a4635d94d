/*
 * Offers id, name and prefix paths. FolderFields.folderTypeInternal() creates one of these with
 * its own appended prefix, so the fixed root applies only when the type is queried directly.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ObjectType"; nested builders extend this prefix.
 */
public class ObjectTypeFields extends AbstractFields {
    public ObjectTypeFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ObjectTypeFields() {
        super("SfMain.ObjectType");
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    public String prefix() {
        return append("prefix");
    }
}
