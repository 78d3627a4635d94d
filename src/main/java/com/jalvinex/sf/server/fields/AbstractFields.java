package com.jalvinex.sf.server.fields;

import com.jalvinex.sf.server.fields.frs.ReleaseFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;

/**
 * Base class for building fully qualified field names. Each instance
 * represents a prefix to which member and relationship names are appended.
 */
public abstract class AbstractFields {
    /**
     * Set once by the constructor; the private setter is never called elsewhere, so the prefix
     * does not change after construction.
     */
    private String mPrefix = null;

    protected AbstractFields(String prefix) {
        setPrefix(prefix);
    }

    public String getPrefix() {
        return mPrefix;
    }

    private void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    /**
     * Appends @param member to the fully qualified name for the fields represented by this object.
     */
    protected String append(String member) {
        // Prefix "artifact" and member "title" give "artifact.title". A null prefix yields
        // "null.title".
        return mPrefix + "." + member;
    }

    /**
     * Returns a Fields object representing the relationship with name @param relationshipName and type,
     * <code>User</code>.
     */
    public UserFields relationshipUser(String relationshipName) {
        // Each relationship call returns a new Fields object whose prefix is the extended path, so
        // calls can be chained to reach nested fields.
        return new UserFields(appendRelationship(relationshipName));
    }

    /**
     * Returns a Fields object representing the relationship with name @param relationshipName and type,
     * <code>Folder</code>.
     */
    public FolderFields relationshipFolder(String relationshipName) {
        return new FolderFields(appendRelationship(relationshipName));
    }

    /**
     * Returns a Fields object representing the relationship with name @param relationshipName and type,
     * <code>Item</code>.
     */
    public ItemFields relationshipItem(String relationshipName) {
        return new ItemFields(appendRelationship(relationshipName));
    }

    /**
     * Returns a Fields object representing the relationship with name @param relationshipName and type,
     * <code>Release</code>.
     */
    public ReleaseFields relationshipRelease(String relationshipName) {
        return new ReleaseFields(appendRelationship(relationshipName));
    }

    /**
     * Returns a Fields object representing the relationship with name @param relationshipName and type,
     * <code>Artifact</code>.
     */
    public ArtifactFields relationshipArtifact(String relationshipName) {
        return new ArtifactFields(appendRelationship(relationshipName));
    }

    private String appendRelationship(String relationshipName) {
        // The name is inserted verbatim. For example prefix "artifact" and name "owner" give
        // "artifact.{@relationship name=owner}".
        return append("{@relationship name=" + relationshipName + "}");
    }

    @Override
    public String toString() {
        // Returns the bare prefix, so an instance can be concatenated directly into field paths.
        return mPrefix;
    }
}
