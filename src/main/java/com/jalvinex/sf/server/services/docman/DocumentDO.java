/*
 * Carries the fields of a single document version on top of the generic item data of ItemDO, and
 * reports its object type through DocumentType. Callers fill it with the setters and read it with
 * the getters, and key() gives the inherited id typed as a DocumentKey. Equality requires both the
 * inherited item state and every field here to match. Hashing and the trailing part of toString
 * come from the superclass.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;
import java.util.Locale;

/**
 * Data object representing one version of a document.
 */
public class DocumentDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Object fields start as null, while versionNumber, currentVersion and fileSize are primitives
     * that start at 0, so an unset size cannot be told apart from a size set to 0.
     */
    private String description;
    private String status;
    private DocumentVersionKey versionId;
    /**
     * No code in this class compares or updates versionNumber and currentVersion together, so
     * keeping the two consistent is left to whoever sets them.
     */
    private int versionNumber;
    private int currentVersion;
    private String versionComment;
    private Locale locale;
    private String fileName;
    private String mimeType;
    private StoredFileKey storedFileKey;
    private long fileSize;
    private String checksum;
    private String lockedBy;

    public DocumentDO() {
    }

    public ObjectType getType() {
        // Asks DocumentType on every call; the type is not stored on the instance.
        return DocumentType.getType();
    }

    /**
     * @return the id of this object as a DocumentKey
     */
    public DocumentKey key() {
        // The cast throws ClassCastException if the inherited id holds a key of another type, and
        // yields null when no id is set.
        return (DocumentKey) getId();
    }

    /**
     * Getter for description property.
     * @return the description of the document
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter for description property.
     * @param description See {@link #getDescription}
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter for status property.
     * @return the status of the current version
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
     * Getter for versionId property.
     * @return the key of the version this object holds
     */
    public DocumentVersionKey getVersionId() {
        return versionId;
    }

    /**
     * Setter for versionId property.
     * @param versionId See {@link #getVersionId}
     */
    public void setVersionId(DocumentVersionKey versionId) {
        this.versionId = versionId;
    }

    /**
     * Getter for versionNumber property.
     * @return the number of the version this object holds
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    /**
     * Setter for versionNumber property.
     * @param versionNumber See {@link #getVersionNumber}
     */
    public void setVersionNumber(int versionNumber) {
        // No check ties this number to versionId or currentVersion.
        this.versionNumber = versionNumber;
    }

    /**
     * Getter for currentVersion property.
     * @return the number of the current (active) version
     */
    public int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Setter for currentVersion property.
     * @param currentVersion See {@link #getCurrentVersion}
     */
    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Getter for versionComment property.
     * @return the comment given for the version
     */
    public String getVersionComment() {
        return versionComment;
    }

    /**
     * Setter for versionComment property.
     * @param versionComment See {@link #getVersionComment}
     */
    public void setVersionComment(String versionComment) {
        this.versionComment = versionComment;
    }

    /**
     * Getter for locale property.
     * @return the locale of the document
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Setter for locale property.
     * @param locale See {@link #getLocale}
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Getter for fileName property.
     * @return the name of the file of the version
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Setter for fileName property.
     * @param fileName See {@link #getFileName}
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Getter for mimeType property.
     * @return the MIME type of the file of the version
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Setter for mimeType property.
     * @param mimeType See {@link #getMimeType}
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Getter for storedFileKey property.
     * @return the stored file holding the content of the version
     */
    public StoredFileKey getStoredFileKey() {
        return storedFileKey;
    }

    /**
     * Setter for storedFileKey property.
     * @param storedFileKey See {@link #getStoredFileKey}
     */
    public void setStoredFileKey(StoredFileKey storedFileKey) {
        this.storedFileKey = storedFileKey;
    }

    /**
     * Getter for fileSize property.
     * @return the size of the file of the version
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Setter for fileSize property.
     * @param fileSize See {@link #getFileSize}
     */
    public void setFileSize(long fileSize) {
        // Any long is accepted, including negative values; no range check is made.
        this.fileSize = fileSize;
    }

    /**
     * Getter for checksum property.
     * @return the checksum of the file of the version
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Setter for checksum property.
     * @param checksum See {@link #getChecksum}
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Getter for lockedBy property.
     * @return the username of the user who locked the document, or null
     */
    public String getLockedBy() {
        return lockedBy;
    }

    /**
     * Setter for lockedBy property.
     * @param lockedBy See {@link #getLockedBy}
     */
    public void setLockedBy(String lockedBy) {
        // Passing null clears the holder, which is the null value getLockedBy documents.
        this.lockedBy = lockedBy;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Uses getClass rather than instanceof, so a subclass instance never equals a DocumentDO,
        // which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DocumentDO otherDO = (DocumentDO) object;
        // Checks the ItemDO state first, then every version field in declaration order, returning
        // at the first mismatch; the int and long fields go through DOUtil.compare as well.
        return super.equals(otherDO)
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getVersionId(), otherDO.getVersionId())
                && DOUtil.compare(getVersionNumber(), otherDO.getVersionNumber())
                && DOUtil.compare(getCurrentVersion(), otherDO.getCurrentVersion())
                && DOUtil.compare(getVersionComment(), otherDO.getVersionComment())
                && DOUtil.compare(getLocale(), otherDO.getLocale())
                && DOUtil.compare(getFileName(), otherDO.getFileName())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getStoredFileKey(), otherDO.getStoredFileKey())
                && DOUtil.compare(getFileSize(), otherDO.getFileSize())
                && DOUtil.compare(getChecksum(), otherDO.getChecksum())
                && DOUtil.compare(getLockedBy(), otherDO.getLockedBy());
    }

    public int hashCode() {
        // Delegates to ItemDO, so versions that differ only in fields declared here collide in
        // hash tables; equal objects still hash alike as long as ItemDO keeps its own equals and
        // hashCode in agreement.
        return super.hashCode();
    }

    public String toString() {
        // Prints this class's fields before the inherited text; a null prints as null and a
        // primitive as its number.
        StringBuffer buffer = new StringBuffer("[DocumentDO ");
        buffer.append("description = " + description + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("versionId = " + versionId + ", ");
        buffer.append("versionNumber = " + versionNumber + ", ");
        buffer.append("currentVersion = " + currentVersion + ", ");
        buffer.append("versionComment = " + versionComment + ", ");
        buffer.append("locale = " + locale + ", ");
        buffer.append("fileName = " + fileName + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("storedFileKey = " + storedFileKey + ", ");
        buffer.append("fileSize = " + fileSize + ", ");
        buffer.append("checksum = " + checksum + ", ");
        buffer.append("lockedBy = " + lockedBy + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
