/*
 * Supplies two shared search filters for wiki page listings, each naming the object type to search
 * and the key column its hits carry.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.ItemListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.WikiPageVersionType;

/**
 * Filtering class for wiki page listings.
 */
public class WikiPageListFilter extends ItemListFilter {

    /**
     * Stateless, so this one shared instance serves every caller.
     */
    public static final WikiPageVersionFilter WIKI_PAGE_VERSION = new WikiPageVersionFilter();

    public static final AttachmentFilter ATTACHMENT = new AttachmentFilter();

    public WikiPageListFilter() {
    }

    /**
     * Search filter on wiki page versions (the indexed form of wiki pages): the hits are version ids.
     */
    private static class WikiPageVersionFilter implements SearchFilterable {

        public String getFieldName() {
            return null;
        }

        public String getPrimaryKeyName() {
            // The same string as WikiPageListAlias.VERSION_ID.
            return "versionId";
        }

        public ObjectType getObjectType() {
            return WikiPageVersionType.getType();
        }
    }

    /**
     * Search filter on the attachments of wiki pages, keyed by id.
     */
    private static class AttachmentFilter implements SearchFilterable {

        public String getFieldName() {
            return null;
        }

        public String getPrimaryKeyName() {
            // Attachments are matched on a plain "id" column, not on a version id.
            return "id";
        }

        public ObjectType getObjectType() {
            return AttachmentType.getType();
        }
    }
}
