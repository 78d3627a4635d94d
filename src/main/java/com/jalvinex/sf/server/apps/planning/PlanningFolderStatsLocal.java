package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the <code>PlanningFolderStats</code> entity.
 */
public interface PlanningFolderStatsLocal extends EJBLocalObject {

    /**
     * Return the <code>PlanningFolderStats</code> primary key
     *
     * @return the <code>PlanningFolderStats</code> primary key
     */
    public String getId();

    /**
     * Return the <code>PlanningFolderStats</code> single key
     *
     * @return the <code>PlanningFolderStats</code> single key
     */
    public GuidKey key();

    /**
     * Return the id of the planning folder these stats belong to
     *
     * @return the id of the planning folder these stats belong to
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
     * Remaining counterpart of the estimated and actual fields. It has six slots, priority 0 to 5,
     * the same range as every other per-priority group in this interface.
     */
    public int getRemainingPriority0();

    /**
     * No range check is made here, so any int, including a negative one, is stored as given.
     */
    public void setRemainingPriority0(int remainingPriority0);

    /**
     * Priority 1 slot of the remaining group. Keep it in step with the open, estimated, actual and
     * story point slots of the same index.
     */
    public int getRemainingPriority1();

    public void setRemainingPriority1(int remainingPriority1);

    /**
     * Priority 2 slot of the remaining group.
     */
    public int getRemainingPriority2();

    public void setRemainingPriority2(int remainingPriority2);

    /**
     * Priority 3 slot of the remaining group.
     */
    public int getRemainingPriority3();

    public void setRemainingPriority3(int remainingPriority3);

    /**
     * Priority 4 slot of the remaining group.
     */
    public int getRemainingPriority4();

    public void setRemainingPriority4(int remainingPriority4);

    /**
     * Priority 5 is the highest index. Adding a seventh priority would mean new methods in every
     * group here and in the snapshot entity as well.
     */
    public int getRemainingPriority5();

    public void setRemainingPriority5(int remainingPriority5);

    /**
     * Get the StoryPoints in priority 0
     *
     * @return the story points in priority 0
     */
    public int getStoryPointsPriority0();

    /**
     * Set the StoryPoints in priority 0
     *
     * @param storyPoints0 the story points in priority 0
     */
    public void setStoryPointsPriority0(int storyPoints0);

    /**
     * Get the StoryPoints in priority 1
     *
     * @return the story points in priority 1
     */
    public int getStoryPointsPriority1();

    /**
     * Set the StoryPoints in priority 1
     *
     * @param storyPoints1 the story points in priority 1
     */
    public void setStoryPointsPriority1(int storyPoints1);

    /**
     * Get the StoryPoints in priority 2
     *
     * @return the story points in priority 2
     */
    public int getStoryPointsPriority2();

    /**
     * Set the StoryPoints in priority 2
     *
     * @param storyPoints2 the story points in priority 2
     */
    public void setStoryPointsPriority2(int storyPoints2);

    /**
     * Get the StoryPoints in priority 3
     *
     * @return the story points in priority 3
     */
    public int getStoryPointsPriority3();

    /**
     * Set the StoryPoints in priority 3
     *
     * @param storyPoints3 the story points in priority 3
     */
    public void setStoryPointsPriority3(int storyPoints3);

    /**
     * Get the StoryPoints in priority 4
     *
     * @return the story points in priority 4
     */
    public int getStoryPointsPriority4();

    /**
     * Set the StoryPoints in priority 4
     *
     * @param storyPoints4 the story points in priority 4
     */
    public void setStoryPointsPriority4(int storyPoints4);

    /**
     * Get the StoryPoints in priority 5
     *
     * @return the story points in priority 5
     */
    public int getStoryPointsPriority5();

    /**
     * Set the StoryPoints in priority 5
     *
     * @param storyPoints5 the story points in priority 5
     */
    public void setStoryPointsPriority5(int storyPoints5);

    /**
     * Open point total for the folder. Unlike story points it has no per-priority split.
     */
    public int getOpenPoints();

    /**
     * Stored as given. Nothing here keeps it in line with the story point fields.
     */
    public void setOpenPoints(int openPoints);

    /**
     * Closed point total for the folder. It has no per-priority split either.
     */
    public int getClosedPoints();

    public void setClosedPoints(int closedPoints);

}
