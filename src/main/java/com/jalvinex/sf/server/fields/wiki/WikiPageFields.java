/*
 * Adds id and latestVersion to the inherited item extension paths. latestVersion returns a
 * WikiPageVersionFields rooted below the page, and that builder's wikiPage() in turn leads back to
 * a WikiPageFields.
 */
package com.jalvinex.sf.server.fields.wiki;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

/**
 * Paths rooted at "Wiki.WikiPage"; nested builders extend this prefix.
 */
public class WikiPageFields extends ItemExtensionFields {
    public WikiPageFields(String pathPrefix) {
        super(pathPrefix);
    }

    public WikiPageFields() {
        super("Wiki.WikiPage");
    }

    public String id() {
        return append("id");
    }

    public WikiPageVersionFields latestVersion() {
        return new WikiPageVersionFields(append("latestVersion"));
    }
}
