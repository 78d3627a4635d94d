/*
 * Builds list rows that add a map of flex field values to the artifact detail row. addRow reads
 * the flexFields column out of the value array by its column id and stores it on the row. It then
 * passes the same array and row to ArtifactDetailList.addRow, which fills the remaining columns
 * and appends the row.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ValueMap;
import java.io.Serializable;

/**
 * An ArtifactDetailList whose rows also carry the flex field values arranged by field name (flexFields). Its rows are ArtifactDetailArrangedRow.
 */
public class ArtifactDetailArrangedList<E extends CustomDataRow> extends ArtifactDetailList<E> implements Cloneable, Serializable {

    /**
     * Accepts only ArtifactDetailArrangedRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        ArtifactDetailArrangedRow dataRow = (ArtifactDetailArrangedRow) o;
        // The cast back to E is unchecked. ArtifactDetailList.add casts the row again to
        // ArtifactDetailRow before passing it on.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return ArtifactDetailArrangedRow.class;
    }

    public E addRow(Object[] columnData) {
        // A new row is made on each call, so no two added rows share a flexFields map through this
        // path.
        return addRow(columnData, new ArtifactDetailArrangedRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, ArtifactDetailArrangedRow dataRow) {
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // The value must be a ValueMap or null; a value of any other type throws
            // ClassCastException.
            if (columnIds[i] == ArtifactDetailArrangedListAlias.i_FLEX_FIELDS) {
                dataRow.setFlexFields((ValueMap) columnData[i]);
            }
        }
        // The columns of ArtifactDetailList are filled, and the row added, by the superclass.
        return super.addRow(columnData, dataRow);
    }
}
