/*
 * Gives the six release file columns ids that continue after those of ItemListAlias. A name or id
 * is looked up first in this class's map and then in ItemListAlias. FrsFileList uses both the i_
 * constants and the lookups.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link FrsFileList} (after those of ItemListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class FrsFileListAlias extends ItemListAlias {

    private static HashMap smFieldMap = new HashMap();

    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String CONTENT_ID = "contentId";
    public static final String FILENAME = "filename";
    public static final String MIME_TYPE = "mimeType";
    public static final String SIZE = "size";

    /**
     * Starting at ItemListAlias.getNextColumnId keeps these ids clear of the item columns; if that
     * returns n, description is n and size is n + 5.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_DESCRIPTION = smBaseFieldId + 0;
    protected static final int i_STATUS = smBaseFieldId + 1;
    protected static final int i_CONTENT_ID = smBaseFieldId + 2;
    protected static final int i_FILENAME = smBaseFieldId + 3;
    protected static final int i_MIME_TYPE = smBaseFieldId + 4;
    protected static final int i_SIZE = smBaseFieldId + 5;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Six ids are used here, so the next free one is smBaseFieldId + 6; this must grow with
        // any new i_ constant.
        return smBaseFieldId + 6;
    }

    static {
        // Both directions are stored for each column, the name keyed to its boxed id and the id
        // back to its name; adding a column needs both puts.
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(CONTENT_ID, new Integer(i_CONTENT_ID));
        smFieldMap.put(new Integer(i_CONTENT_ID), CONTENT_ID);
        smFieldMap.put(FILENAME, new Integer(i_FILENAME));
        smFieldMap.put(new Integer(i_FILENAME), FILENAME);
        smFieldMap.put(MIME_TYPE, new Integer(i_MIME_TYPE));
        smFieldMap.put(new Integer(i_MIME_TYPE), MIME_TYPE);
        smFieldMap.put(SIZE, new Integer(i_SIZE));
        smFieldMap.put(new Integer(i_SIZE), SIZE);
    }

    /**
     * Ids not defined here fall through to ItemListAlias.
     */
    protected static String getColumnName(int columnId) {
        // An id found here wins; otherwise ItemListAlias answers, including for ids it does not
        // know either.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to ItemListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Names are looked up here first, so a name defined both here and in ItemListAlias
        // resolves to this class's id.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
