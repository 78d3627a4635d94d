/*
 * Adds a status rollup string and an overdue flag to the inherited folder data; neither field is
 * computed here, both hold exactly what was set.
 */
package com.jalvinex.sf.soap60.webservices.taskmgr;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a task group, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class TaskGroupSoapDO extends FolderSoapDO {
    private String mStatusRollup;
    /**
     * Reads false until set, so an unset group reports no overdue tasks.
     */
    private boolean mOverdueTasks;

    public String getStatusRollup() {
        return mStatusRollup;
    }

    public void setStatusRollup(String statusRollup) {
        mStatusRollup = statusRollup;
    }

    public boolean getOverdueTasks() {
        return mOverdueTasks;
    }

    public void setOverdueTasks(boolean overdueTasks) {
        mOverdueTasks = overdueTasks;
    }
}
