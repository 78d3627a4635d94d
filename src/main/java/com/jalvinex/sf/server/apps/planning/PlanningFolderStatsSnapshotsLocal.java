package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.types.GuidKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the <code>PlanningFolderStatsSnapshots</code> entity.
 */
public interface PlanningFolderStatsSnapshotsLocal extends EJBLocalObject {

    /**
     * Return the <code>PlanningFolderStatsSnapshots</code> primary key
     *
     * @return the <code>PlanningFolderStatsSnapshots</code> primary key
     */
    public String getId();

    /**
     * Returns the planning folder stats snapshot's single key
     *
     * @return The planning folder stats snapshot's single key
     */
    public GuidKey key();

    /**
     * Holds the folder's guid string. There is no setter here, so it is fixed once the snapshot is
     * created.
     */
    public String getPlanningFolderId();

    /**
     * Get the count of item that are open
     *
     * @return Get the count of item that are open
     */
    public int getOpen();

    /**
     * Set the count of item that are open
     *
     * @param open Sets the count of item that are open
     */
    public void setOpen(int open);

    /**
     * Get the count of item that are closed
     *
     * @return Get the count of item that are closed
     */
    public int getClosed();

    /**
     * Set the count of item that are closed
     *
     * @param closed Sets the count of item that are closed
     */
    public void setClosed(int closed);

    /**
     * Get the count of item that are open in priority 0
     *
     * @return the count of item that are open in priority 0
     */
    public int getOpenPriority0();

    /**
     * Set the count of item that are open in priority 0
     *
     * @param openPriority0 the count of item that are open in priority 0
     */
    public void setOpenPriority0(int openPriority0);

    /**
     * Get the count of item that are open in priority 1
     *
     * @return the count of item that are open in priority 1
     */
    public int getOpenPriority1();

    /**
     * Set the count of item that are open in priority 1
     *
     * @param openPriority1 the count of item that are open in priority 1
     */
    public void setOpenPriority1(int openPriority1);

    /**
     * Get the count of item that are open in priority 2
     *
     * @return the count of item that are open in priority 2
     */
    public int getOpenPriority2();

    /**
     * Set the count of item that are open in priority 2
     *
     * @param openPriority2 the count of item that are open in priority 2
     */
    public void setOpenPriority2(int openPriority2);

    /**
     * Get the count of item that are open in priority 3
     *
     * @return the count of item that are open in priority 3
     */
    public int getOpenPriority3();

    /**
     * Set the count of item that are open in priority 3
     *
     * @param openPriority3 the count of item that are open in priority 3
     */
    public void setOpenPriority3(int openPriority3);

    /**
     * Get the count of item that are open in priority 4
     *
     * @return the count of item that are open in priority 4
     */
    public int getOpenPriority4();

    /**
     * Set the count of item that are open in priority 4
     *
     * @param openPriority4 the count of item that are open in priority 4
     */
    public void setOpenPriority4(int openPriority4);

    /**
     * Get the count of item that are open in priority 5
     *
     * @return the count of item that are open in priority 5
     */
    public int getOpenPriority5();

    /**
     * Set the count of item that are open in priority 5
     *
     * @param openPriority5 the count of item that are open in priority 5
     */
    public void setOpenPriority5(int openPriority5);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority0();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority0 the sum of estimated hours
     */
    public void setEstimatedPriority0(int estimatedPriority0);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority1();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority1 the sum of estimated hours
     */
    public void setEstimatedPriority1(int estimatedPriority1);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority2();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority2 the sum of estimated hours
     */
    public void setEstimatedPriority2(int estimatedPriority2);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority3();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority3 the sum of estimated hours
     */
    public void setEstimatedPriority3(int estimatedPriority3);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority4();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority4 the sum of estimated hours
     */
    public void setEstimatedPriority4(int estimatedPriority4);

    /**
     * Get the sum of estimated hours
     *
     * @return the sum of estimated hours
     */
    public int getEstimatedPriority5();

    /**
     * Set the sum of estimated hours
     *
     * @param estimatedPriority5 the sum of estimated hours
     */
    public void setEstimatedPriority5(int estimatedPriority5);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority0();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority0 the sum of actual hours
     */
    public void setActualPriority0(int actualPriority0);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority1();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority1 the sum of actual hours
     */
    public void setActualPriority1(int actualPriority1);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority2();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority2 the sum of actual hours
     */
    public void setActualPriority2(int actualPriority2);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority3();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority3 the sum of actual hours
     */
    public void setActualPriority3(int actualPriority3);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority4();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority4 the sum of actual hours
     */
    public void setActualPriority4(int actualPriority4);

    /**
     * Get the sum of actual hours
     *
     * @return the sum of actual hours
     */
    public int getActualPriority5();

    /**
     * Set the sum of actual hours
     *
     * @param actualPriority5 the sum of actual hours
     */
    public void setActualPriority5(int actualPriority5);

    /**
     * Remaining value for priority 0, filled from remPriority0 in ejbCreate.
     */
    public int getRemainingPriority0();

    /**
     * The setter lets a stored snapshot be changed after creation. The date-based duplicate check
     * is not run again when it is.
     */
    public void setRemainingPriority0(int remainingPriority0);

    /**
     * Remaining value for priority 1.
     */
    public int getRemainingPriority1();

    public void setRemainingPriority1(int remainingPriority1);

    /**
     * Remaining value for priority 2.
     */
    public int getRemainingPriority2();

    public void setRemainingPriority2(int remainingPriority2);

    /**
     * Remaining value for priority 3.
     */
    public int getRemainingPriority3();

    public void setRemainingPriority3(int remainingPriority3);

    /**
     * Remaining value for priority 4.
     */
    public int getRemainingPriority4();

    public void setRemainingPriority4(int remainingPriority4);

    /**
     * Remaining value for priority 5, the highest index, matching the range of the other
     * per-priority groups.
     */
    public int getRemainingPriority5();

    public void setRemainingPriority5(int remainingPriority5);

    /**
     * Get the storyPoints in priority 0
     *
     * @return the storyPoints in priority 0
     */
    public int getStoryPointsPriority0();

    /**
     * Set the storyPoints in priority 0
     *
     * @param storyPointsPriority0 the storyPoints in priority 0
     */
    public void setStoryPointsPriority0(int storyPointsPriority0);

    /**
     * Get the storyPoints in priority 1
     *
     * @return the storyPoints in priority 1
     */
    public int getStoryPointsPriority1();

    /**
     * Set the storyPoints in priority 1
     *
     * @param storyPointsPriority1 the storyPoints in priority 1
     */
    public void setStoryPointsPriority1(int storyPointsPriority1);

    /**
     * Get the storyPoints in priority 2
     *
     * @return the storyPoints in priority 2
     */
    public int getStoryPointsPriority2();

    /**
     * Set the storyPoints in priority 2
     *
     * @param storyPointsPriority2 the storyPoints in priority 2
     */
    public void setStoryPointsPriority2(int storyPointsPriority2);

    /**
     * Get the storyPoints in priority 3
     *
     * @return the storyPoints in priority 3
     */
    public int getStoryPointsPriority3();

    /**
     * Set the storyPoints in priority 3
     *
     * @param storyPointsPriority3 the storyPoints in priority 3
     */
    public void setStoryPointsPriority3(int storyPointsPriority3);

    /**
     * Get the storyPoints in priority 4
     *
     * @return the storyPoints in priority 4
     */
    public int getStoryPointsPriority4();

    /**
     * Set the storyPoints in priority 4
     *
     * @param storyPointsPriority4 the storyPoints in priority 4
     */
    public void setStoryPointsPriority4(int storyPointsPriority4);

    /**
     * Get the storyPoints in priority 5
     *
     * @return the storyPoints in priority 5
     */
    public int getStoryPointsPriority5();

    /**
     * Set the storyPoints in priority 5
     *
     * @param storyPointsPriority5 the storyPoints in priority 5
     */
    public void setStoryPointsPriority5(int storyPointsPriority5);

    /**
     * Get the date of the snapshot
     *
     * @return the date of the snapshot
     */
    public Date getDate();

    /**
     * Set the date of the snapshot
     *
     * @param date the date of the snapshot
     */
    public void setDate(Date date);
}
