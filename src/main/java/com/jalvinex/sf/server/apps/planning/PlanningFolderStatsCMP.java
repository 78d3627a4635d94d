/*
 * Container-managed entity subclass of PlanningFolderStatsBean that adds the EntityBean lifecycle
 * callbacks. The load, store, activate, passivate and remove callbacks are empty because the
 * container does the persistence work for the abstract fields, and the context calls are passed up
 * to SfEntityBean. The accessors are redeclared abstract with the same signatures as in the
 * parent, and the container supplies their bodies.
 */
package com.jalvinex.sf.server.apps.planning;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PlanningFolderStatsCMP extends PlanningFolderStatsBean
        implements EntityBean {

    /**
     * No work on load, since field values are read through the container-generated accessors.
     */
    public void ejbLoad() {
        // do nothing.
    }

    /**
     * Nothing to flush on store; writes through the setters are persisted by the container.
     */
    public void ejbStore() {
        // do nothing.
    }

    /**
     * Activation and passivation have no per-instance state to restore or release.
     */
    public void ejbActivate() {
        // do nothing.
    }

    public void ejbPassivate() {
        // do nothing.
    }

    /**
     * Only forwards the context to SfEntityBean; anything kept about it lives there.
     */
    public void setEntityContext( EntityContext ctx ) {
        super.setEntityContext( ctx );
    }

    public void unsetEntityContext() {
        // Forwards to SfEntityBean as the counterpart of setEntityContext above.
        super.unsetEntityContext();
    }

    /**
     * Removal adds no clean-up of its own; the container deletes the persistent record.
     */
    public void ejbRemove() throws RemoveException {
        // do nothing.
    }

    /**
     * Id and planning folder GUID, matching the parent's declarations so the container implements
     * each once.
     */
    public abstract String getId();
    public abstract void setId( String id );
    public abstract String getPlanningFolderId();
    public abstract void setPlanningFolderId(String planningFolderId);

    /**
     * Counter declarations mirror PlanningFolderStatsBean one for one, with the two totals first.
     */
    public abstract int getOpen();
    public abstract void setOpen(int open);

    public abstract int getClosed();
    public abstract void setClosed(int closed);

    /**
     * Six slots, 0 to 5, per group, the same layout as in the parent.
     */
    public abstract int getOpenPriority0();
    public abstract void setOpenPriority0(int openPriority0);
    public abstract int getOpenPriority1();
    public abstract void setOpenPriority1(int openPriority1);
    public abstract int getOpenPriority2();
    public abstract void setOpenPriority2(int openPriority2);
    public abstract int getOpenPriority3();
    public abstract void setOpenPriority3(int openPriority3);
    public abstract int getOpenPriority4();
    public abstract void setOpenPriority4(int openPriority4);
    public abstract int getOpenPriority5();
    public abstract void setOpenPriority5(int openPriority5);

    public abstract int getEstimatedPriority0();
    public abstract void setEstimatedPriority0(int estimatedPriority0);
    public abstract int getEstimatedPriority1();
    public abstract void setEstimatedPriority1(int estimatedPriority1);
    public abstract int getEstimatedPriority2();
    public abstract void setEstimatedPriority2(int estimatedPriority2);
    public abstract int getEstimatedPriority3();
    public abstract void setEstimatedPriority3(int estimatedPriority3);
    public abstract int getEstimatedPriority4();
    public abstract void setEstimatedPriority4(int estimatedPriority4);
    public abstract int getEstimatedPriority5();
    public abstract void setEstimatedPriority5(int estimatedPriority5);

    public abstract int getActualPriority0();
    public abstract void setActualPriority0(int actualPriority0);
    public abstract int getActualPriority1();
    public abstract void setActualPriority1(int actualPriority1);
    public abstract int getActualPriority2();
    public abstract void setActualPriority2(int actualPriority2);
    public abstract int getActualPriority3();
    public abstract void setActualPriority3(int actualPriority3);
    public abstract int getActualPriority4();
    public abstract void setActualPriority4(int actualPriority4);
    public abstract int getActualPriority5();
    public abstract void setActualPriority5(int actualPriority5);

    public abstract int getRemainingPriority0();
    public abstract void setRemainingPriority0(int remainingPriority0);
    public abstract int getRemainingPriority1();
    public abstract void setRemainingPriority1(int remainingPriority1);
    public abstract int getRemainingPriority2();
    public abstract void setRemainingPriority2(int remainingPriority2);
    public abstract int getRemainingPriority3();
    public abstract void setRemainingPriority3(int remainingPriority3);
    public abstract int getRemainingPriority4();
    public abstract void setRemainingPriority4(int remainingPriority4);
    public abstract int getRemainingPriority5();
    public abstract void setRemainingPriority5(int remainingPriority5);

    public abstract int getStoryPointsPriority0();
    public abstract void setStoryPointsPriority0(int storyPointsPriority0);
    public abstract int getStoryPointsPriority1();
    public abstract void setStoryPointsPriority1(int storyPointsPriority1);
    public abstract int getStoryPointsPriority2();
    public abstract void setStoryPointsPriority2(int storyPointsPriority2);
    public abstract int getStoryPointsPriority3();
    public abstract void setStoryPointsPriority3(int storyPointsPriority3);
    public abstract int getStoryPointsPriority4();
    public abstract void setStoryPointsPriority4(int storyPointsPriority4);
    public abstract int getStoryPointsPriority5();
    public abstract void setStoryPointsPriority5(int storyPointsPriority5);

    /**
     * The two point totals close the field list that ejbCreate in the parent zeroes.
     */
    public abstract int getOpenPoints();
    public abstract void setOpenPoints(int openPoints);
    public abstract int getClosedPoints();
    public abstract void setClosedPoints(int closedPoints);
}
