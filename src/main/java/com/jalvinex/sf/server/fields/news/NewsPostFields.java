/*
 * Builds the body and id paths of a news post by handing each fixed name to the inherited append,
 * alongside whatever paths ItemExtensionFields already supplies.
 */
package com.jalvinex.sf.server.fields.news;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

/**
 * Paths rooted at "News.NewsPost"; nested builders extend this prefix.
 */
public class NewsPostFields extends ItemExtensionFields {
    public NewsPostFields(String pathPrefix) {
        super(pathPrefix);
    }

    public NewsPostFields() {
        super("News.NewsPost");
    }

    public String body() {
        return append("body");
    }

    public String id() {
        return append("id");
    }
}
