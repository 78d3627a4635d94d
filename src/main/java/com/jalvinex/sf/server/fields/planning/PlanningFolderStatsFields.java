/*
 * Gives the paths of per-folder planning statistics: open and closed, their points paths,
 * planningFolderId, and five numbered families (actual, estimated, open, remaining and story
 * points), each indexed 0 to 5. Every accessor passes a fixed name to the inherited append and
 * returns a plain string; none returns a nested builder.
 */
package com.jalvinex.sf.server.fields.planning;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Planning.PlanningFolderStats"; nested builders extend this prefix.
 */
public class PlanningFolderStatsFields extends AbstractFields {
    public PlanningFolderStatsFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PlanningFolderStatsFields() {
        super("Planning.PlanningFolderStats");
    }

    /**
     * The actualPriority group runs from 0 to 5 with no gap and nothing past 5, so an index above
     * 5 would need new methods here, and the snapshot builder has the same 0 to 5 range.
     */
    public String actualPriority0() {
        return append("actualPriority0");
    }

    public String actualPriority1() {
        return append("actualPriority1");
    }

    public String actualPriority2() {
        return append("actualPriority2");
    }

    public String actualPriority3() {
        return append("actualPriority3");
    }

    public String actualPriority4() {
        return append("actualPriority4");
    }

    public String actualPriority5() {
        return append("actualPriority5");
    }

    /**
     * closed pairs with closedPoints and open with openPoints; PlanningFolderStatsSnapshotsFields
     * has open and closed but neither points path.
     */
    public String closed() {
        return append("closed");
    }

    public String closedPoints() {
        return append("closedPoints");
    }

    /**
     * Same six-index layout as actualPriority; no accessor takes the number as an argument, so
     * callers choosing an index at run time must map it to one of these methods themselves.
     */
    public String estimatedPriority0() {
        return append("estimatedPriority0");
    }

    public String estimatedPriority1() {
        return append("estimatedPriority1");
    }

    public String estimatedPriority2() {
        return append("estimatedPriority2");
    }

    public String estimatedPriority3() {
        return append("estimatedPriority3");
    }

    public String estimatedPriority4() {
        return append("estimatedPriority4");
    }

    public String estimatedPriority5() {
        return append("estimatedPriority5");
    }

    public String open() {
        return append("open");
    }

    public String openPoints() {
        return append("openPoints");
    }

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

    /**
     * Returned as a plain string rather than a builder, unlike relation accessors such as
     * ScmFileFields.repositoryId, so it can be used in a condition but not followed into folder
     * paths.
     */
    public String planningFolderId() {
        return append("planningFolderId");
    }

    public String remainingPriority0() {
        return append("remainingPriority0");
    }

    public String remainingPriority1() {
        return append("remainingPriority1");
    }

    public String remainingPriority2() {
        return append("remainingPriority2");
    }

    public String remainingPriority3() {
        return append("remainingPriority3");
    }

    public String remainingPriority4() {
        return append("remainingPriority4");
    }

    public String remainingPriority5() {
        return append("remainingPriority5");
    }

    public String storyPointsPriority0() {
        return append("storyPointsPriority0");
    }

    public String storyPointsPriority1() {
        return append("storyPointsPriority1");
    }

    public String storyPointsPriority2() {
        return append("storyPointsPriority2");
    }

    public String storyPointsPriority3() {
        return append("storyPointsPriority3");
    }

    public String storyPointsPriority4() {
        return append("storyPointsPriority4");
    }

    public String storyPointsPriority5() {
        return append("storyPointsPriority5");
    }
}
