/*
 * Collects code search rows, and fixes its column names to CodeSearchDataRow.COLUMNS as soon as it
 * is built.
 */
package com.jalvinex.sf.server.integration.codesearch;

import com.jalvinex.sf.server.services.core.CustomDataList;

/**
 * The hits of a code search, in the order the code search server ranked them. The columns are
 * those of {@link CodeSearchDataRow#COLUMNS}.
 */
public class CodeSearchDataList<E extends CodeSearchDataRow> extends CustomDataList<E> {
    static final long serialVersionUID = 1L;

    public CodeSearchDataList() {
        // Set even on an empty list, so callers can read the columns before any hit is added.
        setColumnNames(CodeSearchDataRow.COLUMNS);
    }

    public Class getRowClass() {
        return CodeSearchDataRow.class;
    }
}
