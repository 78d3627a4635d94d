/*
 * Delivers one event to one asynchronous listener on an executor thread. Runs for the same key are
 * serialized through a lock on the key's GUID string. Inside that lock the run hands the shared
 * semaphore permit back, waits until the stored copy of the event can be read, and then notifies
 * the listener. Afterwards it lowers the service's activity count, and the last run for the event
 * removes the stored copy.
 */
package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.types.SfKey;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TODO: Monitor all asynchronous event processing to:
 * * Log when an event hasn't been fully processed for certain time
 *
 */
public class AsynchronousRunnableWrap implements Runnable {

    private Event2ServiceImpl mEvent2ServiceImpl;
    private SfKey mKey;
    private Event2 mEvent;
    private AsynchronousEvent2ListenerWrap mEventListener;
    /**
     * The permit was taken by the executor's queue when a worker picked up this task, and it must
     * be released exactly once.
     */
    private Semaphore mSemaphore;
    private String mLockObject;
    private String mStoredMessageKey;
    private AtomicInteger mAsyncCounter;
    private EventStore mEventStore;

    private static final Logger smLogger = Logger.getLogger(AsynchronousRunnableWrap.class);

    public AsynchronousRunnableWrap(Event2ServiceImpl event2ServiceImpl, SfKey key, Event2 event,
                                    AsynchronousEvent2ListenerWrap eventListener, Semaphore semaphore,
                                    String storedMessageKey, AtomicInteger asyncCounter, EventStore eventStore) {
        mEvent2ServiceImpl = event2ServiceImpl;
        mKey = key;
        mEvent = event;
        mEventListener = eventListener;
        mSemaphore = semaphore;
        // Interning makes every run whose key has an equal GUID string lock the same monitor, so
        // delivery for one key happens one at a time.
        mLockObject = key.getGuid().intern();
        mStoredMessageKey = storedMessageKey;
        mAsyncCounter = asyncCounter;
        mEventStore = eventStore;
    }

    public void run() {
        boolean storedMessageAvailableInDB = false;
        try {
            Semaphore semaphore = mSemaphore;
            synchronized (mLockObject) {
                // Releasing only after the key lock is held lets the next task be taken from the
                // queue, so tasks for the same key enter the lock in queue order.
                semaphore.release();

                // wait until the stored copy of the event can be read back from the store
                if (mEventStore != null) {
                    // Polls up to 5000 times with 100 ms between reads, about 500 seconds in all,
                    // for the stored copy to become readable.
                    for (int i = 0; !storedMessageAvailableInDB && i < 5000; i++) {
                        if (mEventStore.getEvent(mStoredMessageKey) == null) {
                            Thread.sleep(100);
                        } else {
                            storedMessageAvailableInDB = true;
                        }
                    }
                }

                // Gives up without notifying; the flag stays false, so the finally block keeps the
                // stored copy.
                if (!storedMessageAvailableInDB && mEventStore != null) {
                    smLogger.error("Stored message with key " + mStoredMessageKey + " and event category" +
                            mEvent.getOldEvent().getEventCategory() + " is not processed");
                    return;
                }

                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("AsynchronousRunnableWrap::run() - Notifying asynchronous event (" + mEvent + ")");
                }

                mEventListener.getEventListener().notifyAsynchronousEvent(mKey, mEvent);
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is logged and not rethrown, so the
            // finally block still runs.
            smLogger.info(e.getMessage(), e);
        } finally {
            mEvent2ServiceImpl.decrementEvent();
            // The counter is shared by all runs for one event and starts at the listener count;
            // with 3 listeners, only the run that brings it to 0 deletes, and only if that run saw
            // the stored copy.
            if (mAsyncCounter.decrementAndGet() == 0 && storedMessageAvailableInDB && mEventStore != null) {
                smLogger.debug("AsynchronousRunnableWrap::run() - done processing event, deleting it from" +
                        " the store (" + mStoredMessageKey + ")");
                mEventStore.deleteEvent(mStoredMessageKey);
            }
        }
    }
}
