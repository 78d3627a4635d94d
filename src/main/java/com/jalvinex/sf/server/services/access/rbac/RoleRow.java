/*
 * Holds one role as twelve fields, which getColumnDataById exposes by the ids declared in
 * RoleListAlias; values get in only through the setters. equals, hashCode and toString cover all
 * twelve fields in declaration order, so a difference in any single field, searchScore included,
 * makes two rows unequal.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RoleKey;

import java.io.Serializable;

/**
 * A row of a RoleList: a role (its id, title, description, status, type and flags) and the project it was created in.
 */
public class RoleRow extends CustomDataRow implements Cloneable, Serializable {
    /**
     * The four project fields (mProjectId, mProjectTitle, mProjectPathString, mProjectDescription)
     * are set independently; setting one never updates the others.
     */
    private RoleKey mId;
    private ProjectKey mProjectId;
    private String mProjectTitle;
    private String mProjectPathString;
    private String mTitle;
    private String mProjectDescription;
    private String mDescription;
    private String mStatus;
    /**
     * mBlockRecurse and mRequestable are Boolean objects, so null stays distinct from false and
     * must be checked before unboxing.
     */
    private Boolean mBlockRecurse;
    private String mType;
    private Boolean mRequestable;
    /**
     * May stay null, and still takes part in equals and hashCode like every other field.
     */
    private Float mSearchScore;

    public RoleRow() {
    }

    public RoleKey getId() {
        return mId;
    }

    public void setId(RoleKey id) {
        mId = id;
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public String getProjectTitle() {
        return mProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        mProjectTitle = projectTitle;
    }

    public String getProjectPathString() {
        return mProjectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        mProjectPathString = projectPathString;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getProjectDescription() {
        return mProjectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        mProjectDescription = projectDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public Boolean getBlockRecurse() {
        return mBlockRecurse;
    }

    public void setBlockRecurse(Boolean blockRecurse) {
        mBlockRecurse = blockRecurse;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Boolean getRequestable() {
        return mRequestable;
    }

    public void setRequestable(Boolean requestable) {
        mRequestable = requestable;
    }

    public Float getSearchScore() {
        return mSearchScore;
    }

    public void setSearchScore(Float searchScore) {
        mSearchScore = searchScore;
    }

    /**
     * Returns the value of the column with the given id (see {@link RoleListAlias}).
     */
    public Object getColumnDataById(int columnId) {
        // Each case returns the raw field, so Boolean and Float values come back boxed and may be
        // null. Ids not matched here fall through to the superclass.
        switch (columnId) {
        case RoleListAlias.i_ID:
            return getId();
        case RoleListAlias.i_PROJECT_ID:
            return getProjectId();
        case RoleListAlias.i_PROJECT_TITLE:
            return getProjectTitle();
        case RoleListAlias.i_PROJECT_PATH_STRING:
            return getProjectPathString();
        case RoleListAlias.i_TITLE:
            return getTitle();
        case RoleListAlias.i_PROJECT_DESCRIPTION:
            return getProjectDescription();
        case RoleListAlias.i_DESCRIPTION:
            return getDescription();
        case RoleListAlias.i_STATUS:
            return getStatus();
        case RoleListAlias.i_BLOCK_RECURSE:
            return getBlockRecurse();
        case RoleListAlias.i_TYPE:
            return getType();
        case RoleListAlias.i_REQUESTABLE:
            return getRequestable();
        case RoleListAlias.i_SEARCH_SCORE:
            return getSearchScore();
        default:
            return super.getColumnDataById(columnId);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps subclass rows unequal to RoleRow
        // rows, so equals stays symmetric.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        RoleRow other = (RoleRow) o;
        // Compares the fields in declaration order and stops at the first mismatch. Two rows with
        // the same role key still differ if only, say, mSearchScore differs.
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getProjectId(), other.getProjectId())
                && DOUtil.compare(getProjectTitle(), other.getProjectTitle())
                && DOUtil.compare(getProjectPathString(), other.getProjectPathString())
                && DOUtil.compare(getTitle(), other.getTitle())
                && DOUtil.compare(getProjectDescription(), other.getProjectDescription())
                && DOUtil.compare(getDescription(), other.getDescription())
                && DOUtil.compare(getStatus(), other.getStatus())
                && DOUtil.compare(getBlockRecurse(), other.getBlockRecurse())
                && DOUtil.compare(getType(), other.getType())
                && DOUtil.compare(getRequestable(), other.getRequestable())
                && DOUtil.compare(getSearchScore(), other.getSearchScore());
    }

    public int hashCode() {
        int result = 0;
        // Twelve steps of multiply by 29 then add, with nulls counting as 0 and int overflow
        // wrapping. Boolean hashes are 1231 for true and 1237 for false, so mBlockRecurse true
        // alone gives 1231*29^3 = 30022859.
        result = 29 * result + (mId != null ? mId.hashCode() : 0);
        result = 29 * result + (mProjectId != null ? mProjectId.hashCode() : 0);
        result = 29 * result + (mProjectTitle != null ? mProjectTitle.hashCode() : 0);
        result = 29 * result + (mProjectPathString != null ? mProjectPathString.hashCode() : 0);
        result = 29 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 29 * result + (mProjectDescription != null ? mProjectDescription.hashCode() : 0);
        result = 29 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 29 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 29 * result + (mBlockRecurse != null ? mBlockRecurse.hashCode() : 0);
        result = 29 * result + (mType != null ? mType.hashCode() : 0);
        result = 29 * result + (mRequestable != null ? mRequestable.hashCode() : 0);
        result = 29 * result + (mSearchScore != null ? mSearchScore.hashCode() : 0);
        return result;
    }

    public String toString() {
        // String concatenation prints null fields as "null".
        return "[RoleRow id = " + mId + ", projectId = " + mProjectId + ", projectTitle = " + mProjectTitle + ", projectPathString = " + mProjectPathString + ", title = " + mTitle + ", projectDescription = " + mProjectDescription + ", description = " + mDescription + ", status = " + mStatus + ", blockRecurse = " + mBlockRecurse + ", type = " + mType + ", requestable = " + mRequestable + ", searchScore = " + mSearchScore + "]";
    }
}
