/*
 * List of DetailedProjectRow rows whose column names and ids come from DetailedProjectListAlias
 * rather than from column positions. addRow fills the detail columns (member counts and admin name
 * arrays) by matching each column's id against the alias constants, then passes the same values
 * and row to the superclass's two-argument addRow.
 */
package com.jalvinex.sf.server.services.core;


import java.io.Serializable;

/**
 * A list of DetailedProjectRow rows.
 */
public class DetailedProjectList<E extends DetailedProjectRow> extends ProjectList<E> implements Cloneable, Serializable {

    public DetailedProjectList() {
    }

    public Class getRowClass() {
        return DetailedProjectRow.class;
    }

    public E addRow(Object[] columnData) {
        // Always creates a DetailedProjectRow, matching getRowClass below.
        return addRow(columnData, new DetailedProjectRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, DetailedProjectRow dataRow) {
        // The ids come from getColumnId below, so they are alias ids, and position i of columnData
        // pairs with id i.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == DetailedProjectListAlias.i_MEMBER_COUNT) {
                // Counts go through DataList.convert, so Long 3 becomes Integer 3, numeric text is
                // parsed and null stays null.
                dataRow.setMemberCount((Integer) DataList.convert(columnData[i], Integer.class));
            } else if (columnId == DetailedProjectListAlias.i_MEMBER_PROJECTS) {
                dataRow.setMemberProjects((Integer) DataList.convert(columnData[i], Integer.class));
            } else if (columnId == DetailedProjectListAlias.i_ADMIN_USERNAMES) {
                // Name lists are cast as they are, so the value must already be a String[] or
                // null.
                dataRow.setAdminUsernames((String[]) columnData[i]);
            } else if (columnId == DetailedProjectListAlias.i_ADMIN_FULL_NAMES) {
                dataRow.setAdminFullNames((String[]) columnData[i]);
            } else if (columnId == DetailedProjectListAlias.i_ADMIN_GROUP_NAMES) {
                dataRow.setAdminGroupNames((String[]) columnData[i]);
            }
        }
        // The same values and row go to the superclass's two-argument addRow, and the unchecked
        // cast below relies on E accepting a DetailedProjectRow.
        super.addRow(columnData, dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return DetailedProjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return DetailedProjectListAlias.getColumnId(columnName);
    }
}
