/*
 * Watches artifact item events synchronously and, on a create or on an edit that changes a tracked
 * field, publishes a create event for a new ArtifactHistoryDO. notifyEvent reads the updated
 * artifact, asks the artifact helper for its group, category, status and customer values, and
 * copies these with the artifact's own fields into the history object. The create event is fired
 * with MonitoringEventFilter.OVERRIDE_SET_TO_FALSE set to TRUE, and the previous value is restored
 * afterwards. The nested filter chooses which artifact events reach notifyEvent by comparing the
 * original and updated data objects.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.apps.tracker.ArtifactHelperLocal;
import com.jalvinex.sf.server.apps.tracker.ArtifactHelperUtil;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDOBuilder;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.ArtifactType;

import java.util.Map;

import javax.ejb.CreateException;

public class ArtifactHistoryListener implements EventListener {

	/**
	 * Holds the helper once getArtifactHelper has created it; it stays null until the first event
	 * is handled.
	 */
	private ArtifactHelperLocal mArtifactHelperLocal = null;

	public void notifyEvent(Event event) {
		ItemEvent itemEvent = (ItemEvent) event;
		ArtifactDO updatedArtifactDO = (ArtifactDO) itemEvent.getUpdateDO();
		// Only the keys "group", "category", "status" and "customer" are read from this map; a
		// missing key gives a null id in the history object.
		Map<String, String> artifactFieldDetails = this.getArtifactHelper()
				.getArtifactFieldDetails(updatedArtifactDO);
		notifyArtifactHistoryCreationEvent(artifactFieldDetails,
				updatedArtifactDO, event.getEventOperation());
	}

	private void notifyArtifactHistoryCreationEvent(
			Map<String, String> artifactFieldDetails,
			ArtifactDO updatedArtifactDO, String operation) {
		// The operation is the triggering event's operation, for example "create", so each history
		// entry records what kind of change produced it.
		ArtifactHistoryDO artifactHistoryDO = new ArtifactHistoryDOBuilder()
				.title(updatedArtifactDO.getTitle())
				.planningFolderId(updatedArtifactDO.getPlanningFolderId())
				.folderId(updatedArtifactDO.getFolderId())
				.createdBy(updatedArtifactDO.getCreatedBy())
				.lastModifiedBy(updatedArtifactDO.getLastModifiedBy())
				.createdDate(updatedArtifactDO.getCreatedDate())
				.lastModifiedDate(updatedArtifactDO.getLastModifiedDate())
				.assignedTo(updatedArtifactDO.getAssignedTo())
				.priority(updatedArtifactDO.getPriority())
				.groupId(artifactFieldDetails.get("group"))
				.categoryId(artifactFieldDetails.get("category"))
				.statusId(artifactFieldDetails.get("status"))
				.customerId(artifactFieldDetails.get("customer"))
				.estimatedEffort(updatedArtifactDO.getEstimatedEffort())
				.actualEffort(updatedArtifactDO.getActualEffort())
				.remainingEffort(updatedArtifactDO.getRemainingEffort())
				.autosumming(updatedArtifactDO.getAutosumming())
				.points(updatedArtifactDO.getPoints())
				.releaseId(updatedArtifactDO.getReleaseId())
				.resolvedReleaseId(updatedArtifactDO.getResolvedReleaseId())
				.operation(operation).projectId(updatedArtifactDO.getProjectId())
				.artifactId(updatedArtifactDO.getId()).build();
		// Saves the current override value so the finally block can put it back even if
		// notifyCreate throws.
		boolean monitoringListener = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE
				.get();
		try {
			// The override stays TRUE only for the duration of this single notifyCreate call.
			MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);
			ItemEvent.notifyCreate(artifactHistoryDO);
		} finally {
			MonitoringEventFilter.OVERRIDE_SET_TO_FALSE
					.set(monitoringListener);
		}
	}

	public static class ArtifactHistoryEventFilter implements EventFilter {

		/**
		 * Passes every artifact create, and an edit only when checkFieldValueChanges finds a
		 * difference; all other objects and project-delete events are rejected.
		 */
		public boolean filterPass(Event event) throws EventFilterException {
			if (event.eventInCategory("object.item")
					&& !event.isProjectDeleteContext()) {
				ItemEvent itemEvent = (ItemEvent) event;
				String operation = itemEvent.getEventOperation();
				if (ArtifactType.getType().equals(itemEvent.getObjectType())) {
					// A create has no earlier state to compare against, so it always passes.
					if ("create".equals(operation))
						return true;
					ArtifactDO originalArtifactDO = (ArtifactDO) itemEvent
							.getOriginalDO();
					ArtifactDO updatedArtifactDO = (ArtifactDO) itemEvent
							.getUpdateDO();
					return checkFieldValueChanges(originalArtifactDO,
							updatedArtifactDO);
				}
			}
			return false;
		}

		/**
		 * Returns true as soon as DOUtil.compare reports a difference in any of 17 fields, checked
		 * in the order listed. Title, creator and modification-date fields are not compared, so an
		 * edit that changes only the title returns false and yields no history entry. Close date
		 * is compared here but is not copied into the history object.
		 */
		private boolean checkFieldValueChanges(ArtifactDO originalArtifactDO,
				ArtifactDO updatedArtifactDO) {
			return (!DOUtil.compare(originalArtifactDO.getCategory(),
					updatedArtifactDO.getCategory()))
					|| (!DOUtil.compare(originalArtifactDO.getGroup(),
							updatedArtifactDO.getGroup()))
					|| (!DOUtil.compare(originalArtifactDO.getStatus(),
							updatedArtifactDO.getStatus()))
					|| (!DOUtil.compare(originalArtifactDO.getCustomer(),
							updatedArtifactDO.getCustomer()))
					|| (!DOUtil.compare(originalArtifactDO.getPriority(),
							updatedArtifactDO.getPriority()))
					|| (!DOUtil.compare(originalArtifactDO.getEstimatedEffort(),
							updatedArtifactDO.getEstimatedEffort()))
					|| (!DOUtil.compare(originalArtifactDO.getActualEffort(),
							updatedArtifactDO.getActualEffort()))
					|| (!DOUtil.compare(originalArtifactDO.getRemainingEffort(),
							updatedArtifactDO.getRemainingEffort()))
					|| (!DOUtil.compare(originalArtifactDO.getAssignedTo(),
							updatedArtifactDO.getAssignedTo()))
					|| (!DOUtil.compare(originalArtifactDO.getReleaseId(),
							updatedArtifactDO.getReleaseId()))
					|| (!DOUtil.compare(
							originalArtifactDO.getResolvedReleaseId(),
							updatedArtifactDO.getResolvedReleaseId()))
					|| (!DOUtil.compare(
							originalArtifactDO.getPlanningFolderId(),
							updatedArtifactDO.getPlanningFolderId()))
					|| (!DOUtil.compare(originalArtifactDO.getPoints(),
							updatedArtifactDO.getPoints()))
					|| (!DOUtil.compare(originalArtifactDO.getProjectId(),
							updatedArtifactDO.getProjectId()))
					|| (!DOUtil.compare(originalArtifactDO.getAutosumming(),
							updatedArtifactDO.getAutosumming()))
					|| (!DOUtil.compare(originalArtifactDO.getFolderId(),
							updatedArtifactDO.getFolderId()))
					|| (!DOUtil.compare(originalArtifactDO.getCloseDate(),
							updatedArtifactDO.getCloseDate()));
		}

	}

	/**
	 * Creates the helper through its local home on first use and reuses it afterwards. A
	 * CreateException is wrapped in SfSystemException, which is unchecked because no throws clause
	 * declares it.
	 */
	private ArtifactHelperLocal getArtifactHelper() {
		if (mArtifactHelperLocal != null) {
			return mArtifactHelperLocal;
		}
		try {
			mArtifactHelperLocal = ArtifactHelperUtil.localHome().create();
			return mArtifactHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}
}
