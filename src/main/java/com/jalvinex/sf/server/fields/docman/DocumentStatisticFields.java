/*
 * Builds property path strings for document statistics, rooted at "DocMan.DocumentStatistic" by
 * the no-argument constructor or at a caller-supplied prefix otherwise; every accessor returns
 * append's String for one property name, and none of them nest.
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.AbstractFields;

public class DocumentStatisticFields extends AbstractFields {
    public DocumentStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentStatisticFields() {
        super("DocMan.DocumentStatistic");
    }

    public String id() {
        return append("id");
    }

    public String context() {
        return append("context");
    }

    public String statDate() {
        return append("statDate");
    }

    public String created() {
        return append("created");
    }

    public String edited() {
        return append("edited");
    }

    public String downloaded() {
        return append("downloaded");
    }
}
