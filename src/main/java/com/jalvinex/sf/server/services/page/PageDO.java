/*
 * Carries a project page as a folder: FolderDO's fields plus whether the page is visible, whether
 * it is free form, and its array of PageComponentDO. getType and key bind it to PageType and a
 * PageKey id. Equality adds the three fields to FolderDO's comparison, while the hash is
 * FolderDO's alone.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.PageType;

import java.io.Serializable;

/**
 * Data object representing a project page.
 */
public class PageDO extends FolderDO implements Cloneable, Serializable {

    /**
     * These are primitive booleans, so a new page reads false for both until set. PageRow keeps
     * the same two flags as Boolean so that they can stay null.
     */
    private boolean visible;
    private boolean freeForm;
    /**
     * Null until set. The array is stored and returned as the same reference, so changing one of
     * its elements changes this page too.
     */
    private PageComponentDO[] components;

    public PageDO() {
    }

    public ObjectType getType() {
        return PageType.getType();
    }

    /**
     * @return the id of this object as a PageKey
     */
    public PageKey key() {
        // Casts the inherited id. A null id gives null, and any other key type throws
        // ClassCastException.
        return (PageKey) getId();
    }

    /**
     * Getter for visible property.
     * @return whether the page is shown
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * Setter for visible property.
     * @param visible See {@link #getVisible}
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Getter for freeForm property.
     * @return whether the page is a free form page
     */
    public boolean getFreeForm() {
        return freeForm;
    }

    /**
     * Setter for freeForm property.
     * @param freeForm See {@link #getFreeForm}
     */
    public void setFreeForm(boolean freeForm) {
        this.freeForm = freeForm;
    }

    /**
     * Getter for components property.
     * @return the components of the page
     */
    public PageComponentDO[] getComponents() {
        return components;
    }

    /**
     * Setter for components property.
     * @param components See {@link #getComponents}
     */
    public void setComponents(PageComponentDO[] components) {
        this.components = components;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PageDO otherDO = (PageDO) object;
        return super.equals(otherDO)
                && DOUtil.compare(getVisible(), otherDO.getVisible())
                && DOUtil.compare(getFreeForm(), otherDO.getFreeForm())
                && DOUtil.compare(getComponents(), otherDO.getComponents());
    }

    public int hashCode() {
        // visible, freeForm and components play no part in the hash.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PageDO ");
        buffer.append("visible = " + visible + ", ");
        buffer.append("freeForm = " + freeForm + ", ");
        // A Java array has no content-printing toString, so this shows the array's type and
        // identity hash, not the components themselves.
        buffer.append("components = " + components + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
