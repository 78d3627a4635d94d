/*
 * Produces path strings for the columns of artifact statistic rows, each getter handing its column
 * name to the inherited append. Every getter returns a plain String, so no path here leads into
 * another builder.
 */
package com.jalvinex.sf.server.fields.statistics;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Statistics.ArtifactStatistic"; nested builders extend this prefix.
 */
public class ArtifactStatisticFields extends AbstractFields {
    /**
     * Takes the prefix from a caller, so the same column names can be addressed below another
     * builder's path as well as from the fixed root.
     */
    public ArtifactStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ArtifactStatisticFields() {
        super("Statistics.ArtifactStatistic");
    }

    public String closed() {
        return append("closed");
    }

    public String context() {
        return append("context");
    }

    public String created() {
        return append("created");
    }

    public String edited() {
        return append("edited");
    }

    public String id() {
        return append("id");
    }

    public String open() {
        return append("open");
    }

    public String statDate() {
        return append("statDate");
    }
}
