/*
 * Holds the state for one event dispatch, shared by every handler that receives it. The
 * constructor derives the lower-cased object type, the lower-cased operation and the project guid,
 * and wraps them in an EventContext. Handlers then ask for original or updated data marshalled for
 * an API level; each result is cached per level. They also ask for user sessions, which are
 * created on first request per username and cached. They add feedback, which accumulates in one
 * EventFeedback. After the handlers finish, the dispatcher reads the feedback and deletes every
 * session returned by getSessionKeys.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.events.EventContext;
import com.jalvinex.sf.events.EventFeedback;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventProcessorContext {
    private EventContext mEventContext;
    /**
     * Session guid of the triggering request; null for asynchronous events, and replaceable
     * through setSessionKey.
     */
    private String mSessionKey;
    private String mUsername;
    private boolean mAsynchronous;

    private ObjectEvent mObjectEvent;

    private Map<String, UserSessionKey> mSessionKeyCache = null;
    /**
     * Keyed by API level string, so each level is marshalled at most once per event unless
     * marshalling returns null.
     */
    private Map mMarshalledOriginalData = new HashMap();
    private Map mMarshalledUpdatedData = new HashMap();
    private EventFeedback mEventOutput = new EventFeedback();

    private static final String CUSTOM_EVENT = "EVNT";
    private static final String FOLDER_TYPE_NAME = "folder";

    public EventProcessorContext(String sessionKey, String username, ObjectEvent event, boolean asynchronous) {
        // The class must equal FolderDO exactly; a subclass falls through to the event's object
        // type name.
        boolean isFolderDO = (event.getUpdateDO().getClass().equals(FolderDO.class));
        String type = isFolderDO ? FOLDER_TYPE_NAME : event.getObjectType().getObjectTypeName().toLowerCase();

        String projectGuid = null;

        ObjectDO originalData = event.getOriginalDO();

        // determine the project guid from the original object data
        if (originalData instanceof ItemDO) {
            projectGuid = ((ItemDO)originalData).getProjectId().getGuid();
        } else if (originalData instanceof FolderDO) {
            projectGuid = ((FolderDO)originalData).getProjectId().getGuid();
        } else if (originalData instanceof ProjectDO) {
            projectGuid = ((ProjectDO)originalData).getId().getGuid();
        } else if (originalData instanceof RelationshipDO) {
            // get the project through the origin of the relationship
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                Path objectPath = coreService.getObjectPath(((RelationshipDO)originalData).getOriginKey());
                if (objectPath instanceof ItemPath) {
                    projectGuid = coreService.getProjectKey(((ItemPath)objectPath).getProjectPath()).getGuid();
                } else if (objectPath instanceof FolderPath) {
                    projectGuid = coreService.getProjectKey(((FolderPath)objectPath).getProjectPath()).getGuid();
                } else if (objectPath instanceof ProjectPath) {
                    projectGuid = coreService.getProjectKey((ProjectPath)objectPath).getGuid();
                }
            } catch (NoSuchObjectException e) {
                // ignore; the project stays unknown
            }
        } else if (originalData instanceof FieldDO) {
            CoreService coreService = ServiceUtil.getCoreService();
            FieldDO field = (FieldDO)originalData;
            projectGuid = coreService.getProjectKey(field.getFolderPath().getProjectPath()).getGuid();
        } else if (originalData instanceof RoleDO) {
            projectGuid = ((RoleDO)originalData).getCreatedInProjectId().getGuid();
        }

        this.mObjectEvent = event;

        mEventContext = new EventContext(type, event.getEventOperation().toLowerCase(), event.getUsername(),
                event.getComment(), projectGuid);

        mSessionKey = sessionKey;
        mUsername = username;
        mAsynchronous = asynchronous;

        mSessionKeyCache = new HashMap();
    }

    public void processFeedback(EventFeedback eventFeedback) {
        // Feedback from every handler is merged here, so output from earlier handlers is kept as
        // later ones add theirs.
        mEventOutput.addAll(eventFeedback);
    }

    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getOperation() {
        return mEventContext.getOperation();
    }

    public String getObjectType() {
        return mEventContext.getType();
    }

    /**
     * Joins the lower-cased type and operation; for example, type "folder" and operation "update"
     * give "folder.update".
     */
    public String getEventCategory() {
        return getObjectType() + "." + getOperation();
    }

    public EventFeedback getEventOutput() {
        return mEventOutput;
    }

    public boolean isAsynchronous() {
        return mAsynchronous;
    }

    /**
     * Project membership events marshal the event's user data with no session; all other events
     * marshal the original object as seen through a session created for this context's username,
     * which is later deleted by the dispatcher.
     */
    public Object getOriginalData(String apiLevel) throws InvalidApiLevelException, UnsupportedEventObjectTypeException {
        Object originalData = mMarshalledOriginalData.get(apiLevel);
        if (originalData == null) {
            if (mObjectEvent instanceof ProjectMembershipEvent) {
                UserDO userData = ((ProjectMembershipEvent)mObjectEvent).getUserData();
                originalData = ApiHelper.marshalDataObject(apiLevel, userData);
            } else {
                originalData = ApiHelper.marshalDataObject(apiLevel, mObjectEvent.getOriginalDO(), getUserSessionKey(mUsername));
            }
            mMarshalledOriginalData.put(apiLevel, originalData);
        }
        return originalData;
    }

    /**
     * Same as getOriginalData but from the event's updated object. For project membership events
     * it returns the same user data, so original and updated match.
     */
    public Object getUpdatedData(String apiLevel) throws InvalidApiLevelException, UnsupportedEventObjectTypeException {
        Object updatedData = mMarshalledUpdatedData.get(apiLevel);
        if (updatedData == null) {
            if (mObjectEvent instanceof ProjectMembershipEvent) {
                UserDO userData = ((ProjectMembershipEvent)mObjectEvent).getUserData();
                updatedData = ApiHelper.marshalDataObject(apiLevel, userData);
            } else {
                updatedData = ApiHelper.marshalDataObject(apiLevel, mObjectEvent.getUpdateDO(), getUserSessionKey(mUsername));
            }
            mMarshalledUpdatedData.put(apiLevel, updatedData);
        }
        return updatedData;
    }

    public EventContext getEventContext() {
        return mEventContext;
    }

    /**
     * Creates at most one session per username for the life of this context, without credentials
     * and under a new guid key. Any creation failure becomes an AbortEventException, which aborts
     * a synchronous event.
     */
    public UserSessionKey getUserSessionKey(String username) throws AbortEventException {
        UserSessionKey sessionKey = mSessionKeyCache.get(username);
        if (sessionKey == null) {
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            try {
                sessionKey = authService.createUserSessionWithoutCredentials(username, GuidKey.newKey(CUSTOM_EVENT).getGuid());
            } catch (Exception e) {
                throw new AbortEventException("Unable to get a user session", e);
            }

            mSessionKeyCache.put(username, sessionKey);
        }

        return sessionKey;
    }

    public String getSessionKey(String username) throws AbortEventException {
        return getUserSessionKey(username).getGuid();
    }

    /**
     * Returns the map's live values view, holding every session this context created, so the
     * caller can delete them all once processing ends.
     */
    public Collection getSessionKeys() {
        return mSessionKeyCache.values();
    }

}
