/*
 * Extends the column id space of ArtifactDetailListAlias by one column, flexFields. Its id is
 * taken from the parent's next free id when the class is initialised. Name and id lookups are
 * answered from the local map first, and anything not found there is handed to
 * ArtifactDetailListAlias.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of ArtifactDetailArrangedList to numeric column ids and back.
 */
public class ArtifactDetailArrangedListAlias extends ArtifactDetailListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String FLEX_FIELDS = "flexFields";

    /**
     * Starting from the parent's next id keeps the ids apart from the parent's. For example, if
     * the parent returned 120, flexFields would be 120 and getNextColumnId here would return 121.
     */
    protected static final int smBaseFieldId = ArtifactDetailListAlias.getNextColumnId();

    protected static final int i_FLEX_FIELDS = smBaseFieldId + 0;

    static {
        // Both directions are stored, so each lookup below needs a single map get.
        smFieldMap.put(FLEX_FIELDS, new Integer(i_FLEX_FIELDS));
        smFieldMap.put(new Integer(i_FLEX_FIELDS), FLEX_FIELDS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 1;
    }

    /**
     * Ids not held here are looked up in ArtifactDetailListAlias.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            return ArtifactDetailListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    /**
     * A name not held here is looked up in the parent, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            return ArtifactDetailListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
