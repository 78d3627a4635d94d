/*
 * Holds the columns of one saved search or filter as nullable fields, with plain getters and
 * setters. Generic list code reads a column by numeric id through getColumnDataById, which maps
 * each SearchOrFilterListAlias id to its getter. equals compares every column, while hashCode
 * reads only the id, which keeps the two consistent. toString lists all nine columns as text.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * One row of a {@link SearchOrFilterList} describing a saved search or filter. Every column is null until set.
 */
public class SearchOrFilterRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the saved search or filter. It is the only column hashCode reads, so two rows with
     * equal ids share a hash code whatever their other columns hold.
     */
    private SearchOrFilterKey id;
    private String name;
    private String type;
    private FolderKey folderId;
    private String folderTitle;
    private String pathString;
    private UserKey userId;
    private String createdByUsername;
    /**
     * Boxed, so the flag can stay null rather than defaulting to false.
     */
    private Boolean deleted;

    public SearchOrFilterRow() {
    }

    /**
     * Public override of the superclass clone. Because this class declares Cloneable,
     * Object.clone, if reached, copies the fields instead of throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SearchOrFilterKey getId() {
        return id;
    }

    public void setId(SearchOrFilterKey id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getPathString() {
        return pathString;
    }

    public void setPathString(String pathString) {
        this.pathString = pathString;
    }

    public UserKey getUserId() {
        return userId;
    }

    public void setUserId(UserKey userId) {
        this.userId = userId;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Must cover the same ids that SearchOrFilterList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Ids are tested one after another in this order. An id matching none of them returns
        // null, which is the same value an unset column returns, so a caller cannot tell the two
        // cases apart from the result alone.
        if (columnId == SearchOrFilterListAlias.i_ID)
            return getId();
        else if (columnId == SearchOrFilterListAlias.i_NAME)
            return getName();
        else if (columnId == SearchOrFilterListAlias.i_TYPE)
            return getType();
        else if (columnId == SearchOrFilterListAlias.i_FOLDER_ID)
            return getFolderId();
        else if (columnId == SearchOrFilterListAlias.i_FOLDER_TITLE)
            return getFolderTitle();
        else if (columnId == SearchOrFilterListAlias.i_PATH_STRING)
            return getPathString();
        else if (columnId == SearchOrFilterListAlias.i_USER_ID)
            return getUserId();
        else if (columnId == SearchOrFilterListAlias.i_CREATED_BY_USERNAME)
            return getCreatedByUsername();
        else if (columnId == SearchOrFilterListAlias.i_DELETED)
            return getDeleted();
        else
            return null;
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass never equals a
        // SearchOrFilterRow, and the relation stays symmetric.
        if (object == null || this.getClass() != object.getClass())
            return false;
        SearchOrFilterRow otherDO = (SearchOrFilterRow) object;
        // Every column takes part, each pair passed to DOUtil.compare. The chain of && stops at
        // the first pair that does not match.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getType(), otherDO.getType())
                && DOUtil.compare(getFolderId(), otherDO.getFolderId())
                && DOUtil.compare(getFolderTitle(), otherDO.getFolderTitle())
                && DOUtil.compare(getPathString(), otherDO.getPathString())
                && DOUtil.compare(getUserId(), otherDO.getUserId())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getDeleted(), otherDO.getDeleted());
    }

    public int hashCode() {
        // Equal rows have equal ids, so they always get equal hash codes; a null id hashes to 0.
        // Changing the id of a row held in a HashSet or used as a HashMap key leaves it filed
        // under its old hash.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Each column is appended through string concatenation, so an unset column prints as null.
        StringBuffer buffer = new StringBuffer("[SearchOrFilterRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("name = " + name + ", ");
        buffer.append("type = " + type + ", ");
        buffer.append("folderId = " + folderId + ", ");
        buffer.append("folderTitle = " + folderTitle + ", ");
        buffer.append("pathString = " + pathString + ", ");
        buffer.append("userId = " + userId + ", ");
        buffer.append("createdByUsername = " + createdByUsername + ", ");
        // The last column is also followed by a comma. A row with only name set to x prints as
        // [SearchOrFilterRow id = null, name = x, ..., deleted = null, ].
        buffer.append("deleted = " + deleted + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
