/*
 * Holds the ten columns of one created-review entry. It exposes them through typed getters and
 * setters and through getColumnDataById, which maps each CreatedReviewListAlias id to its getter.
 * CreatedReviewList fills a row by id, and generic code reads it back by the same ids. Equality
 * compares every column, while hashing depends on the review key alone.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link CreatedReviewList} describing a document review created by a user. Every column is null until set.
 */
public class CreatedReviewRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The key-typed columns hold the keys that CreatedReviewList.addRow converts from raw values;
     * the rest are Strings and Dates stored without conversion.
     */
    private DocumentReviewKey id;
    private String title;
    private String status;
    private DocumentKey documentId;
    private String documentTitle;
    private DocumentVersionKey documentVersionId;
    /**
     * The setters store the Date reference they are given, so a row and its caller share the same
     * mutable Date object.
     */
    private Date dueDate;
    private String projectPathString;
    private String projectTitle;
    private Date dateCreated;

    public CreatedReviewRow() {
    }

    /**
     * Delegates to the superclass clone and returns Object; callers cast the copy back to
     * CreatedReviewRow.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DocumentReviewKey getId() {
        return id;
    }

    public void setId(DocumentReviewKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DocumentKey getDocumentId() {
        return documentId;
    }

    public void setDocumentId(DocumentKey documentId) {
        this.documentId = documentId;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public DocumentVersionKey getDocumentVersionId() {
        return documentVersionId;
    }

    public void setDocumentVersionId(DocumentVersionKey documentVersionId) {
        this.documentVersionId = documentVersionId;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Must cover the same ids that CreatedReviewList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Checks the ten alias ids in a fixed chain; any other id returns null rather than
        // throwing, unlike CreatedReviewListAlias.getColumnName.
        if (columnId == CreatedReviewListAlias.i_ID)
            return getId();
        else if (columnId == CreatedReviewListAlias.i_TITLE)
            return getTitle();
        else if (columnId == CreatedReviewListAlias.i_STATUS)
            return getStatus();
        else if (columnId == CreatedReviewListAlias.i_DOCUMENT_ID)
            return getDocumentId();
        else if (columnId == CreatedReviewListAlias.i_DOCUMENT_TITLE)
            return getDocumentTitle();
        else if (columnId == CreatedReviewListAlias.i_DOCUMENT_VERSION_ID)
            return getDocumentVersionId();
        else if (columnId == CreatedReviewListAlias.i_DUE_DATE)
            return getDueDate();
        else if (columnId == CreatedReviewListAlias.i_PROJECT_PATH_STRING)
            return getProjectPathString();
        else if (columnId == CreatedReviewListAlias.i_PROJECT_TITLE)
            return getProjectTitle();
        else if (columnId == CreatedReviewListAlias.i_DATE_CREATED)
            return getDateCreated();
        else
            return null;
    }

    public boolean equals(Object object) {
        // The exact class check stops a subclass instance from equalling this class, which keeps
        // equals symmetric.
        if (object == null || this.getClass() != object.getClass())
            return false;
        CreatedReviewRow otherDO = (CreatedReviewRow) object;
        // Starts from true and ANDs each column through DOUtil.compare in declaration order,
        // stopping at the first mismatch; no state inherited from CustomDataRow is compared.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getTitle(), otherDO.getTitle())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getDocumentId(), otherDO.getDocumentId())
                && DOUtil.compare(getDocumentTitle(), otherDO.getDocumentTitle())
                && DOUtil.compare(getDocumentVersionId(), otherDO.getDocumentVersionId())
                && DOUtil.compare(getDueDate(), otherDO.getDueDate())
                && DOUtil.compare(getProjectPathString(), otherDO.getProjectPathString())
                && DOUtil.compare(getProjectTitle(), otherDO.getProjectTitle())
                && DOUtil.compare(getDateCreated(), otherDO.getDateCreated());
    }

    public int hashCode() {
        // Hashes on the id alone, or 0 when it is null, so rows with the same key but different
        // titles share a bucket; equal rows hash alike as long as DOUtil.compare agrees with the
        // key's own equals.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Lists the columns in declaration order, with a trailing separator before the closing
        // bracket; no superclass text is included.
        StringBuffer buffer = new StringBuffer("[CreatedReviewRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("title = " + title + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("documentId = " + documentId + ", ");
        buffer.append("documentTitle = " + documentTitle + ", ");
        buffer.append("documentVersionId = " + documentVersionId + ", ");
        buffer.append("dueDate = " + dueDate + ", ");
        buffer.append("projectPathString = " + projectPathString + ", ");
        buffer.append("projectTitle = " + projectTitle + ", ");
        buffer.append("dateCreated = " + dateCreated + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
