/*
 * Builds typed rows of integrated applications linked to projects, either from the query
 * getBaseQuery describes or from raw column arrays. addRow reads the list's available column ids,
 * pairs each with the value at the same position in the input, converts that value to the row's
 * field type and appends the row. Ids and names are resolved through
 * LinkPluggableComponentListAlias, so the query aliases, the ids tested in addRow and the row's
 * getColumnDataById must stay in step.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;

/**
 * Typed list of LinkPluggableComponentRow; the column ids come from LinkPluggableComponentListAlias.
 */
public class LinkPluggableComponentList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public LinkPluggableComponentList() {
    }

    /**
     * Appends a row, which must be a LinkPluggableComponentRow.
     */
    public boolean add(E dataRow) {
        // The cast rejects any other row type with a ClassCastException before anything is stored;
        // when the cast succeeds the result is always true.
        LinkPluggableComponentRow ourDataRow = (LinkPluggableComponentRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return LinkPluggableComponentRow.class;
    }

    /**
     * Convenience form that fills a new, empty LinkPluggableComponentRow.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new LinkPluggableComponentRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, LinkPluggableComponentRow dataRow) {
        // The input needs exactly one value per available column; a null array or a wrong length
        // gives an IllegalArgumentException with no message, and nothing is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position: columnData[i] belongs to the column whose id is
        // columnIds[i], whatever order the list's columns are in.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == LinkPluggableComponentListAlias.i_PROJ_INTEGRATED_APP_ID) {
                // Key columns accept either the key object or its string form, which is wrapped in
                // a new key; any other type fails the cast.
                dataRow.setProjIntegratedAppId((columnData[i] instanceof String ? new LinkPluggableComponentFolderKey((String) columnData[i]) : (LinkPluggableComponentFolderKey) columnData[i]));
            } else if (columnId == LinkPluggableComponentListAlias.i_ID) {
                dataRow.setId((columnData[i] instanceof String ? new PluggableComponentKey((String) columnData[i]) : (PluggableComponentKey) columnData[i]));
            } else if (columnId == LinkPluggableComponentListAlias.i_NAME) {
                dataRow.setName((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_BASEURL) {
                dataRow.setBaseurl((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_ICON_KEY) {
                dataRow.setIconKey((columnData[i] instanceof String ? new StoredFileKey((String) columnData[i]) : (StoredFileKey) columnData[i]));
            } else if (columnId == LinkPluggableComponentListAlias.i_PREFIX) {
                dataRow.setPrefix((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_PREFIXINXML) {
                dataRow.setPrefixinxml((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_ADMINURL) {
                dataRow.setAdminurl((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_ENABLED) {
                // enabled accepts a Number (nonzero is true), a String (true for "true" in any
                // case or exactly "1") or a Boolean. For example 0 gives false, "TRUE" gives true,
                // "yes" gives false and null stays null.
                dataRow.setEnabled((columnData[i] instanceof Number ? Boolean.valueOf(((Number) columnData[i]).intValue() != 0) : (columnData[i] instanceof String ? Boolean.valueOf("true".equalsIgnoreCase((String) columnData[i]) || "1".equals(columnData[i])) : (Boolean) columnData[i])));
            } else if (columnId == LinkPluggableComponentListAlias.i_PROJECT) {
                // project is stored as a plain string: a ProjectKey is reduced to its guid, and a
                // string is kept as is.
                dataRow.setProject(columnData[i] instanceof ProjectKey ? ((ProjectKey) columnData[i]).getGuid() : (String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((String) columnData[i]);
            } else if (columnId == LinkPluggableComponentListAlias.i_LINKPREFIX) {
                dataRow.setLinkprefix((String) columnData[i]);
            }
        }
        // A column id that matches no branch above leaves its value unused; the row then goes
        // through add, which does the row type check.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * An unknown id comes back from the alias lookup as an IllegalArgumentException.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return LinkPluggableComponentListAlias.getColumnName(columnId);
    }

    /**
     * An unknown name raises InvalidColumnNameException from the alias map.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return LinkPluggableComponentListAlias.getColumnId(columnName);
    }
    /**
     * Selects the integrated applications of the projects under the names of this list's
     * columns; "project" is the id of the project.
     */
    public static Query getBaseQuery(LinkPluggableComponentFields fields) {
        // Each member is added and selected under the alias name that the list maps to a column
        // id, so the result columns line up with getColumnId.
        Query query = new Query();
        // The link record's own key becomes projIntegratedAppId, while the application's key below
        // becomes id.
        query.addSelect(query.addMember(fields.id(), LinkPluggableComponentListAlias.PROJ_INTEGRATED_APP_ID));
        query.addSelect(query.addMember(fields.pluggableId().id(), LinkPluggableComponentListAlias.ID));
        query.addSelect(query.addMember(fields.pluggableId().name(), LinkPluggableComponentListAlias.NAME));
        query.addSelect(query.addMember(fields.pluggableId().description(), LinkPluggableComponentListAlias.DESCRIPTION));
        query.addSelect(query.addMember(fields.pluggableId().baseurl(), LinkPluggableComponentListAlias.BASEURL));
        query.addSelect(query.addMember(fields.pluggableId().iconKey(), LinkPluggableComponentListAlias.ICON_KEY));
        query.addSelect(query.addMember(fields.pluggableId().prefix(), LinkPluggableComponentListAlias.PREFIX));
        query.addSelect(query.addMember(fields.pluggableId().prefixInXml(), LinkPluggableComponentListAlias.PREFIXINXML));
        query.addSelect(query.addMember(fields.pluggableId().adminUrl(), LinkPluggableComponentListAlias.ADMINURL));
        query.addSelect(query.addMember(fields.pluggableId().enabled(), LinkPluggableComponentListAlias.ENABLED));
        // The project id and path come from the linked project, not from the application.
        query.addSelect(query.addMember(fields.project().id(), LinkPluggableComponentListAlias.PROJECT));
        query.addSelect(query.addMember(fields.project().path(), LinkPluggableComponentListAlias.PROJECT_PATH_STRING));
        // No member is added under LINKPREFIX; that column gets a value only when a caller
        // supplies it.
        return query;
    }
}
