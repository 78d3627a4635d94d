/*
 * Loads custom event handlers from the jar files in the data "events" directory and passes server
 * object events to them, on the caller's thread or asynchronously. Handlers are built once and
 * kept in a lazily filled cache that can be expired or added to. The CustomEventFilter decides
 * which events reach the CustomEventDelegator, which calls delegateEvent. delegateEvent builds one
 * EventProcessorContext per event, runs every cached handler with it, then deletes the user
 * sessions the context created. A thread-local flag is set while handlers run, so events raised by
 * the handlers themselves are rejected by the filter.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.events.EventOutput;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.FilenameSuffixFilter;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.relationships.GenericRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.CustomEventHandlerDO;
import com.jalvinex.sf.server.services.event.CustomEventHandlerEvent;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public class CustomEventProcessor {
    private static final Logger smLogger = Logger.getLogger(CustomEventProcessor.class);

    /**
     * Non-null only while a delegator call is running on this thread; the filter rejects any event
     * raised on a thread where it is set.
     */
    private static final ThreadLocal IS_CUSTOM_EVENT = new ThreadLocal();

    private static final String MISSING_USER_OR_SESSION = "No valid session key or user for asynchronous event.  Aborting execution.";

    /**
     * Single shared instance; the static methods reach the cache through it.
     */
    private static final CustomEventProcessor smInstance = new CustomEventProcessor();

    /**
     * Null means not yet built or expired; the next getEventHandlerCache call rebuilds it from the
     * jar directory.
     */
    private Collection mEventHandlerCache = null;

    private CustomEventProcessor() {
    }

    private synchronized Collection getEventHandlerCache() {
        if (mEventHandlerCache == null) {
            File eventJarDir = new File(SfPaths.dataPath("events"));
            // listFiles returns null when the directory is missing or unreadable, which leaves an
            // empty collection that is still cached.
            File[] jarFiles = eventJarDir.listFiles(new FilenameSuffixFilter(new String[]{".jar"}));

            Collection result = new ArrayList();
            if (jarFiles != null) {
                for (int i = 0; i < jarFiles.length; i++) {
                    File jarFile = jarFiles[i];
                    RegisteredEventProcessor processor = getEventHandler(jarFile);
                    // The jar name is registered even when its processor failed to load and is
                    // null, so the table lists every jar file found.
                    addToCustomEventHandlersTableIfNotPresent(jarFile, processor);
                    if (processor != null) {
                        result.add(processor);
                    }
                }
            }

            mEventHandlerCache = result;
        }
        return mEventHandlerCache;
    }

    /**
     * Looks the jar file name up in the custom event handler table and, only if no row exists,
     * creates one with an empty second value and fires a create notification. Finder and create
     * failures are wrapped in SfSystemException.
     */
    private void addToCustomEventHandlersTableIfNotPresent(File jarFile, RegisteredEventProcessor processor) {
        try {
            // see if the handler exists
            Collection eventHandlers = CustomEventHandlerUtil.localHome().findByEventHandlerName(jarFile.getName());
            if (eventHandlers.size() == 0) {
                try {
                    CustomEventHandlerLocal customEventHandlerLocal = CustomEventHandlerUtil.localHome().create(jarFile.getName(), "");

                    CustomEventHandlerDO customEventHandlerDO = CustomEventHandlerHelperBean.getCustomEventHandler(customEventHandlerLocal);
                    CustomEventHandlerEvent.notifyCreate(customEventHandlerDO);
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                }
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * If the cache is not built, this rebuilds it from the jars instead of adding rep and returns
     * true; otherwise it appends rep to the existing cache and returns false.
     */
    public static synchronized boolean addToEventHandlerCache(RegisteredEventProcessor rep) {
        if (smInstance.mEventHandlerCache == null) {
            getEventHandlers(); // rebuilds the cache from the event jars
            return true;
        } else {
            smInstance.mEventHandlerCache.add(rep);
            return false;
        }
    }

    private synchronized void clearEventHandlerCollection() {
        smInstance.mEventHandlerCache = null;
    }

    /**
     * Drops the cache so the next handler lookup rescans the jar directory and rebuilds every
     * processor.
     */
    public static void expireEventHandlerCache() {
        smInstance.clearEventHandlerCollection();
    }

    public static boolean isCustomEvent() {
        return IS_CUSTOM_EVENT.get() != null;
    }

    /**
     * Events with no username are dropped. Synchronous events with no active session are dropped.
     * Asynchronous events run with a null session id. In the synchronous case a handler exception
     * stops the loop and propagates. In the asynchronous case each handler failure is logged and
     * the loop goes on to the next handler.
     */
    private static void delegateEvent(ObjectEvent event, boolean isAsynchronous)
            throws AbortEventException {

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        String sessionId = null;
        String username = event.getUsername();

        if (StringUtil.isEmpty(username)) {
            return;
        }

        // Three cases: asynchronous, which continues without a session id; synchronous with no
        // active session, which returns; synchronous with an active session, which takes the
        // current session's guid.
        if (isAsynchronous || !authService.isActiveSession()) {
            // synchronous events without an active session are not delegated
            if (!isAsynchronous) {
                return;
            }
        } else {

            SessionKey sessionKey = authService.getCurrentSessionKey();
            if (sessionKey != null) {
                sessionId = sessionKey.getGuid();
            }

            if (StringUtil.isEmpty(username) && !isAsynchronous) {
                throw new AbortEventException(MISSING_USER_OR_SESSION);
            }
        }


        Collection handlers = getEventHandlers();
        if (handlers != null && handlers.size() > 0) {
            // One context is shared by all handlers for this event, so marshalled data, feedback
            // and created sessions are reused across them.
            EventProcessorContext context = new EventProcessorContext(sessionId, username, event, isAsynchronous);
            try {
                for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                    RegisteredEventProcessor processor = (RegisteredEventProcessor)iterator.next();
                    if (isAsynchronous) {
                        try {
                        	processor.processAsynchronousEvent(context);
                        } catch(Throwable t) {
                            smLogger.warn("Custom asyncronous event handler ["+processor.getJarName()+"] failed", t);
                        }
                    } else {
                    	processor.processSynchronousEvent(context);
                    }
                }

                // Feedback gathered through the context is published only for synchronous events,
                // where a caller is waiting on the outcome.
                if (!isAsynchronous) {
                    EventOutput.setFeedback(context.getEventOutput());
                }
            } finally {
                // clear out any sessions that were generated for this event
                Collection sessionKeys = context.getSessionKeys();
                // These are the sessions the context opened through getUserSessionKey; they are
                // deleted even when a handler threw.
                for (Iterator iterator = sessionKeys.iterator(); iterator.hasNext();) {
                    UserSessionKey userSessionKey = (UserSessionKey)iterator.next();
                    try {
                        authService.deleteUserSession(userSessionKey);
                    } catch (InvalidSessionKeyException e) {
                        smLogger.warn("Unable to clear session after asynchrouns event processing.");
                    }
                }
            }
        }
    }

    public static Collection getEventHandlers() {
        return smInstance.getEventHandlerCache();
    }

    /**
     * Returns null instead of throwing when the jar cannot be opened or the processor cannot be
     * built, so one bad jar does not stop the others from loading.
     */
    private RegisteredEventProcessor getEventHandler(File jarFile) {
        try {
            EventClassLoader loader = new EventClassLoader(jarFile);

            RegisteredEventProcessor processor = new RegisteredEventProcessor(loader);
            return processor;
        } catch (Exception e) {
            smLogger.error("Failed to load custom event jar [" + jarFile.getAbsolutePath() + "]: " + e.getMessage());
            return null;
        }
    }

    public static class CustomEventDelegator implements EventListener, AsynchronousEventListener {
        @Override
        public void notifyEvent(Event event) {
            // The flag is set before delegation and cleared in finally, so a thread reused for
            // later events does not keep rejecting them.
            IS_CUSTOM_EVENT.set(Boolean.TRUE);
            try {
            	delegateEvent((ObjectEvent)event, false);
            } catch (AbortEventException e) {
                throw e;
            } catch (SfSystemException e) {
                throw e;
            } catch (Exception e) {
                // AbortEventException and SfSystemException pass through unchanged; any other
                // exception becomes an AbortEventException, so a failing synchronous handler
                // aborts the event.
                throw new AbortEventException("Event aborted by custom event handler", e);
            } finally {
                IS_CUSTOM_EVENT.set(null);
            }
        }

        @Override
        public void notifyAsynchronousEvent(GuidKey id, Event event) {
            IS_CUSTOM_EVENT.set(Boolean.TRUE);
            try {
                delegateEvent((ObjectEvent)event, true);
            } catch (Exception e) {
                smLogger.warn("Failed to delegate asynchronous event for processing.", e);
            } finally {
                IS_CUSTOM_EVENT.set(null);
            }
        }
    }

    public static class CustomEventFilter implements EventFilter {
        @Override
        public boolean filterPass(Event event) throws EventFilterException {
            // item events raised as part of a project delete are not passed on
            if (event instanceof ItemEvent && event.isProjectDeleteContext()) {
                return false;
            }

            if (IS_CUSTOM_EVENT.get() == null && !event.isCustomEventChild()) {
                if (!(event instanceof ObjectEvent)) {
                    return false;
                }

                ObjectEvent objectEvent = (ObjectEvent)event;

                // don't fire events for application specific 'root' folders
                if (objectEvent.getUpdateDO().getType().getObjectTypeName().endsWith("AppFolder")) {
                    return false;
                }

                if (objectEvent.getEventCategory().equals("object.Relationship")) {
                    // do not send events for non-generic relations
                    RelationshipDO relationship = (RelationshipDO)objectEvent.getUpdateDO();
                    String relationshipType = relationship.getRelationType().getName();
                    return relationshipType.equals(GenericRelationship.getRelationship().getName());
                }
                return true;
            } else {
                return false;
            }

        }
    }

}
