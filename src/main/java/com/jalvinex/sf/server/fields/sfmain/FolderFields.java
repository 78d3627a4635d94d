/*
 * Builds path strings for folders. Plain accessors append one property name. createdBy(),
 * lastModifiedBy(), folderTypeInternal(), parentFolder() and project() return new builders seeded
 * with the appended relation name, so a path can walk from a folder to its creator, type, parent
 * or project. FieldFields.folder() returns this type, and RootFolderFields inherits from it.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Folder"; nested builders extend this prefix.
 */
public class FolderFields extends AbstractFields {
    public FolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FolderFields() {
        super("SfMain.Folder");
    }

    public String actualEffortDisabled() {
        return append("actualEffortDisabled");
    }

    public String clusterName() {
        return append("clusterName");
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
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

    public String description() {
        return append("description");
    }

    public String displayPosition() {
        return append("displayPosition");
    }

    public String estimatedEffortDisabled() {
        return append("estimatedEffortDisabled");
    }

    /**
     * The step added is "folderTypeInternal", even though the builder returned is
     * ObjectTypeFields.
     */
    public ObjectTypeFields folderTypeInternal() {
        return new ObjectTypeFields(append("folderTypeInternal"));
    }

    public String icon() {
        return append("icon");
    }

    public String id() {
        return append("id");
    }

    public String isRootFolder() {
        return append("isRootFolder");
    }

    public UserFields lastModifiedBy() {
        return new UserFields(append("lastModifiedBy"));
    }

    /**
     * Returns the same type, so ancestry can be walked by repeated calls. Called on a
     * RootFolderFields, it still returns a plain FolderFields.
     */
    public FolderFields parentFolder() {
        return new FolderFields(append("parentFolder"));
    }

    public String path() {
        return append("path");
    }

    public String pointsDisabled() {
        return append("pointsDisabled");
    }

    /**
     * ProjectFields has no folder accessor, so a chain that moves on to the project cannot come
     * back to folders.
     */
    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public String remainingEffortDisabled() {
        return append("remainingEffortDisabled");
    }

    public String resourceValue() {
        return append("resourceValue");
    }

    public String status() {
        return append("status");
    }

    public String title() {
        return append("title");
    }

    public String version() {
        return append("version");
    }
}
