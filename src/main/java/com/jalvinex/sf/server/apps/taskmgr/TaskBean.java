/*
 * Defines the persistent task record as a container-managed entity whose fields the container
 * implements through the abstract accessors. Creation takes two steps. First, ejbCreate assigns a
 * new GUID and copies the status, scheduling and text values. Then ejbPostCreate, which runs once
 * the entity exists, asks the core service to create the matching item in the given folder under
 * the given title, tied to the task through the key built by key().
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.TaskKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * The Task Bean. Actually stores content for information about Tasks. 
 */
public abstract class TaskBean
    extends SfEntityBean {

    /**
     * Create an instance of a task Bean.
     */
    public String ejbCreate(Folder folder, String title, String description, String status,
                            int estimatedHours, int requiredHours, Date estimationStart,
                            Date startDate, Date endDate, int priority, String accomplished,
                            String planned, String issues, boolean includeWeekends) 
        throws CreateException {
        // A fresh TaskKey generates a new GUID. The id must be set here because ejbPostCreate
        // reads it back through key().
        setId((new TaskKey()).getGuid());

        // The folder and title are not stored on the task; they are used only in ejbPostCreate to
        // create the item.
        setStatus(status);
        setDescription(description);
        setRequiredHours(requiredHours);
        setEstimatedHours(estimatedHours);
        setEstimationStart(estimationStart);
        setStartDate(startDate);
        setEndDate(endDate);
        setPriority(priority);
        setAccomplished(accomplished);
        setPlanned(planned);
        setIssues(issues);
        setIncludeWeekends(includeWeekends);

        // Returning null follows the container-managed persistence rule that the container, not
        // ejbCreate, produces the primary key from the id field.
        return null;
    }

    public void ejbPostCreate(Folder folder, String title, String description, String status,
                              int estimatedHours, int requiredHours, Date estimationStart,
                              Date startDate, Date endDate, int priority, String accomplished,
                              String planned, String issues, boolean includeWeekends) 
        throws CreateException {
        // create the item this task extends
        CoreService svc = ServiceUtil.getCoreService();
        // This must run after ejbCreate, since the id assigned there is what key() wraps to link
        // the item to this task.
        svc.createItemExtension(key(), folder, title);
    }

    //-----------------------------------------
    // Bean methods (getters and setters)
    //-----------------------------------------
    public abstract String getId();
    public abstract void setId(String id);
    /**
     * Builds a new key object from the stored id on every call rather than caching one.
     */
    public TaskKey key() {
        return new TaskKey(getId());
    }

    public abstract String getAccomplished();
    public abstract void setAccomplished(String accomplished);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract Date getEndDate();
    public abstract void setEndDate(Date endDate);

    public abstract int getEstimatedHours();
    public abstract void setEstimatedHours(int estimatedHours);

    public abstract Date getEstimationStart();
    public abstract void setEstimationStart(Date estimationStart);

    public abstract String getIssues();
    public abstract void setIssues(String issues);

    public abstract String getPlanned();
    public abstract void setPlanned(String planned);

    public abstract int getPriority();
    public abstract void setPriority(int priority);

    public abstract int getRequiredHours();
    public abstract void setRequiredHours(int requiredHours);

    public abstract Date getStartDate();
    public abstract void setStartDate(Date startDate);

    public abstract String getStatus();
    public abstract void setStatus(String status);

    public abstract boolean getIncludeWeekends();
    public abstract void setIncludeWeekends(boolean includeWeekends);
}
