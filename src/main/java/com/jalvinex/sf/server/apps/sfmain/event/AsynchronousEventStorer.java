package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.RelationshipEvent;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.types.ArtifactHistoryType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

/**
 * This object registers as an EventListener of Asynchronous events.  Its job is to 
 * store the event into the StoredMessage queue.  That way a background thread
 * can engage asynchronous listeners to perform long running tasks off of this queue.
 */
public class AsynchronousEventStorer implements EventListener {

    private static Logger smLogger = Logger.getLogger(AsynchronousEventStorer.class);

    /**
     * When set to TRUE for a thread, item events other than artifact history events are not stored.
     */
    public static final ThreadLocal<Boolean> DISABLE_FOR_THREAD = new ThreadLocal<Boolean>();

    /**
     * Stores the specified event by creating a StoredMessage with the event's data.
     *
     * @param event The event to be Stored
     *
     * @throws SfApplicationException If indeterminate errors occur.
     */
    public void notifyEvent(Event event) throws SfApplicationException {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        // The event names its own queue. Only the processor whose target queue name matches will
        // pick it up.
        GuidKey storedMessageKey = storedMessageService.createStoredMessage(event.getEventQueueName(), event);
        if(smLogger.isDebugEnabled()) {
            smLogger.debug("Created Stored Message [" + storedMessageKey.getGuid() + "]");
        }
    }

    public static class AsynchronousEventStorerFilter implements EventFilter {

        /**
         * The rules apply in order. Password and monitoring events are never stored, then the
         * per-thread switch is checked, then the project-deletion rules.
         */
        public boolean filterPass(Event object) throws EventFilterException {
            String category = object.getEventCategory();
            if("userPassword".equals(category)) {
                // Never store password events.
                return false;
            }
            if("MonitoringEvent".equals(category)) {
                // Never store system state events.
                return false;
            }

            // Only an explicit TRUE disables storing; an unset value leaves it enabled. Artifact
            // history item events are stored even then.
            if(Boolean.TRUE.equals(DISABLE_FOR_THREAD.get()) 
            		&& object instanceof ItemEvent
            		&& !ArtifactHistoryType.getType().equals( ( (ItemEvent) object ).getObjectType() ) ) {
            	return false;
            }

            // Item events raised while a project is being deleted are never stored.
            if (object instanceof ItemEvent && object.isProjectDeleteContext()) {
            	return false;
            }
            
            if( object instanceof RelationshipEvent && object.isProjectDeleteContext()){
                // during project deletion, only relationships across projects are stored
                CoreService coreService = ServiceUtil.getCoreService();
                        RelationshipEvent event = (RelationshipEvent) object;
                        RelationshipDO relationship = (RelationshipDO) event.getOriginalDO();
                        ObjectKey targetKey = relationship.getTargetKey();
                        ObjectKey originKey = relationship.getOriginKey();
                        ProjectKey originProjectKey = null;
                        ProjectKey targetProjectKey = null;
                        try{
                            // Relationships with a user at either end are never stored during
                            // project deletion.
                            if (targetKey instanceof UserKey || originKey instanceof UserKey) {
                                //we dont want to send user relationships
                                return false;
                            }
                            // If either end is not an item or a folder, the event is stored
                            // without comparing projects.
                            if (targetKey instanceof ItemKey) {
                                targetProjectKey = coreService.getItemData((ItemKey) targetKey, true).getProjectId();
                            }else if( targetKey instanceof FolderKey){
                                targetProjectKey = coreService.getFolderData((FolderKey) targetKey).getProjectId();
                            }else {
                                return true;
                            }
                            if (originKey instanceof ItemKey) {
                                originProjectKey = coreService.getItemData((ItemKey) originKey, true)
                                        .getProjectId();
                            } else if( originKey instanceof FolderKey){
                                originProjectKey = coreService.getFolderData((FolderKey)originKey).getProjectId();
                            }else {
                                return true;
                            }
                            // Only when both ends resolve to projects is storing decided by
                            // whether those projects differ.
                            if(!originProjectKey.equals(targetProjectKey)) {
                                //inter project relationship: store the event
                                return true;
                            }
                            else {
                                //same project relationship: do not store the event
                                return false;
                            }
                        }catch (NoSuchObjectException e) {
                            // If either end can no longer be loaded, the event is not stored.
                            return false;

                        }

            }
            // All other events are stored.
            return true;
        }
    }
}
