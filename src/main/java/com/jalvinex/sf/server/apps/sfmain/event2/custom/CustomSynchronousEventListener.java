/*
 * Adapts the reflective invoker to the synchronous listener interface. Its rank decides whether
 * the custom method's updated data is propagated, and isSynchronous returns true so the context's
 * messages reach the custom event service after each call.
 */
package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.events2.SoapVersion;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.types.SfKey;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

/**
 * Listener which invokes the given method and manages calls to the synchronous event manager.
 * 
 */
public class CustomSynchronousEventListener extends BaseEventListener implements
            SynchronousEvent2Listener {

    /**
     * The same rank the service registers this listener with, read only in notifySynchronousEvent.
     */
    private int mRank;

    public CustomSynchronousEventListener(SoapVersion soapVersion, String executingUser, int rank, Object instance,
            Method method, ExecutorService threadExecutor, String eventHandlerDescription) {
        super(soapVersion, executingUser, instance, method, threadExecutor, eventHandlerDescription);
        mRank = rank;
    }

    @Override
    protected boolean isSynchronous() {
        // Makes doit publish the context's messages after the session is restored.
        return true;
    }

    /**
     * Rank 50 propagates updated data into the event and the audit trail. Rank 1 or rank 100 only
     * runs the method.
     */
    public void notifySynchronousEvent(SfKey id, Event2 event) throws SfApplicationException {
        // listeners ranked 1 or 100 do not propagate changes
        doit(id, event, mRank != 1 && 
                mRank != 100);
    }
}
