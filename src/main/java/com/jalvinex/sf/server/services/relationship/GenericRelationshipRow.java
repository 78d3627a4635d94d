/*
 * Holds one generic relationship between an origin object and a target object: both keys and
 * titles, a forward description, the target's type id, creation and modification data, and both
 * versions. The list's addRow fills it through the setters. getColumnDataById reads it back by the
 * ids defined in GenericRelationshipListAlias. Equality covers all thirteen fields, while hashing
 * uses only the relationship id.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link GenericRelationshipList}. Every column is null until set.
 */
public class GenericRelationshipRow extends CustomDataRow implements Cloneable, Serializable {
    /**
     * This is the relationship's own key, the only field hashCode uses; the origin and target keys
     * are the next fields.
     */
    private ObjectKey mId;
    private ObjectKey mOriginId;
    private String mOriginTitle;
    private ObjectKey mTargetId;
    private String mTargetTitle;
    private String mForwardDescription;
    private String mTargetTypeId;
    private Date mDateCreated;
    private String mCreatedBy;
    private String mCreatorFullName;
    private Date mDateLastModified;
    /**
     * The versions are boxed, so a missing version stays null instead of defaulting to 0.
     */
    private Integer mOriginVersion;
    private Integer mTargetVersion;

    public GenericRelationshipRow() {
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

    public String getOriginTitle() {
        return mOriginTitle;
    }

    public void setOriginTitle(String originTitle) {
        mOriginTitle = originTitle;
    }

    public ObjectKey getTargetId() {
        return mTargetId;
    }

    public void setTargetId(ObjectKey targetId) {
        mTargetId = targetId;
    }

    public String getTargetTitle() {
        return mTargetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        mTargetTitle = targetTitle;
    }

    public String getForwardDescription() {
        return mForwardDescription;
    }

    public void setForwardDescription(String forwardDescription) {
        mForwardDescription = forwardDescription;
    }

    public String getTargetTypeId() {
        return mTargetTypeId;
    }

    public void setTargetTypeId(String targetTypeId) {
        mTargetTypeId = targetTypeId;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public String getCreatorFullName() {
        return mCreatorFullName;
    }

    public void setCreatorFullName(String creatorFullName) {
        mCreatorFullName = creatorFullName;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    public Integer getOriginVersion() {
        return mOriginVersion;
    }

    public void setOriginVersion(Integer originVersion) {
        mOriginVersion = originVersion;
    }

    public Integer getTargetVersion() {
        return mTargetVersion;
    }

    public void setTargetVersion(Integer targetVersion) {
        mTargetVersion = targetVersion;
    }

    /**
     * The ids are tested in the same order as in the list's addRow, one branch per column.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == GenericRelationshipListAlias.i_ID) {
            return getId();
        }         else if (columnId == GenericRelationshipListAlias.i_ORIGIN_ID) {
            return getOriginId();
        }         else if (columnId == GenericRelationshipListAlias.i_ORIGIN_TITLE) {
            return getOriginTitle();
        }         else if (columnId == GenericRelationshipListAlias.i_TARGET_ID) {
            return getTargetId();
        }         else if (columnId == GenericRelationshipListAlias.i_TARGET_TITLE) {
            return getTargetTitle();
        }         else if (columnId == GenericRelationshipListAlias.i_FORWARD_DESCRIPTION) {
            return getForwardDescription();
        }         else if (columnId == GenericRelationshipListAlias.i_TARGET_TYPE_ID) {
            return getTargetTypeId();
        }         else if (columnId == GenericRelationshipListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }         else if (columnId == GenericRelationshipListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }         else if (columnId == GenericRelationshipListAlias.i_CREATOR_FULL_NAME) {
            return getCreatorFullName();
        }         else if (columnId == GenericRelationshipListAlias.i_DATE_LAST_MODIFIED) {
            return getDateLastModified();
        }         else if (columnId == GenericRelationshipListAlias.i_ORIGIN_VERSION) {
            return getOriginVersion();
        }         else if (columnId == GenericRelationshipListAlias.i_TARGET_VERSION) {
            return getTargetVersion();
        }
        // An id that matches no column returns null instead of throwing, so the caller cannot tell
        // it apart from a column whose value is null.
        return null;
    }

    public boolean equals(Object object) {
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        GenericRelationshipRow other = (GenericRelationshipRow) object;
        // The inherited row state is not compared, only the thirteen fields declared here. The
        // classes must also match exactly.
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getOriginId(), other.getOriginId())
                && DOUtil.compare(getOriginTitle(), other.getOriginTitle())
                && DOUtil.compare(getTargetId(), other.getTargetId())
                && DOUtil.compare(getTargetTitle(), other.getTargetTitle())
                && DOUtil.compare(getForwardDescription(), other.getForwardDescription())
                && DOUtil.compare(getTargetTypeId(), other.getTargetTypeId())
                && DOUtil.compare(getDateCreated(), other.getDateCreated())
                && DOUtil.compare(getCreatedBy(), other.getCreatedBy())
                && DOUtil.compare(getCreatorFullName(), other.getCreatorFullName())
                && DOUtil.compare(getDateLastModified(), other.getDateLastModified())
                && DOUtil.compare(getOriginVersion(), other.getOriginVersion())
                && DOUtil.compare(getTargetVersion(), other.getTargetVersion());
    }

    public int hashCode() {
        // Any two rows that are equal have equal ids, so hashing only the id stays consistent with
        // equals; a row with a null id hashes to 0.
        return mId == null ? 0 : mId.hashCode();
    }
}
