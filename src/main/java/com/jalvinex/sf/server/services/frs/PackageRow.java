/*
 * Holds the package-specific columns of one package listing row on top of FolderRow's, all as
 * nullable boxed values so an unset column reads as null. getColumnDataById answers the four
 * PackageListAlias ids and defers the rest to FolderRow. equals extends FolderRow's comparison
 * with the same four columns, while hashCode stays with FolderRow.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * One row of a {@link PackageList} describing a file release package. Every column is null until set.
 */
public class PackageRow extends FolderRow implements Cloneable, Serializable {

    private String status;
    /**
     * Boxed, unlike PackageDO's primitive fields, so a column that was not set stays null instead
     * of false or 0.
     */
    private Boolean isPublished;
    private Integer downloaded;
    private UserKey monitoringUserId;

    public PackageRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Returns FolderRow.clone's result; no field here is copied separately.
        return super.clone();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(Boolean isPublished) {
        this.isPublished = isPublished;
    }

    public Integer getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Integer downloaded) {
        this.downloaded = downloaded;
    }

    public UserKey getMonitoringUserId() {
        return monitoringUserId;
    }

    public void setMonitoringUserId(UserKey monitoringUserId) {
        this.monitoringUserId = monitoringUserId;
    }

    /**
     * Must cover the same ids that PackageList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == PackageListAlias.i_STATUS)
            return getStatus();
        else if (columnId == PackageListAlias.i_IS_PUBLISHED)
            return getIsPublished();
        else if (columnId == PackageListAlias.i_DOWNLOADED)
            return getDownloaded();
        else if (columnId == PackageListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass instance is never equal.
        if (object == null || this.getClass() != object.getClass())
            return false;
        PackageRow otherDO = (PackageRow) object;
        // FolderRow's comparison runs first, then the four package columns through DOUtil.compare.
        return super.equals(otherDO)
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getIsPublished(), otherDO.getIsPublished())
                && DOUtil.compare(getDownloaded(), otherDO.getDownloaded())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId());
    }

    public int hashCode() {
        // Only FolderRow's state is hashed, so equal rows hash alike and rows differing only in
        // package columns collide.
        return super.hashCode();
    }

    public String toString() {
        // Package columns first, then FolderRow's text before the closing bracket.
        StringBuffer buffer = new StringBuffer("[PackageRow ");
        buffer.append("status = " + status + ", ");
        buffer.append("isPublished = " + isPublished + ", ");
        buffer.append("downloaded = " + downloaded + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
