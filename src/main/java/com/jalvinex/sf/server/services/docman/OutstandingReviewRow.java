/*
 * Holds one outstanding review as thirteen nullable fields, read either by getter or by numeric id
 * from OutstandingReviewListAlias. It has no inherited columns to delegate to, so
 * getColumnDataById returns null for any id it does not know, and equals compares only the fields
 * declared here. hashCode draws only on the id field, and toString lists every field in
 * declaration order.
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
 * One row of a {@link OutstandingReviewList} describing a document review that a user has yet to respond to. Every column is null until set.
 */
public class OutstandingReviewRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The three keys are independent columns; nothing here checks that documentVersionId belongs
     * to documentId.
     */
    private DocumentReviewKey id;
    private String title;
    private String status;
    private DocumentKey documentId;
    private String documentTitle;
    private DocumentVersionKey documentVersionId;
    /**
     * The setters store the Date reference as given, so changing a Date object the caller still
     * holds also changes this row.
     */
    private Date dueDate;
    private String projectPathString;
    private String projectTitle;
    private Date dateCreated;
    private String requestedBy;
    private String requestedByFullName;
    /**
     * Boxed so that an unknown flag stays null; unboxing it without a null check throws
     * NullPointerException.
     */
    private Boolean required;

    public OutstandingReviewRow() {
    }

    /**
     * Returns CustomDataRow's clone; no field of this class is copied separately, so any deeper
     * copy depends on that superclass.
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

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public String getRequestedByFullName() {
        return requestedByFullName;
    }

    public void setRequestedByFullName(String requestedByFullName) {
        this.requestedByFullName = requestedByFullName;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    /**
     * Must cover the same ids that OutstandingReviewList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Returns each field unconverted in its declared type. Ids outside 0 to 12 get null, which
        // looks the same as an unset column, so the result cannot be used to detect a bad id.
        if (columnId == OutstandingReviewListAlias.i_ID)
            return getId();
        else if (columnId == OutstandingReviewListAlias.i_TITLE)
            return getTitle();
        else if (columnId == OutstandingReviewListAlias.i_STATUS)
            return getStatus();
        else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_ID)
            return getDocumentId();
        else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_TITLE)
            return getDocumentTitle();
        else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_VERSION_ID)
            return getDocumentVersionId();
        else if (columnId == OutstandingReviewListAlias.i_DUE_DATE)
            return getDueDate();
        else if (columnId == OutstandingReviewListAlias.i_PROJECT_PATH_STRING)
            return getProjectPathString();
        else if (columnId == OutstandingReviewListAlias.i_PROJECT_TITLE)
            return getProjectTitle();
        else if (columnId == OutstandingReviewListAlias.i_DATE_CREATED)
            return getDateCreated();
        else if (columnId == OutstandingReviewListAlias.i_REQUESTED_BY)
            return getRequestedBy();
        else if (columnId == OutstandingReviewListAlias.i_REQUESTED_BY_FULL_NAME)
            return getRequestedByFullName();
        else if (columnId == OutstandingReviewListAlias.i_REQUIRED)
            return getRequired();
        else
            return null;
    }

    public boolean equals(Object object) {
        // Exact class match, so a subclass instance never equals an OutstandingReviewRow, and the
        // cast below cannot fail.
        if (object == null || this.getClass() != object.getClass())
            return false;
        OutstandingReviewRow otherDO = (OutstandingReviewRow) object;
        // Nothing from CustomDataRow takes part. The leading true only starts the chain of field
        // comparisons, which stops at the first mismatch.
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
                && DOUtil.compare(getDateCreated(), otherDO.getDateCreated())
                && DOUtil.compare(getRequestedBy(), otherDO.getRequestedBy())
                && DOUtil.compare(getRequestedByFullName(), otherDO.getRequestedByFullName())
                && DOUtil.compare(getRequired(), otherDO.getRequired());
    }

    public int hashCode() {
        // A null id hashes to 0. Rows with the same id but different other fields share a hash,
        // and equals tells them apart.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Every field is printed in declaration order, nulls included, and the text ends with ",
        // ]" after the last field, for example "[OutstandingReviewRow id = null, ..., required =
        // null, ]".
        StringBuffer buffer = new StringBuffer("[OutstandingReviewRow ");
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
        buffer.append("requestedBy = " + requestedBy + ", ");
        buffer.append("requestedByFullName = " + requestedByFullName + ", ");
        buffer.append("required = " + required + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
