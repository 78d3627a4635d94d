/*
 * Holds rows of integrated applications as a typed table whose columns are identified by the names
 * and ids in PluggableComponentListAlias. getBaseQuery builds a query that selects each field
 * under the name of its column. addRow takes one result row as an array in the order of
 * getAvailableColumns, converts each value to the type its setter needs, and appends the filled
 * PluggableComponentRow through add. The query aliases, the branches in addRow and the alias table
 * must therefore stay in step.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.pluggable.PluggableComponentFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;

/**
 * Typed list of PluggableComponentRow; the column ids come from PluggableComponentListAlias.
 */
public class PluggableComponentList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public PluggableComponentList() {
    }

    /**
     * Appends a row, which must be a PluggableComponentRow.
     */
    public boolean add(E dataRow) {
        // The cast rejects any row that is not a PluggableComponentRow with a ClassCastException
        // before it reaches the list. The method then reports true without looking at what the
        // superclass add did.
        PluggableComponentRow ourDataRow = (PluggableComponentRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return PluggableComponentRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new PluggableComponentRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, PluggableComponentRow dataRow) {
        // The array must hold exactly one value per column. A null array, or a length other than
        // getColumnCount (say 16 values for 17 columns), fails with an IllegalArgumentException
        // before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Value i belongs to the column whose id is at position i of getAvailableColumns, so the
        // caller's array must follow that order. Ids that match no branch below are skipped and
        // their values are dropped.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == PluggableComponentListAlias.i_ID) {
                // An id may come as its string form, which is wrapped in a new
                // PluggableComponentKey, or already as a key. Null falls to the cast and stays
                // null.
                dataRow.setId((columnData[i] instanceof String ? new PluggableComponentKey((String) columnData[i]) : (PluggableComponentKey) columnData[i]));
            } else if (columnId == PluggableComponentListAlias.i_NAME) {
                dataRow.setName((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_BASEURL) {
                dataRow.setBaseurl((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_ICON_KEY) {
                // The icon key is converted the same way as the id, from a string or from an
                // existing StoredFileKey.
                dataRow.setIconKey((columnData[i] instanceof String ? new StoredFileKey((String) columnData[i]) : (StoredFileKey) columnData[i]));
            } else if (columnId == PluggableComponentListAlias.i_PREFIX) {
                dataRow.setPrefix((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_ENDPOINT) {
                dataRow.setEndpoint((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_PREFIXINXML) {
                dataRow.setPrefixinxml((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_ADMINURL) {
                dataRow.setAdminurl((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_IS_PAGE_COMPONENT_REQUIRED) {
                dataRow.setIsPageComponentRequired((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_PCE_INPUT_TYPE) {
                dataRow.setPceInputType((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_PCE_RESULT_FORMAT) {
                dataRow.setPceResultFormat((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_PCE_DESCRIPTION) {
                dataRow.setPceDescription((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_PCE_TITLE) {
                dataRow.setPceTitle((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_ENABLED) {
                // A Number is true when its int value is not zero, so Integer 0 gives false and
                // Long 2 gives true. A String is true only for "true" in any case or for "1", so
                // "TRUE" gives true and "yes" gives false. Anything else is cast to Boolean, and
                // null stays null.
                dataRow.setEnabled((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            } else if (columnId == PluggableComponentListAlias.i_ID_PATTERN) {
                dataRow.setIdPattern((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_SERVICE_TYPE) {
                dataRow.setServiceType((String) columnData[i]);
            } else if (columnId == PluggableComponentListAlias.i_SEARCH_SCORE) {
                // Any Number is narrowed to a Float, so a Double 0.75 becomes 0.75f, and null
                // stays null. getBaseQuery does not select this column, so it is set only when the
                // available columns include it.
                dataRow.setSearchScore((columnData[i] == null ? null : Float.valueOf(((Number) columnData[i]).floatValue())));
            }
        }
        // Going through add keeps the row type check in one place. The same row object is returned
        // so the caller can keep working on it.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PluggableComponentListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PluggableComponentListAlias.getColumnId(columnName);
    }
    /**
     * Selects the integrated applications under the names of this list's columns.
     */
    public static Query getBaseQuery(PluggableComponentFields fields) {
        Query query = new Query();
        // Each field is registered as a member and selected under its alias constant, so result
        // columns carry names that getColumnId maps back to ids. A new column needs a line here, a
        // name and id in PluggableComponentListAlias, and a branch in addRow.
        query.addSelect(query.addMember(fields.id(), PluggableComponentListAlias.ID));
        query.addSelect(query.addMember(fields.name(), PluggableComponentListAlias.NAME));
        query.addSelect(query.addMember(fields.description(), PluggableComponentListAlias.DESCRIPTION));
        query.addSelect(query.addMember(fields.baseurl(), PluggableComponentListAlias.BASEURL));
        query.addSelect(query.addMember(fields.iconKey(), PluggableComponentListAlias.ICON_KEY));
        query.addSelect(query.addMember(fields.prefix(), PluggableComponentListAlias.PREFIX));
        query.addSelect(query.addMember(fields.endPoint(), PluggableComponentListAlias.ENDPOINT));
        query.addSelect(query.addMember(fields.prefixInXml(), PluggableComponentListAlias.PREFIXINXML));
        query.addSelect(query.addMember(fields.adminUrl(), PluggableComponentListAlias.ADMINURL));
        query.addSelect(query.addMember(fields.isPageComponentRequired(), PluggableComponentListAlias.IS_PAGE_COMPONENT_REQUIRED));
        query.addSelect(query.addMember(fields.pceInputType(), PluggableComponentListAlias.PCE_INPUT_TYPE));
        query.addSelect(query.addMember(fields.pceResultFormat(), PluggableComponentListAlias.PCE_RESULT_FORMAT));
        query.addSelect(query.addMember(fields.pceDescription(), PluggableComponentListAlias.PCE_DESCRIPTION));
        query.addSelect(query.addMember(fields.pceTitle(), PluggableComponentListAlias.PCE_TITLE));
        query.addSelect(query.addMember(fields.enabled(), PluggableComponentListAlias.ENABLED));
        query.addSelect(query.addMember(fields.idPattern(), PluggableComponentListAlias.ID_PATTERN));
        query.addSelect(query.addMember(fields.serviceType(), PluggableComponentListAlias.SERVICE_TYPE));
        return query;
    }
}
