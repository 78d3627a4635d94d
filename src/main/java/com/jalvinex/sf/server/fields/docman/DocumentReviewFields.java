/*
 * Paths for reviews; documentVersion() nests a DocumentVersionFields builder, so the reviewed
 * version's columns are reachable from a review path.
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "DocMan.DocumentReview"; nested builders extend this prefix.
 */
public class DocumentReviewFields extends AbstractFields {
    public DocumentReviewFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentReviewFields() {
        super("DocMan.DocumentReview");
    }

    public String deleted() {
        return append("deleted");
    }

    /**
     * Continues from this review's documentVersion segment rather than starting at the version's
     * own default root.
     */
    public DocumentVersionFields documentVersion() {
        return new DocumentVersionFields(append("documentVersion"));
    }

    public String id() {
        return append("id");
    }

    public String title() {
        return append("title");
    }
}
