/*
 * Task group entity bean that keeps the status, overdue flag and status rollup, while the name,
 * title and description go on a folder extension. The container must call ejbCreate before
 * ejbPostCreate, because the extension is keyed by key(), and key() reads the id that ejbCreate
 * sets. Persistent fields are abstract accessors, which the container implements through the CMP
 * subclass.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskGroupType;

import javax.ejb.CreateException;

/**
 * This class implements the Task Group entity bean type of the Task Group application
 *
 */
public abstract class TaskGroupBean extends SfEntityBean {
    private static final Logger smLogger = Logger.getLogger(TaskGroupBean.class);

    //-------------------------------------------------------------------------------------------
    // Application data
    //-------------------------------------------------------------------------------------------
    public String ejbCreate(FolderPath parentFolderPath, String name, String status, boolean overdueTasks, String title, String description)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {
        if (smLogger.isDebugEnabled()) smLogger.debug("ejbCreate(New Task Group: " + title + "...)");
        TaskGroupKey key = new TaskGroupKey();
        // The id is the GUID of a freshly generated key, and key() later rebuilds an equal key
        // from this stored string.
        setId(key.getGuid());
        setStatus(status);
        setOverdueTasks(overdueTasks);
        // The rollup starts as "NotStarted" whatever status was passed in.
        setStatusRollup("NotStarted");
        // Returning null follows the EJB 2.x CMP convention: the container builds the primary key
        // from the persistent fields.
        return null;
    }

    public void ejbPostCreate(FolderPath parentFolderPath, String name, String status, boolean overdueTasks, String title, String description)
            throws InvalidNameException, ObjectAlreadyExistsException, CreateException {
        if (smLogger.isDebugEnabled()) smLogger.debug("ejbPostCreate(TaskGroup: " + title + "...)");
        CoreService coreService = ServiceUtil.getCoreService();
        // The parent path is turned into a folder key before the extension can be created under
        // it.
        FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);
        try {
            // The title and description go only to the folder extension and are never stored on
            // the bean.
            coreService.createFolderExtension(key(), parentFolderId, name, title, description, (FolderType) TaskGroupType.getType());
        } catch (NoSuchObjectException e) {
            // A missing parent object is rethrown unchecked, since SfSystemException is not in
            // this method's throws clause.
            throw new SfSystemException(e);
        }
    }

    //-------------------------------------------------------------------------------------------
    // getters and setters
    //-------------------------------------------------------------------------------------------
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Each call builds a new key object from the stored id, so it is only meaningful after setId
     * has run.
     */
    public TaskGroupKey key() {
        return new TaskGroupKey(getId());
    }

    public abstract boolean getOverdueTasks();

    public abstract void setOverdueTasks(boolean overdueTasks);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    public abstract String getStatusRollup();

    public abstract void setStatusRollup(String statusRollup);

}
