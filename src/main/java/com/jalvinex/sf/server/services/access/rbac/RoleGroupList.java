/*
 * Collects RoleGroupRow rows, one per assignment of a role to a group in a project. getBaseQuery
 * registers the query members under RoleGroupListAlias names. Each result array then goes to
 * addRow, which maps position i through getAvailableColumns() to a column id and its setter, and
 * add stores the row. The names used in the query, the ids in the switch and the alias map must
 * stay in step.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.RoleKey;

import java.io.Serializable;

/**
 * List of the groups that hold a role in a project (the scope): one row per assignment of a role to a group.
 */
public class RoleGroupList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Returns true whatever super.add reports.
     */
    @Override
    public boolean add(E row) {
        // The cast makes a row of another kind fail before it is stored.
        RoleGroupRow dataRow = (RoleGroupRow) row;
        super.add((E) dataRow);
        return true;
    }

    @Override
    public Class getRowClass() {
        return RoleGroupRow.class;
    }

    @Override
    public E addRow(Object[] columnData) {
        // Fills a fresh RoleGroupRow. The two-argument form lets a caller pass a row of its own to
        // be filled instead.
        return addRow(columnData, new RoleGroupRow());
    }

    /**
     * columnData must be non-null and hold exactly getColumnCount() values; value i belongs to the
     * i-th id of getAvailableColumns().
     */
    public E addRow(Object[] columnData, RoleGroupRow dataRow) {
        // Example: with available columns [i_ID, i_ROLE] (ids 0 and 3), columnData must have
        // length 2. A null array or a length of 3 throws IllegalArgumentException with no message.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }

        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Position i of columnData follows the i-th available id, not the id's value: for
            // columns [i_ROLE, i_SCOPE], columnData[0] goes to setRole and columnData[1] goes to
            // setScope. A value of the wrong type throws ClassCastException before the row is
            // stored, and a null value leaves the field null.
            switch (columnIds[i]) {
            case RoleGroupListAlias.i_ID:
                dataRow.setId((GroupKey) columnData[i]);
                break;
            case RoleGroupListAlias.i_FULL_NAME:
                dataRow.setFullName((String) columnData[i]);
                break;
            case RoleGroupListAlias.i_DESCRIPTION:
                dataRow.setDescription((String) columnData[i]);
                break;
            case RoleGroupListAlias.i_ROLE:
                dataRow.setRole((RoleKey) columnData[i]);
                break;
            case RoleGroupListAlias.i_ROLE_TITLE:
                dataRow.setRoleTitle((String) columnData[i]);
                break;
            case RoleGroupListAlias.i_SCOPE:
                dataRow.setScope((String) columnData[i]);
                break;
            // Ids with no case here are skipped and leave the row unchanged.
            default:
                break;
            }
        }

        // Goes through the overridden add, so the row is class-checked and stored; the same object
        // is then returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RoleGroupListAlias.getColumnName(columnId);
    }

    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RoleGroupListAlias.getColumnId(columnName);
    }

    /**
     * Builds the base query of this list: the selected members give the columns that addRow maps by
     * column id; the others are only for where clauses.
     */
    public static Query getBaseQuery(RoleGroupFields fields) {
        Query query = new Query();

        FieldElement field = null;
        // Each alias name maps in RoleGroupListAlias to the id that picks the setter in addRow, so
        // a new member needs both an alias entry and a case.
        field = query.addMember(fields.group().id(), RoleGroupListAlias.ID);
        query.addSelect(field);
        field = query.addMember(fields.group().fullName(), RoleGroupListAlias.FULL_NAME);
        query.addSelect(field);
        field = query.addMember(fields.group().description(), RoleGroupListAlias.DESCRIPTION);
        query.addSelect(field);
        field = query.addMember(fields.role().id(), RoleGroupListAlias.ROLE);
        query.addSelect(field);
        field = query.addMember(fields.role().title(), RoleGroupListAlias.ROLE_TITLE);
        query.addSelect(field);
        field = query.addMember(fields.project().path(), RoleGroupListAlias.SCOPE);
        query.addSelect(field);
        // DELETED has no entry in the alias map, so it never becomes a column.
        field = query.addMember(fields.group().deleted(), RoleGroupListAlias.DELETED);
        // this field is not selected

        return query;
    }
}
