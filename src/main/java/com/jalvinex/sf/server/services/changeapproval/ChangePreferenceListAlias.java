/*
 * Keeps a two-way lookup between the four column names of the preference list and their integer
 * ids, in one static map filled when the class loads. Names resolve to ids through getColumnId and
 * ids resolve to names through getColumnName. Unknown input raises an exception.
 * ChangePreferenceList and ChangePreferenceRow depend on these ids.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of ChangePreferenceList.
 */
public class ChangePreferenceListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String PREFERENCE_NAME = "preferenceName";
    public static final String PREFERENCE_VALUE = "preferenceValue";
    public static final String CONTEXT = "context";
    public static final String OBJECT_TYPE_STRING = "objectTypeString";

    /**
     * With base 0 the four columns take ids 0 through 3. These ids must match the branches in
     * ChangePreferenceList.addRow and ChangePreferenceRow.getColumnDataById.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_PREFERENCE_NAME = smBaseFieldId + 0;
    protected static final int i_PREFERENCE_VALUE = smBaseFieldId + 1;
    protected static final int i_CONTEXT = smBaseFieldId + 2;
    protected static final int i_OBJECT_TYPE_STRING = smBaseFieldId + 3;

    static {
        // Each column is stored twice, name to id and id to name. For example "context" maps to 2
        // and 2 maps back to "context".
        smFieldMap.put(PREFERENCE_NAME, new Integer(i_PREFERENCE_NAME));
        smFieldMap.put(new Integer(i_PREFERENCE_NAME), PREFERENCE_NAME);
        smFieldMap.put(PREFERENCE_VALUE, new Integer(i_PREFERENCE_VALUE));
        smFieldMap.put(new Integer(i_PREFERENCE_VALUE), PREFERENCE_VALUE);
        smFieldMap.put(CONTEXT, new Integer(i_CONTEXT));
        smFieldMap.put(new Integer(i_CONTEXT), CONTEXT);
        smFieldMap.put(OBJECT_TYPE_STRING, new Integer(i_OBJECT_TYPE_STRING));
        smFieldMap.put(new Integer(i_OBJECT_TYPE_STRING), OBJECT_TYPE_STRING);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // The highest id is i_OBJECT_TYPE_STRING = 3, so this returns 4.
        return smBaseFieldId + 4;
    }

    protected static String getColumnName(int columnId) {
        // Any id other than 0 to 3 raises IllegalArgumentException naming the id.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The lookup needs an exact name. An unknown name, or null, raises
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
