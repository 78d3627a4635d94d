package com.jalvinex.sf.server.apps.sfmain.planning;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventCategoryFilter;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;

/**
 * <code>PlanningFolderStatsSnapshotsCacheListener</code> is an <code>EventListener</code> that 
 * clears the Planning Folder Stats Snapshots cache when a planning folder is deleted or its
 * start and/or end date are updated.
 */
public class PlanningFolderStatsSnapshotsCacheListener implements EventListener {

	/**
	 * Notify a <code>PlanningFolderStatsSnapshotsCacheListener</code> of a specified
	 * event.
	 *
	 * @param e Event causing the notification. 
	 * @exception SfApplicationException if an error occurs.
	 */
	public void notifyEvent(Event e) throws SfApplicationException {
		// Get the FolderEvent (because the EventFilter ensures the event passed in will
		// be a FolderEvent).
		FolderEvent event = (FolderEvent)e;
		// Get the FolderDO from the event.
		FolderDO originalDO = (FolderDO)event.getOriginalDO();
		// If the original DO is a PlanningFolderDO, check PF start or end date
		// have been updated.
		if (originalDO instanceof PlanningFolderDO) {
			// Declare a PlanningFolderKey variable to hold a PF key if necessary.
			PlanningFolderKey key = null;
			// Get the event operation.
			String eventOperation = event.getEventOperation();
			// If the event is a delete, get the key from the planning folder. 
			if (eventOperation.equals("delete")) {
				// A delete always drops the cached snapshots for the folder, whatever fields it
				// had.
				key = ((PlanningFolderDO)originalDO).key();
			}
			// Otherwise, if the event is an update, check if the planning folder's
			// planning folder start or end dates were updated. I.e. if the start or 
			// end dates don't match the original DO then they will have changed.
			else if (eventOperation.equals("update")) {
				// The instanceof check above makes this cast succeed; the update DO is cast the
				// same way without a check.
				PlanningFolderDO originalDO2 = (PlanningFolderDO)originalDO;
				PlanningFolderDO updateDO = (PlanningFolderDO)event.getUpdateDO();
				// Only a start or end date change invalidates the snapshots; other updates leave
				// the cache entry in place.
				if ( (originalDO2.getStartDate() != updateDO.getStartDate()) ||
					  (originalDO2.getEndDate() != updateDO.getEndDate()) ) {
					key = originalDO2.key();
				}
			}
			// If a PlanningFolderKey was found, remove any cached stats snapshot
			// using the key.
			if (key != null) {
				// Create and other operations never set a key, so they reach no cache call at all.
				CacheService cacheService = ServiceUtil.getCacheService();
				cacheService.removeCachedObject(
						"PlanningFolderStatsSnapshotsCache", key);
			}
		}
	}
	
	/**
	 * Return the event filter for a <code>PlanningFolderStatsSnapshotsCacheListener</code>.
	 * 
	 * @return Event filter for <code>PlanningFolderStatsSnapshotsCacheListener</code>.
	 */
	public EventFilter getEventFilter() {
		// A new filter instance is returned on each call; the filter holds no state.
		return new PlanningFolderStatsSnapshotsEventFilter();
	}

	/**
	 * <code>PlanningFolderStatsSnapshotsEventFilter</code> is a subclass of 
	 * <code>EventCategoryFilter</code> that <em>passes</em> only <em>object.folder</em> events
	 * for which the associated object is a planning folder.
	 */
	class PlanningFolderStatsSnapshotsEventFilter extends EventCategoryFilter {
	
		/**
		 * Return true if the specified event should be passed (not blocked) by the 
		 * filter, false otherwise.
		 * 
		 * @param event Event to filter.
		 * @return True if the specified event should be passed (not blocked) by the 
		 * filter, false otherwise.
		 */
		public boolean filterPass(Event event) {  
			// Only folder category events get through.
			if (event.eventInCategory("object.folder")) {
				// The cast relies on every event in the object.folder category being a
				// FolderEvent.
				FolderEvent folderEvent = (FolderEvent)event;
				// The FolderEvent should contain a PlanningFolderType.
				return PlanningFolderType.getType().equals(folderEvent.getObjectType());
			}
			else {
				// Non-folder events are blocked here, which is what lets notifyEvent cast to
				// FolderEvent without a check.
				return false;
			}
		}	
	}
}
