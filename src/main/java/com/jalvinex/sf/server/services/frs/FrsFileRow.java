/*
 * Holds the file-specific columns of one row in a file listing, on top of the columns ItemRow
 * keeps, with plain getters and setters. getColumnDataById maps a numeric column id from
 * FrsFileListAlias to the matching getter and lets ItemRow answer for every other id. Equality
 * adds the six columns to ItemRow's comparison, while the hash code comes from ItemRow alone.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;

/**
 * One row of a {@link FrsFileList} describing a file of a release. Every column is null until set.
 */
public class FrsFileRow extends ItemRow implements Cloneable, Serializable {

    private String description;
    private String status;
    private StoredFileKey contentId;
    private String filename;
    private String mimeType;
    /**
     * Boxed, so an unset size stays null instead of reading as 0.
     */
    private Long size;

    public FrsFileRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Returns whatever ItemRow.clone produces; no field of this class is copied separately
        // here.
        return super.clone();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StoredFileKey getContentId() {
        return contentId;
    }

    public void setContentId(StoredFileKey contentId) {
        this.contentId = contentId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Must cover the same ids that FrsFileList.addRow sets. Other ids go to ItemRow.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == FrsFileListAlias.i_DESCRIPTION)
            return getDescription();
        else if (columnId == FrsFileListAlias.i_STATUS)
            return getStatus();
        else if (columnId == FrsFileListAlias.i_CONTENT_ID)
            return getContentId();
        else if (columnId == FrsFileListAlias.i_FILENAME)
            return getFilename();
        else if (columnId == FrsFileListAlias.i_MIME_TYPE)
            return getMimeType();
        else if (columnId == FrsFileListAlias.i_SIZE)
            return getSize();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so an instance of a subclass is never equal to a
        // FrsFileRow even with identical columns.
        if (object == null || this.getClass() != object.getClass())
            return false;
        FrsFileRow otherDO = (FrsFileRow) object;
        // ItemRow's comparison runs first, then DOUtil.compare column by column; the && chain
        // stops at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getContentId(), otherDO.getContentId())
                && DOUtil.compare(getFilename(), otherDO.getFilename())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getSize(), otherDO.getSize());
    }

    public int hashCode() {
        // Columns compared only in equals are not hashed, so equal rows still hash alike, while
        // rows differing only in these columns share a hash code.
        return super.hashCode();
    }

    public String toString() {
        // Lists this class's columns first, then ItemRow's text, e.g. "[FrsFileRow description =
        // null, ..., size = 12, <ItemRow text>]".
        StringBuffer buffer = new StringBuffer("[FrsFileRow ");
        buffer.append("description = " + description + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("contentId = " + contentId + ", ");
        buffer.append("filename = " + filename + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("size = " + size + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
