/*
 * Carries one named setting of a page component: the owning component's id as a String, the
 * setting's key and its value, with the id handling of ObjectDO. getType and key bind it to
 * PageComponentSettingType and a PageComponentSettingKey. Instances sit in the settings list of a
 * PageComponentDO. Equality compares the three fields after ObjectDO's, while the hash is
 * ObjectDO's alone.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageComponentSettingKey;
import com.jalvinex.sf.server.types.PageComponentSettingType;

import java.io.Serializable;

/**
 * Data object representing one setting of a page component.
 */
public class PageComponentSettingDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * The owning component's id is kept as a plain String, not as a key object, so nothing in this
     * class ties it to a PageComponentKey.
     */
    private String componentId;
    private String settingKey;
    private String settingValue;

    public PageComponentSettingDO() {
    }

    public ObjectType getType() {
        // Reads no field, so every setting reports the type that
        // PageComponentSettingType.getType() gives.
        return PageComponentSettingType.getType();
    }

    /**
     * @return the id of this object as a PageComponentSettingKey
     */
    public PageComponentSettingKey key() {
        // Casts the inherited id. A null id gives null, and an id of another key type throws
        // ClassCastException.
        return (PageComponentSettingKey) getId();
    }

    /**
     * Getter for componentId property.
     * @return the id of the component
     */
    public String getComponentId() {
        return componentId;
    }

    /**
     * Setter for componentId property.
     * @param componentId See {@link #getComponentId}
     */
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * Getter for settingKey property.
     * @return the name of the setting
     */
    public String getSettingKey() {
        return settingKey;
    }

    /**
     * Setter for settingKey property.
     * @param settingKey See {@link #getSettingKey}
     */
    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    /**
     * Getter for settingValue property.
     * @return the value of the setting
     */
    public String getSettingValue() {
        return settingValue;
    }

    /**
     * Setter for settingValue property.
     * @param settingValue See {@link #getSettingValue}
     */
    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PageComponentSettingDO otherDO = (PageComponentSettingDO) object;
        // The ObjectDO part is compared first, then componentId, settingKey and settingValue in
        // that order, stopping at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getComponentId(), otherDO.getComponentId())
                && DOUtil.compare(getSettingKey(), otherDO.getSettingKey())
                && DOUtil.compare(getSettingValue(), otherDO.getSettingValue());
    }

    public int hashCode() {
        // componentId, settingKey and settingValue add nothing to the hash, so two settings of one
        // component that differ only in key or value can share a hash.
        return super.hashCode();
    }

    public String toString() {
        // Prints the three fields, each followed by a comma, before the ObjectDO text and the
        // closing bracket.
        StringBuffer buffer = new StringBuffer("[PageComponentSettingDO ");
        buffer.append("componentId = " + componentId + ", ");
        buffer.append("settingKey = " + settingKey + ", ");
        buffer.append("settingValue = " + settingValue + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
