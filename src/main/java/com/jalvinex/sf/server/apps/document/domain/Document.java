/*
 * Maps one row of the document table to an object through JPA annotations, with Hibernate
 * producing the string id and a custom persister class storing it. Version and lock references are
 * plain id strings, not entity links, so loading a document loads neither its versions nor the
 * locking user. Identity rests only on the id, so equality and hashing mean something only once an
 * id is assigned.
 */
package com.jalvinex.sf.server.apps.document.domain;

import com.jalvinex.sf.server.common.util.EJB3EntityPersister;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Persister;

/**
 * A document of the document manager, as stored: its id (the guid of its item), description and
 * locale, the ids of its current and latest versions and the id of the user holding its lock.
 */
@Entity
@Table(name = "document")
@Persister(impl = EJB3EntityPersister.class)
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The named generator fills the id when the entity is first persisted, so a new object holds
     * null until then; the column allows at most 32 characters.
     */
    @Id
    @GeneratedValue(generator = "Document")
    @GenericGenerator(name = "Document", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    @Column(name = "description", length = 4000)
    private String description;

    /**
     * With no length given, the JPA default column length of 255 applies.
     */
    @Column(name = "locale_string")
    private String localeString;

    @Column(name = "current_version_id", length = 32)
    private String currentVersionId;

    @Column(name = "latest_version_id", length = 32)
    private String latestVersionId;

    @Column(name = "locked_by", length = 32)
    private String lockedById;

    public Document() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocaleString() {
        return localeString;
    }

    public void setLocaleString(String localeString) {
        this.localeString = localeString;
    }

    public String getCurrentVersionId() {
        return currentVersionId;
    }

    public void setCurrentVersionId(String currentVersionId) {
        this.currentVersionId = currentVersionId;
    }

    public String getLatestVersionId() {
        return latestVersionId;
    }

    public void setLatestVersionId(String latestVersionId) {
        this.latestVersionId = latestVersionId;
    }

    public String getLockedById() {
        return lockedById;
    }

    public void setLockedById(String lockedById) {
        this.lockedById = lockedById;
    }

    @Override
    public boolean equals(Object o) {
        // An object with a null id equals nothing, not even itself, so new Document().equals(new
        // Document()) is false even though every field matches.
        return o instanceof Document && null != id && id.equals(((Document) o).getId());
    }

    @Override
    public int hashCode() {
        // Unsaved documents all hash to 0, and assigning an id later changes the hash, so an
        // object put in a hash set before saving is no longer found there after.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[Document id = " + id + "]";
    }
}
