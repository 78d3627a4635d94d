package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * This listener handles folder delete events raised while a project is being deleted, and removes
 * the items contained in each such folder.
 */
public class FolderDeleteListener
        implements AsynchronousEventListener {

    /**
     * The flag is per thread and starts as FALSE. It is TRUE only while contained items are being
     * deleted below, so code on the same thread can tell it is inside a project deletion.
     */
    public static final ThreadLocal<Boolean> PROJECT_DELETE_CONTEXT = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    @Override
    public void notifyAsynchronousEvent(GuidKey objectID,
                                        Event event)
            throws SfApplicationException {

        if (event instanceof FolderEvent) {
            FolderEvent folderEvent = (FolderEvent) event;
            // The filter lets every FolderEvent through. Only deletes raised during a project
            // delete are acted on here.
            if (folderEvent.isProjectDeleteContext() &&
                    folderEvent.getEventOperation().equals("delete")) {
                // This means that Project is being deleted; so for every Folder delete event
                // that happens, get the corresponding FolderLocal object and delete its container items.
                AuthenticationService authService = ServiceUtil.getAuthenticationService();
                UserService userService = ServiceUtil.getUserService();
                try {
                    FolderDO folderDO = (FolderDO) folderEvent.getUpdateDO();
                    // The work runs as the user named on the event. The session context is cleared
                    // in finally.
                    authService.setCurrentUser(userService.getUserData(event.getUsername()));
                    PROJECT_DELETE_CONTEXT.set(Boolean.TRUE);
                    // Passing true admits folders that are already marked deleted.
                    FolderLocal folder = CoreUtil.getFolderHelperLocal().getFolderLocal((FolderKey) folderDO.getId(), true);
                    CoreUtil.getFolderHelperLocal().deleteContainedItems(folder, true);
                } catch (NoSuchObjectException e) {
                    // No need to rethrow this exception, since if the Folder
                    // doesn't exist, we can't delete its child Items.
                } finally {
                    // The flag is reset in finally so it cannot carry over into later work on the
                    // same thread, even after an exception.
                    PROJECT_DELETE_CONTEXT.set(Boolean.FALSE);
                    authService.clearSessionContext();
                }
            }
        }
    }

    public EventFilter getEventFilter() {
        return new FolderDeleteEventFilter();
    }

    /**
     * This filter ensures that only folder events are processed by the queue.
     */
    class FolderDeleteEventFilter
            implements EventFilter {
        /**
         * @see EventFilter#filterPass
         */
        @Override
        public boolean filterPass(Event event)
                throws EventFilterException {
            if (event instanceof FolderEvent) {
                return true;
            }
            return false;
        } // End filterPass method
    } // End class FolderDeleteEventFilter
}
