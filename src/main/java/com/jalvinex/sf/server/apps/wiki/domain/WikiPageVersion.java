/*
 * Maps only the id column of wiki_page_version. Persisting an instance makes Hibernate run
 * EJB3IdentifierGenerator for the id and use EJB3EntityPersister to write it.
 */
package com.jalvinex.sf.server.apps.wiki.domain;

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
 * A version of a wiki page, as stored. The rest of its row is kept by the entity bean
 * WikiPageVersionBean; this entity gives the ids of the type (IdGenerator.generateId).
 */
@Entity
@Table(name = "wiki_page_version")
@Persister(impl = EJB3EntityPersister.class)
public class WikiPageVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on persist under the generator name WikiPageVersion, which is declared on the next
     * line.
     */
    @Id
    @GeneratedValue(generator = "WikiPageVersion")
    @GenericGenerator(name = "WikiPageVersion", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    public WikiPageVersion() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, so any two instances with the same non-null id are equal; a null id
        // makes the result false.
        return o instanceof WikiPageVersion && null != id && id.equals(((WikiPageVersion) o).getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id. For a set id, equal objects get equal hashes because both
        // equals and hashCode use id.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "[WikiPageVersion id = " + id + "]";
    }
}
