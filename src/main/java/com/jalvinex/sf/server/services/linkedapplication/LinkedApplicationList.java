/*
 * Builds and holds the table rows returned by linked application list queries. getBaseQuery
 * selects the five linked application columns on top of the item base query. addRow turns one
 * result array into a LinkedApplicationRow by matching each position's column id against the ids
 * in LinkedApplicationListAlias. Column names and ids resolve through that alias class, so the
 * query aliases, the alias constants and the row setters must stay in step.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.linkedapplication.LinkedApplicationFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkedApplicationList<E extends ItemRow> extends ItemList<E> implements Cloneable, Serializable {

    public LinkedApplicationList() {
    }


    /**
     * The cast makes any row that is not a LinkedApplicationRow throw ClassCastException before it
     * is stored. True is returned once the base add returns.
     */
    public boolean add(E dataRow) {
        LinkedApplicationRow ourDataRow = (LinkedApplicationRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return LinkedApplicationRow.class;
    }

    /**
     * Fills a fresh, empty row.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new LinkedApplicationRow());
    }

    public E addRow(Object[] columnData, LinkedApplicationRow dataRow) {
        // The array must hold exactly one value per column; null or a length mismatch throws
        // IllegalArgumentException before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }

        // Position i of columnData belongs to columnIds[i]. Ids other than the five handled here
        // are skipped by this loop, and the whole array is then passed to the base addRow.
        int columnIds[] = getAvailableColumns();

        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];

            if (columnId == LinkedApplicationListAlias.i_APPLICATION_URL) {
                dataRow.setApplicationUrl((String) columnData[i]);
            } else if (columnId == LinkedApplicationListAlias.i_APPLICATION_TYPE) {
                dataRow.setApplicationType((String) columnData[i]);
            } else if (columnId == LinkedApplicationListAlias.i_ICON_KEY) {
                dataRow.setIconKey((StoredFileKey) columnData[i]);
            } else if (columnId == LinkedApplicationListAlias.i_DISPLAY_ORDER) {
                // Cast to Integer with no conversion, so the value must already be an Integer or
                // null.
                dataRow.setDisplayOrder((Integer) columnData[i]);
            } else if (columnId == LinkedApplicationListAlias.i_SINGLE_SIGNON_ENABLED) {
                // the flag may arrive as a number, a string or a boolean
                if (columnData[i] instanceof Number) {
                    // Any nonzero number means enabled: 0 gives false, while 1 or -1 give true.
                    dataRow.setSingleSignonEnabled(((Number) columnData[i]).intValue() != 0);
                } else if (columnData[i] instanceof String) {
                    // Only "0" or "false", in any letter case and with optional surrounding
                    // whitespace, mean disabled. For example, " FALSE " gives false, while "no"
                    // and "yes" both give true.
                    final Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher((String)columnData[i]);
                    dataRow.setSingleSignonEnabled(!matcher.matches());
                } else {
                    // A null value reaches this cast and is stored as null; any type other than
                    // Number, String or Boolean throws ClassCastException.
                    dataRow.setSingleSignonEnabled((Boolean) columnData[i]);
                }
            }
        }

        // The same row object goes to the base addRow and is then returned to the caller.
        super.addRow(columnData, dataRow);
        return (E) dataRow;

    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return LinkedApplicationListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return LinkedApplicationListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a data table as its result (as
     * opposed to a scalar).
     *
     * @param fields the linked application fields to select
     * @return - the query
     */
    public static Query getBaseQuery(LinkedApplicationFields fields) {
        // Starts from the item query for the extension item. Each member is then added under the
        // same name as its alias constant, for example "iconKey".
        Query query = ItemList.getBaseQuery(fields.extensionItem());

        FieldElement applicationUrlElement = query.addMember(fields.applicationUrl(), "applicationUrl");
        query.addSelect(applicationUrlElement);


        FieldElement applicationTypeElement = query.addMember(fields.applicationType(), "applicationType");
        query.addSelect(applicationTypeElement);


        // The icon is selected as the id of the iconId field; addRow later casts that value to
        // StoredFileKey.
        FieldElement iconKeyElement = query.addMember(fields.iconId().id(), "iconKey");
        query.addSelect(iconKeyElement);


        FieldElement displayOrderElement = query.addMember(fields.displayOrder(), "displayOrder");
        query.addSelect(displayOrderElement);


        FieldElement singleSignonEnabledElement = query.addMember(fields.singleSignonEnabled(), "singleSignonEnabled");
        query.addSelect(singleSignonEnabledElement);


        return query;
    }
}
