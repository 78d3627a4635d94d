/*
 * Holds one saved search or filter: its name, owner, folder, type string and saved field map, on
 * top of the identity kept by ObjectDO. getType reports the one shared object type from
 * SearchOrFilterType, and key narrows the inherited id to a SearchOrFilterKey. Equality checks the
 * inherited state and then every field declared here, while the hash code is left entirely to
 * ObjectDO. Cloning goes through Object.clone, so a clone shares its field map and keys with the
 * original.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.SearchOrFilterType;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * Data object representing a saved search or filter.
 */
public class SearchOrFilterDO extends ObjectDO implements Cloneable, Serializable {

    private String name;
    private UserKey userId;
    private FolderKey folderId;
    /**
     * Kept as a plain String rather than a typed value, and getType never reads it.
     */
    private String searchOrFilterType;
    /**
     * Held by reference: the setter stores the caller's map and clone keeps the same one, so a
     * change made through one holder shows in the other.
     */
    private SearchOrFilterFieldMap searchOrFilterFields;

    public SearchOrFilterDO() {
    }

    public ObjectType getType() {
        // Every instance reports the same type, whatever searchOrFilterType holds.
        return SearchOrFilterType.getType();
    }

    /**
     * @return the id of this object as a SearchOrFilterKey
     */
    public SearchOrFilterKey key() {
        // Casts the inherited id. A null id gives null, and an id of another key class throws
        // ClassCastException.
        return (SearchOrFilterKey) getId();
    }

    /**
     * Getter for name property.
     * @return the name of the saved search or filter
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for name property.
     * @param name See {@link #getName}
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter for userId property.
     * @return the owner
     */
    public UserKey getUserId() {
        return userId;
    }

    /**
     * Setter for userId property.
     * @param userId See {@link #getUserId}
     */
    public void setUserId(UserKey userId) {
        this.userId = userId;
    }

    /**
     * Getter for folderId property.
     * @return the folder searched or filtered
     */
    public FolderKey getFolderId() {
        return folderId;
    }

    /**
     * Setter for folderId property.
     * @param folderId See {@link #getFolderId}
     */
    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    /**
     * Getter for searchOrFilterType property.
     * @return the type of the saved search or filter
     */
    public String getSearchOrFilterType() {
        return searchOrFilterType;
    }

    /**
     * Setter for searchOrFilterType property.
     * @param searchOrFilterType See {@link #getSearchOrFilterType}
     */
    public void setSearchOrFilterType(String searchOrFilterType) {
        this.searchOrFilterType = searchOrFilterType;
    }

    /**
     * Getter for searchOrFilterFields property.
     * @return the saved field values
     */
    public SearchOrFilterFieldMap getSearchOrFilterFields() {
        return searchOrFilterFields;
    }

    /**
     * Setter for searchOrFilterFields property.
     * @param searchOrFilterFields See {@link #getSearchOrFilterFields}
     */
    public void setSearchOrFilterFields(SearchOrFilterFieldMap searchOrFilterFields) {
        this.searchOrFilterFields = searchOrFilterFields;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Classes are compared with getClass rather than instanceof, so a subclass instance never
        // equals a plain SearchOrFilterDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SearchOrFilterDO otherDO = (SearchOrFilterDO) object;
        // The checks run left to right, inherited state first, and the first mismatch ends the
        // comparison.
        return super.equals(otherDO)
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getUserId(), otherDO.getUserId())
                && DOUtil.compare(getFolderId(), otherDO.getFolderId())
                && DOUtil.compare(getSearchOrFilterType(), otherDO.getSearchOrFilterType())
                && DOUtil.compare(getSearchOrFilterFields(), otherDO.getSearchOrFilterFields());
    }

    public int hashCode() {
        // Only the inherited hash is used, so two objects that differ only in name, owner, folder,
        // type or fields hash alike.
        return super.hashCode();
    }

    public String toString() {
        // Fields print in declaration order, and the inherited toString text comes last, just
        // before the closing bracket.
        StringBuffer buffer = new StringBuffer("[SearchOrFilterDO ");
        buffer.append("name = " + name + ", ");
        buffer.append("userId = " + userId + ", ");
        buffer.append("folderId = " + folderId + ", ");
        buffer.append("searchOrFilterType = " + searchOrFilterType + ", ");
        buffer.append("searchOrFilterFields = " + searchOrFilterFields + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
