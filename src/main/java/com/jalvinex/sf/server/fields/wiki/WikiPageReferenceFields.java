/*
 * Produces plain column paths for wiki page references. wikiPageId is a column path, not a nested
 * WikiPageFields, and the target page is addressed by its name column rather than by an id.
 */
package com.jalvinex.sf.server.fields.wiki;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Wiki.WikiPageReference"; nested builders extend this prefix.
 */
public class WikiPageReferenceFields extends AbstractFields {
    public WikiPageReferenceFields(String pathPrefix) {
        super(pathPrefix);
    }

    public WikiPageReferenceFields() {
        super("Wiki.WikiPageReference");
    }

    public String targetPageName() {
        return append("targetPageName");
    }

    public String wikiPageId() {
        return append("wikiPageId");
    }

    public String id() {
        return append("id");
    }
}
