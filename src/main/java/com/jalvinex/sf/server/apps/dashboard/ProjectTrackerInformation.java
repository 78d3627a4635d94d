package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * A object storing the dashboard specific information about a project based on defects created in
 * the project tracker.
 */
public class ProjectTrackerInformation extends DashboardInformation {

    /**
     * The total estimated effort on the throughout the project (unit = period).
     */
    private long mTotalEstimatedEffort = 0;

    /**
     * The total actual effort on the throughout the project (unit = period).
     */
    private long mTotalActualEffort = 0;

    /**
     * The total remaining effort on the throughout the project (unit = period).
     */
    private long mTotalRemainingEffort = 0;

    /**
     * The total number of the defects with the given priority in the project.
     */
    private Map mPriorityCount = new HashMap();

    /**
     * Constructs the project information object.
     *
     * @param projectPath  The path of the project.
     * @param projectTitle The title of the project.
     */
    ProjectTrackerInformation(ProjectPath projectPath, String projectTitle) {
        super(projectPath, projectTitle);
    }

    /**
     * Adds an amount to the total estimated efforts estimated.
     *
     * @param estimatedEffort The estimated effort (in periods).
     */
    void addEstimatedEffort(long estimatedEffort) {
        // Plain running sum with no range check. Negative values lower the total.
        mTotalEstimatedEffort += estimatedEffort;

    }

    /**
     * Adds an amount to the total actual efforts estimated.
     *
     * @param actualEffort The actual effort (in periods).
     */
    void addActualEffort(long actualEffort) {
        mTotalActualEffort += actualEffort;
    }

    /**
     * Adds an amount to the total remaining efforts estimated.
     *
     * @param remainingEffort The remaining effort (in periods).
     */
    void addRemainingEffort(long remainingEffort) {
        mTotalRemainingEffort += remainingEffort;
    }

    /**
     * Adds an amount to the total count of the defects with the given priority in the project.
     *
     * @param statusClass The status class.
     * @param priority    The priority value.
     * @param count       The priority count.
     */
    void addPriorityCount(String statusClass, int priority, long count) {
        // Counts are held in two levels, from status class to priority to count. The inner map is
        // created on the first count for a status class. For example, ("open", 1, 2) followed by
        // ("open", 1, 3) leaves 5 under open, priority 1, while ("closed", 1, 4) is kept
        // separately.
        Map statusMap = (Map) mPriorityCount.get(statusClass);
        if (statusMap == null) {
            statusMap = new HashMap();
            mPriorityCount.put(statusClass, statusMap);
        }
        // Priorities are boxed as Integer keys, so getPriorityCount must box the same way to find
        // them.
        Long currentCount = (Long) statusMap.get(new Integer(priority));
        if (currentCount == null) {
            currentCount = new Long(count);
            statusMap.put(new Integer(priority), currentCount);
        } else {
            statusMap.put(new Integer(priority), new Long(currentCount.longValue() + count));
        }
    }

    /**
     * Gets the total dashboard project estimated effort estimated.
     *
     * @return The dashboard project total estimated effort.
     */
    public long getTotalEstimatedEffort() {
        return mTotalEstimatedEffort;
    }

    /**
     * Gets the total dashboard project actual effort.
     *
     * @return The dashboard project total actual effort.
     */
    public long getTotalActualEffort() {
        return mTotalActualEffort;
    }

    /**
     * Gets the total dashboard project remaining effort.
     *
     * @return The dashboard project total remaining effort.
     */
    public long getTotalRemainingEffort() {
        return mTotalRemainingEffort;
    }

    /**
     * Gets the total count of the defects with the given priority in the project.
     *
     * @param statusClass The status class.
     * @param priority    The priority value.
     * @return The priority count.
     */
    public long getPriorityCount(String statusClass, int priority) {
        // A missing status class and a missing priority both read as 0, so callers cannot tell an
        // absent entry from a zero total.
        Map statusMap = (Map) mPriorityCount.get(statusClass);
        if (statusMap == null) {
            return 0;
        }
        Long count = (Long) statusMap.get(new Integer(priority));
        if (count == null) {
            return 0;
        }
        return count.longValue();
    }
}
