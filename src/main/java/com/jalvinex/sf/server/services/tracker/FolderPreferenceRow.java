/*
 * Holds the values of one saved list preference as a row of a custom data list.
 * FolderPreferenceList fills it through the setters by column id, and getColumnDataById reads it
 * back by the same ids of FolderPreferenceListAlias, so the two switches must cover the same ids.
 * Equality, hashing and toString use all eight fields.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a FolderPreferenceList.
 */
public class FolderPreferenceRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The row's key, which is the ID column, id 0.
     */
    private FolderPreferenceKey id;
    private FolderKey folderKey;
    private String userName;
    private String name;
    private String visibleColumns;
    /**
     * Primitive, so a row never holds null here; FolderPreferenceList maps a null column value to
     * false.
     */
    private boolean defaultPreference;
    private String sortColumns;
    private String sortOrders;

    public FolderPreferenceRow() {
    }

    public FolderPreferenceKey getId() {
        return id;
    }

    public void setId(FolderPreferenceKey id) {
        this.id = id;
    }

    public FolderKey getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(FolderKey folderKey) {
        this.folderKey = folderKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisibleColumns() {
        return visibleColumns;
    }

    public void setVisibleColumns(String visibleColumns) {
        this.visibleColumns = visibleColumns;
    }

    public boolean getDefaultPreference() {
        return defaultPreference;
    }

    public void setDefaultPreference(boolean defaultPreference) {
        this.defaultPreference = defaultPreference;
    }

    public String getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(String sortColumns) {
        this.sortColumns = sortColumns;
    }

    public String getSortOrders() {
        return sortOrders;
    }

    public void setSortOrders(String sortOrders) {
        this.sortOrders = sortOrders;
    }

    /**
     * Object.clone makes a shallow copy that shares the key objects with the original. The class
     * implements Cloneable, so the exception is not thrown.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of FolderPreferenceListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Reads by id rather than by name, so callers must first resolve a name through the alias;
        // for example, id 5 returns the default flag.
        switch (columnId) {
            case FolderPreferenceListAlias.i_ID:
                return getId();
            case FolderPreferenceListAlias.i_FOLDER_KEY:
                return getFolderKey();
            case FolderPreferenceListAlias.i_USER_NAME:
                return getUserName();
            case FolderPreferenceListAlias.i_NAME:
                return getName();
            case FolderPreferenceListAlias.i_VISIBLE_COLUMNS:
                return getVisibleColumns();
            case FolderPreferenceListAlias.i_DEFAULT_PREFERENCE:
                // The boolean is autoboxed to a Boolean, which is the type addRow casts back to,
                // so a value read here can be fed into a new row.
                return getDefaultPreference();
            case FolderPreferenceListAlias.i_SORT_COLUMNS:
                return getSortColumns();
            case FolderPreferenceListAlias.i_SORT_ORDERS:
                return getSortOrders();
            default:
                // Any id outside 0 to 7 throws here, unlike addRow, which skips unknown ids.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing with getClass keeps a row from ever equaling an instance of a subclass.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FolderPreferenceRow other = (FolderPreferenceRow) object;
        return Objects.equals(id, other.id) &&
                Objects.equals(folderKey, other.folderKey) &&
                Objects.equals(userName, other.userName) &&
                Objects.equals(name, other.name) &&
                Objects.equals(visibleColumns, other.visibleColumns) &&
                Objects.equals(defaultPreference, other.defaultPreference) &&
                Objects.equals(sortColumns, other.sortColumns) &&
                Objects.equals(sortOrders, other.sortOrders);
    }

    public int hashCode() {
        // Built from the same fields as equals, so equal rows give equal hashes.
        return Objects.hash(id, folderKey, userName, name, visibleColumns, defaultPreference, sortColumns, sortOrders);
    }

    public String toString() {
        return "FolderPreferenceRow[" +
                "id=" + id + ", " +
                "folderKey=" + folderKey + ", " +
                "userName=" + userName + ", " +
                "name=" + name + ", " +
                "visibleColumns=" + visibleColumns + ", " +
                "defaultPreference=" + defaultPreference + ", " +
                "sortColumns=" + sortColumns + ", " +
                "sortOrders=" + sortOrders + "]";
    }
}
