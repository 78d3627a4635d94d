/*
 * Maps one row of document_review_response to a JPA entity holding one reviewer's commentary on a
 * review, linked to the review and the user by plain id strings. No generator is declared, so the
 * caller must set the id before the entity is persisted, and equality and hashing rest on that id
 * alone.
 */
package com.jalvinex.sf.server.apps.document.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The response of a reviewer to a document review.
 */
@Entity
@Table(name = "document_review_response")
public class DocumentReviewResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "review_id", length = 32)
    private String reviewId;

    @Column(name = "user_id", length = 32)
    private String userId;

    @Column(name = "commentary_text", length = 4000)
    private String commentaryText;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_created")
    private Date dateCreated;

    public DocumentReviewResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentaryText() {
        return commentaryText;
    }

    public void setCommentaryText(String commentaryText) {
        this.commentaryText = commentaryText;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public boolean equals(Object o) {
        // Two responses with equal ids are equal whatever their text or dates, and a response with
        // a null id equals nothing.
        return o instanceof DocumentReviewResponse && null != id && id.equals(((DocumentReviewResponse) o).getId());
    }

    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[DocumentReviewResponse id = " + id + "]";
    }
}
