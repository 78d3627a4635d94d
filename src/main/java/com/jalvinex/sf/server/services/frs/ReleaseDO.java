/*
 * Holds one release as a folder data object with its status, maturity, download count, and the ids
 * and paths of the planning folders mapped to it. Identity, type handling and the folder fields
 * come from FolderDO, and this class adds plain fields that the setters store and the getters
 * return unchanged. equals, hashCode and toString each call the superclass, so the folder state
 * always takes part in them. getType reports the release object type, and key() narrows the
 * inherited id to a ReleaseKey.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.ReleaseType;

import java.io.Serializable;
import java.util.List;

/**
 * Data object representing a release.
 */
public class ReleaseDO extends FolderDO implements Cloneable, Serializable {

    private String status;
    private String maturity;
    /**
     * A primitive int, so it reads 0 until it is set, unlike the nullable Integer that ReleaseRow
     * uses for the same column.
     */
    private int downloaded;
    /**
     * Both mapped lists are stored and returned as the same references that were passed in, with
     * no copy made. A change to a list after it is set therefore shows up in this object.
     */
    private List<String> mappedPlanningFoldersIds;
    private List<String> mappedPlanningFoldersPaths;

    public ReleaseDO() {
    }

    public ObjectType getType() {
        return ReleaseType.getType();
    }

    /**
     * @return the id of this object as a ReleaseKey
     */
    public ReleaseKey key() {
        // A plain cast, which yields null when no id is set and throws ClassCastException if the
        // inherited id is a different key type.
        return (ReleaseKey) getId();
    }

    /**
     * Getter for status property.
     * @return the status of the release
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for status property.
     * @param status See {@link #getStatus}
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Getter for maturity property.
     * @return the maturity of the release
     */
    public String getMaturity() {
        return maturity;
    }

    /**
     * Setter for maturity property.
     * @param maturity See {@link #getMaturity}
     */
    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }

    /**
     * Getter for downloaded property.
     * @return how often files of the release were downloaded
     */
    public int getDownloaded() {
        return downloaded;
    }

    /**
     * Setter for downloaded property.
     * @param downloaded See {@link #getDownloaded}
     */
    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Getter for mappedPlanningFoldersIds property.
     * @return the ids of the planning folders mapped to the release
     */
    public List<String> getMappedPlanningFoldersIds() {
        return mappedPlanningFoldersIds;
    }

    /**
     * Setter for mappedPlanningFoldersIds property.
     * @param mappedPlanningFoldersIds See {@link #getMappedPlanningFoldersIds}
     */
    public void setMappedPlanningFoldersIds(List<String> mappedPlanningFoldersIds) {
        this.mappedPlanningFoldersIds = mappedPlanningFoldersIds;
    }

    /**
     * Getter for mappedPlanningFoldersPaths property.
     * @return the paths of the planning folders mapped to the release
     */
    public List<String> getMappedPlanningFoldersPaths() {
        return mappedPlanningFoldersPaths;
    }

    /**
     * Setter for mappedPlanningFoldersPaths property.
     * @param mappedPlanningFoldersPaths See {@link #getMappedPlanningFoldersPaths}
     */
    public void setMappedPlanningFoldersPaths(List<String> mappedPlanningFoldersPaths) {
        this.mappedPlanningFoldersPaths = mappedPlanningFoldersPaths;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass is never equal to a
        // ReleaseDO, even when every field is the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReleaseDO otherDO = (ReleaseDO) object;
        // The superclass fields are checked first, then the release fields in declaration order,
        // and the first mismatch ends the chain.
        return super.equals(otherDO)
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getMaturity(), otherDO.getMaturity())
                && DOUtil.compare(getDownloaded(), otherDO.getDownloaded())
                && DOUtil.compare(getMappedPlanningFoldersIds(), otherDO.getMappedPlanningFoldersIds())
                && DOUtil.compare(getMappedPlanningFoldersPaths(), otherDO.getMappedPlanningFoldersPaths());
    }

    public int hashCode() {
        // Only the superclass hash is used, so two releases that differ only in the release fields
        // get the same hash.
        return super.hashCode();
    }

    public String toString() {
        // The release fields are written first and the superclass text is appended last, inside
        // the closing bracket. The lists print through their own toString.
        StringBuffer buffer = new StringBuffer("[ReleaseDO ");
        buffer.append("status = " + status + ", ");
        buffer.append("maturity = " + maturity + ", ");
        buffer.append("downloaded = " + downloaded + ", ");
        buffer.append("mappedPlanningFoldersIds = " + mappedPlanningFoldersIds + ", ");
        buffer.append("mappedPlanningFoldersPaths = " + mappedPlanningFoldersPaths + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
