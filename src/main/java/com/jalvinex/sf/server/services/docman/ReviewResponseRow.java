/*
 * Holds one reviewer's response to a document review as a row of eight object columns, readable by
 * getter or by numeric column id through getColumnDataById. Equality compares every column with
 * DOUtil.compare, while hashCode reads only the id, so rows that share an id fall in the same hash
 * bucket even when other columns differ. The column ids come from ReviewResponseListAlias and must
 * stay in step with the list that fills these rows.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ReviewResponseList} describing the response of a reviewer to a document review. Every column is null until set.
 */
public class ReviewResponseRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the response itself, and the only column that hashCode reads, so a row with no id
     * hashes to 0.
     */
    private ObjectKey id;
    private DocumentReviewKey reviewId;
    private String reviewerUsername;
    private String reviewerFullName;
    /**
     * Boxed, so an unset flag stays null and can be told apart from false.
     */
    private Boolean required;
    private String commentaryText;
    private Date responseDate;
    /**
     * Boxed, so an unset count is null rather than 0.
     */
    private Integer attachmentCount;

    public ReviewResponseRow() {
    }

    /**
     * Returns whatever the superclass clone produces; no column is copied here on its own.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getId() {
        return id;
    }

    public void setId(ObjectKey id) {
        this.id = id;
    }

    public DocumentReviewKey getReviewId() {
        return reviewId;
    }

    public void setReviewId(DocumentReviewKey reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewerUsername() {
        return reviewerUsername;
    }

    public void setReviewerUsername(String reviewerUsername) {
        this.reviewerUsername = reviewerUsername;
    }

    public String getReviewerFullName() {
        return reviewerFullName;
    }

    public void setReviewerFullName(String reviewerFullName) {
        this.reviewerFullName = reviewerFullName;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getCommentaryText() {
        return commentaryText;
    }

    public void setCommentaryText(String commentaryText) {
        this.commentaryText = commentaryText;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    /**
     * Must cover the same ids that ReviewResponseList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch maps one ReviewResponseListAlias id to its getter. An id with no branch
        // returns null, so a column left out here reads as empty rather than raising an error. For
        // example, i_REQUIRED yields getRequired(), which may itself be null.
        if (columnId == ReviewResponseListAlias.i_ID)
            return getId();
        else if (columnId == ReviewResponseListAlias.i_REVIEW_ID)
            return getReviewId();
        else if (columnId == ReviewResponseListAlias.i_REVIEWER_USERNAME)
            return getReviewerUsername();
        else if (columnId == ReviewResponseListAlias.i_REVIEWER_FULL_NAME)
            return getReviewerFullName();
        else if (columnId == ReviewResponseListAlias.i_REQUIRED)
            return getRequired();
        else if (columnId == ReviewResponseListAlias.i_COMMENTARY_TEXT)
            return getCommentaryText();
        else if (columnId == ReviewResponseListAlias.i_RESPONSE_DATE)
            return getResponseDate();
        else if (columnId == ReviewResponseListAlias.i_ATTACHMENT_COUNT)
            return getAttachmentCount();
        else
            return null;
    }

    public boolean equals(Object object) {
        // Only a row of exactly this class can be equal; a subclass instance or null gives false
        // before any column is read.
        if (object == null || this.getClass() != object.getClass())
            return false;
        ReviewResponseRow otherDO = (ReviewResponseRow) object;
        // The leading true is neutral in the && chain. All eight columns must match under
        // DOUtil.compare, and no superclass state is compared.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getReviewId(), otherDO.getReviewId())
                && DOUtil.compare(getReviewerUsername(), otherDO.getReviewerUsername())
                && DOUtil.compare(getReviewerFullName(), otherDO.getReviewerFullName())
                && DOUtil.compare(getRequired(), otherDO.getRequired())
                && DOUtil.compare(getCommentaryText(), otherDO.getCommentaryText())
                && DOUtil.compare(getResponseDate(), otherDO.getResponseDate())
                && DOUtil.compare(getAttachmentCount(), otherDO.getAttachmentCount());
    }

    public int hashCode() {
        // Reads only the id: rows that differ in other columns but share an id hash the same, and
        // any row without an id hashes to 0.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Prints each field by name in declaration order before the closing bracket; unset columns
        // print as null.
        StringBuffer buffer = new StringBuffer("[ReviewResponseRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("reviewId = " + reviewId + ", ");
        buffer.append("reviewerUsername = " + reviewerUsername + ", ");
        buffer.append("reviewerFullName = " + reviewerFullName + ", ");
        buffer.append("required = " + required + ", ");
        buffer.append("commentaryText = " + commentaryText + ", ");
        buffer.append("responseDate = " + responseDate + ", ");
        buffer.append("attachmentCount = " + attachmentCount + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
