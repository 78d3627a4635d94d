/*
 * Holds one saved artifact list preference as a plain data object: its key, the tracker folder,
 * the owning user, a display name, a default flag, and the column and sort settings as strings.
 * The empty constructor creates it, and the values are then filled in one by one through setters.
 * Equality, hashing and the string form all use every field, so two objects with the same contents
 * but different keys are not equal.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * A saved column and sort preference of a user for the artifact list of a tracker.
 */
public class FolderPreferenceDO implements Cloneable, Serializable {

    private FolderPreferenceKey key;
    private FolderKey folderKey;
    private String userName;
    private String name;
    /**
     * Primitive, so it is false until set; equals boxes it through Objects.equals.
     */
    private boolean defaultPreference;
    private String visibleColumns;
    private String sortColumns;
    private String sortOrders;

    public FolderPreferenceDO() {
    }

    /**
     * @return the key
     */
    public FolderPreferenceKey getKey() {
        return key;
    }

    public void setKey(FolderPreferenceKey key) {
        this.key = key;
    }

    /**
     * @return the folder key
     */
    public FolderKey getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(FolderKey folderKey) {
        this.folderKey = folderKey;
    }

    /**
     * @return the user name
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the default preference
     */
    public boolean getDefaultPreference() {
        return defaultPreference;
    }

    public void setDefaultPreference(boolean defaultPreference) {
        this.defaultPreference = defaultPreference;
    }

    /**
     * @return the visible columns
     */
    public String getVisibleColumns() {
        return visibleColumns;
    }

    public void setVisibleColumns(String visibleColumns) {
        this.visibleColumns = visibleColumns;
    }

    /**
     * @return the sort columns
     */
    public String getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(String sortColumns) {
        this.sortColumns = sortColumns;
    }

    /**
     * @return the sort orders
     */
    public String getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(String sortOrders) {
        this.sortOrders = sortOrders;
    }

    /**
     * Object.clone makes a shallow copy, so the key objects are shared with the original, and the
     * Strings cannot change anyway. The class implements Cloneable, so the declared
     * CloneNotSupportedException is not thrown here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // FolderPreferenceDO; this keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FolderPreferenceDO other = (FolderPreferenceDO) object;
        return Objects.equals(key, other.key) &&
                Objects.equals(folderKey, other.folderKey) &&
                Objects.equals(userName, other.userName) &&
                Objects.equals(name, other.name) &&
                Objects.equals(defaultPreference, other.defaultPreference) &&
                Objects.equals(visibleColumns, other.visibleColumns) &&
                Objects.equals(sortColumns, other.sortColumns) &&
                Objects.equals(sortOrders, other.sortOrders);
    }

    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects get equal hashes. If
        // a field changes after the object is put in a hash set, the object moves to another
        // bucket.
        return Objects.hash(key, folderKey, userName, name, defaultPreference, visibleColumns, sortColumns, sortOrders);
    }

    public String toString() {
        return "FolderPreferenceDO[" +
                "key=" + key + ", " +
                "folderKey=" + folderKey + ", " +
                "userName=" + userName + ", " +
                "name=" + name + ", " +
                "defaultPreference=" + defaultPreference + ", " +
                "visibleColumns=" + visibleColumns + ", " +
                "sortColumns=" + sortColumns + ", " +
                "sortOrders=" + sortOrders + "]";
    }
}
