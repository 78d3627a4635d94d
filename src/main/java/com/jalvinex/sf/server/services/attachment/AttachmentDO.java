/*
 * Holds one attachment record as an ObjectDO: the object it belongs to, the stored and raw file
 * keys, and the file's name, size, mime type, creation date and deleted flag. Besides getters and
 * setters it gives value equality over these fields plus the inherited ones. It also gives a
 * field-by-field diff that turns each difference into an AuditChange. Its object type is fixed;
 * setType only checks the type it is given.
 */
package com.jalvinex.sf.server.services.attachment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfTypeHelper;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * A file attached to an object: the object, the stored file and the raw file that holds the
 * content, with the name, size and mime type of the file.
 */
public class AttachmentDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Key of the object the file is attached to. In audit entries it is recorded as the plain guid
     * string.
     */
    private ObjectKey mObjectId;
    /**
     * Typed key of the stored file. The raw file below uses a plain GuidKey.
     */
    private StoredFileKey mStoredFileId;
    private GuidKey mRawFileId;
    private String mFileName;
    /**
     * A primitive, so an unset size reads as 0, not null. AttachmentRow keeps the size as a
     * nullable Long instead.
     */
    private long mFileSize;
    private String mMimeType;
    private Date mDateCreated;
    /**
     * A primitive, so it is false until set.
     */
    private boolean mDeleted;

    public AttachmentDO() {
    }

    /**
     * Public so that code outside the class hierarchy can copy a record; the copying itself is
     * inherited.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getObjectId() {
        return mObjectId;
    }

    public void setObjectId(ObjectKey objectId) {
        mObjectId = objectId;
    }

    public StoredFileKey getStoredFileId() {
        return mStoredFileId;
    }

    public void setStoredFileId(StoredFileKey storedFileId) {
        mStoredFileId = storedFileId;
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

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so an instance of a subclass never equals an
        // AttachmentDO, and equals stays symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AttachmentDO other = (AttachmentDO) object;
        // The inherited state must match first; then every field of this class is compared,
        // including the primitive size and flag.
        return super.equals(other) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getStoredFileId(), other.getStoredFileId()) &&
                DOUtil.compare(getRawFileId(), other.getRawFileId()) &&
                DOUtil.compare(getFileName(), other.getFileName()) &&
                DOUtil.compare(getFileSize(), other.getFileSize()) &&
                DOUtil.compare(getMimeType(), other.getMimeType()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getDeleted(), other.getDeleted());
    }

    public int hashCode() {
        // The hash uses only the inherited state. Because equals also requires super.equals, the
        // two stay consistent as long as the parent's equals and hashCode are.
        return super.hashCode();
    }

    public String toString() {
        // Unset fields print as "null". The inherited part is printed last, inside the closing
        // bracket.
        StringBuffer buffer = new StringBuffer("[AttachmentDO ");
        buffer.append("objectId = ").append(mObjectId).append(", ");
        buffer.append("storedFileId = ").append(mStoredFileId).append(", ");
        buffer.append("rawFileId = ").append(mRawFileId).append(", ");
        buffer.append("fileName = ").append(mFileName).append(", ");
        buffer.append("fileSize = ").append(mFileSize).append(", ");
        buffer.append("mimeType = ").append(mMimeType).append(", ");
        buffer.append("dateCreated = ").append(mDateCreated).append(", ");
        buffer.append("deleted = ").append(mDeleted).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The argument must be an AttachmentDO; any other type ends in ClassCastException here.
        AttachmentDO otherDO = (AttachmentDO) object;
        // Starts from the inherited changes and appends to that collection, so the collection
        // returned by super must accept add.
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getObjectId(), otherDO.getObjectId())) {
            // Each key is recorded as its guid, or null when it is unset. objectId is typed STRING
            // here, while the stored file uses a type looked up by the name "StoredFileKey".
            changes.add(new AuditChange("objectId", AuditingPropertyType.STRING, (this.getObjectId() == null ? null : this.getObjectId().getGuid()), (otherDO.getObjectId() == null ? null : otherDO.getObjectId().getGuid())));
        }
        if (!DOUtil.compare(this.getStoredFileId(), otherDO.getStoredFileId())) {
            changes.add(new AuditChange("storedFileId", AuditingPropertyType.lookup("StoredFileKey"), (this.getStoredFileId() == null ? null : this.getStoredFileId().getGuid()), (otherDO.getStoredFileId() == null ? null : otherDO.getStoredFileId().getGuid())));
        }
        if (!DOUtil.compare(this.getRawFileId(), otherDO.getRawFileId())) {
            changes.add(new AuditChange("rawFileId", AuditingPropertyType.GUID_KEY, (this.getRawFileId() == null ? null : this.getRawFileId().getGuid()), (otherDO.getRawFileId() == null ? null : otherDO.getRawFileId().getGuid())));
        }
        if (!DOUtil.compare(this.getFileName(), otherDO.getFileName())) {
            changes.add(new AuditChange("fileName", AuditingPropertyType.STRING, this.getFileName(), otherDO.getFileName()));
        }
        if (!DOUtil.compare(this.getFileSize(), otherDO.getFileSize())) {
            // Numbers and flags are recorded as their String.valueOf text. For example, sizes 1024
            // and 2048 give the old value "1024" and the new value "2048".
            changes.add(new AuditChange("fileSize", AuditingPropertyType.LONG, String.valueOf(this.getFileSize()), String.valueOf(otherDO.getFileSize())));
        }
        if (!DOUtil.compare(this.getMimeType(), otherDO.getMimeType())) {
            changes.add(new AuditChange("mimeType", AuditingPropertyType.STRING, this.getMimeType(), otherDO.getMimeType()));
        }
        if (!DOUtil.compare(this.getDateCreated(), otherDO.getDateCreated())) {
            // Both dates go through SfTypeHelper with the "Date" type name, so the old and new
            // values share one text form.
            changes.add(new AuditChange("dateCreated", AuditingPropertyType.DATE, SfTypeHelper.convertToString("Date", this.getDateCreated()), SfTypeHelper.convertToString("Date", otherDO.getDateCreated())));
        }
        if (!DOUtil.compare(this.getDeleted(), otherDO.getDeleted())) {
            changes.add(new AuditChange("deleted", AuditingPropertyType.BOOLEAN, String.valueOf(this.getDeleted()), String.valueOf(otherDO.getDeleted())));
        }
        // If none of this class's fields differ, this holds only what the inherited fields
        // contributed, which may be nothing.
        return changes;
    }

    public ObjectType getType() {
        // Always the Attachment type, whatever setType was given.
        return AttachmentType.getType();
    }

    /**
     * Only the Attachment type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Compares type strings, so a different ObjectType instance for the same type passes.
        // Nothing is stored on success, and a null argument throws NullPointerException.
        if (!objectType.getTypeString().equals(AttachmentType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public AttachmentKey key() {
        // Builds a new typed key from the guid of the inherited id, so an id must already be set.
        return new AttachmentKey(getId().getGuid());
    }
}
