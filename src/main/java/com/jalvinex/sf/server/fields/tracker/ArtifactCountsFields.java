/*
 * Produces path strings for the count columns of artifact count rows, each by handing the column
 * name to the inherited append. Every getter returns a plain String.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Tracker.ArtifactCounts"; nested builders extend this prefix.
 */
public class ArtifactCountsFields extends AbstractFields {
    public ArtifactCountsFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ArtifactCountsFields() {
        super("Tracker.ArtifactCounts");
    }

    public String closed() {
        return append("closed");
    }

    /**
     * closedPoints and openPoints are columns of their own, apart from the closed and open counts,
     * and each has its own path.
     */
    public String closedPoints() {
        return append("closedPoints");
    }

    public String open() {
        return append("open");
    }

    public String openPoints() {
        return append("openPoints");
    }

    /**
     * The open counts by priority are numbered 0 to 5 in the column names. There is a getter for
     * each number in that range and no other, so a number outside it has no path here.
     */
    public String openPriority0() {
        return append("openPriority0");
    }

    public String openPriority1() {
        return append("openPriority1");
    }

    public String openPriority2() {
        return append("openPriority2");
    }

    public String openPriority3() {
        return append("openPriority3");
    }

    public String openPriority4() {
        return append("openPriority4");
    }

    public String openPriority5() {
        return append("openPriority5");
    }

    public String trackerId() {
        return append("trackerId");
    }
}
