/*
 * Carries one component of a page: its type name, its visibility and display-order numbers, its
 * list of settings and an optional read-only text, on top of the id and fields of ItemDO. getType
 * and key tie the object to PageComponentType and to a PageComponentKey id. A PageDO holds these
 * in its components array, and each component owns a list of PageComponentSettingDO. Equality
 * compares every field after ItemDO's, while the hash is ItemDO's alone.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageComponentType;

import java.io.Serializable;
import java.util.List;

/**
 * Data object representing a component of a page.
 */
public class PageComponentDO extends ItemDO implements Cloneable, Serializable {

    private String componentType;
    /**
     * visibility and displayOrder are plain ints, so a component that was never set reads 0 for
     * both, and nothing here limits their range.
     */
    private int visibility;
    private int displayOrder;
    /**
     * Null until setSettings is called. The list is stored and returned as the same reference, so
     * changes made through either reference show in this object.
     */
    private List<PageComponentSettingDO> settings;
    private String readOnlyTextSource;

    public PageComponentDO() {
    }

    public ObjectType getType() {
        // Reads no field, so every component reports the type that PageComponentType.getType()
        // gives, whatever its contents.
        return PageComponentType.getType();
    }

    /**
     * @return the id of this object as a PageComponentKey
     */
    public PageComponentKey key() {
        // Casts the inherited id. A null id gives null, and an id of any other key type throws
        // ClassCastException.
        return (PageComponentKey) getId();
    }

    /**
     * Getter for componentType property.
     * @return the type of the component
     */
    public String getComponentType() {
        return componentType;
    }

    /**
     * Setter for componentType property.
     * @param componentType See {@link #getComponentType}
     */
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    /**
     * Getter for visibility property.
     * @return the visibility of the component
     */
    public int getVisibility() {
        return visibility;
    }

    /**
     * Setter for visibility property.
     * @param visibility See {@link #getVisibility}
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Getter for displayOrder property.
     * @return the position of the component on its page
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Setter for displayOrder property.
     * @param displayOrder See {@link #getDisplayOrder}
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Getter for settings property.
     * @return the settings of the component
     */
    public List<PageComponentSettingDO> getSettings() {
        return settings;
    }

    /**
     * Setter for settings property.
     * @param settings See {@link #getSettings}
     */
    public void setSettings(List<PageComponentSettingDO> settings) {
        this.settings = settings;
    }

    /**
     * Getter for readOnlyTextSource property.
     * @return the text of an html component, read from its stored file
     */
    public String getReadOnlyTextSource() {
        return readOnlyTextSource;
    }

    /**
     * Setter for readOnlyTextSource property.
     * @param readOnlyTextSource See {@link #getReadOnlyTextSource}
     */
    public void setReadOnlyTextSource(String readOnlyTextSource) {
        this.readOnlyTextSource = readOnlyTextSource;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PageComponentDO otherDO = (PageComponentDO) object;
        // The ItemDO part is checked first, and the && chain stops at the first field that
        // differs, so later getters are not called once a mismatch is found.
        return super.equals(otherDO)
                && DOUtil.compare(getComponentType(), otherDO.getComponentType())
                && DOUtil.compare(getVisibility(), otherDO.getVisibility())
                && DOUtil.compare(getDisplayOrder(), otherDO.getDisplayOrder())
                && DOUtil.compare(getSettings(), otherDO.getSettings())
                && DOUtil.compare(getReadOnlyTextSource(), otherDO.getReadOnlyTextSource());
    }

    public int hashCode() {
        // None of the five fields of this class enter the hash, so components that differ only in
        // them hash alike.
        return super.hashCode();
    }

    public String toString() {
        // The settings list is printed through the list's own toString, and readOnlyTextSource is
        // printed in full however long it is, before the ItemDO part.
        StringBuffer buffer = new StringBuffer("[PageComponentDO ");
        buffer.append("componentType = " + componentType + ", ");
        buffer.append("visibility = " + visibility + ", ");
        buffer.append("displayOrder = " + displayOrder + ", ");
        buffer.append("settings = " + settings + ", ");
        buffer.append("readOnlyTextSource = " + readOnlyTextSource + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
