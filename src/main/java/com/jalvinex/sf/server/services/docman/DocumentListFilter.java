/*
 * Supplies the search filter for document listings: DOCUMENT_VERSION is one shared
 * DocumentVersionFilter whose hits are document version objects keyed by versionId.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.DocumentVersionType;

/**
 * Filtering class for document listings.
 */
public class DocumentListFilter extends ItemListFilter {

    public static final DocumentVersionFilter DOCUMENT_VERSION = new DocumentVersionFilter();

    public DocumentListFilter() {
    }

    /**
     * Search filter on document versions (the indexed form of documents): the hits are version ids.
     */
    private static class DocumentVersionFilter implements SearchFilterable {

        public String getFieldName() {
            // No field name; only the object type and the key are given.
            return null;
        }

        public String getPrimaryKeyName() {
            // Matches DocumentListAlias.VERSION_ID, the alias under which getBaseQuery selects the
            // version id.
            return "versionId";
        }

        public ObjectType getObjectType() {
            return DocumentVersionType.getType();
        }
    }
}
