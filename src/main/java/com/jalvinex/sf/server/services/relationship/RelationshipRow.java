/*
 * Carries one result row of the relationship query as nine nullable columns and lets generic list
 * code read any of them by its RelationshipListAlias column id. RelationshipList.addRow writes the
 * fields through the setters, and getColumnDataById reads them back by the same ids. equals
 * compares every column, while hashCode uses only the id.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link RelationshipList}. Every column is null until set.
 */
public class RelationshipRow extends CustomDataRow implements Cloneable, Serializable {
    private ObjectKey mId;
    private ObjectKey mOriginId;
    private ObjectKey mTargetId;
    private String mRelationshipTypeName;
    private String mForwardDescription;
    private String mBackDescription;
    private String mCreatedBy;
    private Date mDateCreated;
    private Date mDateLastModified;

    public RelationshipRow() {
    }

    public ObjectKey getId() {
        return mId;
    }

    public void setId(ObjectKey id) {
        mId = id;
    }

    public ObjectKey getOriginId() {
        return mOriginId;
    }

    public void setOriginId(ObjectKey originId) {
        mOriginId = originId;
    }

    public ObjectKey getTargetId() {
        return mTargetId;
    }

    public void setTargetId(ObjectKey targetId) {
        mTargetId = targetId;
    }

    public String getRelationshipTypeName() {
        return mRelationshipTypeName;
    }

    public void setRelationshipTypeName(String relationshipTypeName) {
        mRelationshipTypeName = relationshipTypeName;
    }

    public String getForwardDescription() {
        return mForwardDescription;
    }

    public void setForwardDescription(String forwardDescription) {
        mForwardDescription = forwardDescription;
    }

    public String getBackDescription() {
        return mBackDescription;
    }

    public void setBackDescription(String backDescription) {
        mBackDescription = backDescription;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    /**
     * Maps an id to its getter using the same ids that RelationshipList.addRow writes. An id
     * outside 0 to 8 returns null rather than throwing, so an unset column and an unknown id look
     * the same to the caller.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == RelationshipListAlias.i_ID) {
            return getId();
        }         else if (columnId == RelationshipListAlias.i_ORIGIN_ID) {
            return getOriginId();
        }         else if (columnId == RelationshipListAlias.i_TARGET_ID) {
            return getTargetId();
        }         else if (columnId == RelationshipListAlias.i_RELATIONSHIP_TYPE_NAME) {
            return getRelationshipTypeName();
        }         else if (columnId == RelationshipListAlias.i_FORWARD_DESCRIPTION) {
            return getForwardDescription();
        }         else if (columnId == RelationshipListAlias.i_BACK_DESCRIPTION) {
            return getBackDescription();
        }         else if (columnId == RelationshipListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }         else if (columnId == RelationshipListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }         else if (columnId == RelationshipListAlias.i_DATE_LAST_MODIFIED) {
            return getDateLastModified();
        }
        return null;
    }

    public boolean equals(Object object) {
        // Requiring the exact same runtime class means a subclass row is never equal to a plain
        // RelationshipRow, even when every column matches.
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        RelationshipRow other = (RelationshipRow) object;
        // Each of the nine column pairs goes through DOUtil.compare, creator and both dates
        // included. The && chain stops at the first pair that compare reports as different.
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getOriginId(), other.getOriginId())
                && DOUtil.compare(getTargetId(), other.getTargetId())
                && DOUtil.compare(getRelationshipTypeName(), other.getRelationshipTypeName())
                && DOUtil.compare(getForwardDescription(), other.getForwardDescription())
                && DOUtil.compare(getBackDescription(), other.getBackDescription())
                && DOUtil.compare(getCreatedBy(), other.getCreatedBy())
                && DOUtil.compare(getDateCreated(), other.getDateCreated())
                && DOUtil.compare(getDateLastModified(), other.getDateLastModified());
    }

    public int hashCode() {
        // Hashes only the id, giving 0 for a null id. The hash stays the same when any other
        // column changes through its setter, but it changes if setId runs while the row sits in a
        // hash-based collection.
        return mId == null ? 0 : mId.hashCode();
    }
}
