/*
 * Holds the wiki columns of one listing row on top of the ItemRow columns, using boxed types so an
 * unset column stays null. getColumnDataById lets list code read any column by the ids
 * WikiPageListAlias assigns: it tries the ten wiki ids first and passes every other id to ItemRow.
 * equals and toString likewise cover the wiki fields and then defer to ItemRow.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

import java.io.Serializable;

/**
 * One row of a {@link WikiPageList} describing one version of a wiki page. Every column is null until set.
 */
public class WikiPageRow extends ItemRow implements Cloneable, Serializable {

    private WikiPageVersionKey versionId;
    private WikiPageVersionKey latestVersionId;
    private Integer versionNumber;
    private String versionComment;
    private StoredFileKey storedFileId;
    /**
     * Boolean rather than boolean, so the flag can stay unset (null) instead of defaulting to
     * false.
     */
    private Boolean folderDeleted;
    private String lastModifiedBy;
    private String lastModifiedByFullName;
    private Long fileSize;
    private UserKey monitoringUserId;

    public WikiPageRow() {
    }

    /**
     * Widens clone to public. The copying itself is whatever ItemRow's clone does; no field of
     * this class is copied separately.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public WikiPageVersionKey getVersionId() {
        return versionId;
    }

    public void setVersionId(WikiPageVersionKey versionId) {
        this.versionId = versionId;
    }

    public WikiPageVersionKey getLatestVersionId() {
        return latestVersionId;
    }

    public void setLatestVersionId(WikiPageVersionKey latestVersionId) {
        this.latestVersionId = latestVersionId;
    }

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        this.versionNumber = versionNumber;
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

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedByFullName() {
        return lastModifiedByFullName;
    }

    public void setLastModifiedByFullName(String lastModifiedByFullName) {
        this.lastModifiedByFullName = lastModifiedByFullName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public UserKey getMonitoringUserId() {
        return monitoringUserId;
    }

    public void setMonitoringUserId(UserKey monitoringUserId) {
        this.monitoringUserId = monitoringUserId;
    }

    /**
     * Must cover the same ids that WikiPageList.addRow sets. Other ids go to ItemRow.
     */
    public Object getColumnDataById(int columnId) {
        // Chained ifs rather than a switch, because the i_ ids are computed when WikiPageListAlias
        // loads and case labels need constant expressions. Example: with smBaseFieldId 40, id 48
        // returns getFileSize(), while id 12 reaches ItemRow.
        if (columnId == WikiPageListAlias.i_VERSION_ID)
            return getVersionId();
        else if (columnId == WikiPageListAlias.i_LATEST_VERSION_ID)
            return getLatestVersionId();
        else if (columnId == WikiPageListAlias.i_VERSION_NUMBER)
            return getVersionNumber();
        else if (columnId == WikiPageListAlias.i_VERSION_COMMENT)
            return getVersionComment();
        else if (columnId == WikiPageListAlias.i_STORED_FILE_ID)
            return getStoredFileId();
        else if (columnId == WikiPageListAlias.i_FOLDER_DELETED)
            return getFolderDeleted();
        else if (columnId == WikiPageListAlias.i_LAST_MODIFIED_BY)
            return getLastModifiedBy();
        else if (columnId == WikiPageListAlias.i_LAST_MODIFIED_BY_FULL_NAME)
            return getLastModifiedByFullName();
        else if (columnId == WikiPageListAlias.i_FILE_SIZE)
            return getFileSize();
        else if (columnId == WikiPageListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // An exact class match, so a WikiPageRow never equals a subclass instance or a plain
        // ItemRow, and equality stays symmetric.
        if (object == null || this.getClass() != object.getClass())
            return false;
        WikiPageRow otherDO = (WikiPageRow) object;
        // ItemRow's columns are compared first. The && chain stops at the first wiki column that
        // DOUtil.compare reports as different.
        return super.equals(otherDO)
                && DOUtil.compare(getVersionId(), otherDO.getVersionId())
                && DOUtil.compare(getLatestVersionId(), otherDO.getLatestVersionId())
                && DOUtil.compare(getVersionNumber(), otherDO.getVersionNumber())
                && DOUtil.compare(getVersionComment(), otherDO.getVersionComment())
                && DOUtil.compare(getStoredFileId(), otherDO.getStoredFileId())
                && DOUtil.compare(getFolderDeleted(), otherDO.getFolderDeleted())
                && DOUtil.compare(getLastModifiedBy(), otherDO.getLastModifiedBy())
                && DOUtil.compare(getLastModifiedByFullName(), otherDO.getLastModifiedByFullName())
                && DOUtil.compare(getFileSize(), otherDO.getFileSize())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId());
    }

    public int hashCode() {
        // Hashes only the ItemRow part. That still keeps the contract: equals requires
        // super.equals, so rows equal here hash alike, while rows that differ only in wiki columns
        // simply collide.
        return super.hashCode();
    }

    public String toString() {
        // Lists this class's fields, each followed by a comma, then ItemRow's text before the
        // closing bracket.
        StringBuffer buffer = new StringBuffer("[WikiPageRow ");
        buffer.append("versionId = " + versionId + ", ");
        buffer.append("latestVersionId = " + latestVersionId + ", ");
        buffer.append("versionNumber = " + versionNumber + ", ");
        buffer.append("versionComment = " + versionComment + ", ");
        buffer.append("storedFileId = " + storedFileId + ", ");
        buffer.append("folderDeleted = " + folderDeleted + ", ");
        buffer.append("lastModifiedBy = " + lastModifiedBy + ", ");
        buffer.append("lastModifiedByFullName = " + lastModifiedByFullName + ", ");
        buffer.append("fileSize = " + fileSize + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
