/*
 * Single-table entity persister that changes only how Hibernate decides whether an entity is new;
 * loading, saving and caching are all inherited from SingleTableEntityPersister.
 */
package com.jalvinex.sf.server.common.util;

import org.hibernate.HibernateException;
import org.hibernate.cache.spi.access.EntityRegionAccessStrategy;
import org.hibernate.cache.spi.access.NaturalIdRegionAccessStrategy;
import org.hibernate.engine.spi.Mapping;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.persister.entity.SingleTableEntityPersister;

/**
 * The Hibernate persister of the entities whose ids come from EJB3IdentifierGenerator. The code sets
 * their ids (from IdGenerator) before it persists them, so an entity with an id is new unless its row
 * is there: Hibernate asks the database, as it does for assigned ids.
 */
public class EJB3EntityPersister extends SingleTableEntityPersister {

    public EJB3EntityPersister(PersistentClass persistentClass, EntityRegionAccessStrategy cacheAccessStrategy,
                               NaturalIdRegionAccessStrategy naturalIdRegionAccessStrategy,
                               SessionFactoryImplementor factory, Mapping mapping) throws HibernateException {
        super(persistentClass, cacheAccessStrategy, naturalIdRegionAccessStrategy, factory, mapping);
    }

    @Override
    public Boolean isTransient(Object entity, SessionImplementor session) throws HibernateException {
        // A null id proves the entity was never given one, so it is new. For any set id this
        // returns null, meaning unknown, so Hibernate does not treat an entity as saved just
        // because its id is already filled in.
        return getIdentifier(entity, session) == null ? Boolean.TRUE : null;
    }
}
