package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.TaskAppFolderKey;
import com.jalvinex.sf.server.types.TaskAppFolderType;
import com.jalvinex.sf.server.types.TaskMgrApplication;

import javax.ejb.CreateException;

/**
 * A container of {@link Task}s.
 */
public abstract class TaskAppFolderBean extends SfEntityBean {

    /**
     * Assigns a new id and sets the initial rollup status.
     *
     * @param rootFolderId the parent folder to the newly created ProjectContents folder
     */
    public String ejbCreate(FolderKey rootFolderId) throws CreateException {
        // A fresh guid becomes the primary key, and every new folder starts with rollup status
        // "NotStarted".
        setId(new TaskAppFolderKey().getGuid());
        setStatusRollup("NotStarted");
        // Returns null as CMP entity beans do; the key comes from the id set above.
        return null;
    }

    /**
     * Create a Folder Extension for the Folder.
     * @param rootFolderKey The identifier for the newly created Folder that this ProjectContents is
     *        an extension of.
     */
    public void ejbPostCreate(FolderKey rootFolderKey) throws InvalidPathException {
        // Runs after ejbCreate, so key() already yields the new id that the extension folder is
        // attached to.
        CoreService svc = ServiceUtil.getCoreService();
        try {
            svc.createFolderExtension(key(),
                                      rootFolderKey,
                                      TaskMgrApplication.getApplicationFolderName(),
                                      "Tasks",
                                      "The top level application folder for Task Manager.",
                                      (FolderType) TaskAppFolderType.getType());
        } catch (ObjectAlreadyExistsException e) {
            // There is already an extension Folder for this folder.
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            // There is already a folder with this name. 
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            // There is no folder corresponding to newly created task app folder.
            throw new SfSystemException(e);
        }
    }

    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Builds a new key object from the stored id on every call.
     */
    public TaskAppFolderKey key() {
        return new TaskAppFolderKey(getId());
    }

    public abstract String getStatusRollup();
    public abstract void setStatusRollup(String status);
}
