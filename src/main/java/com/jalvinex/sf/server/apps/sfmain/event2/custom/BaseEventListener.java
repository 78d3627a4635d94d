/*
 * Runs an annotated custom method through reflection each time an event arrives, giving it a fresh
 * EventContextImpl. The constructor picks one of four adapters from the method's parameter list.
 * doit runs that adapter and can turn updated data left in the context into a new event object
 * plus an audit entry. It then restores the caller's session and, for synchronous subclasses,
 * hands the context's success and error messages to the custom event service. Subclasses only
 * choose isSynchronous and whether changes propagate.
 */
package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.events2.EventContext;
import com.jalvinex.sf.events2.SoapVersion;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.server.apps.sfmain.event.ApiHelper;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidApiLevelException;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventLibraryException;
import com.jalvinex.sf.server.apps.sfmain.event.UnsupportedEventObjectTypeException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.event2.custom.CustomEvent2Service;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

/**
 * Main class which invokes the custom code using reflection. It defines a call-back function that accepts the event, executes
 * the code, sets the correct user and aborts the event if the custom code threw an exception.
 *
 */
public abstract class BaseEventListener {

    /**
     * A call-back function that provides different ways of using the variables before passing through the logic to invoke the
     * custom code.
     *
     */
    private interface CallableWithParameters {
        /**
         * Each implementation passes on only the arguments its target method declares and drops
         * the rest.
         */
        void call(String objectId, EventContext event) throws Exception;
    }
    
    /**
     * For methods with no parameters: objectId and event are both ignored.
     */
    private static class Type1 implements CallableWithParameters {
        private Object mInstance;
        private Method mMethod;
        
        public Type1(Object instance, Method method) {
            mInstance = instance;
            mMethod = method;
        }

        public void call(String objectId, EventContext event) throws Exception {
            // Method.invoke wraps any exception thrown by the custom code in
            // InvocationTargetException, which doit turns into InvalidEventLibraryException.
            mMethod.invoke(mInstance);
        }
        
    }
    
    /**
     * For a single parameter that can take a String: the method receives the object's GUID.
     */
    private static class Type2 implements CallableWithParameters {
        private Object mInstance;
        private Method mMethod;
        
        public Type2(Object instance, Method method) {
            mInstance = instance;
            mMethod = method;
        }

        public void call(String objectId, EventContext event) throws Exception {
            mMethod.invoke(mInstance, objectId);
        }
        
    }
    
    /**
     * For a single parameter that can take an EventContext: the method receives the context.
     */
    private static class Type3 implements CallableWithParameters {
        private Object mInstance;
        private Method mMethod;
        
        public Type3(Object instance, Method method) {
            mInstance = instance;
            mMethod = method;
        }

        public void call(String objectId, EventContext event) throws Exception {
            mMethod.invoke(mInstance, event);
        }
        
    }
    
    /**
     * For two parameters in the order (String, EventContext): the method receives the GUID, then
     * the context.
     */
    private static class Type4 implements CallableWithParameters {
        private Object mInstance;
        private Method mMethod;
        
        public Type4(Object instance, Method method) {
            mInstance = instance;
            mMethod = method;
        }

        public void call(String objectId, EventContext event) throws Exception {
            mMethod.invoke(mInstance, objectId, event);
        }
        
    }

    /**
     * Null when the method's parameters fit none of the four shapes, in which case doit does
     * nothing.
     */
    private CallableWithParameters mCall;

    private SoapVersion mSoapVersion;

    /**
     * Handed to every EventContextImpl this listener creates.
     */
    private ExecutorService mThreadExecutor;

    /**
     * Passed into each context. It is null when the annotation's user value was empty.
     */
    private String mExecutingUser;

    /**
     * Attached to audit entries as the custom-event-handler description.
     */
    private String mEventHandlerDescription;

    /**
     * Operation name stored on audit entries written by propagateChanges.
     */
    private static final String EVENT_CHANGE_OPERATION = "eventHandlerChange";

    public BaseEventListener(SoapVersion soapVersion, String executingUser, Object instance, Method method,
            ExecutorService threadExecutor, String eventHandlerDescription) {
        mSoapVersion = soapVersion;
        mExecutingUser = executingUser;
        mThreadExecutor = threadExecutor;
        mEventHandlerDescription = eventHandlerDescription;
        // The order of checks matters because isAssignableFrom asks whether the parameter accepts
        // the class. A single Object parameter therefore matches the String test first and
        // receives the GUID, not the context.
        Class<?>[] parametersTypes = method.getParameterTypes();
        if ((parametersTypes.length == 0)) {
            mCall = new Type1(instance, method);
        } else if ((parametersTypes.length == 1) && (parametersTypes[0].isAssignableFrom(String.class))) {
            mCall = new Type2(instance, method);
        } else if (((parametersTypes.length == 1) && (parametersTypes[0].isAssignableFrom(EventContext.class)))) {
            mCall = new Type3(instance, method);
        } else if (((parametersTypes.length == 2) && (parametersTypes[0].isAssignableFrom(String.class)) && (parametersTypes[1]
                .isAssignableFrom(EventContext.class)))) {
            mCall = new Type4(instance, method);
        } else {
            // unsupported parameter types: the method is never invoked
            mCall = null;
        }

    }

    /**
     * Any exception from the custom call or from propagation leaves as
     * InvalidEventLibraryException. The finally block still runs in every case.
     */
    protected void doit(SfKey id, Event2 event, boolean propagateChanges) throws SfApplicationException {
        if (mCall != null) {
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            // Taken before the call so the finally block can reset the thread's session to it,
            // whatever the custom code or propagation left in place.
            SessionKey originalSessionKey = authService.getCurrentSessionKey();
            // A new context for each invocation, so updated data and messages never carry over
            // between events.
            EventContextImpl ec = this.getEventContext(event);
            try {
                mCall.call(id.getGuid(), ec);
                // Reached only when the custom call returned normally.
                if (propagateChanges) {
                    propagateChanges(ec);
                }
            } catch (Exception e) {
                throw new InvalidEventLibraryException(e.getMessage(), e);
            } finally {
                try {
                    // Restoring the session before publishing means publishEventMessages files the
                    // messages under the caller's original session key.
                    authService.setSessionContext(originalSessionKey);
                    if (isSynchronous()) {
                        CustomEvent2Service customEvent2Service = ServiceUtil.getCustomEvent2Service();
                        customEvent2Service.publishEventMessages(ec.getSuccessMessages(), ec.getErrorMessages());
                    }
                } catch (InvalidSessionKeyException e) {
                    // An exception thrown here replaces any InvalidEventLibraryException already
                    // on its way out of the try block.
                    throw new AbortEventException("Unable to reset session for current user.");
                }
            }
        }
    }

    private EventContextImpl getEventContext(Event2 event) {
        EventContextImpl ec = new EventContextImpl(mExecutingUser, getApiVersion(), event, mThreadExecutor);
        return ec;
    }

    private String getApiVersion() {
        // Both branches yield "6.1", so the context and unmarshalling use that API level for every
        // SoapVersion.
        if (mSoapVersion == SoapVersion.SOAP_60) {
            return "6.1";
        } else {
            return "6.1";
        }
    }

    /**
     * Method that examines if an provided DataObject is different than the data in the event the further propagates the
     * modifications as audit trail entries.
     * 
     * @param ec
     *            the EventContext containing the provided DataObject
     */
    private void propagateChanges(EventContextImpl ec) {
        // Nothing happens unless the custom code supplied updated data through the context.
        if (ec.updatedDataGenerated()) {
            try {
                // Builds a data object from the context's updated data, using the event's
                // "updated.object" property and a key for the context's session.
                ObjectDO updatedDO = ApiHelper.unmarshalDataObject(this.getApiVersion(),
                        (ObjectDO) ec.getEvent().getProperty("updated.object"), ec.getUpdatedData(),
                        new UserSessionKey(ec.getSessionKey()));
                // The object returned by updateDO is treated as the previous state and diffed
                // against the new one.
                ObjectDO previousDO = ec.getEvent().updateDO(updatedDO);
                // Must run before auditableChanges so the copied project or parent-folder id
                // matches previousDO and is not reported as a change.
                fixDOFromSoapUnmarshalling(updatedDO, previousDO);
                Collection<AuditChange> auditChanges = previousDO.auditableChanges(updatedDO);
                // The description entry is added only after a real change is found, so it never
                // causes an audit entry on its own.
                if (auditChanges.isEmpty() == false) {
                    AuditingService auditingService = ServiceUtil.getAuditingService();
                    // add the event handler description as part of the changes
                    auditChanges.add(new AuditChange("$eventHandlerDescription",
                            AuditingPropertyType.CUSTOM_EVENT_HANDLER_DESCRIPTION, null, mEventHandlerDescription));
                    // Recorded on the previous object's id, carrying the audit comment from the
                    // context.
                    auditingService.createAuditEntry(previousDO.getId(), BaseEventListener.EVENT_CHANGE_OPERATION, auditChanges, ec
                            .getAuditComment(), AuditChangeStatus.SET);
                }
            } catch (InvalidApiLevelException e) {
                // Either failure aborts the event, and doit's catch block then wraps the abort in
                // InvalidEventLibraryException.
                throw new AbortEventException("Unable to reset session for current user.");
            } catch (UnsupportedEventObjectTypeException e) {
                throw new AbortEventException("Unable to reset session for current user.");
            }
        }
    }

    /**
     * Method to restore the transients after the update from the SOAP unmarshalling.
     * 
     * @param updatedDO
     *            the object coming from soap unmarshalling
     * @param previousDO
     *            the previous DO from the event
     */
    private void fixDOFromSoapUnmarshalling(ObjectDO updatedDO, ObjectDO previousDO) {
        // previousDO must be the same subtype as updatedDO, or the cast fails. Any other object
        // type is left as unmarshalled.
        if (updatedDO instanceof ItemDO) {
            ((ItemDO) updatedDO).setProjectId(((ItemDO) previousDO).getProjectId());
        } else if (updatedDO instanceof FolderDO) {
            ((FolderDO) updatedDO).setParentFolderId(((FolderDO) previousDO).getParentFolderId());
        }
    }

    /**
     * Decides whether doit publishes the context's messages.
     */
    protected abstract boolean isSynchronous();
}
