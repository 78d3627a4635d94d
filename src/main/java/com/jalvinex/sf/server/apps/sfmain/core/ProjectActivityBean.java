/*
 * Tracks how active a project is, as a counter plus a last-modified date, keyed by the entity's
 * own GUID. ejbCreate starts the counter at zero and ejbPostCreate links the project.
 * incrementActivityCount and touch restamp the date whenever the count changes.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ProjectActivityKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Entity bean for project activity persistent objects.
 */
@SuppressWarnings("unused")
public abstract class ProjectActivityBean extends SfEntityBean {

    public String ejbCreate(ProjectLocal project) throws CreateException {
        ProjectActivityKey id = new ProjectActivityKey();
        setId(id.getGuid());
        setActivityCount(0);
        touch();
        return null;
    }

    public void ejbPostCreate(ProjectLocal project) throws CreateException {
        // The project is recorded by its id string in post-create, after the entity itself has
        // been created.
        setProject(project.getId());
    }

    public abstract String getId();
    public abstract void setId(String id);
    public ProjectActivityKey key() {
        return new ProjectActivityKey(getId());
    }

    public abstract String getProject();
    public abstract void setProject(String project);

    public abstract long getActivityCount();
    public abstract void setActivityCount(long count);

    public abstract Date getDateLastModified();
    public abstract void setDateLastModified(Date when);

    /**
     * Reads the count, adds one, writes it back and then stamps the date: a count of 4 becomes 5,
     * with dateLastModified set from getCurrentDate().
     */
    public void incrementActivityCount() {
        long count = getActivityCount();
        count++;
        setActivityCount(count);
        touch();
    }

    public void touch() {
        setDateLastModified(getCurrentDate());
    }
}
