package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Calendar;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Abstract bean class extending {@link com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean}
 * for planning folder stats snapshots.
 * It is extended by {@link PlanningFolderStatsSnapshotsCMP}.
 */
public abstract class PlanningFolderStatsSnapshotsBean extends SfEntityBean {
    /**
     * Creates a new Planning Folder Stats Snapshot.
     * @param planningFolderId a <code>PlanningFolderKey</code>
     * Object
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
     * @return a <code>String</code>
     * @exception CreateException if an error occurs
     * @exception ObjectAlreadyExistsException if a snapshot already exists for the planning folder and date
     */
    public String ejbCreate(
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
            Date date)
            throws CreateException, ObjectAlreadyExistsException {

        // Creation is refused when a snapshot is already found for this folder and date. Any
        // FinderException from the lookup, not only a not-found one, leads into the create path
        // below.
        try {
            //check date to see if a snapshot already exists for the same pf and date
            PlanningFolderStatsSnapshotsUtil.localHome().findPlanningFolderStatsSnapshotsByPlanningFolderAndDate(
                    planningFolderId.getGuid(), date);
            // Thrown from inside the try, so the catch below does not handle it and no field is
            // set.
            throw new ObjectAlreadyExistsException(
                    "Planning Folder Stats Snapshots: (" + planningFolderId + "," + date + ")");
        } catch (FinderException e) {
            // Each create gets a new id, so the id cannot be used to spot a duplicate. Only the
            // folder and date lookup above does that.
            setId(GuidKey.newKey("pfss").getGuid());
            // planningFolderId must not be null, since getGuid was already called on it for the
            // lookup.
            setPlanningFolderId(planningFolderId.getGuid());
            // Counts are copied exactly as passed. Nothing here checks that open plus closed
            // matches any other total.
            setOpen(open);
            setClosed(closed);
            setOpenPriority0(openPriority0);
            setOpenPriority1(openPriority1);
            setOpenPriority2(openPriority2);
            setOpenPriority3(openPriority3);
            setOpenPriority4(openPriority4);
            setOpenPriority5(openPriority5);
            setEstimatedPriority0(estPriority0);
            setEstimatedPriority1(estPriority1);
            setEstimatedPriority2(estPriority2);
            setEstimatedPriority3(estPriority3);
            setEstimatedPriority4(estPriority4);
            setEstimatedPriority5(estPriority5);
            setActualPriority0(actPriority0);
            setActualPriority1(actPriority1);
            setActualPriority2(actPriority2);
            setActualPriority3(actPriority3);
            setActualPriority4(actPriority4);
            setActualPriority5(actPriority5);
            // The remPriority arguments fill the remaining fields, in the same 0 to 5 order as the
            // other groups.
            setRemainingPriority0(remPriority0);
            setRemainingPriority1(remPriority1);
            setRemainingPriority2(remPriority2);
            setRemainingPriority3(remPriority3);
            setRemainingPriority4(remPriority4);
            setRemainingPriority5(remPriority5);
            setStoryPointsPriority0(storyPointsPriority0);
            setStoryPointsPriority1(storyPointsPriority1);
            setStoryPointsPriority2(storyPointsPriority2);
            setStoryPointsPriority3(storyPointsPriority3);
            setStoryPointsPriority4(storyPointsPriority4);
            setStoryPointsPriority5(storyPointsPriority5);

            //set the date to the ceiling
            Calendar cal = Calendar.getInstance();
            // The Calendar uses the default time zone, so "end of day" here is end of day in the
            // server's zone.
            cal.setTime(date);
            // A date already at 23:59:59.999 is kept as is. Any other time, including midnight, is
            // replaced by DateUtil.getCeilOfDate.
            if (cal.get(Calendar.HOUR_OF_DAY) != 23 ||
                    cal.get(Calendar.MINUTE) != 59 ||
                    cal.get(Calendar.SECOND) != 59 ||
                    cal.get(Calendar.MILLISECOND) != 999) {
                // The duplicate lookup above ran with the unadjusted date. Only the stored value
                // is moved to the ceiling.
                date = DateUtil.getCeilOfDate(date);
            }
            // After this, a snapshot made through ejbCreate always carries the adjusted date. The
            // list query relies on this when it applies the same ceiling to the end date.
            setDate(date);
        }
        // A CMP entity returns null from ejbCreate, and the container builds the primary key from
        // the id field set above.
        return null;
    }

    /**
     * Post-creation method
     * @param planningFolderId a <code>PlanningFolderKey</code>
     * Object
     * @exception CreateException if an error occurs
     * @exception ObjectAlreadyExistsException if an error occurs
     */
    public void ejbPostCreate(PlanningFolderKey planningFolderId, int open, int closed, int openPriority0, int openPriority1, int openPriority2, int openPriority3, int openPriority4, int openPriority5, int estPriority0, int estPriority1, int estPriority2, int estPriority3, int estPriority4, int estPriority5, int actPriority0, int actPriority1, int actPriority2, int actPriority3, int actPriority4, int actPriority5, int remPriority0, int remPriority1, int remPriority2, int remPriority3, int remPriority4, int remPriority5, int storyPointsPriority0, int storyPointsPriority1, int storyPointsPriority2, int storyPointsPriority3, int storyPointsPriority4, int storyPointsPriority5, Date date)
            throws CreateException, ObjectAlreadyExistsException {
    }


    /**
     * CMP field interface
     * @return a <code>String</code> object
     */
    public abstract String getId();

    /**
     * Set only once, in ejbCreate. The container implements it.
     */
    public abstract void setId(String id);

    /**
     * A new GuidKey wraps the current id on every call, and nothing is cached.
     */
    public GuidKey key() {
        return new GuidKey(getId());
    }

    /**
     * Holds the folder's guid string, not the PlanningFolderKey passed to ejbCreate.
     */
    public abstract String getPlanningFolderId();
    public abstract void setPlanningFolderId(String planningFolderId);

    public abstract int getOpen();
    public abstract void setOpen(int open);

    public abstract int getClosed();
    public abstract void setClosed(int closed);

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
     * setDate itself makes no adjustment. Only ejbCreate moves the date to the ceiling.
     */
    public abstract Date getDate();
    public abstract void setDate(Date date);

}
