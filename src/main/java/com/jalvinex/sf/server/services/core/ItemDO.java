/*
 * Holds the stored fields of one item and supplies its comparison and audit hooks. Equals adds
 * project, folder, planning folder, path and title to the superclass's check, and auditableChanges
 * appends a title change to the superclass's list. The name falls back to the path when it is
 * unset, and the id is read back as an ItemKey.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;
import java.util.Collection;

/**
 * Data object of an item: its project, folder, planning folder, path, type and title. Subclasses
 * for the application items fix the type.
 */
public class ItemDO extends ObjectDO implements Cloneable, Serializable {

    private ProjectKey mProjectId;
    private FolderKey mFolderId;
    private PlanningFolderKey mPlanningFolderId;
    private ItemPath mPath;
    private String mTitle;

    /**
     * Neither equals nor toString reads this field.
     */
    private ObjectType mType;

    public ItemDO() {
    }

    public ObjectType getType() {
        return mType;
    }

    public void setType(ObjectType type) {
        mType = type;
    }

    private String mName;

    /**
     * @return the name of this item (e.g. "artf1001"); if none was set, the last segment of its path
     */
    public String getName() {
        // An explicitly set name wins. With no name, the name the path reports through getItemName
        // is used; with neither, the result is null.
        if (mName == null && mPath != null) {
            return mPath.getItemName();
        }
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * @return the id of this item as an item key
     */
    public ItemKey key() {
        // Casts the superclass id, so an id of another key type throws ClassCastException here.
        return (ItemKey) getId();
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public FolderKey getFolderId() {
        return mFolderId;
    }

    public void setFolderId(FolderKey folderId) {
        mFolderId = folderId;
    }

    public PlanningFolderKey getPlanningFolderId() {
        return mPlanningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        mPlanningFolderId = planningFolderId;
    }

    public ItemPath getPath() {
        return mPath;
    }

    public void setPath(ItemPath path) {
        mPath = path;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The title's change, after those of the superclass; ArtifactDO and TaskDO add their own.
     */
    public Collection auditableChanges(EntityDO otherDO) {
        Collection changes = super.auditableChanges(otherDO);
        // otherDO must be an ItemDO, or this cast throws ClassCastException. The list returned by
        // the superclass is extended in place, not copied.
        String title = ((ItemDO) otherDO).getTitle();
        if (!DOUtil.compare(mTitle, title)) {
            // The first value is this object's title and the second is the other's. For example,
            // "Plan" here and "Plan v2" there give ("title", STRING, "Plan", "Plan v2").
            changes.add(new AuditChange("title", AuditingPropertyType.STRING, mTitle, title));
        }
        return changes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring super.equals means the superclass's fields must match before the item fields
        // are looked at.
        if (!(o instanceof ItemDO) || !super.equals(o)) {
            return false;
        }
        ItemDO other = (ItemDO) o;
        return DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mFolderId, other.mFolderId) &&
                DOUtil.compare(mPlanningFolderId, other.mPlanningFolderId) &&
                DOUtil.compare(mPath, other.mPath) &&
                DOUtil.compare(mTitle, other.mTitle);
    }

    public int hashCode() {
        // Uses only the superclass hash. Objects that are equal here also pass super.equals, so
        // the hash contract holds as long as the superclass keeps its own.
        return super.hashCode();
    }

    public String toString() {
        return "[ItemDO " + "projectId = " + mProjectId + ", "
                + "folderId = " + mFolderId + ", "
                + "planningFolderId = " + mPlanningFolderId + ", "
                + "path = " + mPath + ", "
                + "title = " + mTitle + ", " + super.toString() + "]";
    }
}
