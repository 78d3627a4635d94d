/*
 * Binds TaskDO to TaskSoapDO through the superclass constructor and exposes one shared instance
 * through getInstance.
 */
package com.jalvinex.sf.soap60.webservices.taskmgr;

import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link TaskDO} to and from {@link TaskSoapDO} for API level 6.1.
 */
public class TaskSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created during class initialization and returned by every getInstance call.
     */
    private static final TaskSoapDOMarshaler smInstance = new TaskSoapDOMarshaler();

    private TaskSoapDOMarshaler() {
        super(TaskDO.class, TaskSoapDO.class);
    }

    public static TaskSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
