/*
 * Carries the editable data of one document review on top of the id and state kept by ObjectDO:
 * title, description, status, due date, the reviewed version and the closing comment. Getters and
 * setters store values as given, without checks. clone makes a field-by-field copy. equals,
 * hashCode and toString combine these fields with ObjectDO's own versions.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentReviewType;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Date;

/**
 * Data object representing the review of a document version.
 */
public class DocumentReviewDO extends ObjectDO implements Cloneable, Serializable {

    private String title;
    private String description;
    private String status;
    /**
     * Holds the Date reference passed to setDueDate, not a copy, so later changes to that Date
     * show through getDueDate.
     */
    private Date dueDate;
    private DocumentVersionKey documentVersionKey;
    private String closeReviewCommentaryText;

    public DocumentReviewDO() {
    }

    public ObjectType getType() {
        // Always the document review type, whatever the field values.
        return DocumentReviewType.getType();
    }

    /**
     * @return the id of this object as a DocumentReviewKey
     */
    public DocumentReviewKey key() {
        // Casts the inherited id, so an id of another key type throws ClassCastException, and a
        // null id gives null.
        return (DocumentReviewKey) getId();
    }

    /**
     * Getter for title property.
     * @return the title of the review
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter for title property.
     * @param title See {@link #getTitle}
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Getter for description property.
     * @return the description of the review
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
     * @return OPEN or CLOSED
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
     * Getter for dueDate property.
     * @return the due date of the review
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Setter for dueDate property.
     * @param dueDate See {@link #getDueDate}
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Getter for documentVersionKey property.
     * @return the reviewed document version
     */
    public DocumentVersionKey getDocumentVersionKey() {
        return documentVersionKey;
    }

    /**
     * Setter for documentVersionKey property.
     * @param documentVersionKey See {@link #getDocumentVersionKey}
     */
    public void setDocumentVersionKey(DocumentVersionKey documentVersionKey) {
        this.documentVersionKey = documentVersionKey;
    }

    /**
     * Getter for closeReviewCommentaryText property.
     * @return the comment given when the review was closed
     */
    public String getCloseReviewCommentaryText() {
        return closeReviewCommentaryText;
    }

    /**
     * Setter for closeReviewCommentaryText property.
     * @param closeReviewCommentaryText See {@link #getCloseReviewCommentaryText}
     */
    public void setCloseReviewCommentaryText(String closeReviewCommentaryText) {
        this.closeReviewCommentaryText = closeReviewCommentaryText;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // DocumentReviewDO even when the fields are identical.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DocumentReviewDO otherDO = (DocumentReviewDO) object;
        // ObjectDO's comparison runs first, and the field checks short-circuit, so the first
        // differing value ends the test. All six fields declared here must match for true.
        return super.equals(otherDO)
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getDescription(), otherDO.getDescription())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getDueDate(), otherDO.getDueDate())
                && DOUtil.compare(getDocumentVersionKey(), otherDO.getDocumentVersionKey())
                && DOUtil.compare(getCloseReviewCommentaryText(), otherDO.getCloseReviewCommentaryText());
    }

    public int hashCode() {
        // Only ObjectDO's hash is used, so changing a field declared here never moves this object
        // in a hash set.
        return super.hashCode();
    }

    public String toString() {
        // Lists this class's fields first, then appends ObjectDO's text before the closing
        // bracket, for example [DocumentReviewDO title = Spec, ..., closeReviewCommentaryText =
        // null, followed by ObjectDO's text and ].
        StringBuffer buffer = new StringBuffer("[DocumentReviewDO ");
        buffer.append("title = " + title + ", ");
        buffer.append("description = " + description + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("dueDate = " + dueDate + ", ");
        buffer.append("documentVersionKey = " + documentVersionKey + ", ");
        buffer.append("closeReviewCommentaryText = " + closeReviewCommentaryText + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
