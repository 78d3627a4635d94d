/*
 * Maps one row of document_reviewer to a JPA entity that links a user to a review by id strings
 * and carries two flags, required and responded. The caller assigns the id, because no generator
 * is declared, and equals and hashCode compare that id only.
 */
package com.jalvinex.sf.server.apps.document.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A reviewer of a document review: the user, whether the review needs the user's response and whether the user responded.
 */
@Entity
@Table(name = "document_reviewer")
public class DocumentReviewer implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "review_id", length = 32)
    private String reviewId;

    @Column(name = "user_id", length = 32)
    private String userId;

    /**
     * Both flags are primitive booleans, so a new reviewer starts with required and responded both
     * false until they are set.
     */
    @Column(name = "required")
    private boolean required;

    @Column(name = "responded")
    private boolean responded;

    public DocumentReviewer() {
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

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isResponded() {
        return responded;
    }

    public void setResponded(boolean responded) {
        this.responded = responded;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the flags, so the same id always means the same reviewer.
        return o instanceof DocumentReviewer && null != id && id.equals(((DocumentReviewer) o).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and the hash changes once the id is set.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[DocumentReviewer id = " + id + "]";
    }
}
