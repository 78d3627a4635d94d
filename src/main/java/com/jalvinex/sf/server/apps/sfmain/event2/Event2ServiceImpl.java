package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.event2.AsynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.Event2Filter;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

public class Event2ServiceImpl extends Service implements Event2Service {

    private AtomicInteger mActivityCount = new AtomicInteger();
    private AtomicInteger mHandlerCount = new AtomicInteger();
    private String mStatus = smStatusStopped;

    private static final String smStatusStarted = "Event Manager started";
    private static final String smStatusStopped = "Event Manager stopped";

    /**
     * The sorted set fixes the order in which synchronous listeners are notified. Wraps that
     * compare equal are stored only once.
     */
    private Set<SynchronousEvent2ListenerWrap> mSyncEvents = new ConcurrentSkipListSet<SynchronousEvent2ListenerWrap>();
    /**
     * Copy-on-write lets notifyEvent and the replay iterate while listeners are registered or
     * unregistered.
     */
    private List<AsynchronousEvent2ListenerWrap> mAsyncEvents =
        new CopyOnWriteArrayList<AsynchronousEvent2ListenerWrap>();

    // The pool of asynchronous notification threads is kept small and fixed.
    //
    // A small timeout is used when polling for work: the relative order of the
    // events processed matters more than the actual length of the timeout.
    private static final int SMALL_ASYNCHRONOUS_TIMEOUT_IN_MILLIS = 2;
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool stays at 5 threads
     * and queues without limit.
     */
    private static final int MAX_ASYNCHRONOUS_PARALLELIZATION = 5;
    private static final long TIME_TO_LIVE_IN_SECONDS = 5;

    // Shared between the queue of the executor and the runnables: a worker takes a permit
    // when it picks up a task and the task releases it once it holds the lock for its key
    private Semaphore mAsynchronousSemaphore = new Semaphore(1, true);

    // Using a shared semaphore as external lock for the queue
    private ThreadPoolExecutor mAsynchronousExecutor = new ThreadPoolExecutor(
        MAX_ASYNCHRONOUS_PARALLELIZATION, MAX_ASYNCHRONOUS_PARALLELIZATION,
        TIME_TO_LIVE_IN_SECONDS, TimeUnit.SECONDS,
        new LinkedBlockingQueueWithExternalTakeSemaphore(mAsynchronousSemaphore));

    private static Logger smLogger = Logger.getLogger(Event2ServiceImpl.class);

    private volatile boolean mInitialized;
    private EventStore mStore;

    public Event2ServiceImpl() {
    }

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        super.start(serviceInfo);

        if (serviceInfo != null) {
            // wire up the old events to the new ones for backward compatibility
            // todo: we might not need this one since the event handlers are not being
            // used anymore providing a way to retire the base line old functionality
            EventService es = ServiceUtil.getEventService();

            es.registerEventListener(new EventListener() {
                public void notifyEvent(Event event) throws SfApplicationException {
                    handleOldEvent(event);
                }
            }, null);
        }

        // The executor is shut down by stop, so a new one is created when the service starts again.
        if (mAsynchronousExecutor.isShutdown()) {
            mAsynchronousExecutor = new ThreadPoolExecutor(
                MAX_ASYNCHRONOUS_PARALLELIZATION, MAX_ASYNCHRONOUS_PARALLELIZATION,
                TIME_TO_LIVE_IN_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueueWithExternalTakeSemaphore(mAsynchronousSemaphore));
        }

        // Warm-up notifies with warmUp set to true, so it does not trigger the replay of stored
        // events.
        warmUpAsynExecutor();

        // initialized will be set after the events from the message storage have been replayed
        mInitialized = false;

        // Keeps a store given through setStore before start, and creates a default one only when
        // none was given.
        if (mStore == null) {
            mStore = new StoredMessagesEventStore();
        }

        mStatus = smStatusStarted;
    }

    public void setStore(EventStore store) {
        // The store can only be swapped before stored events have been replayed.
        if (!mInitialized) {
            mStore = store;
        } else {
            smLogger.warn("Unable to change the events store when the event mechanism is already up");
        }
    }

    /**
     * Synchronized, with the flag re-checked inside, so that concurrent first notifications replay
     * the store only once.
     */
    private synchronized void readStoredAsyncEvents() {
        if (mInitialized) {
            return;
        }

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Event2ServiceImpl::readStoredAsyncEvents()");
        }

        List<String> messages = mStore.listEvents();

        for (String storedMessageKey : messages) {
            Event2 event = mStore.getEvent(storedMessageKey);

            // An event that cannot be read is skipped and stays in the store.
            if (event != null) {
                List<AsynchronousEvent2ListenerWrap> asyncEventListeners = getAllAsyncEventListenersForEvent(event);

                // Stored events with no matching async listener left are deleted instead of being
                // queued.
                if (asyncEventListeners.size() > 0) {
                    SfKey replayKey = event.getOldEvent() != null && event.getOldEvent().getKey() != null
                            ? event.getOldEvent().getKey() : new TransactionKey();
                    queueAsyncEventsProcessing(replayKey, event,
                            asyncEventListeners, storedMessageKey);
                } else {
                    smLogger.debug("Event2ServiceImpl::readStoredAsyncEvents() - done processing event, deleting it from" +
                            " the store (" + storedMessageKey + ")");
                    mStore.deleteEvent(storedMessageKey);
                }
            }
        }

        mInitialized = true;
    }

    private void handleOldEvent(Event event) throws SfApplicationException {
        // Events without a key get a fresh TransactionKey.
        SfKey key = event.getKey() != null ? event.getKey() : new TransactionKey();
        Map<String, Object> properties = new HashMap<String, Object>();

        // The topic is "category.operation", for example "tracker" and "update" give
        // "tracker.update".
        String topic = event.getEventCategory() + "." + event.getEventOperation();
        properties.put("category", event.getEventCategory());
        properties.put("operation", event.getEventOperation());
        properties.put("user", event.getUsername());
        properties.put("time", event.getEventTime());
        properties.put("topic", topic);

        if (event instanceof ObjectEvent) {
            ObjectEvent objectEvent = (ObjectEvent) event;
            properties.put("original.object", objectEvent.getOriginalDO());
            properties.put("user.updated.object", objectEvent.getUpdateDO());
            // Both keys hold the same update object.
            properties.put("updated.object", objectEvent.getUpdateDO());
            properties.put("comment", objectEvent.getComment());
        }

        Event2 newEvent = new Event2(topic, properties, event);
        notifyEvent(key, newEvent);
    }

    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return mStatus;
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        super.stop(serviceInfo);

        // Turn off the asynchronous queue when the service is stopped
        mAsynchronousExecutor.shutdown();

        mStatus = smStatusStopped;
        mInitialized = false;
    }

    public void registerSynchronousEventListener(SynchronousEvent2Listener eventListener,
                                                 int rank, Event2Filter filter, String... topics) {
        // Ids come from one counter shared with async registrations, so they are unique across
        // both kinds.
        mSyncEvents.add(new SynchronousEvent2ListenerWrap(mHandlerCount.incrementAndGet(),
            rank, eventListener, filter, topics));
    }

    public void unregisterSynchronousEventListener(SynchronousEvent2Listener eventListener) {

        // weak sequential checking ... for handlers ... might be good to parallelize
        // in cuse of tthe workflow engine

        Iterator syncIterator = mSyncEvents.iterator();

        while (syncIterator.hasNext()) {
            SynchronousEvent2ListenerWrap listenerWrap = (SynchronousEvent2ListenerWrap) syncIterator.next();
            SynchronousEvent2Listener listener = listenerWrap.getEventListener();

            // Only the first wrap holding an equal listener is removed.
            if (listener.equals(eventListener)) {
                mSyncEvents.remove(listenerWrap);
                break;
            }
        }
    }

    public void registerAsynchronousEventListener(AsynchronousEvent2Listener eventListener,
                                                  int rank, Event2Filter filter, String... topics) {
        // Adding the same listener twice creates two wraps, and it is notified twice.
        mAsyncEvents.add(new AsynchronousEvent2ListenerWrap(mHandlerCount.incrementAndGet(),
            rank, eventListener, filter, topics));
    }

    public void unregisterAsynchronousEventListener(AsynchronousEvent2Listener eventListener) {

        // weak sequential checking ... for handlers ... might be good to parallelize
        // in cuse of tthe workflow engine

        Iterator asyncIterator = mAsyncEvents.iterator();

        while (asyncIterator.hasNext()) {
            AsynchronousEvent2ListenerWrap listenerWrap = (AsynchronousEvent2ListenerWrap) asyncIterator.next();
            AsynchronousEvent2Listener listener = listenerWrap.getEventListener();

            if (listener.equals(eventListener)) {
                mAsyncEvents.remove(listenerWrap);
                break;
            }
        }
    }

    public void notifyEvent(SfKey key, Event2 event) throws SfApplicationException {
        notifyEvent(key, event, false);
    }

    public void notifyEvent(SfKey key, Event2 event, boolean warmUp) throws SfApplicationException {
        // The first real notification replays stored events before this one is handled, so earlier
        // events are queued first.
        if (!mInitialized && !warmUp) {
            readStoredAsyncEvents();
        }

        // Counts work in flight. Each queued async task adds one more, so isActive stays true
        // until all tasks finish.
        mActivityCount.incrementAndGet();
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Event2ServiceImpl::notify() - Received Event (" + event + ")");

            if (ProfileObject.isEventProfilingEnabled()) {
                profile = new MethodProfile(Event2ServiceImpl.class, "notifyEvent",
                    new Class[]{SfKey.class, Event2.class, Boolean.class}, "Event");
            }
        }

        try {

            // Try sync events first
            for (SynchronousEvent2ListenerWrap eventHandler : mSyncEvents) {
                // A listener must match both the topic and its filter.
                if (eventHandler.matchesTopic(event.getTopic()) && event.matches(eventHandler.getEventFilter())) {
                    MethodProfile syncProfile = null;

                    if (smLogger.isDebugEnabled()) {
                        smLogger.debug("Event2ServiceImpl::notify() - Notifying synchronous event (" + event +
                                ") to: " + eventHandler.getClass().getName());

                        if (ProfileObject.isEventProfilingEnabled()) {
                            syncProfile = new MethodProfile(Event2ServiceImpl.class, "notifyEvent",
                                    new Class[]{SfKey.class, Event2.class, Boolean.class},
                                    "Notifying Synchronous Event (" + event + ") to: " +
                                    eventHandler.getClass().getName());
                        }
                    }

                    try {
                        eventHandler.getEventListener().notifySynchronousEvent(key, event);
                    } catch (Exception e) {
                        if (syncProfile != null) {
                            syncProfile.setException(e);
                        }

                        // An exception from a synchronous listener stops the remaining synchronous
                        // listeners. It also skips all async queuing for this event, and is passed
                        // on to the caller.
                        throw e;
                    } finally {
                        if (syncProfile != null) {
                            syncProfile.end();
                        }
                    }
                } else {
                    if (smLogger.isDebugEnabled()) {
                        smLogger.debug("Event2ServiceImpl::notify() - The event: " + event +
                                " didn't pass the filtering for: " + eventHandler.getClass().getName());
                    }
                }
            }

            // Now the async ones
            List<AsynchronousEvent2ListenerWrap> asyncEvents = getAllAsyncEventListenersForEvent(event);

            if (asyncEvents.size() > 0) {
                String eventKey = null;

                // The event is stored before queuing so the runnables can find it. Nothing is
                // stored when no async listener matches.
                if (mStore != null) {
                    smLogger.debug("Event2ServiceImpl::notify() - storing new event (" + event + ")");
                    eventKey = mStore.storeEvent(event);
                }

                queueAfterCommit(key, event, asyncEvents, eventKey);
            }
        } finally {
            mActivityCount.decrementAndGet();

            if (profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The stored copy of the event is written in the caller's transaction, and each runnable waits
     * until it can read that copy back: its runnables are queued once the transaction commits, and
     * not at all when it rolls back (the copy is gone with it). Without a stored copy or a
     * transaction they are queued at once.
     */
    private void queueAfterCommit(final SfKey key, final Event2 event,
                                  final List<AsynchronousEvent2ListenerWrap> asyncEvents, final String storedMessageKey) {
        TransactionSynchronizationRegistry registry = null;
        if (storedMessageKey != null) {
            try {
                registry = (TransactionSynchronizationRegistry)
                    new InitialContext().lookup("java:comp/TransactionSynchronizationRegistry");
            } catch (NamingException e) {
                smLogger.debug("No transaction registry: " + e.getMessage());
            }
        }
        if (registry == null || registry.getTransactionKey() == null) {
            queueAsyncEventsProcessing(key, event, asyncEvents, storedMessageKey);
            return;
        }
        registry.registerInterposedSynchronization(new Synchronization() {
            public void beforeCompletion() {
            }

            public void afterCompletion(int status) {
                if (status == Status.STATUS_COMMITTED) {
                    queueAsyncEventsProcessing(key, event, asyncEvents, storedMessageKey);
                }
            }
        });
    }

    private void queueAsyncEventsProcessing(SfKey key, Event2 event,
                                            List<AsynchronousEvent2ListenerWrap> asyncEvents,
                                            String storedMessageKey) {

        // Shared by every runnable for this event. With 3 listeners, the third to finish deletes
        // the stored copy.
        AtomicInteger asyncCounter = new AtomicInteger(asyncEvents.size());

        // do the queuing of asynchronous events
        for (AsynchronousEvent2ListenerWrap eventHandler : asyncEvents) {

            // increment the activity count here -- if it is incremented in the thread then
            // the counts might go to zero even when the runnable is being queued.
            mActivityCount.incrementAndGet();

            // Queue async event
            mAsynchronousExecutor.execute(new AsynchronousRunnableWrap(this, key,
                event, eventHandler, mAsynchronousSemaphore, storedMessageKey,
                asyncCounter, mStore));
        }
    }

    private List<AsynchronousEvent2ListenerWrap> getAllAsyncEventListenersForEvent(Event2 event) {

        List<AsynchronousEvent2ListenerWrap> asyncEvents = new ArrayList<AsynchronousEvent2ListenerWrap>();

        for (AsynchronousEvent2ListenerWrap eventHandler : mAsyncEvents) {
            if (eventHandler.matchesTopic(event.getTopic()) && event.matches(eventHandler.getEventFilter())) {
                asyncEvents.add(eventHandler);
            }
        }
        return asyncEvents;
    }

    public boolean isActive() {
        return mActivityCount.get() != 0;
    }

    // TODO: this operation should be intercepted via AOP
    // around advices in the async runnable
    protected void decrementEvent() {
        mActivityCount.decrementAndGet();
    }

    private void warmUpAsynExecutor() {
        // Each mock blocks until all 5 have counted down. This forces all five core threads to
        // exist and run at the same time.
        final CountDownLatch latch = new CountDownLatch(MAX_ASYNCHRONOUS_PARALLELIZATION);

        AsynchronousEvent2Listener mock = new AsynchronousEvent2Listener() {
            public void notifyAsynchronousEvent(SfKey key, Event2 event) throws SfApplicationException {
                latch.countDown();

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // ignored
                }
            }
        };

        // The mock listens on "*", so any other async listener matching "topic" also receives the
        // warm-up events.
        registerAsynchronousEventListener(mock, 0, null, "*");

        for (int i = 0; i < MAX_ASYNCHRONOUS_PARALLELIZATION; i++) {
            Event2 event = new Event2("topic", null, null);

            try {
                // A new core thread runs its first task directly, not through the queue's take or
                // poll, so no permit is acquired for it. Acquiring here balances the release each
                // runnable makes.
                mAsynchronousSemaphore.acquire();
                // Distinct keys ("key12340" to "key12344") put each mock on its own lock. With one
                // key they would serialize, and the latch would never reach zero.
                notifyEvent(new GuidKey("key1234" + i), event, true);
            } catch (Exception e) {
                smLogger.warn(e.getMessage(), e);
            }
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            // ignored
        }

        // Removed by equality, so only this mock's wrap goes.
        unregisterAsynchronousEventListener(mock);
    }

    //---------------------------------------------------------------------
    // Queue for the processor pool whose take operations are additionally guarded
    // by an external semaphore shared with the asynchronous runnables.

    private static class LinkedBlockingQueueWithExternalTakeSemaphore<E> extends LinkedBlockingQueue<E> {

        private Logger mLogger = Logger.getLogger(getClass());
        private Semaphore mSemaphore;

        public LinkedBlockingQueueWithExternalTakeSemaphore(Semaphore externalSemaphore) {
            mSemaphore = externalSemaphore;
        }

        /**
         * A permit is kept only when a task is returned. The runnable releases it later.
         */
        public E poll() {
            E result = null;

            try {
                mSemaphore.acquire();
                result = super.poll();
            } catch (InterruptedException e) {
                mLogger.debug("Thread interrupted", e);
            }

            if (result == null) { // In case some interruption impeded the return
                mSemaphore.release();
            }

            return result;
        }

        /**
         * With core and maximum sizes equal, the executor's workers normally wait in take(), so
         * this timed path is rarely used.
         */
        public E poll(long timeout, TimeUnit unit) throws InterruptedException {

            // this will return null if no permit is available within the small timeout;
            // restraint the timeout to 2 ms to maximize the chances if latching the ouput
            // right there in the event loop rather than on the inner service

            if (!mSemaphore.tryAcquire(SMALL_ASYNCHRONOUS_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS)) {
                return null;
            }

            E result = null;

            // keep backward semantics even if the inner poll call was to get interrupted
            // inside it
            try {
                result = super.poll(timeout, unit);
            } finally {
                if (result == null) {
                    mSemaphore.release();
                }

            }

            return result;
        }

        public E take() throws InterruptedException {

            // Only the thread holding the permit waits on the queue, and the others wait on the
            // semaphore. If the acquire itself is interrupted there is nothing to release.
            mSemaphore.acquire();
            E result = null;

            try {
                result = super.take();
            } finally {

                // keep backward semantics even if the inner take call was to get interrupted
                // inside it
                if (result == null) {
                    // The permit stays held when a task is returned, and that task's runnable
                    // releases it.
                    mSemaphore.release();
                }
            }

            return result;
        }
    }


    //---------------------------------------------------------------------
    // finalization

    protected void finalize() {
        mAsynchronousExecutor.shutdown();

        try {
            super.finalize();
        } catch (Throwable e) {
            // ignored
        }
    }

}
