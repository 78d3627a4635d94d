/*
 * Maps one row of document_version to a JPA entity describing one numbered version of a document.
 * The document, the stored file and the creating user are referenced by plain id strings, and the
 * content may instead be reached through storedFileUrl. The id comes from the named generator at
 * persist time, and equality and hashing use it alone.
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
 * A version of a document: its number and comment, its status, the user and time that created it, and where its content is (a stored file or a URL).
 */
@Entity
@Table(name = "document_version")
@Persister(impl = EJB3EntityPersister.class)
public class DocumentVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(generator = "DocumentVersion")
    @GenericGenerator(name = "DocumentVersion", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    /**
     * The document is held by id, so many versions of one document share this value, and nothing
     * in the mapping checks that the document exists.
     */
    @Column(name = "document_id", length = 32)
    private String documentId;

    /**
     * The field is a primitive int, so an unset version number reads 0 rather than null, and the
     * entity does not check that numbers rise or stay unique per document.
     */
    @Column(name = "version_number")
    private int versionNumber;

    @Column(name = "version_comment")
    private String versionComment;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_version_created")
    private Date dateVersionCreated;

    @Column(name = "status")
    private String status;

    /**
     * The stored file id and the URL are independent columns, and neither setter clears the other,
     * so both may be set at once.
     */
    @Column(name = "stored_file_id", length = 32)
    private String storedFileId;

    @Column(name = "stored_file_url")
    private String storedFileUrl;

    /**
     * The field is named versionCreatedById but maps to the column version_created_by.
     */
    @Column(name = "version_created_by", length = 32)
    private String versionCreatedById;

    public DocumentVersion() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(String versionComment) {
        this.versionComment = versionComment;
    }

    public Date getDateVersionCreated() {
        return dateVersionCreated;
    }

    public void setDateVersionCreated(Date dateVersionCreated) {
        this.dateVersionCreated = dateVersionCreated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoredFileId() {
        return storedFileId;
    }

    public void setStoredFileId(String storedFileId) {
        this.storedFileId = storedFileId;
    }

    public String getStoredFileUrl() {
        return storedFileUrl;
    }

    public void setStoredFileUrl(String storedFileUrl) {
        this.storedFileUrl = storedFileUrl;
    }

    public String getVersionCreatedById() {
        return versionCreatedById;
    }

    public void setVersionCreatedById(String versionCreatedById) {
        this.versionCreatedById = versionCreatedById;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id only: two versions with equal ids are equal even with different
        // numbers, and an unsaved version equals nothing.
        return o instanceof DocumentVersion && null != id && id.equals(((DocumentVersion) o).getId());
    }

    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[DocumentVersion id = " + id + "]";
    }
}
