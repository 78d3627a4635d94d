/*
 * Adds the visible and freeform flags of a page row to FolderRow's columns and serves them by
 * column id, so list code can read any column through getColumnDataById. The flags are Boolean so
 * that a null value from PageList.addRow leaves them unset. getId narrows the folder id to a
 * PageKey.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.PageKey;

import java.io.Serializable;

/**
 * One row of a {@link PageList} describing a project page. Every column is null until set.
 */
public class PageRow extends FolderRow implements Cloneable, Serializable {

    private Boolean visible;
    private Boolean freeform;

    public PageRow() {
    }

    public PageKey getId() {
        FolderKey id = super.getId();
        // A null id stays null and a PageKey is returned as is. Any other FolderKey is wrapped in
        // a new PageKey built from it, so each call on such an id returns a fresh object.
        return id == null || id instanceof PageKey ? (PageKey) id : new PageKey(id);
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone shares the two Boolean objects, which are immutable, so setting a flag on
        // the copy leaves the original as it was.
        return super.clone();
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getFreeform() {
        return freeform;
    }

    public void setFreeform(Boolean freeform) {
        this.freeform = freeform;
    }

    /**
     * Must cover the same ids that PageList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Returns the Boolean object itself, null included, so callers must not unbox it without a
        // null check.
        if (columnId == PageListAlias.i_VISIBLE)
            return getVisible();
        else if (columnId == PageListAlias.i_FREEFORM)
            return getFreeform();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (object == null || this.getClass() != object.getClass())
            return false;
        PageRow otherDO = (PageRow) object;
        return super.equals(otherDO)
                && DOUtil.compare(getVisible(), otherDO.getVisible())
                && DOUtil.compare(getFreeform(), otherDO.getFreeform());
    }

    public int hashCode() {
        // The two flags play no part in the hash; only FolderRow's hash is used.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PageRow ");
        buffer.append("visible = " + visible + ", ");
        buffer.append("freeform = " + freeform + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
