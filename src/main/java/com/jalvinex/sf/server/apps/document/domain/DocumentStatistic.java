/*
 * Maps the document_statistic table to a JPA entity that carries only its id, which the generator
 * named in the strategy string assigns at persist time. Equality, hashing and the string form all
 * come from that id.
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
 * A document statistic, as stored. The rest of its row is kept by the entity bean
 * DocumentStatisticBean; this entity gives the ids of the type (IdGenerator.generateId).
 */
@Entity
@Table(name = "document_statistic")
@Persister(impl = EJB3EntityPersister.class)
public class DocumentStatistic implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(generator = "DocumentStatistic")
    @GenericGenerator(name = "DocumentStatistic", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id", length = 32)
    private String id;

    public DocumentStatistic() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Until the entity is persisted the id is null, and such an instance equals no object
        // while hashCode gives 0.
        return o instanceof DocumentStatistic && null != id && id.equals(((DocumentStatistic) o).getId());
    }

    @Override
    public int hashCode() {
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // The string form shows only the id, which reads null before the entity is saved.
        return "[DocumentStatistic id = " + id + "]";
    }
}
