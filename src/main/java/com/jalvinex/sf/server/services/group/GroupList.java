/*
 * Builds a list of group rows from query results. getBaseQuery declares id, full name and
 * description as selected members, using the GroupListAlias names as aliases. addRow then reads
 * one result array position by position against getAvailableColumns(), fills a GroupRow, and
 * stores it through add into CustomDataList. GroupListAlias resolves the column names and ids.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GroupKey;

import java.io.Serializable;

/**
 * List of user groups, filled from result rows of the query built by getBaseQuery.
 */
public class GroupList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    @Override
    public boolean add(E row) {
        // The cast makes a row of another kind fail before it is stored.
        GroupRow dataRow = (GroupRow) row;
        super.add((E) dataRow);
        // Always returns true, because a failed cast throws instead of returning false.
        return true;
    }

    @Override
    public Class getRowClass() {
        return GroupRow.class;
    }

    @Override
    public E addRow(Object[] columnData) {
        // Fills a new GroupRow. The cast to E in the two-argument form is unchecked.
        return addRow(columnData, new GroupRow());
    }

    /**
     * columnData must be non-null and hold exactly getColumnCount() values; value i belongs to the
     * i-th id of getAvailableColumns().
     */
    public E addRow(Object[] columnData, GroupRow dataRow) {
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }

        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // A switch works here because the GroupListAlias ids are compile-time constants.
            // Unknown ids fall to default and are skipped, so their values never reach the row.
            switch (columnIds[i]) {
            case GroupListAlias.i_ID:
                // Values are cast, not converted: an id that is not a GroupKey, or a name that is
                // not a String, throws ClassCastException, while null passes through.
                dataRow.setId((GroupKey) columnData[i]);
                break;
            case GroupListAlias.i_FULL_NAME:
                dataRow.setFullName((String) columnData[i]);
                break;
            case GroupListAlias.i_DESCRIPTION:
                dataRow.setDescription((String) columnData[i]);
                break;
            default:
                break;
            }
        }

        // Goes through the overridden add, so the row is type-checked once more before it is
        // appended to this list.
        add((E) dataRow);
        return (E) dataRow;
    }

    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return GroupListAlias.getColumnName(columnId);
    }

    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return GroupListAlias.getColumnId(columnName);
    }

    /**
     * Builds the base query of this list: the selected members give the columns that addRow maps by
     * column id; the others are only for where clauses.
     */
    public static Query getBaseQuery(GroupFields fields) {
        Query query = new Query();

        FieldElement field = null;
        // Each alias is the GroupListAlias name, which getColumnId later turns into the id that
        // addRow switches on.
        field = query.addMember(fields.id(), GroupListAlias.ID);
        query.addSelect(field);
        field = query.addMember(fields.fullName(), GroupListAlias.FULL_NAME);
        query.addSelect(field);
        field = query.addMember(fields.description(), GroupListAlias.DESCRIPTION);
        query.addSelect(field);
        // GroupListAlias gives DELETED no id, so getColumnId rejects it as a column name.
        field = query.addMember(fields.deleted(), GroupListAlias.DELETED);
        // this field is not selected

        return query;
    }
}
