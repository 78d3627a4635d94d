/*
 * Adapts the reflective invoker to the asynchronous listener interface. Each notification runs the
 * custom method without propagating its updated data, and because isSynchronous is false, the
 * context's messages are not published.
 */
package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.events2.SoapVersion;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event2.AsynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.types.SfKey;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

/**
 * This is a wrapper class that invokes shared library methods when the appropriate events are fired.
 * 
 */
public class CustomAsynchronousEventListener extends BaseEventListener  implements
            AsynchronousEvent2Listener {

    public CustomAsynchronousEventListener(SoapVersion soapVersion, String executingUser, int rank, Object instance,
            Method method, ExecutorService threadExecutor, String eventHandlerDescription) {
        super(soapVersion, executingUser, instance, method, threadExecutor, eventHandlerDescription);
    }

    @Override
    protected boolean isSynchronous() {
        // Makes doit skip publishEventMessages for asynchronous calls.
        return false;
    }

    public void notifyAsynchronousEvent(SfKey id, Event2 event) throws SfApplicationException {
        // Updated data set by the custom code is discarded here, so no event object changes and no
        // audit entry is written.
        doit(id, event, false);
    }
}
