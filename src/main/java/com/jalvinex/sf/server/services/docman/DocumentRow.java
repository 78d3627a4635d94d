/*
 * Holds the columns of one document version as nullable fields and exposes them either by getter
 * or by numeric column id from DocumentListAlias. getColumnDataById checks this class's twelve ids
 * first and passes any other id up to ItemRow, so one row answers for both its own and inherited
 * columns. equals likewise runs ItemRow's comparison before comparing each local field through
 * DOUtil.compare, while hashCode leaves hashing to ItemRow. toString prints the local fields and
 * then appends ItemRow's own text.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * One row of a {@link DocumentList} describing one version of a document. Every column is null until set.
 */
public class DocumentRow extends ItemRow implements Cloneable, Serializable {

    /**
     * versionId and currentVersionId are independent columns; nothing in this class requires them
     * to hold the same key or either to be set.
     */
    private DocumentVersionKey versionId;
    private DocumentVersionKey currentVersionId;
    private Integer versionNumber;
    private String status;
    private String description;
    private String versionComment;
    private StoredFileKey storedFileId;
    /**
     * Boxed types let a column stay null when it was never set, so callers must check
     * folderDeleted or fileSize for null before unboxing them.
     */
    private Boolean folderDeleted;
    private String fileName;
    private Long fileSize;
    private String mimeType;
    private UserKey monitoringUserId;

    public DocumentRow() {
    }

    /**
     * Defers entirely to ItemRow's clone; this class does no separate copying of its own fields.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DocumentVersionKey getVersionId() {
        return versionId;
    }

    public void setVersionId(DocumentVersionKey versionId) {
        this.versionId = versionId;
    }

    public DocumentVersionKey getCurrentVersionId() {
        return currentVersionId;
    }

    public void setCurrentVersionId(DocumentVersionKey currentVersionId) {
        this.currentVersionId = currentVersionId;
    }

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(String versionComment) {
        this.versionComment = versionComment;
    }

    public StoredFileKey getStoredFileId() {
        return storedFileId;
    }

    public void setStoredFileId(StoredFileKey storedFileId) {
        this.storedFileId = storedFileId;
    }

    public Boolean getFolderDeleted() {
        return folderDeleted;
    }

    public void setFolderDeleted(Boolean folderDeleted) {
        this.folderDeleted = folderDeleted;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public UserKey getMonitoringUserId() {
        return monitoringUserId;
    }

    public void setMonitoringUserId(UserKey monitoringUserId) {
        this.monitoringUserId = monitoringUserId;
    }

    /**
     * Must cover the same ids that DocumentList.addRow sets. Other ids go to ItemRow.
     */
    public Object getColumnDataById(int columnId) {
        // Each matched id returns its field unconverted, so a caller gets a DocumentVersionKey,
        // Integer, Boolean or Long rather than text. Any other id, including ItemRow's, falls
        // through to super, so a new column needs its own branch above the else.
        if (columnId == DocumentListAlias.i_VERSION_ID)
            return getVersionId();
        else if (columnId == DocumentListAlias.i_CURRENT_VERSION_ID)
            return getCurrentVersionId();
        else if (columnId == DocumentListAlias.i_VERSION_NUMBER)
            return getVersionNumber();
        else if (columnId == DocumentListAlias.i_STATUS)
            return getStatus();
        else if (columnId == DocumentListAlias.i_DESCRIPTION)
            return getDescription();
        else if (columnId == DocumentListAlias.i_VERSION_COMMENT)
            return getVersionComment();
        else if (columnId == DocumentListAlias.i_STORED_FILE_ID)
            return getStoredFileId();
        else if (columnId == DocumentListAlias.i_FOLDER_DELETED)
            return getFolderDeleted();
        else if (columnId == DocumentListAlias.i_FILE_NAME)
            return getFileName();
        else if (columnId == DocumentListAlias.i_FILE_SIZE)
            return getFileSize();
        else if (columnId == DocumentListAlias.i_MIME_TYPE)
            return getMimeType();
        else if (columnId == DocumentListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // Exact class match rather than instanceof, so a DocumentRow never equals a subclass
        // instance, and the cast below cannot fail.
        if (object == null || this.getClass() != object.getClass())
            return false;
        DocumentRow otherDO = (DocumentRow) object;
        // ItemRow's fields are compared first, and the chain stops at the first mismatch; null
        // columns go to DOUtil.compare, which decides how two nulls compare.
        return super.equals(otherDO)
                && DOUtil.compare(getVersionId(), otherDO.getVersionId())
                && DOUtil.compare(getCurrentVersionId(), otherDO.getCurrentVersionId())
                && DOUtil.compare(getVersionNumber(), otherDO.getVersionNumber())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getVersionComment(), otherDO.getVersionComment())
                && DOUtil.compare(getStoredFileId(), otherDO.getStoredFileId())
                && DOUtil.compare(getFolderDeleted(), otherDO.getFolderDeleted())
                && DOUtil.compare(getFileName(), otherDO.getFileName())
                && DOUtil.compare(getFileSize(), otherDO.getFileSize())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId());
    }

    /**
     * Only ItemRow's hash is used, so rows differing just in the columns declared here share a
     * hash. Equal rows also pass super.equals, so they get equal hashes as long as ItemRow keeps
     * its own equals and hashCode in step.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // Null columns print as the text null, and the inherited text comes last before the
        // closing bracket.
        StringBuffer buffer = new StringBuffer("[DocumentRow ");
        buffer.append("versionId = " + versionId + ", ");
        buffer.append("currentVersionId = " + currentVersionId + ", ");
        buffer.append("versionNumber = " + versionNumber + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("description = " + description + ", ");
        buffer.append("versionComment = " + versionComment + ", ");
        buffer.append("storedFileId = " + storedFileId + ", ");
        buffer.append("folderDeleted = " + folderDeleted + ", ");
        buffer.append("fileName = " + fileName + ", ");
        buffer.append("fileSize = " + fileSize + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
