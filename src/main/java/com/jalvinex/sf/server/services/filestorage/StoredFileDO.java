/*
 * Holds the record of one stored file on top of what ObjectDO keeps: the key of the raw file with
 * its content, the file name, mime type, size in bytes and a deleted flag. equals adds these
 * fields to the superclass comparison, and auditableChanges reports which of them differ between
 * an old and a new copy. The type and key methods tie the object to StoredFileType and
 * StoredFileKey.
 */
package com.jalvinex.sf.server.services.filestorage;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.StoredFileType;
import java.io.Serializable;
import java.util.Collection;

/**
 * Describes one stored file: the raw file that holds its content, its name, mime type and size.
 */
public class StoredFileDO extends ObjectDO implements Cloneable, Serializable {

    private GuidKey mRawFileId;
    private String mFileName;
    private String mMimeType;
    private long mFileSize;
    /**
     * A deleted record stays an object with this flag set; the service's lookups treat such a file
     * as missing.
     */
    private boolean mDeleted;

    public StoredFileDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GuidKey getRawFileId() {
        return mRawFileId;
    }

    public void setRawFileId(GuidKey rawFileId) {
        mRawFileId = rawFileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public boolean equals(Object object) {
        // The class must match exactly, so a subclass instance never equals a StoredFileDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StoredFileDO other = (StoredFileDO) object;
        // Two records are equal only when the ObjectDO part and all five file fields match; the
        // superclass part is checked first.
        return super.equals(other) &&
                DOUtil.compare(getRawFileId(), other.getRawFileId()) &&
                DOUtil.compare(getFileName(), other.getFileName()) &&
                DOUtil.compare(getMimeType(), other.getMimeType()) &&
                DOUtil.compare(getFileSize(), other.getFileSize()) &&
                DOUtil.compare(getDeleted(), other.getDeleted());
    }

    public int hashCode() {
        // Only the superclass hash is used. Objects equal here also pass super.equals, so they
        // hash alike as long as ObjectDO's hash agrees with its own equals.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[StoredFileDO ");
        buffer.append("rawFileId = ").append(mRawFileId).append(", ");
        buffer.append("fileName = ").append(mFileName).append(", ");
        buffer.append("mimeType = ").append(mMimeType).append(", ");
        buffer.append("fileSize = ").append(mFileSize).append(", ");
        buffer.append("deleted = ").append(mDeleted).append(", ");
        // The superclass text goes last, inside the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The cast throws ClassCastException if the argument is not a StoredFileDO. The superclass
        // changes come first, and each differing field is added after them, with the old value
        // from this object and the new one from the argument.
        StoredFileDO otherDO = (StoredFileDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getRawFileId(), otherDO.getRawFileId())) {
            // A null key on either side is recorded as null, otherwise its GUID string; so a
            // change from no raw file to key K gives old null and new K's GUID.
            changes.add(new AuditChange("rawFileId", AuditingPropertyType.GUID_KEY, (this.getRawFileId() == null ? null : this.getRawFileId().getGuid()), (otherDO.getRawFileId() == null ? null : otherDO.getRawFileId().getGuid())));
        }
        if (!DOUtil.compare(this.getFileName(), otherDO.getFileName())) {
            changes.add(new AuditChange("fileName", AuditingPropertyType.STRING, this.getFileName(), otherDO.getFileName()));
        }
        if (!DOUtil.compare(this.getMimeType(), otherDO.getMimeType())) {
            changes.add(new AuditChange("mimeType", AuditingPropertyType.STRING, this.getMimeType(), otherDO.getMimeType()));
        }
        if (!DOUtil.compare(this.getFileSize(), otherDO.getFileSize())) {
            // Size and deleted flag are written as strings; for example a size going from 100 to
            // 250 is recorded as "100" and "250" with type LONG.
            changes.add(new AuditChange("fileSize", AuditingPropertyType.LONG, String.valueOf(this.getFileSize()), String.valueOf(otherDO.getFileSize())));
        }
        if (!DOUtil.compare(this.getDeleted(), otherDO.getDeleted())) {
            changes.add(new AuditChange("deleted", AuditingPropertyType.BOOLEAN, String.valueOf(this.getDeleted()), String.valueOf(otherDO.getDeleted())));
        }
        return changes;
    }

    public ObjectType getType() {
        return StoredFileType.getType();
    }

    /**
     * Only the StoredFile type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type strings, and any other type throws SfSystemException.
        // Nothing is stored, since getType always answers StoredFileType.
        if (!objectType.getTypeString().equals(StoredFileType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public StoredFileKey key() {
        // Builds a new StoredFileKey from the GUID of the current id, so an id must be set before
        // this is called.
        return new StoredFileKey(getId().getGuid());
    }
    /**
     * @return the key of the stored file
     */
    public StoredFileKey getId() {
        // The cast assumes the id held by ObjectDO is a StoredFileKey.
        return (StoredFileKey) super.getId();
    }
}
