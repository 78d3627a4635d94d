/*
 * Describes one file of a release as an item: its name, MIME type, size in bytes, description,
 * status and the key of its stored content. equals extends ItemDO's comparison with these six
 * fields, while hashCode stays with ItemDO's. key() exposes the id as an FrsFileKey.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object representing a file of a release.
 */
public class FrsFileDO extends ItemDO implements Cloneable, Serializable {

    private String filename;
    private String mimeType;
    private long size;
    private String description;
    private String status;
    private GuidKey contentKey;

    public FrsFileDO() {
    }

    public ObjectType getType() {
        return FrsFileType.getType();
    }

    /**
     * @return the id of this object as a FrsFileKey
     */
    public FrsFileKey key() {
        // The cast assumes the item's id is an FrsFileKey and throws ClassCastException otherwise.
        return (FrsFileKey) getId();
    }

    /**
     * Getter for filename property.
     * @return the name of the file
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Setter for filename property.
     * @param filename See {@link #getFilename}
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Getter for mimeType property.
     * @return the MIME type of the file
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Setter for mimeType property.
     * @param mimeType See {@link #getMimeType}
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Getter for size property.
     * @return the size of the file in bytes
     */
    public long getSize() {
        return size;
    }

    /**
     * Setter for size property.
     * @param size See {@link #getSize}
     */
    public void setSize(long size) {
        // No range check is made, so any long, negative ones included, is stored as given.
        this.size = size;
    }

    /**
     * Getter for description property.
     * @return the description of the file
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter for description property.
     * @param description See {@link #getDescription}
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter for status property.
     * @return the status of the file
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for status property.
     * @param status See {@link #getStatus}
     */
    public void setStatus(String status) {
        // Any string is accepted; the values a status may take are not checked here.
        this.status = status;
    }

    /**
     * Getter for contentKey property.
     * @return the key of the stored content of the file
     */
    public GuidKey getContentKey() {
        return contentKey;
    }

    /**
     * Setter for contentKey property.
     * @param contentKey See {@link #getContentKey}
     */
    public void setContentKey(GuidKey contentKey) {
        this.contentKey = contentKey;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The exact class check means a subclass instance and an FrsFileDO never compare equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FrsFileDO otherDO = (FrsFileDO) object;
        // Equal only when ItemDO's fields and all six file fields match. Description and status
        // count too, so two entries for the same content with different status are not equal.
        return super.equals(otherDO)
                && DOUtil.compare(getFilename(), otherDO.getFilename())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getSize(), otherDO.getSize())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getContentKey(), otherDO.getContentKey());
    }

    public int hashCode() {
        // Reuses ItemDO's hash. Equal objects have passed super.equals, so they hash alike as long
        // as ItemDO's hash agrees with its own equals.
        return super.hashCode();
    }

    public String toString() {
        // The fields are printed in declaration order, and the superclass text is appended last,
        // before the closing bracket.
        StringBuffer buffer = new StringBuffer("[FrsFileDO ");
        buffer.append("filename = " + filename + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("size = " + size + ", ");
        buffer.append("description = " + description + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("contentKey = " + contentKey + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
