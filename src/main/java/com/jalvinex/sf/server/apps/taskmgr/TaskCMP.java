/*
 * Completes the task bean for the EJB container. It implements EntityBean with empty load, store,
 * activation, passivation and remove callbacks, leaving all persistence to the container. Entity
 * context changes are forwarded to SfEntityBean, and the persistent fields are declared again as
 * abstract accessors matching TaskBean.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * TaskCMP
 */
public abstract class TaskCMP
    extends TaskBean implements EntityBean {

    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    /**
     * Forwarded so the parent bean holds the current context.
     */
    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal does no extra work of its own; nothing here deletes the item created for the task.
     */
    public void ejbRemove() throws RemoveException {}

    public abstract String getId();
    public abstract void setId(String id);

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
