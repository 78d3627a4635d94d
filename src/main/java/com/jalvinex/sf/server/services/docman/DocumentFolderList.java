/*
 * Lists document folders by reusing the folder list's columns and row filling. It only creates
 * DocumentFolderRow objects and narrows the folder query to document folders.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.docman.DocumentFolderFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.types.DocumentFolderType;

import java.io.Serializable;

/**
 * Typed list of {@link DocumentFolderRow}. All columns are those of FolderList.
 */
public class DocumentFolderList extends FolderList implements Cloneable, Serializable {

    public DocumentFolderList() {
    }

    public Class getRowClass() {
        return DocumentFolderRow.class;
    }

    public DocumentFolderRow addRow(Object[] columnData) {
        DocumentFolderRow dataRow = new DocumentFolderRow();
        // FolderList.addRow fills the row from columnData; its return value is ignored and the
        // typed local reference is returned, so no cast is needed.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a DocumentFolderList.
     * The document folders are rows of the folder table, told apart by their ids.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(DocumentFolderFields fields) {
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        // Keeps only the folder rows whose id starts with the document folder type's prefix, using
        // a LIKE pattern of that prefix followed by %; a folder whose id carries another type's
        // prefix is left out.
        query.addWhere(new EqualityClause(query.getFieldElement("id"), QueryConstants.LIKE,
                DocumentFolderType.getType().getPrefix() + "%"));
        return query;
    }
}
