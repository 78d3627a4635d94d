/*
 * Carries an integrated application's search hits as a plain ArrayList of String arrays, and keeps
 * the column names, the names of the joined columns and the result type beside the rows. The
 * setters only keep the array references they are given, and nothing checks that row widths or
 * joined values match the column names.
 */
package com.jalvinex.sf.server.services.pluggable;

import java.util.ArrayList;

/**
 * The search results of an integrated application. Each row is a String[] of three values: the
 * title of the project, the link to the object ("IntegratedAppLink", with its prefix) and the
 * values of the other columns joined by commas (a comma inside a value is written "~^").
 */
public class IntegratedAppSearchDataList extends ArrayList<String[]> {

    /**
     * Fixed serial version for this ArrayList subclass, whose extra fields are serialized along
     * with the rows.
     */
    private static final long serialVersionUID = 1L;

    private String[] mColumnNames;
    private String[] mOtherColumns;
    private String mIntegratedAppResultType;

    /**
     * @param columnNames the names of all the columns of the results, as the application gives
     *                    them (including "ProjectName" and "IntegratedAppLink")
     */
    public void setColumnNames(String[] columnNames) {
        mColumnNames = columnNames;
    }

    public String[] getColumnNames() {
        return mColumnNames;
    }

    /**
     * @param otherColumns the names of the columns other than "ProjectName" and
     *                     "IntegratedAppLink", in the order of their joined values
     */
    public void setOtherColumns(String[] otherColumns) {
        mOtherColumns = otherColumns;
    }

    public String[] getOtherColumns() {
        return mOtherColumns;
    }

    /**
     * @param integratedAppResultType the type of the results given by the application
     */
    public void setIntegratedAppResultType(String integratedAppResultType) {
        mIntegratedAppResultType = integratedAppResultType;
    }

    public String getIntegratedAppResultType() {
        return mIntegratedAppResultType;
    }

    /**
     * Adds a row: project title, link and joined values of the other columns.
     */
    public void addRow(String[] row) {
        // Same as add: the row is appended as given, with no check on its length or contents.
        add(row);
    }
}
