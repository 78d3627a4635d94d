/*
 * Loads custom event-handler jars at start and registers each annotated method as a synchronous or
 * asynchronous event listener. Listeners are kept by jar name so that deleting a handler
 * unregisters exactly that jar's listeners. A built-in synchronous listener on the
 * custom-event-handler topics calls processJar on create and removeJar on delete. Success and
 * error messages are buffered per session: publishEventMessages adds them under the current
 * session key, and the retrieve methods hand them back once by removing them. The status text
 * switches between stopped and started.
 */
package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.events2.Asynchronous;
import com.jalvinex.sf.events2.EventListener;
import com.jalvinex.sf.events2.Synchronous;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.event.CustomEventHandlerDO;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.event.CustomEventHandlerRow;
import com.jalvinex.sf.server.services.event.CustomEventHandlerService;
import com.jalvinex.sf.server.services.event2.AsynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.custom.CustomEvent2Service;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.SfKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that loads and keeps track of the custom code that should be invoked when an event is fired.
 * 
 */
public class CustomEvent2ServiceImpl extends Service implements CustomEvent2Service {

    /**
     * Label for the status field
     */
    private static final String smStatusStarted = "Event Manager started";

    /**
     * Initial status
     */
    private static final String smStatusStopped = "Event Manager stopped";

    /**
     * Switched to started only at the end of start, so a failure while loading leaves it stopped.
     */
    private String mStatus = smStatusStopped;

    /**
     * Keyed by session. Lists grow through publishEventMessages and are removed whole by
     * retrieveSuccessMessages.
     */
    private ConcurrentHashMap<SessionKey, List<String>> mSuccessMessages = new ConcurrentHashMap<SessionKey, List<String>>();

    /**
     * Same scheme as mSuccessMessages, read by retrieveErrorMessages.
     */
    private ConcurrentHashMap<SessionKey, List<String>> mErrorMessages = new ConcurrentHashMap<SessionKey, List<String>>();

    private Event2Service mEvent2Service;

    /**
     * Per-jar record of what was registered, used by removeJar. A jar gets an entry in both maps,
     * possibly one empty list, only if it produced at least one listener.
     */
    private Map<String, List<SynchronousEvent2Listener>> mSynchronousListeners =
        new ConcurrentHashMap<String, List<SynchronousEvent2Listener>>();

    private Map<String, List<AsynchronousEvent2Listener>> mAsynchronousListeners =
        new ConcurrentHashMap<String, List<AsynchronousEvent2Listener>>();

    private static Logger smLogger = Logger.getLogger(CustomEvent2ServiceImpl.class);

    /**
     * A fixed pool of three threads shared by every custom listener's context.
     */
    private ExecutorService mThreadExecutor = Executors.newFixedThreadPool(3);

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        super.start(serviceInfo);
        // Handlers that already exist are loaded before the create/delete listener is registered.
        CustomEventHandlerService cehs = ServiceUtil.getCustomEventHandlerService();
        mEvent2Service = ServiceUtil.getEvent2Service();
        CustomEventHandlerList<CustomEventHandlerRow> customEventsList = cehs.listEventHandlers();
        // Each row's name is taken as a jar file name under the "events" data directory.
        for (CustomEventHandlerRow row : customEventsList) {
            processJar(row.getName(), row.getDescription());
        }
        
        // Track creation and deletion of custom event handlers to load or unload their jars
        mEvent2Service.registerSynchronousEventListener(new SynchronousEvent2Listener() {

            public void notifySynchronousEvent(SfKey id, Event2 event) throws SfApplicationException {
                // The "original.object" property is cast to CustomEventHandlerDO. Operations other
                // than "create" and "delete" are ignored.
                CustomEventHandlerDO cehDO = (CustomEventHandlerDO) event.getProperty("original.object");
                String operation = (String) event.getProperty("operation");
                if ("create".equals(operation)) {
                    processJar(cehDO.getName(), cehDO.getDescription());
                } else if ("delete".equals(operation)) {
                    removeJar(cehDO.getName());
                }
            }
        }, 0, null, new String[]{"object.CustomEventEvent.*"});
        // Set only after every existing jar has been processed and the handler listener
        // registered.
        mStatus = smStatusStarted;
    }

    /**
     * Inspects the jar, extracts the classes with annotations and register them as listeners in the event2 manager.
     * 
     * @param jar
     *            name of the jar
     * @param eventHandlerDescription
     *            the description of the event handler to be attached to the audit entries of the changes
     */
    private void processJar(String jar, String eventHandlerDescription) {
        // An IOException can only come from listClasses, before any registration, so an unreadable
        // jar is logged and contributes nothing.
        try {
            // Get the classes defined in this jar file:
            File jarFile = new File(SfPaths.dataPath("events"), jar);
            // Only classes carrying the EventListener annotation become candidates.
            ClassAnnotationScanner scanner = new ClassAnnotationScanner(jarFile, EventListener.class);
            List<Class<?>> candidates = scanner.listClasses();
            List<SynchronousEvent2Listener> sync = new ArrayList<SynchronousEvent2Listener>();
            List<AsynchronousEvent2Listener> async = new ArrayList<AsynchronousEvent2Listener>();
            for (Class<?> candidate : candidates) {
                try {
                    EventListener eventListenerAnnotation = candidate.getAnnotation(EventListener.class);
                    // One instance per class, shared by all its annotated methods. A class without
                    // an accessible no-argument constructor is logged and skipped without
                    // affecting the other classes.
                    Object instance = candidate.newInstance();
                    // getMethods covers public methods only, including inherited ones.
                    for (Method method : candidate.getMethods()) {
                        // A method carrying both annotations is registered twice, once as each
                        // kind.
                        if (method.isAnnotationPresent(Synchronous.class)) {
                            Synchronous synchronousAnnotation = method.getAnnotation(Synchronous.class);
                            String user = synchronousAnnotation.user();
                            // An empty annotation user becomes null for the listener.
                            if ("".equals(user)) {
                                user = null;
                            }
                            SynchronousEvent2Listener syncEventListener = new CustomSynchronousEventListener(
                                eventListenerAnnotation.version(), user, synchronousAnnotation.rank(), instance, method, mThreadExecutor, eventHandlerDescription);
                            sync.add(syncEventListener);
                            // Registered at once with the same rank the listener keeps, which it
                            // uses to decide propagation.
                            mEvent2Service.registerSynchronousEventListener(syncEventListener,
                                synchronousAnnotation.rank(), null, synchronousAnnotation.topic());
                        }
                        if (method.isAnnotationPresent(Asynchronous.class)) {
                            Asynchronous asynchronousAnnotation = method.getAnnotation(Asynchronous.class);
                            String user = asynchronousAnnotation.user();
                            if ("".equals(user)) {
                                // Same empty-to-null rule as for synchronous methods.
                                user = null;
                            }
                            AsynchronousEvent2Listener asyncEventListener = new CustomAsynchronousEventListener(
                                eventListenerAnnotation.version(), user, asynchronousAnnotation.rank(), instance, 
                                method, mThreadExecutor, eventHandlerDescription);
                            async.add(asyncEventListener);
                            mEvent2Service.registerAsynchronousEventListener(asyncEventListener, asynchronousAnnotation.rank(),
                                null, asynchronousAnnotation.topic());
                        }
                    }
                } catch (InstantiationException e) {
                    smLogger.warn(e.getMessage());
                } catch (IllegalAccessException e) {
                    smLogger.warn(e.getMessage());
                }
            }
            // A jar with no listeners gets no entry, so a later delete of that handler unregisters
            // nothing.
            if ((sync.isEmpty() == false) || (async.isEmpty() == false)) {
                // if neither synchronous or asynchronous listeners were found, no need to keep the list
                mSynchronousListeners.put(jar, sync);
                mAsynchronousListeners.put(jar, async);
            }
        } catch (IOException e) {
            smLogger.warn(e.getMessage());
        }
    }

    /**
     * Unregisters the custom event listeners from the event2 manager and removes them from the list
     * 
     * @param jar
     *            name of the jar file
     */
    private void removeJar(String jar) {
        // remove yields null for a jar that has no entry, in which case this step is skipped.
        List<SynchronousEvent2Listener> sync = mSynchronousListeners.remove(jar);
        if (sync != null) {
            for (SynchronousEvent2Listener s : sync) {
                mEvent2Service.unregisterSynchronousEventListener(s);
            }
        }
        List<AsynchronousEvent2Listener> async = mAsynchronousListeners.remove(jar);
        if (async != null) {
            for (AsynchronousEvent2Listener s : async) {
                mEvent2Service.unregisterAsynchronousEventListener(s);
            }
        }
    }

    /**
     * Without a current session the messages are dropped. BaseEventListener calls this after
     * restoring the caller's session.
     */
    public void publishEventMessages(List successMessages, List errorMessages) {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        SessionKey sessionKey = authService.getCurrentSessionKey();
        if (sessionKey != null) {
            ArrayList<String> s = new ArrayList<String>();
            // putIfAbsent makes get-or-create atomic: if a list is already stored, it is returned
            // and the new one is discarded.
            List<String> errorList = mErrorMessages.putIfAbsent(sessionKey, s);
            if (errorList == null) {
                errorList = s;
            }
            // Messages keep building up across calls until the session retrieves them.
            errorList.addAll(errorMessages);
            s = new ArrayList<String>();
            List<String> successList = mSuccessMessages.putIfAbsent(sessionKey, s);
            if (successList == null) {
                successList = s;
            }
            successList.addAll(successMessages);
        }
    }

    /**
     * Each message is returned once because the list is removed. A session with nothing stored
     * gets a new empty list.
     */
    public List retrieveSuccessMessages() {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        SessionKey sessionKey = authService.getCurrentSessionKey();
        // Needs a current session key, since ConcurrentHashMap.remove throws NullPointerException
        // for a null key.
        List<String> successList = mSuccessMessages.remove(sessionKey);
        if (successList == null) {
            successList = new ArrayList<String>();
        }
        return successList;
    }

    public List retrieveErrorMessages() {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        SessionKey sessionKey = authService.getCurrentSessionKey();
        // Same one-shot removal and null-key rule as retrieveSuccessMessages.
        List<String> errorList = mErrorMessages.remove(sessionKey);
        if (errorList == null) {
            errorList = new ArrayList<String>();
        }
        return errorList;
    }

    @Override
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return mStatus;
    }

    @Override
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        super.stop(serviceInfo);
        // Set after the base service has stopped.
        mStatus = smStatusStopped;
    }
}
