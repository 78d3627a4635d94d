/*
 * One attachment as a list query returns it: the stored attachment fields plus a transaction id
 * and the creator's name and full name. AttachmentList.addRow fills it column by column, and
 * getColumnDataById reads it back by the same ids from AttachmentListAlias. Every field is an
 * object type, so a column the query did not select stays null.
 */
package com.jalvinex.sf.server.services.attachment;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of AttachmentList. An attachment of an object.
 */
public class AttachmentRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Typed attachment key; AttachmentDO instead holds its id in the inherited field.
     */
    private AttachmentKey id;
    private ObjectKey objectId;
    /**
     * Not part of AttachmentDO; filled only when the query selects it.
     */
    private String transactionId;
    private StoredFileKey storedFileId;
    private GuidKey rawFileId;
    private String fileName;
    private String mimeType;
    /**
     * Boxed, unlike the primitive in AttachmentDO, so a size that was not loaded is null rather
     * than 0.
     */
    private Long fileSize;
    /**
     * Creator fields exist only on the row, not on AttachmentDO.
     */
    private String createdBy;
    private String createdByFullname;
    private Date dateCreated;
    /**
     * Boxed, so null means the flag was not loaded, not false.
     */
    private Boolean deleted;

    public AttachmentRow() {
    }

    /**
     * Public so callers outside the hierarchy can copy a row; the copying itself is inherited.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public AttachmentKey getId() {
        return id;
    }

    public void setId(AttachmentKey id) {
        this.id = id;
    }

    public ObjectKey getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectKey objectId) {
        this.objectId = objectId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public StoredFileKey getStoredFileId() {
        return storedFileId;
    }

    public void setStoredFileId(StoredFileKey storedFileId) {
        this.storedFileId = storedFileId;
    }

    public GuidKey getRawFileId() {
        return rawFileId;
    }

    public void setRawFileId(GuidKey rawFileId) {
        this.rawFileId = rawFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByFullname() {
        return createdByFullname;
    }

    public void setCreatedByFullname(String createdByFullname) {
        this.createdByFullname = createdByFullname;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Object getColumnDataById(int columnId) {
        // The reverse of AttachmentList.addRow: each id returns its field. For example, 7 returns
        // the file size and 11 the deleted flag.
        if (columnId == AttachmentListAlias.i_ID) {
            return getId();
        }
        if (columnId == AttachmentListAlias.i_OBJECT_ID) {
            return getObjectId();
        }
        if (columnId == AttachmentListAlias.i_TRANSACTION_ID) {
            return getTransactionId();
        }
        if (columnId == AttachmentListAlias.i_STORED_FILE_ID) {
            return getStoredFileId();
        }
        if (columnId == AttachmentListAlias.i_RAW_FILE_ID) {
            return getRawFileId();
        }
        if (columnId == AttachmentListAlias.i_FILE_NAME) {
            return getFileName();
        }
        if (columnId == AttachmentListAlias.i_MIME_TYPE) {
            return getMimeType();
        }
        if (columnId == AttachmentListAlias.i_FILE_SIZE) {
            return getFileSize();
        }
        if (columnId == AttachmentListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == AttachmentListAlias.i_CREATED_BY_FULLNAME) {
            return getCreatedByFullname();
        }
        if (columnId == AttachmentListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == AttachmentListAlias.i_DELETED) {
            return getDeleted();
        }
        // Any id outside 0 to 11 ends here with IllegalArgumentException.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so rows of a subclass never equal an AttachmentRow.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AttachmentRow other = (AttachmentRow) object;
        // Inherited state first, then all twelve columns, must match.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getTransactionId(), other.getTransactionId()) &&
                DOUtil.compare(getStoredFileId(), other.getStoredFileId()) &&
                DOUtil.compare(getRawFileId(), other.getRawFileId()) &&
                DOUtil.compare(getFileName(), other.getFileName()) &&
                DOUtil.compare(getMimeType(), other.getMimeType()) &&
                DOUtil.compare(getFileSize(), other.getFileSize()) &&
                DOUtil.compare(getCreatedBy(), other.getCreatedBy()) &&
                DOUtil.compare(getCreatedByFullname(), other.getCreatedByFullname()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getDeleted(), other.getDeleted());
    }

    public int hashCode() {
        // Uses only the inherited hash. This stays consistent with equals, which also requires
        // super.equals, as long as the parent's pair is consistent.
        return super.hashCode();
    }

    public String toString() {
        // Unloaded columns print as "null". The inherited part is printed last, inside the closing
        // bracket.
        StringBuffer buffer = new StringBuffer("[AttachmentRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("objectId = ").append(objectId).append(", ");
        buffer.append("transactionId = ").append(transactionId).append(", ");
        buffer.append("storedFileId = ").append(storedFileId).append(", ");
        buffer.append("rawFileId = ").append(rawFileId).append(", ");
        buffer.append("fileName = ").append(fileName).append(", ");
        buffer.append("mimeType = ").append(mimeType).append(", ");
        buffer.append("fileSize = ").append(fileSize).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("createdByFullname = ").append(createdByFullname).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append("deleted = ").append(deleted).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
