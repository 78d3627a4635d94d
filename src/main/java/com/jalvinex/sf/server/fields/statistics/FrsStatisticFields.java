/*
 * Produces path strings for the columns of Frs statistic rows by handing each column name to the
 * inherited append. Unlike the artifact and task statistic builders, it has a downloaded count and
 * no open or closed counts, and every getter returns a plain String.
 */
package com.jalvinex.sf.server.fields.statistics;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Statistics.FrsStatistic"; nested builders extend this prefix.
 */
public class FrsStatisticFields extends AbstractFields {
    public FrsStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FrsStatisticFields() {
        super("Statistics.FrsStatistic");
    }

    public String context() {
        return append("context");
    }

    public String created() {
        return append("created");
    }

    public String downloaded() {
        return append("downloaded");
    }

    public String edited() {
        return append("edited");
    }

    public String id() {
        return append("id");
    }

    public String statDate() {
        return append("statDate");
    }
}
