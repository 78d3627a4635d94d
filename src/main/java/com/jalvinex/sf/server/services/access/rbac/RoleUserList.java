/*
 * Collects RoleUserRow rows, one per assignment of a role to a user in a project. getBaseQuery
 * registers the query members under RoleUserListAlias names. Each result array then goes to
 * addRow, which maps position i through getAvailableColumns() to a column id and its setter, and
 * add stores the row. The names in the query, the ids in the switch and the alias map must stay in
 * step.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * List of the users that hold a role directly in a project (the scope): one row per assignment of a role to a user.
 */
public class RoleUserList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Returns true whatever super.add reports.
     */
    @Override
    public boolean add(E row) {
        // The cast makes a row of another kind fail before it is stored.
        RoleUserRow dataRow = (RoleUserRow) row;
        super.add((E) dataRow);
        return true;
    }

    @Override
    public Class getRowClass() {
        return RoleUserRow.class;
    }

    @Override
    public E addRow(Object[] columnData) {
        // Creates a new RoleUserRow on each call. Use the two-argument form to fill a row supplied
        // by the caller.
        return addRow(columnData, new RoleUserRow());
    }

    /**
     * columnData must be non-null and hold exactly getColumnCount() values; value i belongs to the
     * i-th id of getAvailableColumns().
     */
    public E addRow(Object[] columnData, RoleUserRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), throws
        // IllegalArgumentException with no message.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }

        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Position i follows the i-th available column id: for columns [i_USERNAME, i_EMAIL],
            // columnData[0] goes to setUsername and columnData[1] goes to setEmail. A value of the
            // wrong type throws ClassCastException before the row is stored, and null leaves the
            // field null.
            switch (columnIds[i]) {
            case RoleUserListAlias.i_ID:
                dataRow.setId((UserKey) columnData[i]);
                break;
            case RoleUserListAlias.i_USERNAME:
                dataRow.setUsername((String) columnData[i]);
                break;
            case RoleUserListAlias.i_FULL_NAME:
                dataRow.setFullName((String) columnData[i]);
                break;
            case RoleUserListAlias.i_EMAIL:
                dataRow.setEmail((String) columnData[i]);
                break;
            case RoleUserListAlias.i_ROLE:
                dataRow.setRole((RoleKey) columnData[i]);
                break;
            case RoleUserListAlias.i_ROLE_TITLE:
                dataRow.setRoleTitle((String) columnData[i]);
                break;
            case RoleUserListAlias.i_SCOPE:
                dataRow.setScope((String) columnData[i]);
                break;
            // Ids with no case here are skipped and leave the row unchanged.
            default:
                break;
            }
        }

        // Stored through the overridden add, which checks the row's class; the same row object is
        // returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RoleUserListAlias.getColumnName(columnId);
    }

    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RoleUserListAlias.getColumnId(columnName);
    }

    /**
     * Builds the base query of this list: the selected members give the columns that addRow maps by
     * column id; the others are only for where clauses.
     */
    public static Query getBaseQuery(RoleUserFields fields) {
        Query query = new Query();

        FieldElement field = null;
        // Each alias name must resolve in RoleUserListAlias to the id that picks the setter in
        // addRow, so adding a member needs both an alias and a case.
        field = query.addMember(fields.user().id(), RoleUserListAlias.ID);
        query.addSelect(field);
        field = query.addMember(fields.user().username(), RoleUserListAlias.USERNAME);
        query.addSelect(field);
        field = query.addMember(fields.user().fullName(), RoleUserListAlias.FULL_NAME);
        query.addSelect(field);
        field = query.addMember(fields.user().email(), RoleUserListAlias.EMAIL);
        query.addSelect(field);
        field = query.addMember(fields.role().id(), RoleUserListAlias.ROLE);
        query.addSelect(field);
        field = query.addMember(fields.role().title(), RoleUserListAlias.ROLE_TITLE);
        query.addSelect(field);
        field = query.addMember(fields.project().path(), RoleUserListAlias.SCOPE);
        query.addSelect(field);
        // No result array carries this member, so addRow never sees it.
        field = query.addMember(fields.user().deleted(), RoleUserListAlias.DELETED);
        // this field is not selected

        return query;
    }
}
