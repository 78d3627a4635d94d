/*
 * Hibernate identifier generator that builds string ids from an object type's prefix and an
 * in-memory counter. configure must run first: it resolves the object type from the entity name
 * and records the table and primary-key column. On the first generate call that needs a new id,
 * one database query seeds the counter. After that, ids come only from memory under the instance
 * lock.
 */
package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.spi.JdbcConnectionAccess;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.type.Type;

/**
 * The Hibernate id generator of the entities of the EJB3 object types (ObjectType.isEJB3Object()),
 * through which IdGenerator.generateId gives their ids: the prefix of the object type whose name is
 * the entity's simple class name, followed by a counter. The counter starts past the highest id
 * with that prefix in the entity's table (at 1001 when there is none), as IdGenerator does for the
 * other types. An entity whose id is already set keeps it.
 */
public class EJB3IdentifierGenerator implements IdentifierGenerator, Configurable {
    private static final int COUNTER_START_VALUE = 1001;

    private ObjectType mObjectType;
    private String mTable;
    private String mColumn;
    /**
     * Null until the first new id is needed; after that it holds the next counter to hand out.
     */
    private Integer mCounter;

    public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
        String entityName = params.getProperty(ENTITY_NAME);
        try {
            // Only the text after the last dot is used, so an entity name a.b.Forum looks up the
            // object type Forum.
            mObjectType = ObjectType.findObjectType(entityName.substring(entityName.lastIndexOf('.') + 1));
        } catch (NoSuchObjectTypeException e) {
            throw new MappingException("No object type for the entity " + entityName, e);
        }
        mTable = params.getProperty(PersistentIdentifierGenerator.TABLE);
        mColumn = params.getProperty(PersistentIdentifierGenerator.PK);
    }

    public synchronized Serializable generate(SessionImplementor session, Object object) {
        // An id the caller already set is returned unchanged and leaves mCounter untouched.
        Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
        if (id != null) {
            return id;
        }
        // Seeding happens here rather than in configure because reading the table needs the
        // session's connection.
        if (mCounter == null) {
            mCounter = new Integer(readCounter(session));
        }
        // For example, prefix P with counter 1001 gives P1001, and the next call gives P1002.
        String newId = mObjectType.getPrefix() + mCounter;
        mCounter = new Integer(mCounter.intValue() + 1);
        return newId;
    }

    /**
     * @return one past the counter of the highest id of the table (the highest among the longest
     *         ids with the prefix), or 1001 when there is none
     */
    private int readCounter(SessionImplementor session) {
        String prefix = mObjectType.getPrefix();
        // Restricting to the longest matching ids matters because max compares strings. P999 sorts
        // above P1000, but limiting the query to ids of length 5 returns P1000.
        String sql = "select max(" + mColumn + ") from " + mTable + " where " + mColumn + " like ? and length("
                + mColumn + ") = (select max(length(" + mColumn + ")) from " + mTable + " where " + mColumn
                + " like ?)";
        JdbcConnectionAccess access = session.getJdbcConnectionAccess();
        try {
            Connection conn = access.obtainConnection();
            try {
                PreparedStatement statement = conn.prepareStatement(sql);
                try {
                    statement.setString(1, prefix + "%");
                    statement.setString(2, prefix + "%");
                    ResultSet result = statement.executeQuery();
                    // max over no matching rows still returns one row holding NULL, so this null
                    // check covers a table with no ids for the prefix.
                    String maxId = result.next() ? result.getString(1) : null;
                    if (maxId == null) {
                        return COUNTER_START_VALUE;
                    }
                    String counter = maxId.substring(prefix.length());
                    // Every character after the prefix must be a digit before parsing. If the
                    // table's ids do not follow the prefix-plus-number form, generation stops with
                    // an error instead of producing a wrong counter.
                    for (int i = 0; i < counter.length(); i++) {
                        if (!Character.isDigit(counter.charAt(i))) {
                            throw new SfSystemException("Invalid ID (" + maxId + ") for object type ("
                                    + mObjectType.getTypeString() + ").");
                        }
                    }
                    return Integer.parseInt(counter) + 1;
                } finally {
                    statement.close();
                }
            } finally {
                // The connection goes back through the same access object that supplied it, even
                // when the query or the parsing throws.
                access.releaseConnection(conn);
            }
        } catch (SQLException e) {
            // SQL failures become the unchecked system exception. Because mCounter is assigned
            // only after readCounter returns, it stays null and the next call reads the table
            // again.
            throw new SfSystemException(e);
        }
    }
}
