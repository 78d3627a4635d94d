/*
 * Builds property path strings for the base item type, rooted at "SfMain.Item" or at a supplied
 * prefix. Scalar accessors return append's String, while typeInternal, folder, planningFolder,
 * createdBy and lastModifiedBy wrap the appended name in ObjectTypeFields, FolderFields or
 * UserFields, so a path can continue into the referenced object.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

public class ItemFields extends AbstractFields {
    public ItemFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ItemFields() {
        super("SfMain.Item");
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    public String title() {
        return append("title");
    }

    public ObjectTypeFields typeInternal() {
        return new ObjectTypeFields(append("typeInternal"));
    }

    public FolderFields folder() {
        return new FolderFields(append("folder"));
    }

    /**
     * Typed as FolderFields, not PlanningFolderFields, so callers continue this path with
     * FolderFields accessors.
     */
    public FolderFields planningFolder() {
        return new FolderFields(append("planningFolder"));
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public UserFields lastModifiedBy() {
        return new UserFields(append("lastModifiedBy"));
    }

    public String version() {
        return append("version");
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public String deleted() {
        return append("deleted");
    }
}
