/*
 * Holds the link prefixes of a plugged-in application as a list of rows, each holding a prplid and
 * a linkprefix. getBaseQuery selects the two values under the alias names defined in
 * PluggablePrefixAssociationComponentListAlias. addRow then fills rows from value arrays, taking
 * the column ids from that same alias class. Name-to-id lookups go through the alias class too, so
 * the list, the rows and the query all share one column numbering.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.pluggable.PluggablePrefixAssociationComponentFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * Typed list of PluggablePrefixAssociationComponentRow; the column ids come from PluggablePrefixAssociationComponentListAlias.
 */
public class PluggablePrefixAssociationComponentList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public PluggablePrefixAssociationComponentList() {
    }

    /**
     * Appends a row, which must be a PluggablePrefixAssociationComponentRow.
     */
    public boolean add(E dataRow) {
        // The cast makes this throw ClassCastException for any CustomDataRow that is not a
        // PluggablePrefixAssociationComponentRow, so only such rows enter the list.
        PluggablePrefixAssociationComponentRow ourDataRow = (PluggablePrefixAssociationComponentRow) dataRow;
        super.add((E) ourDataRow);
        // True is returned regardless of what the inherited add reports.
        return true;
    }

    public Class getRowClass() {
        return PluggablePrefixAssociationComponentRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new PluggablePrefixAssociationComponentRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, PluggablePrefixAssociationComponentRow dataRow) {
        // There must be exactly one value per available column; a null array or a wrong length
        // throws IllegalArgumentException before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position: columnData[i] goes to the column whose id is
        // columnIds[i]. For example, with available columns {1, 0} and data {"P1", "L9"},
        // linkprefix becomes "P1" and prplid becomes "L9". Ids that match neither column are
        // skipped.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == PluggablePrefixAssociationComponentListAlias.i_PRPLID) {
                // A value that is not a String throws ClassCastException here, and the row has not
                // been added yet.
                dataRow.setPrplid((String) columnData[i]);
            } else if (columnId == PluggablePrefixAssociationComponentListAlias.i_LINKPREFIX) {
                dataRow.setLinkprefix((String) columnData[i]);
            }
        }
        // This goes through the overriding add above, so the row is type-checked again and
        // appended at the end.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PluggablePrefixAssociationComponentListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PluggablePrefixAssociationComponentListAlias.getColumnId(columnName);
    }
    /**
     * Selects the prefix associations under the names of this list's columns.
     */
    public static Query getBaseQuery(PluggablePrefixAssociationComponentFields fields) {
        Query query = new Query();
        // Each member is given the column's alias name, so result columns can be resolved through
        // getColumnId. The order of the selects is prplid first, then linkprefix.
        query.addSelect(query.addMember(fields.linkedPluggableId(), PluggablePrefixAssociationComponentListAlias.PRPLID));
        query.addSelect(query.addMember(fields.prefix(), PluggablePrefixAssociationComponentListAlias.LINKPREFIX));
        return query;
    }
}
