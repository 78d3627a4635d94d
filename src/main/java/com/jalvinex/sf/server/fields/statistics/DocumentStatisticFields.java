/*
 * Adds no members of its own. Both constructors only choose the prefix, and the no-argument one
 * places every inherited docman path under the statistics root instead of the docman one.
 */
package com.jalvinex.sf.server.fields.statistics;

/**
 * Paths for per-document statistics of the statistics application, rooted at
 * "Statistics.DocumentStatistic" (the object type DocumentStatisticType names). The members are
 * those of com.jalvinex.sf.server.fields.docman.DocumentStatisticFields.
 */
public class DocumentStatisticFields extends com.jalvinex.sf.server.fields.docman.DocumentStatisticFields {
    public DocumentStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentStatisticFields() {
        super("Statistics.DocumentStatistic");
    }
}
