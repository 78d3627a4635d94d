/*
 * Holds thirty int counters: six priority slots, 0 to 5, for each of five measures. Each counter
 * has a plain getter and setter with no checks, so any int, negative included, is accepted. The
 * class is abstract and has no equals, hashCode or toString of its own. Instead, samePriorityStats
 * and priorityStatsString give subclasses a ready comparison and text for all thirty fields. Every
 * counter starts at 0, so an unset value cannot be told apart from a real zero.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * The artifact counts, efforts and story points by priority (0 to 5) of the open artifacts of a planning
 * folder, as the rows of PlanningFolderStatsList, PlanningFolderSummaryList and
 * PlanningFolderStatsSnapshotsList carry them. The fields are protected so that the rows read them
 * in their column lookup, hashCode and sums.
 */
public abstract class PlanningFolderPriorityStatsRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Open group, one field per priority, with the suffix giving the priority, so openPriority3
     * belongs to priority 3. As ints these default to 0 and can never hold null.
     */
    protected int openPriority0;
    protected int openPriority1;
    protected int openPriority2;
    protected int openPriority3;
    protected int openPriority4;
    protected int openPriority5;
    /**
     * Estimated group, with the same six slots. Being int, these hold no fractions, so an effort
     * must already be a whole number when it reaches the setter.
     */
    protected int estimatedPriority0;
    protected int estimatedPriority1;
    protected int estimatedPriority2;
    protected int estimatedPriority3;
    protected int estimatedPriority4;
    protected int estimatedPriority5;
    /**
     * Actual group, laid out the same way. samePriorityStats and priorityStatsString read these
     * after the estimated group, in the order declared here.
     */
    protected int actualPriority0;
    protected int actualPriority1;
    protected int actualPriority2;
    protected int actualPriority3;
    protected int actualPriority4;
    protected int actualPriority5;
    /**
     * Remaining group, kept as separate fields. Nothing in this class derives them from estimated
     * and actual, so they hold only what was set.
     */
    protected int remainingPriority0;
    protected int remainingPriority1;
    protected int remainingPriority2;
    protected int remainingPriority3;
    protected int remainingPriority4;
    protected int remainingPriority5;
    /**
     * Story points group. storyPointsPriority5 is the last field that samePriorityStats compares
     * and that priorityStatsString prints.
     */
    protected int storyPointsPriority0;
    protected int storyPointsPriority1;
    protected int storyPointsPriority2;
    protected int storyPointsPriority3;
    protected int storyPointsPriority4;
    protected int storyPointsPriority5;

    /**
     * Leaves all thirty counters at 0; subclasses or their callers fill them through the setters.
     */
    public PlanningFolderPriorityStatsRow() {
    }

    /**
     * Each accessor below reads or writes one field directly, with no range check, so negative or
     * overflowed values pass through unchanged.
     */
    public int getOpenPriority0() {
        return openPriority0;
    }

    public void setOpenPriority0(int openPriority0) {
        this.openPriority0 = openPriority0;
    }

    public int getOpenPriority1() {
        return openPriority1;
    }

    public void setOpenPriority1(int openPriority1) {
        this.openPriority1 = openPriority1;
    }

    public int getOpenPriority2() {
        return openPriority2;
    }

    public void setOpenPriority2(int openPriority2) {
        this.openPriority2 = openPriority2;
    }

    public int getOpenPriority3() {
        return openPriority3;
    }

    public void setOpenPriority3(int openPriority3) {
        this.openPriority3 = openPriority3;
    }

    public int getOpenPriority4() {
        return openPriority4;
    }

    public void setOpenPriority4(int openPriority4) {
        this.openPriority4 = openPriority4;
    }

    public int getOpenPriority5() {
        return openPriority5;
    }

    public void setOpenPriority5(int openPriority5) {
        this.openPriority5 = openPriority5;
    }

    /**
     * There is no accessor indexed by priority, so code that holds a priority number must choose
     * among the six named getters or setters for each measure itself.
     */
    public int getEstimatedPriority0() {
        return estimatedPriority0;
    }

    public void setEstimatedPriority0(int estimatedPriority0) {
        this.estimatedPriority0 = estimatedPriority0;
    }

    public int getEstimatedPriority1() {
        return estimatedPriority1;
    }

    public void setEstimatedPriority1(int estimatedPriority1) {
        this.estimatedPriority1 = estimatedPriority1;
    }

    public int getEstimatedPriority2() {
        return estimatedPriority2;
    }

    public void setEstimatedPriority2(int estimatedPriority2) {
        this.estimatedPriority2 = estimatedPriority2;
    }

    public int getEstimatedPriority3() {
        return estimatedPriority3;
    }

    public void setEstimatedPriority3(int estimatedPriority3) {
        this.estimatedPriority3 = estimatedPriority3;
    }

    public int getEstimatedPriority4() {
        return estimatedPriority4;
    }

    public void setEstimatedPriority4(int estimatedPriority4) {
        this.estimatedPriority4 = estimatedPriority4;
    }

    public int getEstimatedPriority5() {
        return estimatedPriority5;
    }

    public void setEstimatedPriority5(int estimatedPriority5) {
        this.estimatedPriority5 = estimatedPriority5;
    }

    /**
     * Setting an actual value does not touch the remaining or estimated value of the same
     * priority; the groups are independent fields.
     */
    public int getActualPriority0() {
        return actualPriority0;
    }

    public void setActualPriority0(int actualPriority0) {
        this.actualPriority0 = actualPriority0;
    }

    public int getActualPriority1() {
        return actualPriority1;
    }

    public void setActualPriority1(int actualPriority1) {
        this.actualPriority1 = actualPriority1;
    }

    public int getActualPriority2() {
        return actualPriority2;
    }

    public void setActualPriority2(int actualPriority2) {
        this.actualPriority2 = actualPriority2;
    }

    public int getActualPriority3() {
        return actualPriority3;
    }

    public void setActualPriority3(int actualPriority3) {
        this.actualPriority3 = actualPriority3;
    }

    public int getActualPriority4() {
        return actualPriority4;
    }

    public void setActualPriority4(int actualPriority4) {
        this.actualPriority4 = actualPriority4;
    }

    public int getActualPriority5() {
        return actualPriority5;
    }

    public void setActualPriority5(int actualPriority5) {
        this.actualPriority5 = actualPriority5;
    }

    /**
     * The remaining accessors follow the same pattern: the suffix picks the field, and the value
     * is stored exactly as given.
     */
    public int getRemainingPriority0() {
        return remainingPriority0;
    }

    public void setRemainingPriority0(int remainingPriority0) {
        this.remainingPriority0 = remainingPriority0;
    }

    public int getRemainingPriority1() {
        return remainingPriority1;
    }

    public void setRemainingPriority1(int remainingPriority1) {
        this.remainingPriority1 = remainingPriority1;
    }

    public int getRemainingPriority2() {
        return remainingPriority2;
    }

    public void setRemainingPriority2(int remainingPriority2) {
        this.remainingPriority2 = remainingPriority2;
    }

    public int getRemainingPriority3() {
        return remainingPriority3;
    }

    public void setRemainingPriority3(int remainingPriority3) {
        this.remainingPriority3 = remainingPriority3;
    }

    public int getRemainingPriority4() {
        return remainingPriority4;
    }

    public void setRemainingPriority4(int remainingPriority4) {
        this.remainingPriority4 = remainingPriority4;
    }

    public int getRemainingPriority5() {
        return remainingPriority5;
    }

    public void setRemainingPriority5(int remainingPriority5) {
        this.remainingPriority5 = remainingPriority5;
    }

    /**
     * Story points are ints like the other counters; setStoryPointsPriority5 is the last of the
     * thirty setters.
     */
    public int getStoryPointsPriority0() {
        return storyPointsPriority0;
    }

    public void setStoryPointsPriority0(int storyPointsPriority0) {
        this.storyPointsPriority0 = storyPointsPriority0;
    }

    public int getStoryPointsPriority1() {
        return storyPointsPriority1;
    }

    public void setStoryPointsPriority1(int storyPointsPriority1) {
        this.storyPointsPriority1 = storyPointsPriority1;
    }

    public int getStoryPointsPriority2() {
        return storyPointsPriority2;
    }

    public void setStoryPointsPriority2(int storyPointsPriority2) {
        this.storyPointsPriority2 = storyPointsPriority2;
    }

    public int getStoryPointsPriority3() {
        return storyPointsPriority3;
    }

    public void setStoryPointsPriority3(int storyPointsPriority3) {
        this.storyPointsPriority3 = storyPointsPriority3;
    }

    public int getStoryPointsPriority4() {
        return storyPointsPriority4;
    }

    public void setStoryPointsPriority4(int storyPointsPriority4) {
        this.storyPointsPriority4 = storyPointsPriority4;
    }

    public int getStoryPointsPriority5() {
        return storyPointsPriority5;
    }

    public void setStoryPointsPriority5(int storyPointsPriority5) {
        this.storyPointsPriority5 = storyPointsPriority5;
    }

    /**
     * Whether the other row has the same value in every field of this class.
     */
    protected boolean samePriorityStats(PlanningFolderPriorityStatsRow other) {
        // Objects.equals boxes each int into an Integer and compares by value, so each test acts
        // like ==. The chain walks open, estimated, actual, remaining, then story points, and
        // stops at the first difference; rows that differ only in remainingPriority2 fail at the
        // 21st comparison. A null other throws NullPointerException on its first field read. Only
        // these thirty fields are compared, so a subclass's equals must compare its own fields and
        // CustomDataRow's as well.
        return Objects.equals(openPriority0, other.openPriority0) &&
                Objects.equals(openPriority1, other.openPriority1) &&
                Objects.equals(openPriority2, other.openPriority2) &&
                Objects.equals(openPriority3, other.openPriority3) &&
                Objects.equals(openPriority4, other.openPriority4) &&
                Objects.equals(openPriority5, other.openPriority5) &&
                Objects.equals(estimatedPriority0, other.estimatedPriority0) &&
                Objects.equals(estimatedPriority1, other.estimatedPriority1) &&
                Objects.equals(estimatedPriority2, other.estimatedPriority2) &&
                Objects.equals(estimatedPriority3, other.estimatedPriority3) &&
                Objects.equals(estimatedPriority4, other.estimatedPriority4) &&
                Objects.equals(estimatedPriority5, other.estimatedPriority5) &&
                Objects.equals(actualPriority0, other.actualPriority0) &&
                Objects.equals(actualPriority1, other.actualPriority1) &&
                Objects.equals(actualPriority2, other.actualPriority2) &&
                Objects.equals(actualPriority3, other.actualPriority3) &&
                Objects.equals(actualPriority4, other.actualPriority4) &&
                Objects.equals(actualPriority5, other.actualPriority5) &&
                Objects.equals(remainingPriority0, other.remainingPriority0) &&
                Objects.equals(remainingPriority1, other.remainingPriority1) &&
                Objects.equals(remainingPriority2, other.remainingPriority2) &&
                Objects.equals(remainingPriority3, other.remainingPriority3) &&
                Objects.equals(remainingPriority4, other.remainingPriority4) &&
                Objects.equals(remainingPriority5, other.remainingPriority5) &&
                Objects.equals(storyPointsPriority0, other.storyPointsPriority0) &&
                Objects.equals(storyPointsPriority1, other.storyPointsPriority1) &&
                Objects.equals(storyPointsPriority2, other.storyPointsPriority2) &&
                Objects.equals(storyPointsPriority3, other.storyPointsPriority3) &&
                Objects.equals(storyPointsPriority4, other.storyPointsPriority4) &&
                Objects.equals(storyPointsPriority5, other.storyPointsPriority5);
    }

    /**
     * The fields of this class as toString shows them: "openPriority0=..., ..., storyPointsPriority5=...",
     * without a separator after the last.
     */
    protected String priorityStatsString() {
        // The expression starts with a String literal, so every + is string concatenation and no
        // two counters are ever summed. For example, a row with openPriority0 = 3 and all else 0
        // gives "openPriority0=3, openPriority1=0, ..." ending in "storyPointsPriority5=0". No
        // class name, brackets or trailing comma are added, so the calling toString must supply
        // them.
        return "openPriority0=" + openPriority0 + ", " +
                "openPriority1=" + openPriority1 + ", " +
                "openPriority2=" + openPriority2 + ", " +
                "openPriority3=" + openPriority3 + ", " +
                "openPriority4=" + openPriority4 + ", " +
                "openPriority5=" + openPriority5 + ", " +
                "estimatedPriority0=" + estimatedPriority0 + ", " +
                "estimatedPriority1=" + estimatedPriority1 + ", " +
                "estimatedPriority2=" + estimatedPriority2 + ", " +
                "estimatedPriority3=" + estimatedPriority3 + ", " +
                "estimatedPriority4=" + estimatedPriority4 + ", " +
                "estimatedPriority5=" + estimatedPriority5 + ", " +
                "actualPriority0=" + actualPriority0 + ", " +
                "actualPriority1=" + actualPriority1 + ", " +
                "actualPriority2=" + actualPriority2 + ", " +
                "actualPriority3=" + actualPriority3 + ", " +
                "actualPriority4=" + actualPriority4 + ", " +
                "actualPriority5=" + actualPriority5 + ", " +
                "remainingPriority0=" + remainingPriority0 + ", " +
                "remainingPriority1=" + remainingPriority1 + ", " +
                "remainingPriority2=" + remainingPriority2 + ", " +
                "remainingPriority3=" + remainingPriority3 + ", " +
                "remainingPriority4=" + remainingPriority4 + ", " +
                "remainingPriority5=" + remainingPriority5 + ", " +
                "storyPointsPriority0=" + storyPointsPriority0 + ", " +
                "storyPointsPriority1=" + storyPointsPriority1 + ", " +
                "storyPointsPriority2=" + storyPointsPriority2 + ", " +
                "storyPointsPriority3=" + storyPointsPriority3 + ", " +
                "storyPointsPriority4=" + storyPointsPriority4 + ", " +
                "storyPointsPriority5=" + storyPointsPriority5;
    }
}
