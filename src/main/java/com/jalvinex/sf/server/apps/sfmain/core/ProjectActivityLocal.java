package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.ProjectActivityKey;

import java.util.Date;

/**
 * Local view of one project's activity row: a running count and the time it last changed.
 */
public interface ProjectActivityLocal extends SfEntityLocal {
    /**
     * Get the id.
     * @return The id
     */
    public String getId();

    public ProjectActivityKey key();

    public long getActivityCount();

    /**
     * Sets the count directly, with no date update; incrementActivityCount also sets the date.
     */
    public void setActivityCount(long count);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    /**
     * Bump the activity count and set the date last modified
     */
    public void incrementActivityCount();

    /**
     * Set the date last modified
     */
    public void touch();
}
