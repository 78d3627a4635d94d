/*
 * Holds one recently accessed object as a key and a title, readable by column id through
 * RecentObjectListAlias or through its getters.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * One row of RecentObjectList. An object recently accessed by the user.
 */
public class RecentObjectRow extends CustomDataRow implements Cloneable, Serializable {

    private ObjectKey id;
    private String title;

    public RecentObjectRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getId() {
        return id;
    }

    public void setId(ObjectKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Column 0 gives the ObjectKey and column 1 the title; any other id, e.g. 2, throws
     * IllegalArgumentException.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == RecentObjectListAlias.i_ID) {
            return getId();
        }
        if (columnId == RecentObjectListAlias.i_TITLE) {
            return getTitle();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass never equals this row; then super.equals,
        // the id and the title must all agree through DOUtil.compare.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RecentObjectRow other = (RecentObjectRow) object;
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getTitle(), other.getTitle());
    }

    public int hashCode() {
        // The hash ignores id and title; this stays consistent with equals because equal rows must
        // also be equal in the superclass.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[RecentObjectRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
