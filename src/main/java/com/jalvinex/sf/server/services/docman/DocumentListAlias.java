/*
 * Defines the column names of document listings and numbers them after the ids taken by
 * ItemListAlias, so document columns never reuse an inherited id. A static block fills one map in
 * both directions at class load. The two lookups consult that map first and hand anything unknown
 * to ItemListAlias. getNextColumnId lets a further subclass continue the numbering past the twelve
 * ids used here.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemListAlias;

import java.util.HashMap;

/**
 * Column names and ids of {@link DocumentList} (after those of ItemListAlias). One map holds both directions: name to
 * Integer id and Integer id to name.
 */
public class DocumentListAlias extends ItemListAlias {

    /**
     * Holds String keys mapping to Integer ids and Integer keys mapping back to names. A String
     * never equals an Integer, so the two directions cannot overwrite each other.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String VERSION_ID = "versionId";
    public static final String CURRENT_VERSION_ID = "currentVersionId";
    public static final String VERSION_NUMBER = "versionNumber";
    public static final String STATUS = "status";
    public static final String DESCRIPTION = "description";
    public static final String VERSION_COMMENT = "versionComment";
    public static final String STORED_FILE_ID = "storedFileId";
    /**
     * This text is both the map key and the alias getBaseQuery gives the folder flag, so changing
     * it changes the query alias as well.
     */
    public static final String FOLDER_DELETED = "folder_deleted";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_SIZE = "fileSize";
    public static final String MIME_TYPE = "mimeType";
    public static final String MONITORING_USER_ID = "monitoringUserId";

    /**
     * Read once when this class initializes. For example, if ItemListAlias.getNextColumnId
     * returned 20, the ids here would run from 20 to 31.
     */
    protected static final int smBaseFieldId = ItemListAlias.getNextColumnId();

    protected static final int i_VERSION_ID = smBaseFieldId + 0;
    protected static final int i_CURRENT_VERSION_ID = smBaseFieldId + 1;
    protected static final int i_VERSION_NUMBER = smBaseFieldId + 2;
    protected static final int i_STATUS = smBaseFieldId + 3;
    protected static final int i_DESCRIPTION = smBaseFieldId + 4;
    protected static final int i_VERSION_COMMENT = smBaseFieldId + 5;
    protected static final int i_STORED_FILE_ID = smBaseFieldId + 6;
    protected static final int i_FOLDER_DELETED = smBaseFieldId + 7;
    protected static final int i_FILE_NAME = smBaseFieldId + 8;
    protected static final int i_FILE_SIZE = smBaseFieldId + 9;
    protected static final int i_MIME_TYPE = smBaseFieldId + 10;
    protected static final int i_MONITORING_USER_ID = smBaseFieldId + 11;

    /**
     * First id free for a further subclass.
     */
    protected static int getNextColumnId() {
        // Twelve ids, offsets 0 through 11, are taken above, so the next free one is the base plus
        // 12. Adding a column means extending the offsets and raising this value together.
        return smBaseFieldId + 12;
    }

    static {
        // Each column is put twice, once per direction. A column registered in only one direction
        // would resolve by name but not by id, or the reverse.
        smFieldMap.put(VERSION_ID, new Integer(i_VERSION_ID));
        smFieldMap.put(new Integer(i_VERSION_ID), VERSION_ID);
        smFieldMap.put(CURRENT_VERSION_ID, new Integer(i_CURRENT_VERSION_ID));
        smFieldMap.put(new Integer(i_CURRENT_VERSION_ID), CURRENT_VERSION_ID);
        smFieldMap.put(VERSION_NUMBER, new Integer(i_VERSION_NUMBER));
        smFieldMap.put(new Integer(i_VERSION_NUMBER), VERSION_NUMBER);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(VERSION_COMMENT, new Integer(i_VERSION_COMMENT));
        smFieldMap.put(new Integer(i_VERSION_COMMENT), VERSION_COMMENT);
        smFieldMap.put(STORED_FILE_ID, new Integer(i_STORED_FILE_ID));
        smFieldMap.put(new Integer(i_STORED_FILE_ID), STORED_FILE_ID);
        smFieldMap.put(FOLDER_DELETED, new Integer(i_FOLDER_DELETED));
        smFieldMap.put(new Integer(i_FOLDER_DELETED), FOLDER_DELETED);
        smFieldMap.put(FILE_NAME, new Integer(i_FILE_NAME));
        smFieldMap.put(new Integer(i_FILE_NAME), FILE_NAME);
        smFieldMap.put(FILE_SIZE, new Integer(i_FILE_SIZE));
        smFieldMap.put(new Integer(i_FILE_SIZE), FILE_SIZE);
        smFieldMap.put(MIME_TYPE, new Integer(i_MIME_TYPE));
        smFieldMap.put(new Integer(i_MIME_TYPE), MIME_TYPE);
        smFieldMap.put(MONITORING_USER_ID, new Integer(i_MONITORING_USER_ID));
        smFieldMap.put(new Integer(i_MONITORING_USER_ID), MONITORING_USER_ID);
    }

    /**
     * Ids not defined here fall through to ItemListAlias.
     */
    protected static String getColumnName(int columnId) {
        // The int is boxed so the lookup hits the Integer keys and never a name.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        return columnName == null ? ItemListAlias.getColumnName(columnId) : columnName;
    }

    /**
     * Unknown names fall through to ItemListAlias, which may throw InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        // A name found here yields its id directly; for example, versionNumber gives the base plus
        // 2.
        return columnId == null ? ItemListAlias.getColumnId(columnName) : columnId.intValue();
    }
}
