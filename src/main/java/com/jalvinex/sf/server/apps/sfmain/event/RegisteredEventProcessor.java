/*
 * Reads the event descriptor from a handler jar through its EventClassLoader and turns each event
 * element into an EventConfiguration, sorted into a synchronous or an asynchronous list by its
 * mode attribute. Callers then pass an EventProcessorContext to processSynchronousEvent or
 * processAsynchronousEvent. Each configuration whose object type and operation match creates a new
 * handler instance, runs it under a chosen user's session key, and hands its feedback to
 * context.processFeedback. The SOAP_CLASSES table, filled once when the class loads, decides which
 * API levels a configuration accepts. The description comes from the descriptor, or from a
 * localized default followed by the jar file name.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.events.EventFeedback;
import com.jalvinex.sf.events.EventHandler;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.SessionKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Class that processes an event.
 */
public class RegisteredEventProcessor
{
    /**
     * Logger object.
     */
    private static final Logger smLogger = Logger.getLogger(RegisteredEventProcessor.class);

    /**
     * Mapping of API level to SOAP data object class.
     */
    private static final Map SOAP_CLASSES = new HashMap();

    /** Description of the event handler library. */
    private String mDescription;

    /** Path to default event configuration descriptor. */
    private static final String CONFIGURATION_DESCRIPTOR = "/META-INF/event.xml"; // NO I18N

    /** XML string. */
    private static final String EVENT = "event"; // NO I18N

    /** XML string. */
    private static final String ATTR_MODE = "mode"; // NO I18N

    /** XML string. */
    private static final String ATTR_API_LEVEL = "api"; // NO I18N

    /** XML string. */
    private static final String OPERATION = "operation"; // NO I18N

    /** XML string. */
    private static final String TYPE = "type"; // NO I18N

    /** XML string. */
    private static final String USER = "user"; // NO I18N

    /** XML string. */
    private static final String HANDLER = "handler"; // NO I18N

    /** The handler class loader. */
    private EventClassLoader mEventClassLoader;

    /** List of synchronous event handlers. */
    private List mSynchronousHandlers = new LinkedList();

    /** List of asynchronous event handlers. */
    private List mAsynchronousHandlers = new LinkedList();

    /**
     * Constructor.
     */
    public RegisteredEventProcessor(EventClassLoader eventClassLoader) throws InvalidEventLibraryException
    {
        // An InvalidEventLibraryException is rethrown as it is, so its message is kept; any other
        // exception, such as an IOException or a runtime error, is wrapped in a new one with the
        // original as its cause.
        try
        {
            // The loader must be assigned before loadConfiguration runs, because loadConfiguration
            // reads both the descriptor and the handler classes through mEventClassLoader.
            mEventClassLoader = eventClassLoader;
            loadConfiguration();
        }
        catch (InvalidEventLibraryException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new InvalidEventLibraryException("Unable to process custom event handler", e);
        }
    }

    /**
     * Load the configuration.
     */
    private void loadConfiguration() throws InvalidEventLibraryException, IOException
    {
        String apiLevel;
        String objectType;
        String operation;
        // A jar without the descriptor gives a null stream, so both handler lists stay empty and
        // only the default description is set.
        InputStream handlerDescriptor = mEventClassLoader.getResourceAsStream(CONFIGURATION_DESCRIPTOR);
        String description = null;
        try
        {
            if (null != handlerDescriptor)
            {
                Element handlerEl = XmlHelper.parseXml(handlerDescriptor).getDocumentElement();
                description = XmlHelper.getChildElementText(handlerEl, DESCRIPTION);
                for (Element eventEl = XmlHelper.getFirstChildOfType(handlerEl, EVENT); eventEl != null;
                    eventEl = XmlHelper.getNextChildOfType(eventEl, EVENT))
                {
                    // Per DOM, a missing attribute reads as an empty string, and the shown
                    // SOAP_CLASSES table has no such key, so the EventConfiguration constructor
                    // rejects it.
                    apiLevel = eventEl.getAttribute(ATTR_API_LEVEL);
                    objectType = XmlHelper.getChildElementText(eventEl, TYPE);
                    operation = XmlHelper.getChildElementText(eventEl, OPERATION);

                    String handlerClassname = XmlHelper.getChildElementText(eventEl, HANDLER);
                    // The class is loaded through the jar's own loader, so handler classes
                    // packaged in that jar resolve; trim drops whitespace around the name in the
                    // XML text.
                    Class handlerClass = mEventClassLoader.loadClass(handlerClassname.trim());
                    EventConfiguration eventConfig = new EventConfiguration(
                            apiLevel, objectType, operation, handlerClass);
                    eventConfig.setRunAsUsername(XmlHelper.getChildElementText(eventEl, USER));
                    // Mode matching is exact and case-sensitive; any other value, including a
                    // missing attribute, reaches the throw below.
                    String listenMode = eventEl.getAttribute(ATTR_MODE);
                    // "pre" and "post" are accepted as aliases of the synchronous and asynchronous modes.
                    if ("synchronous".equals(listenMode)
                        || "pre".equals(listenMode))
                    {
                        mSynchronousHandlers.add(eventConfig);
                    }
                    else if ("asynchronous".equals(listenMode)
                        || "post".equals(listenMode))
                    {
                        mAsynchronousHandlers.add(eventConfig); 
                    }
                    else
                    {
                        throw new InvalidEventLibraryException("Invalid event listener mode: " + listenMode);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Every failure inside the try, including the unsupported-API-level and invalid-mode
            // exceptions thrown above, is wrapped again with the jar name, so those messages
            // survive only as the cause.
            throw new InvalidEventLibraryException(
                    "Unable to configure handler: " + mEventClassLoader.getJarName(),
                    e);
        }

        // For example, if getJarName returns "/lib/ext/audit.jar", File.getName gives "audit.jar"
        // and the description becomes the localized default text, a space, then "audit.jar".
        if (StringUtil.isEmpty(description))
        {
            Locale defaultLocale = Locale.getDefault();
            String propertyString =
                    Localizer.getLocalizedApplicationString("default.custom.event.handler.description",
                    "sfmain", defaultLocale);
            String jarFileName = new File(getJarName()).getName();
            setDescription(propertyString + " " + jarFileName);
        }
        else
            setDescription(description);
    }

    /**
     * Returns the description as defined in the event.xml file
     */
    public String getDescription()
    {
        return mDescription;
    }

    /**
     * Sets the description
     */
    public void setDescription(String description)
    {
        this.mDescription = description;
    }

    /**
     * Process the synchronous event.
     */
    public void processSynchronousEvent(EventProcessorContext context) throws AbortEventException
    {
        processEvent(mSynchronousHandlers, context);
    }

    /**
     * Process the asynchronous event.
     */
    public void processAsynchronousEvent(EventProcessorContext context) throws AbortEventException
    {
        // The session key is cleared first, so each asynchronous handler gets a key for its run
        // user through EventConfiguration.processEvent rather than one carried over from the
        // request.
        context.setSessionKey(null);
        processEvent(mAsynchronousHandlers, context);
    }

    /**
     * Returns true if there are any asynchronous processors for the given context.
     */
    public boolean hasAsynchronousProcessors(EventProcessorContext context)
    {
        // Uses the same matching as processEvent and returns at the first match; an empty list
        // gives false.
        Iterator iterator = mAsynchronousHandlers.iterator();
        while (iterator.hasNext())
        {
            EventConfiguration eventConfiguration = (EventConfiguration) iterator.next();
            if (eventConfiguration.isEventMatch(context.getObjectType(), context.getOperation()))
                return true;
        }
        return false;
    }

    /**
     * Process event.
     */
    private void processEvent(List eventHandlers, EventProcessorContext context) throws AbortEventException
    {
        EventConfiguration eventConfiguration;
        // Handlers run in descriptor order, and each handler's feedback reaches the context before
        // the next one runs.
        for (Iterator iterator = eventHandlers.iterator(); iterator.hasNext();)
        {
            eventConfiguration = (EventConfiguration) iterator.next();
            if (eventConfiguration.isEventMatch(context.getObjectType(), context.getOperation()))
            {
                try
                {
                    context.processFeedback(eventConfiguration.processEvent(context));
                }
                catch (AbortEventException e)
                {
                    // An abort caused by an invalid API level is logged and that handler is
                    // skipped while the loop goes on; any other abort propagates and the remaining
                    // handlers are not run.
                    if (e.getCause() instanceof InvalidApiLevelException)
                    {
                        smLogger.error("Invalid API level [" + eventConfiguration.getApiLevel()
                            + "] in event handler [" + mEventClassLoader.getJarName() + "]");
                    }
                    else
                    {
                        throw e;
                    }
                }
                catch (UnsupportedEventObjectTypeException e)
                {
                    // A missing marshaler only skips this handler, logged at info level; the loop
                    // continues with the next configuration.
                    smLogger.info("No supported marshaler for custom event category: " + context.getEventCategory());
                }
            }
        }
    }

    /**
     * Get the jarFile.
     */
    public String getJarName()
    {
        return mEventClassLoader.getJarName();
    }

    /**
     * Holds one event element from the descriptor: the matching criteria, the API level used to
     * fetch data, an optional run-as user and the handler class to instantiate.
     */
    private class EventConfiguration
    {
        /** The API level. */
        private String mApiLevel;

        /** The object type to act on.  Null matches any object type. */
        private String mObjectType;

        /** The operation to act on.  Null matches any operation. */
        private String mOperation;

        /** The username to run the listener as.  Defaults to the current user. */
        private String mRunAsUsername;

        /** The handler class. */
        private Class mHandlerClass;

        /**
         * Constructor.
         */
        public EventConfiguration(String apiLevel, String objectType, String operation, Class handlerClass)
            throws Exception
        {
            // The looked-up class is used only to validate the level; for example "5.3" is
            // accepted and "5.2" throws, and the level string itself is kept to request data from
            // the context.
            Class soapDataClass = (Class) SOAP_CLASSES.get(apiLevel);
            if (soapDataClass == null)
                throw new InvalidEventLibraryException("Unsupported api level: " + apiLevel);
            // An empty value or "*" becomes null, which isEventMatch treats as a wildcard.
            if (StringUtil.isEmpty(operation) || "*".equals(operation))
                operation = null;
            if (StringUtil.isEmpty(objectType) || "*".equals(objectType))
                objectType = null;
            this.mApiLevel = apiLevel;
            this.mObjectType = objectType;
            this.mOperation = operation;
            this.mHandlerClass = handlerClass;
        }

        /**
         * Set the username.
         */
        public void setRunAsUsername(String runAsUsername)
        {
            this.mRunAsUsername = runAsUsername;
        }

        /**
         * Get the apiLevel.
         */
        public String getApiLevel()
        {
            return mApiLevel;
        }

        /**
         * Returns true if the objectType and operation match this event configuration.
         */
        public boolean isEventMatch(String objectType, String operation)
        {
            // For example, with object type "artifact" and a null operation, ("artifact",
            // "create") and ("artifact", "delete") match but ("document", "create") does not;
            // equals makes the comparison case-sensitive, and a null argument fails whenever a
            // criterion is set.
            if (mObjectType != null && !mObjectType.equals(objectType))
            {
                return false;
            }
            if (mOperation != null && !mOperation.equals(operation))
            {
                return false;
            }
            return true;
        }

        /**
         * Process the event.
         */
        public EventFeedback processEvent(EventProcessorContext context)
            throws AbortEventException, UnsupportedEventObjectTypeException
        {
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserService userService = ServiceUtil.getUserService();
            // A configured run-as user wins; otherwise the context user is used, and if neither is
            // present the event is aborted before any session is touched.
            String runUsername = (StringUtil.isEmpty(mRunAsUsername) ? context.getUsername() : mRunAsUsername);
            if (StringUtil.isEmpty(runUsername))
            {
                throw new AbortEventException("No user for event context.");
            }
            SessionKey originalSessionKey = null;
            try
            {
                UserDO runUser = userService.getUserData(runUsername);
                // Asynchronous runs need an existing user. A synchronous run as the context user
                // reuses the current session key, fetching one only if it is empty. Any other case
                // switches to the run user's key.
                if (context.isAsynchronous() && runUser == null)
                {
                    throw new AbortEventException("Unable to find user for asynch processing."); // NO I18N
                }
                else if (!context.isAsynchronous() && context.getUsername().equals(runUsername))
                {
                    if (StringUtil.isEmpty(context.getSessionKey()))
                    {
                        context.setSessionKey(context.getSessionKey(runUser.getUsername()));
                    }
                }
                else
                {
                    if (runUser == null)
                    {
                        throw new AbortEventException("Unable to find run user [" + runUsername
                            + "] for the event handler."); // NO I18N
                    }
                    if (!context.isAsynchronous())
                    {
                        // The caller's session is saved only for synchronous runs, so the finally
                        // block can restore it after the handler has run as another user.
                        originalSessionKey = authService.getCurrentSessionKey();
                    }
                    context.setSessionKey(context.getSessionKey(runUser.getUsername()));
                }
            }
            catch (InvalidUsernameException e)
            {
                throw new AbortEventException("Unable to set the run user [" + runUsername
                    + "] for the event handler.", e);
            }

            EventHandler handler = null;
            try
            {
                // A new instance per event keeps handler state from leaking between events;
                // newInstance needs an accessible no-argument constructor, and the data is
                // requested at this configuration's API level.
                handler = (EventHandler) mHandlerClass.newInstance();
                handler.setSessionKey(context.getSessionKey());
                handler.setEventContext(context.getEventContext());
                handler.setOriginalData(context.getOriginalData(mApiLevel));
                handler.setUpdatedData(context.getUpdatedData(mApiLevel));
                handler.processEvent();
                return handler.getEventFeedback();
            }
            catch (UnsupportedEventObjectTypeException e)
            {
                // Rethrown unchanged so the outer processEvent can log it and skip this handler,
                // instead of the generic catch below turning it into an abort.
                throw e;
            }
            catch (Exception e)
            {
                // If the handler was created, its feedback, if any, gets the exception message
                // added and travels with the abort; if newInstance itself failed, the feedback
                // stays null.
                EventFeedback feedback = null;
                if (handler != null)
                {
                    feedback = handler.getEventFeedback();
                    if (feedback != null)
                    {
                        if (e.getMessage() != null && !"".equals(e.getMessage()))
                        {
                            feedback.addErrorMessage(e.getMessage());
                        }
                    }
                }
                throw new AbortEventException("Error processing event.", feedback, e);
            }
            finally
            {
                // Asynchronous runs always clear the session context; synchronous runs restore it
                // only when it was switched to another user.
                if (context.isAsynchronous())
                {
                    authService.clearSessionContext();
                }
                else if (originalSessionKey != null)
                {
                    try
                    {
                        authService.setSessionContext(originalSessionKey);
                    }
                    catch (InvalidSessionKeyException e)
                    {
                        // An exception thrown from finally replaces the handler's returned
                        // feedback or any exception already in flight.
                        throw new AbortEventException("Unable to reset session for current user.");
                    }
                }
            }
        }
    }

    static private final String DESCRIPTION = "description"; // NO I18N

    /**
     * Runs once when the class is initialized; levels 5.0 through 5.4.1 map to the same class. If
     * any class is missing, the SfSystemException makes class initialization fail, so
     * RegisteredEventProcessor cannot be used at all.
     */
    static
    {
        try
        {
            SOAP_CLASSES.put("4.3", Class.forName("com.jalvinex.sf.soap43.webservices.sfmain.ObjectSoapDO"));
            SOAP_CLASSES.put("4.4", Class.forName("com.jalvinex.sf.soap44.webservices.sfmain.ObjectSoapDO"));
            SOAP_CLASSES.put("5.0", Class.forName("com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO"));
            SOAP_CLASSES.put("5.3", Class.forName("com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO"));
            SOAP_CLASSES.put("5.4", Class.forName("com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO"));
            SOAP_CLASSES.put("5.4.1", Class.forName("com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO"));
            SOAP_CLASSES.put("6.1", Class.forName("com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO"));
        }
        catch (ClassNotFoundException e)
        {
            throw new SfSystemException(e);
        }
    }
}
