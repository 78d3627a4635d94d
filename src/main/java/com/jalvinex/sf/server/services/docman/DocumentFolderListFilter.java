/*
 * Supplies the search filter for document folder listings: DOCUMENT_FOLDER is one shared
 * DocumentFolderFilter that marks hits as document folder objects and matches them on their id
 * key.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.DocumentFolderType;

/**
 * Filtering class for document folder listings.
 */
public class DocumentFolderListFilter extends FolderListFilter {

    /**
     * One instance serves every caller, since the filter holds no state of its own.
     */
    public static final DocumentFolderFilter DOCUMENT_FOLDER = new DocumentFolderFilter();

    public DocumentFolderListFilter() {
    }

    /**
     * Search filter on the document folder object type, keyed by id.
     */
    private static class DocumentFolderFilter implements SearchFilterable {

        public String getFieldName() {
            // Null: this filter names no field, only an object type and a key.
            return null;
        }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return DocumentFolderType.getType();
        }
    }
}
