/*
 * Holds the eleven values of one MIME part as typed fields and lets generic list code read them by
 * numeric column id through getColumnDataById, using the ids MimePartListAlias defines. The
 * getters and setters only store and return references, with no checks or conversion. equals,
 * hashCode and toString are built on the same fields.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.PostKey;

import java.io.Serializable;

/**
 * One row of a {@link MimePartList} describing one MIME part of a posted mail message. Every column is null until set.
 */
public class MimePartRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of this part, and the only field hashCode uses.
     */
    private MimePartKey id;
    /**
     * Has the same key type as id, so it can name another part row.
     */
    private MimePartKey parentMimeId;
    private PostKey postId;
    private String header;
    /**
     * Boxed rather than primitive, so an unset flag stays null instead of defaulting to false.
     */
    private Boolean isMultipart;
    private Boolean isPrimary;
    private String fileId;
    private String mimeType;
    private String relStoredFileid;
    private String fileName;
    private GuidKey rawFileId;

    public MimePartRow() {
    }

    /**
     * Delegates to the superclass clone without copying any field further, so any references that
     * clone shares stay shared.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public MimePartKey getId() {
        return id;
    }

    public void setId(MimePartKey id) {
        this.id = id;
    }

    public MimePartKey getParentMimeId() {
        return parentMimeId;
    }

    public void setParentMimeId(MimePartKey parentMimeId) {
        this.parentMimeId = parentMimeId;
    }

    public PostKey getPostId() {
        return postId;
    }

    public void setPostId(PostKey postId) {
        this.postId = postId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Boolean getIsMultipart() {
        return isMultipart;
    }

    public void setIsMultipart(Boolean isMultipart) {
        this.isMultipart = isMultipart;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getRelStoredFileid() {
        return relStoredFileid;
    }

    public void setRelStoredFileid(String relStoredFileid) {
        this.relStoredFileid = relStoredFileid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public GuidKey getRawFileId() {
        return rawFileId;
    }

    public void setRawFileId(GuidKey rawFileId) {
        this.rawFileId = rawFileId;
    }

    /**
     * Must cover the same ids that MimePartList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Compares the id against each i_ constant in turn; for example 3 (i_HEADER) returns
        // getHeader(). An id outside 0 to 10 returns null, the same as a column that was never
        // set, so callers cannot tell the two apart.
        if (columnId == MimePartListAlias.i_ID)
            return getId();
        else if (columnId == MimePartListAlias.i_PARENT_MIME_ID)
            return getParentMimeId();
        else if (columnId == MimePartListAlias.i_POST_ID)
            return getPostId();
        else if (columnId == MimePartListAlias.i_HEADER)
            return getHeader();
        else if (columnId == MimePartListAlias.i_IS_MULTIPART)
            return getIsMultipart();
        else if (columnId == MimePartListAlias.i_IS_PRIMARY)
            return getIsPrimary();
        else if (columnId == MimePartListAlias.i_FILE_ID)
            return getFileId();
        else if (columnId == MimePartListAlias.i_MIME_TYPE)
            return getMimeType();
        else if (columnId == MimePartListAlias.i_REL_STORED_FILEID)
            return getRelStoredFileid();
        else if (columnId == MimePartListAlias.i_FILE_NAME)
            return getFileName();
        else if (columnId == MimePartListAlias.i_RAW_FILE_ID)
            return getRawFileId();
        else
            return null;
    }

    public boolean equals(Object object) {
        // Requires an exact class match, so a subclass instance never equals a plain MimePartRow
        // even when every value is the same.
        if (object == null || this.getClass() != object.getClass())
            return false;
        MimePartRow otherDO = (MimePartRow) object;
        // The leading true only lets each column sit on its own && line. All eleven columns take
        // part, so two rows with the same id but different headers are unequal.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getParentMimeId(), otherDO.getParentMimeId())
                && DOUtil.compare(getPostId(), otherDO.getPostId())
                && DOUtil.compare(getHeader(), otherDO.getHeader())
                && DOUtil.compare(getIsMultipart(), otherDO.getIsMultipart())
                && DOUtil.compare(getIsPrimary(), otherDO.getIsPrimary())
                && DOUtil.compare(getFileId(), otherDO.getFileId())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getRelStoredFileid(), otherDO.getRelStoredFileid())
                && DOUtil.compare(getFileName(), otherDO.getFileName())
                && DOUtil.compare(getRawFileId(), otherDO.getRawFileId());
    }

    public int hashCode() {
        // Built from id alone, so rows that differ only in other columns share a hash code, and a
        // row with no id hashes to 0.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Prints the fields directly, each followed by ", ", so the text ends with "rawFileId =
        // null, ]" when that column is unset.
        StringBuffer buffer = new StringBuffer("[MimePartRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("parentMimeId = " + parentMimeId + ", ");
        buffer.append("postId = " + postId + ", ");
        buffer.append("header = " + header + ", ");
        buffer.append("isMultipart = " + isMultipart + ", ");
        buffer.append("isPrimary = " + isPrimary + ", ");
        buffer.append("fileId = " + fileId + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("relStoredFileid = " + relStoredFileid + ", ");
        buffer.append("fileName = " + fileName + ", ");
        buffer.append("rawFileId = " + rawFileId + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
