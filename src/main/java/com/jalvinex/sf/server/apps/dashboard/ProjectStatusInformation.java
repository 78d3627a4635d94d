package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * A object storing the dashboard specific information for an item type.
 */
public class ProjectStatusInformation extends DashboardInformation {

    /**
     * The total time of a type of item in the specific item status (unit = period).
     */
    private Map mStatusTimes = new HashMap();

    /**
     * The project status.
     */
    private String mStatus;

    /**
     * The total time in project activity (unit = period).
     */
    private long mProjectActivity;

    /**
     * Constructs the item type information object.
     *
     * @param projectPath  The path of the project.
     * @param projectTitle The title of the project.
     */
    ProjectStatusInformation(ProjectPath projectPath, String projectTitle) {
        super(projectPath, projectTitle);
        // Seeds the five known states with zero so each has an entry from the start. Any other
        // state string gets its entry on its first addStateTime.
        mStatusTimes.put("Alert", new Long(0));
        mStatusTimes.put("Warning", new Long(0));
        mStatusTimes.put("OK", new Long(0));
        mStatusTimes.put("Complete", new Long(0));
        mStatusTimes.put("NotStarted", new Long(0));
    }

    /**
     * Sets the project status.
     *
     * @param status the project status.
     */
    void setProjectStatus(String status) {
        mStatus = status;
    }

    /**
     * Sets the total project activity period estimated.
     *
     * @param projectActivity The project activity period.
     */
    void setProjectActivity(long projectActivity) {
        mProjectActivity = projectActivity;
    }

    /**
     * Adds an amount of time to the specified item state.
     *
     * @param status The item state.
     * @param time   The time (in period).
     */
    void addStateTime(String status, long time) {
        // Long values are immutable, so the sum is stored as a new Long. For example, "OK" at 5
        // plus time 3 stores 8. Negative times are accepted and lower the total.
        Long currentTime = (Long) mStatusTimes.get(status);
        if (currentTime == null) {
            currentTime = new Long(0);
        }
        currentTime = new Long(currentTime.longValue() + time);
        mStatusTimes.put(status, currentTime);
    }

    /**
     * Gets the total dashboard project activity period estimated.
     *
     * @return The dashboard project estimated time.
     */
    public long getProjectActivity() {
        return mProjectActivity;
    }

    /**
     * Gets the project status.
     *
     * @return The project status.
     */
    public String getProjectStatus() {
        return mStatus;
    }

    /**
     * Gets the total dashboard time for the specified item state.
     *
     * @param state The state.
     * @return The time.
     */
    public long getStatusTime(Object state) {
        // Unknown or null states read as 0 instead of failing.
        Long time = (Long) mStatusTimes.get(state);
        if (time == null) {
            return 0;
        }
        return time.longValue();
    }
}
