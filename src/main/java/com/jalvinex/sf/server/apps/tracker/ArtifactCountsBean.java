/*
 * Creates and holds per-tracker artifact tallies as a CMP entity. Creation first looks for
 * existing counts for the tracker and refuses a second record. It then assigns a fresh id and
 * zeroes every counter, which other code is expected to update through the abstract accessors.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.TrackerKey;

import javax.ejb.FinderException;

public abstract class ArtifactCountsBean extends SfEntityBean {

    public String ejbCreate(TrackerKey trackerId)
            throws javax.ejb.CreateException, ObjectAlreadyExistsException {
        // Find-then-throw: a successful lookup means counts already exist, so
        // ObjectAlreadyExistsException is raised; any FinderException is taken as absence and
        // creation goes ahead.
        try {
            // Check that no counts exist for this tracker yet
            ArtifactCountsUtil.localHome().findArtifactCountsByTracker(trackerId.getGuid());
            throw new ObjectAlreadyExistsException("Artifact Counts: " + trackerId);
        } catch (FinderException e) {
            // Good -- no counts exist for this tracker yet
        }
        // Set the id
        setId(GuidKey.newKey("artc").getGuid());
        // Set the trackerId
        setTrackerId(trackerId.getGuid());
        // set the initial attribute values
        setOpen(0);
        // Every tally starts at zero, including the six open-priority buckets 0 to 5.
        setClosed(0);
        setOpenPriority0(0);
        setOpenPriority1(0);
        setOpenPriority2(0);
        setOpenPriority3(0);
        setOpenPriority4(0);
        setOpenPriority5(0);
        setOpenPoints(0);
        setClosedPoints(0);
        // Under CMP, ejbCreate returns null and the container builds the primary key from the
        // fields set above.
        return null;
    }

    public void ejbPostCreate(TrackerKey trackerId)
            throws javax.ejb.CreateException, ObjectAlreadyExistsException {
    }

    // CMP fields
    public abstract String getId();
    public abstract void setId(String id);
    /**
     * Wraps the stored id in a new GuidKey on each call.
     */
    public GuidKey key() {
        return new GuidKey(this.getId());
    }

    public abstract String getTrackerId();
    public abstract void setTrackerId(String id);

    public abstract int getOpen();
    public abstract void setOpen(int open);

    public abstract int getClosed();
    public abstract void setClosed(int open);

    public abstract int getOpenPriority0();
    public abstract void setOpenPriority0(int priority);

    public abstract int getOpenPriority1();
    public abstract void setOpenPriority1(int priority);

    public abstract int getOpenPriority2();
    public abstract void setOpenPriority2(int priority);

    public abstract int getOpenPriority3();
    public abstract void setOpenPriority3(int priority);

    public abstract int getOpenPriority4();
    public abstract void setOpenPriority4(int priority);

    public abstract int getOpenPriority5();
    public abstract void setOpenPriority5(int priority);

    public abstract int getOpenPoints();
    public abstract void setOpenPoints(int open);

    public abstract int getClosedPoints();
    public abstract void setClosedPoints(int open);

}
