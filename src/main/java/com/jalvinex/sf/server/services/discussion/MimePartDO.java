/*
 * Holds one MIME part of a posted message as an ObjectDO whose id is a MimePartKey and whose type
 * is MimePartType. A part links to its enclosing part through parentMimeId, which is typed as a
 * general ObjectKey, and to its post through postId. storedFileId points to the part's content,
 * while the header text and MIME type are kept as plain strings. getId narrows the inherited id to
 * MimePartKey and key() returns the same value. Equality adds the seven fields declared here to
 * ObjectDO's comparison, while hashing stays with ObjectDO.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.MimePartType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostKey;

import java.io.Serializable;

/**
 * Data object representing one MIME part of a posted mail message.
 */
public class MimePartDO extends ObjectDO implements Cloneable, Serializable {

    private ObjectKey parentMimeId;
    private PostKey postId;
    /**
     * Plain booleans, so an unset flag reads false and can never be null.
     */
    private boolean isMultipart;
    private boolean isPrimary;
    private String header;
    private String mimeType;
    private ObjectKey storedFileId;

    public MimePartDO() {
    }

    public ObjectType getType() {
        return MimePartType.getType();
    }

    /**
     * @return the id of this object as a MimePartKey
     */
    public MimePartKey key() {
        // Returns the same object as getId(), so it throws the same ClassCastException when the
        // stored id is not a MimePartKey.
        return getId();
    }

    /**
     * Getter for parentMimeId property.
     * @return the enclosing MIME part, or null
     */
    public ObjectKey getParentMimeId() {
        return parentMimeId;
    }

    /**
     * Setter for parentMimeId property.
     * @param parentMimeId See {@link #getParentMimeId}
     */
    public void setParentMimeId(ObjectKey parentMimeId) {
        this.parentMimeId = parentMimeId;
    }

    /**
     * Getter for postId property.
     * @return the post of this MIME part
     */
    public PostKey getPostId() {
        return postId;
    }

    /**
     * Setter for postId property.
     * @param postId See {@link #getPostId}
     */
    public void setPostId(PostKey postId) {
        this.postId = postId;
    }

    /**
     * Getter for isMultipart property.
     * @return whether the part is a multipart
     */
    public boolean getIsMultipart() {
        return isMultipart;
    }

    /**
     * Setter for isMultipart property.
     * @param isMultipart See {@link #getIsMultipart}
     */
    public void setIsMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
    }

    /**
     * Getter for isPrimary property.
     * @return whether the part holds the body of the post
     */
    public boolean getIsPrimary() {
        return isPrimary;
    }

    /**
     * Setter for isPrimary property.
     * @param isPrimary See {@link #getIsPrimary}
     */
    public void setIsPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    /**
     * Getter for header property.
     * @return the serialized mail headers of the part
     */
    public String getHeader() {
        return header;
    }

    /**
     * Setter for header property.
     * @param header See {@link #getHeader}
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Getter for mimeType property.
     * @return the MIME type of the part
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
     * Getter for storedFileId property.
     * @return the stored file holding the content of the part
     */
    public ObjectKey getStoredFileId() {
        return storedFileId;
    }

    /**
     * Setter for storedFileId property.
     * @param storedFileId See {@link #getStoredFileId}
     */
    public void setStoredFileId(ObjectKey storedFileId) {
        this.storedFileId = storedFileId;
    }

    /**
     * @return the id of this MIME part
     */
    public MimePartKey getId() {
        // The cast throws ClassCastException when the inherited id is some other kind of key; a
        // null id passes through as null.
        return (MimePartKey) super.getId();
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an ObjectDO of another type never equals a MIME part,
        // even with the same id.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MimePartDO otherDO = (MimePartDO) object;
        // ObjectDO's comparison runs first; the two boolean flags then go through DOUtil.compare
        // like the object fields, and the chain stops at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getParentMimeId(), otherDO.getParentMimeId())
                && DOUtil.compare(getPostId(), otherDO.getPostId())
                && DOUtil.compare(getIsMultipart(), otherDO.getIsMultipart())
                && DOUtil.compare(getIsPrimary(), otherDO.getIsPrimary())
                && DOUtil.compare(getHeader(), otherDO.getHeader())
                && DOUtil.compare(getMimeType(), otherDO.getMimeType())
                && DOUtil.compare(getStoredFileId(), otherDO.getStoredFileId());
    }

    /**
     * Only the ObjectDO part is hashed, so parts that differ only in the fields declared here hash
     * alike.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[MimePartDO ");
        buffer.append("parentMimeId = " + parentMimeId + ", ");
        buffer.append("postId = " + postId + ", ");
        buffer.append("isMultipart = " + isMultipart + ", ");
        buffer.append("isPrimary = " + isPrimary + ", ");
        // The whole header text is included, so the string grows with the size of the serialized
        // headers.
        buffer.append("header = " + header + ", ");
        buffer.append("mimeType = " + mimeType + ", ");
        buffer.append("storedFileId = " + storedFileId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
