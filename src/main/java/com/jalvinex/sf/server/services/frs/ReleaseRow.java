/*
 * Holds the release columns of one list row next to the folder columns kept by FolderRow.
 * ReleaseList.addRow fills it through the setters from raw query values, and getColumnDataById
 * reads the same values back by column id, so both must agree on the ReleaseListAlias ids. equals
 * compares every release column after the folder columns, while hashCode and unknown column ids
 * are left to FolderRow.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a {@link ReleaseList} describing a release of a package. Every column is null until set.
 */
public class ReleaseRow extends FolderRow implements Cloneable, Serializable {

    private String status;
    private String maturity;
    /**
     * Nullable, unlike the int in ReleaseDO, because the conversion in ReleaseList passes null
     * through.
     */
    private Integer downloaded;
    private UserKey monitoringUserId;
    /**
     * Raw List types: the row stores whatever list the query returned, without checking its
     * element type or copying it.
     */
    private List mappedPlanningFoldersIds;
    private List mappedPlanningFoldersPaths;

    public ReleaseRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Copies through the superclass clone, so the lists and the user key are shared with the
        // original rather than duplicated.
        return super.clone();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaturity() {
        return maturity;
    }

    public void setMaturity(String maturity) {
        this.maturity = maturity;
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

    public List getMappedPlanningFoldersIds() {
        return mappedPlanningFoldersIds;
    }

    public void setMappedPlanningFoldersIds(List mappedPlanningFoldersIds) {
        this.mappedPlanningFoldersIds = mappedPlanningFoldersIds;
    }

    public List getMappedPlanningFoldersPaths() {
        return mappedPlanningFoldersPaths;
    }

    public void setMappedPlanningFoldersPaths(List mappedPlanningFoldersPaths) {
        this.mappedPlanningFoldersPaths = mappedPlanningFoldersPaths;
    }

    /**
     * Must cover the same ids that ReleaseList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Example: the id i_DOWNLOADED returns the Integer that addRow set, or null if the query
        // had no downloaded column.
        if (columnId == ReleaseListAlias.i_STATUS)
            return getStatus();
        else if (columnId == ReleaseListAlias.i_MATURITY)
            return getMaturity();
        else if (columnId == ReleaseListAlias.i_DOWNLOADED)
            return getDownloaded();
        else if (columnId == ReleaseListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else if (columnId == ReleaseListAlias.i_MAPPED_PLANNING_FOLDERS_IDS)
            return getMappedPlanningFoldersIds();
        else if (columnId == ReleaseListAlias.i_MAPPED_PLANNING_FOLDERS_PATHS)
            return getMappedPlanningFoldersPaths();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so a row of a subclass is never equal to a plain
        // ReleaseRow.
        if (object == null || this.getClass() != object.getClass())
            return false;
        ReleaseRow otherDO = (ReleaseRow) object;
        // The folder columns are compared first, and any difference there ends the check before
        // the release columns are read.
        return super.equals(otherDO)
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getMaturity(), otherDO.getMaturity())
                && DOUtil.compare(getDownloaded(), otherDO.getDownloaded())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId())
                && DOUtil.compare(getMappedPlanningFoldersIds(), otherDO.getMappedPlanningFoldersIds())
                && DOUtil.compare(getMappedPlanningFoldersPaths(), otherDO.getMappedPlanningFoldersPaths());
    }

    public int hashCode() {
        // The hash uses only the FolderRow part, so rows that differ only in release columns get
        // the same hash.
        return super.hashCode();
    }

    public String toString() {
        // The release columns are written first, then the FolderRow text, before the closing
        // bracket.
        StringBuffer buffer = new StringBuffer("[ReleaseRow ");
        buffer.append("status = " + status + ", ");
        buffer.append("maturity = " + maturity + ", ");
        buffer.append("downloaded = " + downloaded + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append("mappedPlanningFoldersIds = " + mappedPlanningFoldersIds + ", ");
        buffer.append("mappedPlanningFoldersPaths = " + mappedPlanningFoldersPaths + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
