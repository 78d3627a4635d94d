package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventCategoryFilter;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.TrackerType;

/**
 * A fired event triggers flushing the field caches of the affected folder and project.
 * <p>
 * The filter currently listens only for Field and Tracker events.
 * </p>
 *
 */
public class FieldCacheListener implements EventListener {
    /**
     * @see EventListener#notifyEvent
     */
    public void notifyEvent(Event event) throws SfApplicationException {
        // Services are looked up for every event, not cached in the listener.
        CoreService coreService = ServiceUtil.getCoreService();
        CacheService cacheService = ServiceUtil.getCacheService();
        if (event instanceof FieldEvent) {
            FieldEvent fieldEvent = (FieldEvent) event;
            // The original DO may be absent. In that case the update DO supplies the folder, and
            // at least one of them must be non-null.
            FieldDO fieldDO = (FieldDO) fieldEvent.getOriginalDO();
            if (fieldDO == null) {
                fieldDO = (FieldDO) fieldEvent.getUpdateDO();
            }
            // Get the field's folder
            FolderKey folderKey = fieldDO.getFolderId();
            // The folder is loaded only to find its project id for the second cache.
            FolderDO folderDO = coreService.getFolderData(folderKey);
            // Remove any cache for this field's folder
            cacheService.removeCachedObject("AllFieldsCache", folderKey);
            cacheService.removeCachedObject("ProjectDisabledFieldCache", folderDO.getProjectId());
        } else if (event instanceof FolderEvent) {
            FolderEvent folderEvent = (FolderEvent) event;
            FolderDO objectDO = (FolderDO) folderEvent.getOriginalDO();
            if (objectDO == null) {
                // Same fallback as for field events: the update DO is used when no original DO is
                // attached.
                objectDO = (FolderDO) folderEvent.getUpdateDO();
            }
            // This case the event is related to tracker, so flush the caches
            if (objectDO instanceof TrackerDO) {
                cacheService.removeCachedObject("AllFieldsCache", objectDO.getId());
                cacheService.removeCachedObject("ProjectDisabledFieldCache", objectDO.getProjectId());
            }
        }
    }

    /**
     * @see EventListener#getEventFilter
     */
    public EventFilter getEventFilter() {
        // A new filter instance is returned on each call. It is an inner class and holds no state
        // of its own.
        return new FieldValueEventFilter();
    }

    // ------------------------------------------------------------------------
    // Inner classes
    // ------------------------------------------------------------------------

    /**
     * Passes field events and folder events of TRACKER type.
     */
    class FieldValueEventFilter extends EventCategoryFilter {

        /**
         * @see EventFilter#filterPass
         */
        public boolean filterPass(Event event) {
            // Every field event passes, whatever the field type.
            if (event.eventInCategory("object.field")) {
                return true;
            } else if (event.eventInCategory("object.folder")) {
                // Assumes every event in the object.folder category is a FolderEvent. Any other
                // class would throw a ClassCastException.
                FolderEvent folderEvent = (FolderEvent) event;
                // Only tracker folders pass. Events for other folder types cannot affect field
                // caches.
                return TrackerType.getType().equals(folderEvent.getObjectType());
            } else {
                // Any other category is ignored.
                return false;
            }
        }

    }

}
