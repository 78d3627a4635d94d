/*
 * Produces path strings for project statistic rows, with project() as the one step into another
 * builder.
 */
package com.jalvinex.sf.server.fields.statistics;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;

/**
 * Paths rooted at "Statistics.ProjectStatistic"; nested builders extend this prefix.
 */
public class ProjectStatisticFields extends AbstractFields {
    public ProjectStatisticFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ProjectStatisticFields() {
        super("Statistics.ProjectStatistic");
    }

    public String aggregated() {
        return append("aggregated");
    }

    public String id() {
        return append("id");
    }

    /**
     * Builds a new ProjectFields on each call with the appended "project" path as its prefix, so
     * the getters of that builder yield paths that start below this statistic's root rather than
     * at the project root.
     */
    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public String statDate() {
        return append("statDate");
    }
}
