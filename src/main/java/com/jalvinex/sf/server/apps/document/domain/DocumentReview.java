/*
 * Maps one row of the document_review table to a JPA entity that records a review opened on a
 * document version. The version and the creating user are held as plain id strings rather than
 * mapped relations, so loading a review never loads them. Equality and hashing rest on the id
 * alone, which Hibernate fills through the named generator when the entity is persisted.
 */
package com.jalvinex.sf.server.apps.document.domain;

import com.jalvinex.sf.server.common.util.EJB3EntityPersister;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Persister;

/**
 * A review of a version of a document: its title and description, its status ("open", "final" or "closed"), due date, creator and the comment it was closed with.
 */
@Entity
@Table(name = "document_review")
@Persister(impl = EJB3EntityPersister.class)
public class DocumentReview implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The constructor leaves the id null, and the generator named in the strategy string assigns
     * it at persist time, so a new review has no identity until it is saved.
     */
    @Id
    @GeneratedValue(generator = "DocumentReview")
    @GenericGenerator(name = "DocumentReview", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "document_version_id", length = 32)
    private String documentVersionId;

    @Column(name = "title")
    private String title;

    /**
     * 4000 is the declared column width; the setter does not trim, so longer text reaches the
     * database as given.
     */
    @Column(name = "description", length = 4000)
    private String description;

    @Column(name = "status")
    private String status;

    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike TemporalType.DATE.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "due_date")
    private Date dueDate;

    @Column(name = "created_by_id", length = 32)
    private String createdById;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_created")
    private Date dateCreated;

    @Column(name = "close_comment", length = 4000)
    private String closeComment;

    @Column(name = "deleted")
    private boolean deleted;

    public DocumentReview() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentVersionId() {
        return documentVersionId;
    }

    public void setDocumentVersionId(String documentVersionId) {
        this.documentVersionId = documentVersionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCloseComment() {
        return closeComment;
    }

    public void setCloseComment(String closeComment) {
        this.closeComment = closeComment;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public boolean equals(Object o) {
        // An instance without an id matches no object at all, and two instances with the same id
        // are equal even if their other fields differ.
        return o instanceof DocumentReview && null != id && id.equals(((DocumentReview) o).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so the hash changes once the id is assigned; an entity added to a
        // hash set before saving stays filed under the old value.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[DocumentReview id = " + id + "]";
    }
}
