/*
 * Binds TaskGroupDO to TaskGroupSoapDO through the superclass constructor and exposes one shared
 * instance, which getInstance alone returns.
 */
package com.jalvinex.sf.soap60.webservices.taskmgr;

import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link TaskGroupDO} to and from {@link TaskGroupSoapDO} for API level 6.1.
 */
public class TaskGroupSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built once when the class is initialized and shared by all callers.
     */
    private static final TaskGroupSoapDOMarshaler smInstance = new TaskGroupSoapDOMarshaler();

    private TaskGroupSoapDOMarshaler() {
        super(TaskGroupDO.class, TaskGroupSoapDO.class);
    }

    public static TaskGroupSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
