/*
 * Builds rows listing artifacts related to releases from raw column arrays. Unlike the
 * folder-based lists, no parent fills columns here: addRow converts all ten
 * RelatedReleaseArtifactListAlias columns itself and appends the row with add. Keys are accepted
 * already typed or rebuilt from their string form, the priority is converted to an Integer, and
 * every other column is stored as its toString text.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.io.Serializable;

/**
 * Typed list of {@link RelatedReleaseArtifactRow}. Column ids come from RelatedReleaseArtifactListAlias.
 */
public class RelatedReleaseArtifactList extends CustomDataList implements Cloneable, Serializable {

    public RelatedReleaseArtifactList() {
    }

    public Class getRowClass() {
        return RelatedReleaseArtifactRow.class;
    }

    public RelatedReleaseArtifactRow addRow(Object[] columnData) {
        // Fills a fresh empty row; the two-argument form lets a caller supply the row.
        return addRow(columnData, new RelatedReleaseArtifactRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public RelatedReleaseArtifactRow addRow(Object[] columnData, RelatedReleaseArtifactRow dataRow) {
        // Exactly one entry per available column is required, otherwise IllegalArgumentException
        // is thrown before any field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // Ids are walked in the order getAvailableColumns returns them; a column that is not
        // available leaves its row field null.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RelatedReleaseArtifactListAlias.i_ID) {
                // An ArtifactKey passes through unchanged; any other non-null value becomes an
                // ArtifactKey built from its toString.
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof ArtifactKey ? (ArtifactKey) columnData[i] : new ArtifactKey(columnData[i].toString())));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_TITLE) {
                dataRow.setTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_PRIORITY) {
                // Conversion can throw NumberFormatException for a non-numeric string; see
                // toInteger.
                dataRow.setPriority(toInteger(columnData[i]));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_FOLDER_PATH_STRING) {
                dataRow.setFolderPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_FOLDER_TITLE) {
                dataRow.setFolderTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_RELEASE_ID) {
                // Same rule as the artifact id: a ReleaseKey is kept, anything else non-null is
                // rebuilt from its string form.
                dataRow.setReleaseId((columnData[i] == null ? null : columnData[i] instanceof ReleaseKey ? (ReleaseKey) columnData[i] : new ReleaseKey(columnData[i].toString())));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_RELEASE_TITLE) {
                dataRow.setReleaseTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == RelatedReleaseArtifactListAlias.i_RELATIONSHIP_TYPE_NAME) {
                dataRow.setRelationshipTypeName((columnData[i] == null ? null : columnData[i].toString()));
            }
        }
        // Appended only after every column is set, so a conversion failure above leaves the list
        // unchanged.
        add(dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // intValue narrows: a Long 5 gives 5 and a BigDecimal 2.9 gives 2.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Trimmed first, so " 3 " gives 3; a non-numeric string throws NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RelatedReleaseArtifactListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RelatedReleaseArtifactListAlias.getColumnId(columnName);
    }
}
