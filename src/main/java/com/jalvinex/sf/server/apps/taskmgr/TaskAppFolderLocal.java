package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.types.TaskAppFolderKey;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a Task Manager application folder. key() wraps the stored id in a
 * TaskAppFolderKey.
 */
public interface TaskAppFolderLocal extends EJBLocalObject {
    String getId();
    void setId(String value);
    TaskAppFolderKey key();

    /**
     * Returns this ProjectContents' rolled up status.
     *
     * @return the rolled up status of this ProjectContents' tasks.
     */
    public abstract String getStatusRollup();

    /**
     * Sets this ProjectContents' top level rollup status.
     *
     * @param status the new rollup status
     */
    public abstract void setStatusRollup(String status);

}
