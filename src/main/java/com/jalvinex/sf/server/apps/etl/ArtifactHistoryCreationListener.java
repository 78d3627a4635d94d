/*
 * Stores artifact-history records asynchronously, one for each artifact-history item event.
 * notifyAsynchronousEvent takes the event's update data object and wraps it in an ArtifactHistory.
 * It then resolves the creator, assignee and last modifier names to user GUIDs and passes the
 * record to the ETL service for creation. The nested filter admits only "object.item" events
 * outside a project deletion whose object type is the artifact-history type. The listener's casts
 * depend on that filter being registered with it.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactHistoryType;
import com.jalvinex.sf.server.types.GuidKey;

public class ArtifactHistoryCreationListener
		implements AsynchronousEventListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalvinex.sf.server.services.event.AsynchronousEventListener#notifyAsynchronousEvent
	 * (com.jalvinex.sf.server.types.GuidKey,
	 * com.jalvinex.sf.server.services.event.Event)
	 */
	public void notifyAsynchronousEvent(GuidKey id, Event event) {
		// Both casts assume the event passed ArtifactHistoryCreationEventFilter; any other event
		// or data object type would throw ClassCastException here.
		ItemEvent itemEvent = (ItemEvent) event;
		ArtifactHistoryDO artifactHistoryDO = (ArtifactHistoryDO) itemEvent
				.getUpdateDO();
		ArtifactHistory artifactHistory = new ArtifactHistory(artifactHistoryDO);
		// User ids must be set before the record is handed to the ETL service, which stores the
		// record as it stands.
		this.setUserIds(artifactHistoryDO, artifactHistory);
		ServiceUtil.getEtlService().createArtifactHistory(artifactHistory);
	}

	/**
	 * Fills the three user-id fields on the record from the names in the data object, using one
	 * separate try block for each name.
	 */
	private void setUserIds(ArtifactHistoryDO artifactHistoryDO,
			ArtifactHistory artifactHistory) {
		UserService userService = ServiceUtil.getUserService();
		// Lookups run in the order creator, assignee, modifier; an unknown name leaves only its
		// own id unset.
		try {
			artifactHistory.setCreatedById(userService.getUserKey(
					artifactHistoryDO.getCreatedBy()).getGuid());
		} catch (InvalidUsernameException e) {
			// the creator id stays unset
		}
		try {
			artifactHistory.setAssignedToId(userService.getUserKey(
					artifactHistoryDO.getAssignedTo()).getGuid());
		} catch (InvalidUsernameException e) {
			// the assignee id stays unset
		}
		try {
			artifactHistory.setModifiedById(userService.getUserKey(
					artifactHistoryDO.getLastModifiedBy()).getGuid());
		} catch (InvalidUsernameException e) {
			// the modifier id stays unset
		}
	}

	public static class ArtifactHistoryCreationEventFilter implements
			EventFilter {

		public boolean filterPass(Event event) throws EventFilterException {
			// Item events raised while a project is being deleted are rejected, so no history
			// record is stored for them.
			if (event.eventInCategory("object.item")
					&& !event.isProjectDeleteContext()) {
				ItemEvent itemEvent = (ItemEvent) event;
				if (ArtifactHistoryType.getType().equals(
						itemEvent.getObjectType()))
					return true;
			}
			// Events from other categories and item events of any other object type fall through
			// to here.
			return false;
		}
	}

}
