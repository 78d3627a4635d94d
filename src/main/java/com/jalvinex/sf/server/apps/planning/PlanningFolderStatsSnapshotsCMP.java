package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity Bean providing a snapshot of a PlanningFolderStats.
 */
public abstract class PlanningFolderStatsSnapshotsCMP extends PlanningFolderStatsSnapshotsBean implements EntityBean {

    /**
     * @param planningFolderId a <code>PlanningFolderKey</code> Object
     * @param open a <code>int</code>
     * @param closed a <code>int</code>
     * @param openPriority0 a <code>int</code>
     * @param openPriority1 a <code>int</code>
     * @param openPriority2 a <code>int</code>
     * @param openPriority3 a <code>int</code>
     * @param openPriority4 a <code>int</code>
     * @param openPriority5 a <code>int</code>
     * @param estPriority0 a <code>int</code>
     * @param estPriority1 a <code>int</code>
     * @param estPriority2 a <code>int</code>
     * @param estPriority3 a <code>int</code>
     * @param estPriority4 a <code>int</code>
     * @param estPriority5 a <code>int</code>
     * @param actPriority0 a <code>int</code>
     * @param actPriority1 a <code>int</code>
     * @param actPriority2 a <code>int</code>
     * @param actPriority3 a <code>int</code>
     * @param actPriority4 a <code>int</code>
     * @param actPriority5 a <code>int</code>
     * @param remPriority0 a <code>int</code>
     * @param remPriority1 a <code>int</code>
     * @param remPriority2 a <code>int</code>
     * @param remPriority3 a <code>int</code>
     * @param remPriority4 a <code>int</code>
     * @param remPriority5 a <code>int</code>
     * @param storyPointsPriority0 a <code>int</code>
     * @param storyPointsPriority1 a <code>int</code>
     * @param storyPointsPriority2 a <code>int</code>
     * @param storyPointsPriority3 a <code>int</code>
     * @param storyPointsPriority4 a <code>int</code>
     * @param storyPointsPriority5 a <code>int</code>
     * @param date a <code>Date</code>
     */
    public void ejbPostCreate(
            PlanningFolderKey planningFolderId,
            int open,
            int closed,
            int openPriority0,
            int openPriority1,
            int openPriority2,
            int openPriority3,
            int openPriority4,
            int openPriority5,
            int estPriority0,
            int estPriority1,
            int estPriority2,
            int estPriority3,
            int estPriority4,
            int estPriority5,
            int actPriority0,
            int actPriority1,
            int actPriority2,
            int actPriority3,
            int actPriority4,
            int actPriority5,
            int remPriority0,
            int remPriority1,
            int remPriority2,
            int remPriority3,
            int remPriority4,
            int remPriority5,
            int storyPointsPriority0,
            int storyPointsPriority1,
            int storyPointsPriority2,
            int storyPointsPriority3,
            int storyPointsPriority4,
            int storyPointsPriority5,
            Date date) {
    }

    /**
     * Load method
     */
    public void ejbLoad() {}

    /**
     * Store method
     */
    public void ejbStore() {}


    /**
     * Activate Method
     */
    public void ejbActivate() {}

    /**
     * Passivate Method
     */
    public void ejbPassivate() {}

    /**
     * @param ctx an <code>EntityContext</code> object
     */
    @Override
    public void setEntityContext(EntityContext ctx) {
        // Delegates so that whatever SfEntityBean does with the context still happens. Dropping
        // this call would skip it for every snapshot instance.
        super.setEntityContext(ctx);
    }

    /**
     * Unsets the entity context
     */
    @Override
    public void unsetEntityContext() {
        // Delegates for the same reason as setEntityContext, and the two should be kept paired.
        super.unsetEntityContext();
    }

    /**
     * Removes the instance
     * @exception RemoveException if an error occurs
     */
    public void ejbRemove() throws RemoveException {}

    /**
     * CMP field interface
     * @return a <code>String</code> object
     */
    @Override
    public abstract String getId();

    /**
     * CMP field interface
     * @param id a <code>String</code> object
     */
    @Override
    public abstract void setId(String id);

    /**
     * CMP field interface
     * @return a <code>String</code> object
     */
    @Override
    public abstract String getPlanningFolderId();

    /**
     * CMP field interface
     * @param planningFolderId a <code>String</code> object
     */
    @Override
    public abstract void setPlanningFolderId(String planningFolderId);

    /**
     * CMP field interface
     * @return a <code>int</code> value
     */
    @Override
    public abstract int getOpen();

    /**
     * CMP field interface
     * @param open a <code>int</code> value
     */
    @Override
    public abstract void setOpen(int open);

    /**
     * CMP field interface
     * @return a <code>int</code> value
     */
    @Override
    public abstract int getClosed();

    /**
     * CMP field interface
     * @param closed a <code>int</code> value
     */
    @Override
    public abstract void setClosed(int closed);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority0();

    /**
     * @param openPriority0 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority0(int openPriority0);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority1();

    /**
     * @param openPriority1 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority1(int openPriority1);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority2();

    /**
     * @param openPriority2 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority2(int openPriority2);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority3();

    /**
     * @param openPriority3 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority3(int openPriority3);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority4();

    /**
     * @param openPriority4 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority4(int openPriority4);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getOpenPriority5();

    /**
     * @param openPriority5 a <code>int</code> object
     */
    @Override
    public abstract void setOpenPriority5(int openPriority5);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority0();

    /**
     * @param estimatedPriority0 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority0(int estimatedPriority0);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority1();

    /**
     * @param estimatedPriority1 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority1(int estimatedPriority1);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority2();

    /**
     * @param estimatedPriority2 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority2(int estimatedPriority2);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority3();

    /**
     * @param estimatedPriority3 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority3(int estimatedPriority3);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority4();

    /**
     * @param estimatedPriority4 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority4(int estimatedPriority4);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getEstimatedPriority5();

    /**
     * @param estimatedPriority5 a <code>int</code> object
     */
    @Override
    public abstract void setEstimatedPriority5(int estimatedPriority5);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority0();

    /**
     * @param actualPriority0 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority0(int actualPriority0);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority1();

    /**
     * @param actualPriority1 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority1(int actualPriority1);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority2();

    /**
     * @param actualPriority2 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority2(int actualPriority2);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority3();

    /**
     * @param actualPriority3 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority3(int actualPriority3);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority4();

    /**
     * @param actualPriority4 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority4(int actualPriority4);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getActualPriority5();

    /**
     * @param actualPriority5 a <code>int</code> object
     */
    @Override
    public abstract void setActualPriority5(int actualPriority5);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority0();

    /**
     * @param remainingPriority0 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority0(int remainingPriority0);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority1();

    /**
     * @param remainingPriority1 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority1(int remainingPriority1);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority2();

    /**
     * @param remainingPriority2 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority2(int remainingPriority2);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority3();

    /**
     * @param remainingPriority3 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority3(int remainingPriority3);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority4();

    /**
     * @param remainingPriority4 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority4(int remainingPriority4);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getRemainingPriority5();

    /**
     * @param remainingPriority5 a <code>int</code> object
     */
    @Override
    public abstract void setRemainingPriority5(int remainingPriority5);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority0();

    /**
     * @param storyPointsPriority0 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority0(int storyPointsPriority0);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority1();

    /**
     * @param storyPointsPriority1 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority1(int storyPointsPriority1);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority2();

    /**
     * @param storyPointsPriority2 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority2(int storyPointsPriority2);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority3();

    /**
     * @param storyPointsPriority3 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority3(int storyPointsPriority3);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority4();

    /**
     * @param storyPointsPriority4 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority4(int storyPointsPriority4);

    /**
     * CMP field interface
     * @return a <code>int</code> object
     */
    @Override
    public abstract int getStoryPointsPriority5();

    /**
     * @param storyPointsPriority5 a <code>int</code> object
     */
    @Override
    public abstract void setStoryPointsPriority5(int storyPointsPriority5);

    /**
     * CMP field interface
     * @return a <code>Date</code> object
     */
    @Override
    public abstract Date getDate();

    /**
     * @param date a <code>Date</code> object
     */
    @Override
    public abstract void setDate(Date date);

}
