/*
 * Defines the two columns of PluggablePrefixAssociationComponentList, giving each a public alias
 * name and an id counted up from smBaseFieldId. A static block fills one map with both directions
 * once, when the class is loaded. The list and row classes use these ids to reach fields, and the
 * name lookups let query aliases be turned back into ids.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of PluggablePrefixAssociationComponentList.
 */
public class PluggablePrefixAssociationComponentListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String PRPLID = "prplid";
    public static final String LINKPREFIX = "linkprefix";

    protected static final int smBaseFieldId = 0;
    protected static final int i_PRPLID = smBaseFieldId + 0;
    protected static final int i_LINKPREFIX = smBaseFieldId + 1;

    static {
        // String keys and Integer keys can never collide, so one map safely holds both directions,
        // for example "linkprefix" to 1 and 1 to "linkprefix".
        smFieldMap.put(PRPLID, new Integer(i_PRPLID));
        smFieldMap.put(new Integer(i_PRPLID), PRPLID);
        smFieldMap.put(LINKPREFIX, new Integer(i_LINKPREFIX));
        smFieldMap.put(new Integer(i_LINKPREFIX), LINKPREFIX);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // The value is 2, one past i_LINKPREFIX, and it has to be kept one past the highest id
        // whenever a column is added.
        return smBaseFieldId + 2;
    }

    protected static String getColumnName(int columnId) {
        // An unknown id, for example 5, throws the unchecked IllegalArgumentException rather than
        // InvalidColumnIndexException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name throws InvalidColumnNameException; for example, "prplid" resolves to 0.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
