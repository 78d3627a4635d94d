/*
 * Data object for a file release package, adding a status, a published flag and a download count
 * to what FolderDO holds. getType and key tie the object to PackageType and PackageKey, with key
 * casting the inherited id. Equality extends FolderDO's comparison with the three fields, while
 * hashing stays with FolderDO.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageKey;
import com.jalvinex.sf.server.types.PackageType;

import java.io.Serializable;

/**
 * Data object representing a file release package.
 */
public class PackageDO extends FolderDO implements Cloneable, Serializable {

    private String status;
    /**
     * Primitive, so a new object starts with false and 0 rather than null, unlike the boxed
     * columns of PackageRow.
     */
    private boolean isPublished;
    private int downloaded;

    public PackageDO() {
    }

    public ObjectType getType() {
        return PackageType.getType();
    }

    /**
     * @return the id of this object as a PackageKey
     */
    public PackageKey key() {
        // Throws ClassCastException if the id held by FolderDO is not a PackageKey; a null id
        // casts to null.
        return (PackageKey) getId();
    }

    /**
     * Getter for status property.
     * @return the status of the package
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
     * Getter for isPublished property.
     * @return whether the package is published
     */
    public boolean getIsPublished() {
        return isPublished;
    }

    /**
     * Setter for isPublished property.
     * @param isPublished See {@link #getIsPublished}
     */
    public void setIsPublished(boolean isPublished) {
        this.isPublished = isPublished;
    }

    /**
     * Getter for downloaded property.
     * @return how often files of the package were downloaded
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

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass instance never equals a PackageDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PackageDO otherDO = (PackageDO) object;
        // All four checks must hold; the first false one ends the evaluation.
        return super.equals(otherDO)
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getIsPublished(), otherDO.getIsPublished())
                && DOUtil.compare(getDownloaded(), otherDO.getDownloaded());
    }

    public int hashCode() {
        // Only FolderDO's state is hashed; objects differing only in status, flag or count share a
        // hash code.
        return super.hashCode();
    }

    public String toString() {
        // Package fields come first, then FolderDO's text inside the same brackets.
        StringBuffer buffer = new StringBuffer("[PackageDO ");
        buffer.append("status = " + status + ", ");
        buffer.append("isPublished = " + isPublished + ", ");
        buffer.append("downloaded = " + downloaded + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
