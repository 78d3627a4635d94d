/*
 * Carries one stored version of a wiki page on top of the common item data: which version it is,
 * its number and comment, its text, and the file key for that text. getType fixes the type to
 * WikiPageType, and key() reuses the inherited id as a WikiPageKey. equals checks the inherited
 * state and every version field, while hashCode uses only the inherited state.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.WikiPageKey;
import com.jalvinex.sf.server.types.WikiPageType;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

import java.io.Serializable;

/**
 * Data object representing one version of a wiki page.
 */
public class WikiPageDO extends ItemDO implements Cloneable, Serializable {

    private WikiPageVersionKey versionId;
    private int versionNumber;
    private String content;
    private String versionComment;
    /**
     * content and fileKey are set independently; nothing here checks that they describe the same
     * text.
     */
    private GuidKey fileKey;

    public WikiPageDO() {
    }

    public ObjectType getType() {
        return WikiPageType.getType();
    }

    /**
     * @return the id of this object as a WikiPageKey
     */
    public WikiPageKey key() {
        // This is a cast, not a conversion: if the id was set as another key type it throws
        // ClassCastException, and a null id gives null.
        return (WikiPageKey) getId();
    }

    /**
     * Getter for versionId property.
     * @return the key of the version this object holds
     */
    public WikiPageVersionKey getVersionId() {
        return versionId;
    }

    /**
     * Setter for versionId property.
     * @param versionId See {@link #getVersionId}
     */
    public void setVersionId(WikiPageVersionKey versionId) {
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
        this.versionNumber = versionNumber;
    }

    /**
     * Getter for content property.
     * @return the wiki text of the version
     */
    public String getContent() {
        return content;
    }

    /**
     * Setter for content property.
     * @param content See {@link #getContent}
     */
    public void setContent(String content) {
        this.content = content;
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
     * Getter for fileKey property.
     * @return the raw file holding the wiki text of the version
     */
    public GuidKey getFileKey() {
        return fileKey;
    }

    /**
     * Setter for fileKey property.
     * @param fileKey See {@link #getFileKey}
     */
    public void setFileKey(GuidKey fileKey) {
        this.fileKey = fileKey;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Classes must match exactly, so subclass instances never compare equal. There is no
        // same-reference shortcut, so even x.equals(x) runs every comparison.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WikiPageDO otherDO = (WikiPageDO) object;
        // super.equals runs first and short-circuits, so the DOUtil.compare calls happen only when
        // the item data already matches.
        return super.equals(otherDO)
                && DOUtil.compare(getVersionId(), otherDO.getVersionId())
                && DOUtil.compare(getVersionNumber(), otherDO.getVersionNumber())
                && DOUtil.compare(getContent(), otherDO.getContent())
                && DOUtil.compare(getVersionComment(), otherDO.getVersionComment())
                && DOUtil.compare(getFileKey(), otherDO.getFileKey());
    }

    public int hashCode() {
        // Objects that differ only in their version fields hash alike, which costs only bucket
        // collisions because equals still separates them. This stays consistent with equals as
        // long as super.equals and super.hashCode agree.
        return super.hashCode();
    }

    public String toString() {
        // The whole content is printed, so the string grows with the page text; the inherited item
        // text comes last, inside the closing bracket.
        StringBuffer buffer = new StringBuffer("[WikiPageDO ");
        buffer.append("versionId = " + versionId + ", ");
        buffer.append("versionNumber = " + versionNumber + ", ");
        buffer.append("content = " + content + ", ");
        buffer.append("versionComment = " + versionComment + ", ");
        buffer.append("fileKey = " + fileKey + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
