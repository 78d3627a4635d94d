/*
 * Reads QueryMapping.properties once, into a lazily created shared instance, and answers lookups
 * on it. getTable and getRelationshipTarget return trimmed values and throw QueryException for a
 * missing key. getReference and getColumn parse the same "object.member" entries, telling them
 * apart by '>': an entry containing it is a reference and never a column, and the reverse. Each of
 * those two methods returns null for an entry of the other kind.
 */
package com.jalvinex.sf.server.common.querygenerator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The one mapping from field paths to the database: read from QueryMapping.properties beside this
 * class. Its entries are
 * <ul>
 * <li>"App.Object=table": the table of an object path (e.g. SfMain.User=sfuser);</li>
 * <li>"App.Object.field=column[:Type]": the column of a field, with the name of the TypeHandler
 * (com.jalvinex.sf.server.types.SfType) that turns its values into objects, e.g. keys;</li>
 * <li>"App.Object.reference=column>Target.Object[#targetColumn]": a reference, joined by
 * "table.column = target.targetColumn" (targetColumn "id" if not given);</li>
 * <li>"relationship.Name=Target.Object": the object type that relationships of that name lead to.</li>
 * </ul>
 * The database schema follows this file.
 */
public class QueryMapping {
    private static final String RESOURCE = "QueryMapping.properties";

    /**
     * Created on first use inside the synchronized getInstance, so concurrent first callers share
     * one instance.
     */
    private static QueryMapping smInstance;

    private Properties mProperties = new Properties();

    /**
     * A reference: the column of the referring table and the referenced object path.
     */
    public static class Reference {
        private String mColumn;
        private String mTarget;
        private String mTargetColumn;

        Reference(String column, String target, String targetColumn) {
            mColumn = column;
            mTarget = target;
            mTargetColumn = targetColumn;
        }

        /**
         * @return the SQL column of the target that column matches
         */
        public String getTargetColumn() {
            return mTargetColumn;
        }

        public String getColumn() {
            return mColumn;
        }

        public String getTarget() {
            return mTarget;
        }
    }

    private QueryMapping() {
        // The resource name has no leading slash, so it is looked up in this class's own package.
        InputStream stream = QueryMapping.class.getResourceAsStream(RESOURCE);
        if (stream == null) {
            throw new QueryException("Missing query mapping " + RESOURCE);
        }
        try {
            // A read failure stops construction, so getInstance throws and leaves no half-loaded
            // instance behind.
            mProperties.load(stream);
        } catch (IOException e) {
            throw new QueryException("Could not read query mapping " + RESOURCE, e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
    }

    public static synchronized QueryMapping getInstance() {
        if (smInstance == null) {
            smInstance = new QueryMapping();
        }
        return smInstance;
    }

    /**
     * @return the table of the object path
     * @throws QueryException if the object path is not mapped
     */
    public String getTable(String objectPath) {
        String table = mProperties.getProperty(objectPath);
        if (table == null) {
            throw new QueryException("No table mapped for " + objectPath);
        }
        return table.trim();
    }

    /**
     * @return the reference named member of the object, or null if member is not a reference
     */
    public Reference getReference(String objectPath, String member) {
        String value = mProperties.getProperty(objectPath + "." + member);
        // The entry is split at its first '>', then at the first '#' of the target part.
        if (value == null || value.indexOf('>') < 0) {
            return null;
        }
        int index = value.indexOf('>');
        String target = value.substring(index + 1).trim();
        String targetColumn = "id";
        int hash = target.indexOf('#');
        if (hash >= 0) {
            targetColumn = target.substring(hash + 1).trim();
            target = target.substring(0, hash).trim();
        }
        // E.g. "user_id>SfMain.User#guid" gives column "user_id", target "SfMain.User" and target
        // column "guid"; without "#guid" the target column is "id".
        return new Reference(value.substring(0, index).trim(), target, targetColumn);
    }

    /**
     * @return {column, type or null} of the field, or null if it is not a mapped column
     */
    public String[] getColumn(String objectPath, String member) {
        String value = mProperties.getProperty(objectPath + "." + member);
        if (value == null || value.indexOf('>') >= 0) {
            return null;
        }
        // Split at the first ':'; e.g. "title:String" gives {"title", "String"} and plain "title"
        // gives {"title", null}.
        int index = value.indexOf(':');
        if (index < 0) {
            return new String[]{value.trim(), null};
        }
        return new String[]{value.substring(0, index).trim(), value.substring(index + 1).trim()};
    }

    /**
     * @return the object path that relationships of the given type name lead to
     */
    public String getRelationshipTarget(String relationshipName) {
        // Keys of the form "relationship.Name" sit in the same properties file as object and field
        // entries.
        String target = mProperties.getProperty("relationship." + relationshipName);
        if (target == null) {
            throw new QueryException("No target mapped for relationship " + relationshipName);
        }
        return target.trim();
    }
}
