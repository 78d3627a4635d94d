/*
 * Abstract entity bean holding statistics for one planning folder: an id, the planning folder's
 * GUID and thirty-four int counters. ejbCreate refuses a second record for the same planning
 * folder by probing the finder first, then assigns a fresh GUID and zeroes every counter. The
 * abstract getters and setters are left for the container-managed subclass to implement.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Bean class.
 */
public abstract class PlanningFolderStatsBean extends SfEntityBean {

    public String ejbCreate(PlanningFolderKey planningFolderId)
            throws CreateException, ObjectAlreadyExistsException {
        // Check if PlanningFolderStats has already been created or not
        try {
            // Finding a record means the folder already has stats, so creation stops with
            // ObjectAlreadyExistsException; any FinderException, such as none found, falls through
            // to creation.
            PlanningFolderStatsUtil.localHome().findPlanningFolderStatsByPlanningFolder(planningFolderId.getGuid());
            throw new ObjectAlreadyExistsException("Planning Folder Stats: " + planningFolderId);
        }
        catch( FinderException finderException ) {
            // ok so we can go ahead and make it
        }

        // New ids are GUIDs generated with the plfs prefix.
        setId(GuidKey.newKey("plfs").getGuid());
        setPlanningFolderId(planningFolderId.getGuid());
        // Sets all thirty-four counters to zero; a new counter field needs its own line in this
        // list, or it is left at the container's default.
        setOpen(0);
        setClosed(0);
        setOpenPriority0(0);
        setOpenPriority1(0);
        setOpenPriority2(0);
        setOpenPriority3(0);
        setOpenPriority4(0);
        setOpenPriority5(0);
        setEstimatedPriority0(0);
        setEstimatedPriority1(0);
        setEstimatedPriority2(0);
        setEstimatedPriority3(0);
        setEstimatedPriority4(0);
        setEstimatedPriority5(0);
        setActualPriority0(0);
        setActualPriority1(0);
        setActualPriority2(0);
        setActualPriority3(0);
        setActualPriority4(0);
        setActualPriority5(0);
        setRemainingPriority0(0);
        setRemainingPriority1(0);
        setRemainingPriority2(0);
        setRemainingPriority3(0);
        setRemainingPriority4(0);
        setRemainingPriority5(0);
        setStoryPointsPriority0(0);
        setStoryPointsPriority1(0);
        setStoryPointsPriority2(0);
        setStoryPointsPriority3(0);
        setStoryPointsPriority4(0);
        setStoryPointsPriority5(0);
        setOpenPoints(0);
        setClosedPoints(0);
        // Under container-managed persistence ejbCreate returns null and the container builds the
        // primary key itself.
        return null;
    }

    /**
     * Takes the same parameters as ejbCreate, which the EJB contract requires of the matching
     * post-create method; it has no work to do.
     */
    public void ejbPostCreate(PlanningFolderKey planningFolderId)
            throws CreateException, ObjectAlreadyExistsException {
        // Do nothing.
    }

    /**
     * @return Object Guid.
     */
    public abstract String getId();

    /**
     * @param id set object Guid.
     */
    public abstract void setId(String id);

    /**
     * @return PlanningFolderStats object Key.
     */
    public GuidKey key() {
        // Builds a new GuidKey from the stored id on each call, so every caller gets a fresh key
        // object.
        return new GuidKey(getId());
    }

    /**
     * Holds the planning folder GUID, the same value the duplicate check in ejbCreate searches on.
     */
    public abstract String getPlanningFolderId();
    public abstract void setPlanningFolderId(String planningFolderId);

    /**
     * Open and closed are single totals, unlike the slotted groups below.
     */
    abstract public int getOpen();
    abstract public void setOpen(int open);

    abstract public int getClosed();
    abstract public void setClosed(int closed);

    /**
     * Open, estimated, actual, remaining and story-point counters each come in six slots numbered
     * 0 to 5; code that picks a slot by number must stay in that range, since there is no slot 6.
     */
    abstract public int getOpenPriority0();
    abstract public void setOpenPriority0(int openPriority0);
    abstract public int getOpenPriority1();
    abstract public void setOpenPriority1(int openPriority1);
    abstract public int getOpenPriority2();
    abstract public void setOpenPriority2(int openPriority2);
    abstract public int getOpenPriority3();
    abstract public void setOpenPriority3(int openPriority3);
    abstract public int getOpenPriority4();
    abstract public void setOpenPriority4(int openPriority4);
    abstract public int getOpenPriority5();
    abstract public void setOpenPriority5(int openPriority5);

    /**
     * Estimated counters follow the same six-slot layout as the open counters, one getter and
     * setter pair per slot.
     */
    abstract public int getEstimatedPriority0();
    abstract public void setEstimatedPriority0(int estimatedPriority0);
    abstract public int getEstimatedPriority1();
    abstract public void setEstimatedPriority1(int estimatedPriority1);
    abstract public int getEstimatedPriority2();
    abstract public void setEstimatedPriority2(int estimatedPriority2);
    abstract public int getEstimatedPriority3();
    abstract public void setEstimatedPriority3(int estimatedPriority3);
    abstract public int getEstimatedPriority4();
    abstract public void setEstimatedPriority4(int estimatedPriority4);
    abstract public int getEstimatedPriority5();
    abstract public void setEstimatedPriority5(int estimatedPriority5);

    /**
     * Actual and remaining counters repeat the same six-slot layout.
     */
    abstract public int getActualPriority0();
    abstract public void setActualPriority0(int actualPriority0);
    abstract public int getActualPriority1();
    abstract public void setActualPriority1(int actualPriority1);
    abstract public int getActualPriority2();
    abstract public void setActualPriority2(int actualPriority2);
    abstract public int getActualPriority3();
    abstract public void setActualPriority3(int actualPriority3);
    abstract public int getActualPriority4();
    abstract public void setActualPriority4(int actualPriority4);
    abstract public int getActualPriority5();
    abstract public void setActualPriority5(int actualPriority5);

    abstract public int getRemainingPriority0();
    abstract public void setRemainingPriority0(int remainingPriority0);
    abstract public int getRemainingPriority1();
    abstract public void setRemainingPriority1(int remainingPriority1);
    abstract public int getRemainingPriority2();
    abstract public void setRemainingPriority2(int remainingPriority2);
    abstract public int getRemainingPriority3();
    abstract public void setRemainingPriority3(int remainingPriority3);
    abstract public int getRemainingPriority4();
    abstract public void setRemainingPriority4(int remainingPriority4);
    abstract public int getRemainingPriority5();
    abstract public void setRemainingPriority5(int remainingPriority5);

    /**
     * Story points also have six slots; ejbCreate zeroes them along with the others.
     */
    abstract public int getStoryPointsPriority0();
    abstract public void setStoryPointsPriority0(int storyPointsPriority0);
    abstract public int getStoryPointsPriority1();
    abstract public void setStoryPointsPriority1(int storyPointsPriority1);
    abstract public int getStoryPointsPriority2();
    abstract public void setStoryPointsPriority2(int storyPointsPriority2);
    abstract public int getStoryPointsPriority3();
    abstract public void setStoryPointsPriority3(int storyPointsPriority3);
    abstract public int getStoryPointsPriority4();
    abstract public void setStoryPointsPriority4(int storyPointsPriority4);
    abstract public int getStoryPointsPriority5();
    abstract public void setStoryPointsPriority5(int storyPointsPriority5);

    /**
     * Point totals for open and closed, separate from the per-slot story points above.
     */
    abstract public int getOpenPoints();
    abstract public void setOpenPoints(int openPoints);
    abstract public int getClosedPoints();
    abstract public void setClosedPoints(int closedPoints);
}
