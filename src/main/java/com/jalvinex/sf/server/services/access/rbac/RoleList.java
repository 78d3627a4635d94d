/*
 * Builds and holds role rows produced by a query. getBaseQuery selects the role and project fields
 * under the aliases defined in RoleListAlias. addRow then takes one result array and copies each
 * value into a RoleRow by column id. The ids come from getAvailableColumns, and the order of
 * values in the array must follow the order of those ids. getColumnName and getColumnId translate
 * between ids and aliases through RoleListAlias, which lets the base list work with either form.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RoleKey;

import java.io.Serializable;

public class RoleList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {
    /**
     * Casts to RoleRow before storing, so adding any other CustomDataRow subtype throws
     * ClassCastException. It returns true whatever the parent's add reports.
     */
    @Override
    public boolean add(E row) {
        RoleRow dataRow = (RoleRow) row;
        super.add((E) dataRow);
        return true;
    }

    @Override
    public Class getRowClass() {
        return RoleRow.class;
    }

    @Override
    public E addRow(Object[] columnData) {
        return addRow(columnData, new RoleRow());
    }

    /**
     * Rejects a null array, or one whose length differs from getColumnCount(), with
     * IllegalArgumentException before any field is set. Each value is cast to the type its column
     * expects, so a wrong type (for example a String in the id slot) throws ClassCastException. In
     * that case the row is left partly filled and is not added.
     */
    public E addRow(Object[] columnData, RoleRow dataRow) {
        if ((columnData == null) || !(columnData.length == getColumnCount())) {
            throw new IllegalArgumentException();
        }

        // Values are matched to columns by position. For example, if the available ids are {i_ID,
        // i_TITLE}, then columnData[0] must be a RoleKey and columnData[1] the title String.
        int[] columnIds = getAvailableColumns();

        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];

            switch (columnId) {
            case RoleListAlias.i_ID:
                dataRow.setId((RoleKey) columnData[i]);
                break;
            case RoleListAlias.i_PROJECT_ID:
                dataRow.setProjectId((ProjectKey) columnData[i]);
                break;
            case RoleListAlias.i_PROJECT_TITLE:
                dataRow.setProjectTitle((String) columnData[i]);
                break;
            case RoleListAlias.i_PROJECT_PATH_STRING:
                dataRow.setProjectPathString((String) columnData[i]);
                break;
            case RoleListAlias.i_TITLE:
                dataRow.setTitle((String) columnData[i]);
                break;
            case RoleListAlias.i_PROJECT_DESCRIPTION:
                dataRow.setProjectDescription((String) columnData[i]);
                break;
            case RoleListAlias.i_DESCRIPTION:
                dataRow.setDescription((String) columnData[i]);
                break;
            case RoleListAlias.i_STATUS:
                dataRow.setStatus((String) columnData[i]);
                break;
            case RoleListAlias.i_BLOCK_RECURSE:
                dataRow.setBlockRecurse((Boolean) columnData[i]);
                break;
            case RoleListAlias.i_TYPE:
                dataRow.setType((String) columnData[i]);
                break;
            case RoleListAlias.i_REQUESTABLE:
                dataRow.setRequestable((Boolean) columnData[i]);
                break;
            case RoleListAlias.i_SEARCH_SCORE:
                dataRow.setSearchScore((Float) columnData[i]);
                break;
            // Column ids with no matching setter are skipped, so their values are ignored rather
            // than rejected.
            default:
                break;
            }
        }

        add((E) dataRow);
        return (E) dataRow;
    }

    @Override
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RoleListAlias.getColumnName(columnId);
    }

    @Override
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RoleListAlias.getColumnId(columnName);
    }

    /**
     * Each addMember registers a role field, or a field of the project the role was created in,
     * under its alias. The following addSelect puts that field in the select list. searchScore has
     * an alias and a setter in addRow but is not added to this query.
     */
    public static Query getBaseQuery(RoleFields fields) {
        Query query = new Query();

        FieldElement field = null;
        field = query.addMember(fields.id(), RoleListAlias.ID);
        query.addSelect(field);
        field = query.addMember(fields.createdInProject().id(), RoleListAlias.PROJECT_ID);
        query.addSelect(field);
        field = query.addMember(fields.createdInProject().title(), RoleListAlias.PROJECT_TITLE);
        query.addSelect(field);
        field = query.addMember(fields.createdInProject().path(), RoleListAlias.PROJECT_PATH_STRING);
        query.addSelect(field);
        field = query.addMember(fields.title(), RoleListAlias.TITLE);
        query.addSelect(field);
        field = query.addMember(fields.createdInProject().description(), RoleListAlias.PROJECT_DESCRIPTION);
        query.addSelect(field);
        field = query.addMember(fields.description(), RoleListAlias.DESCRIPTION);
        query.addSelect(field);
        field = query.addMember(fields.status(), RoleListAlias.STATUS);
        query.addSelect(field);
        field = query.addMember(fields.deleted(), RoleListAlias.DELETED);
        // this field is not selected
        field = query.addMember(fields.blockRecurse(), RoleListAlias.BLOCK_RECURSE);
        query.addSelect(field);
        field = query.addMember(fields.type(), RoleListAlias.TYPE);
        query.addSelect(field);
        field = query.addMember(fields.requestable(), RoleListAlias.REQUESTABLE);
        query.addSelect(field);

        return query;
    }
}
