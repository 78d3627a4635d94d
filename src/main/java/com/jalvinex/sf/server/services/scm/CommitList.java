/*
 * Holds CommitRow rows built from raw column arrays laid out as getBaseQuery selects them: the
 * item columns from ItemList followed by the commit message. addRow sets the commit column itself,
 * then passes the same array and row to ItemList.addRow. Name and id lookups go to
 * CommitListAlias, which in turn falls back on ItemListAlias.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.CommitFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import java.io.Serializable;

/**
 * Typed list of {@link CommitRow}: commits to repositories. Column ids come from CommitListAlias.
 */
public class CommitList extends ItemList implements Cloneable, Serializable {

    public CommitList() {
    }

    public Class getRowClass() {
        return CommitRow.class;
    }

    public CommitRow addRow(Object[] columnData) {
        return addRow(columnData, new CommitRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public CommitRow addRow(Object[] columnData, CommitRow dataRow) {
        // The array must be exactly as long as the current column count, or the call throws before
        // anything is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Only the commit message id is handled in this loop; every other id is skipped here.
            if (columnId == CommitListAlias.i_COMMIT_MESSAGE) {
                dataRow.setCommitMessage(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return CommitListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return CommitListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query that returns a CommitList; each member alias is the column name of
     * CommitListAlias.
     */
    public static Query getBaseQuery(CommitFields fields) {
        // The commit message member is added after the members of the item base query built from
        // fields.extensionItem().
        Query query = ItemList.getBaseQuery(fields.extensionItem());
        FieldElement commitMessageElement = query.addMember(fields.commitMessage(), CommitListAlias.COMMIT_MESSAGE);
        query.addSelect(commitMessageElement);
        return query;
    }

}
