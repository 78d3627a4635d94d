/*
 * Reacts asynchronously to repository folder events. Each create, update, delete or move is first
 * passed to the ScmAdapter of the repository's external system. Then, if code search is enabled,
 * the matching code search project is created, shown, hidden or deleted. The nested
 * ScmRepositoryEventFilter passes only FolderEvents in the repository folder category. Adapter
 * lookup failures are logged as warnings rather than thrown, so code search updates still run
 * after them.
 */
package com.jalvinex.sf.server.apps.scm;

import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.SearchAccessType;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.codesearch.CodeSightUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.ScmAdapter;
import com.jalvinex.sf.server.services.integration.codesearch.CodeSearchService;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

public class ScmRepositoryEventListener implements AsynchronousEventListener {
	private static Logger smLogger = Logger.getLogger(ScmRepositoryEventListener.class);

	/**
	 * Only FolderEvent instances are handled; anything else is ignored. The adapter is triggered
	 * before the code search check, so it is notified even when code search is off. Move events
	 * reach the adapter alone, since no code search branch handles them.
	 */
	@Override
	public void notifyAsynchronousEvent(GuidKey listenerKey, Event event) throws SfApplicationException {
		boolean codeSearchEnabled = CodeSightUtil.getInstance().isCodeSearchEnabled();

		if (event instanceof FolderEvent) {
			FolderEvent repoEvent = (FolderEvent) event;
			triggerScmAdapter(repoEvent);
			if (!codeSearchEnabled) {
				return; // nothing to update in code search if code search is turned off.
			}

			CodeSearchService codeSearchservice = ServiceUtil.getCodeSearchService();

			if (repoEvent.getEventOperation().equals("create")) {
				RepositoryDO createdRepositoryDO = (RepositoryDO) repoEvent.getOriginalDO();
				if (createdRepositoryDO.getSearchEnabled()) {
					codeSearchservice.createProject(createdRepositoryDO);
				}
			} else if (repoEvent.getEventOperation().equals("update")) {
				RepositoryDO originalRepositoryDO = (RepositoryDO) repoEvent.getOriginalDO();
				RepositoryDO updatedRepositoryDO = (RepositoryDO) repoEvent.getUpdateDO();
				boolean searchEnabledOriginal = originalRepositoryDO.getSearchEnabled();
				boolean searchEnabledUpdated = updatedRepositoryDO.getSearchEnabled();
				// The code search project is looked up by the repository's project id and
				// repository id. With a project present, only a change of searchEnabled has an
				// effect: true to false hides it, and false to true shows it. Without one, a
				// project is created if the updated repository is searchable; for example,
				// original false, updated false and no project does nothing.
				Project project = codeSearchservice.getProject(updatedRepositoryDO.getProjectId().toString(), updatedRepositoryDO.getId().toString());

				if (project != null) {
					if (searchEnabledOriginal != searchEnabledUpdated) {
						if (searchEnabledOriginal && !searchEnabledUpdated) {
							codeSearchservice.setProjectAccess(updatedRepositoryDO, SearchAccessType.HIDE);
						} else if (!searchEnabledOriginal && searchEnabledUpdated) {
							codeSearchservice.setProjectAccess(updatedRepositoryDO, SearchAccessType.SHOW);
						}
					}
				} else if (project == null && searchEnabledUpdated) {
					// either project didn't exist previously or was deleted, so create it!
					codeSearchservice.createProject(updatedRepositoryDO);
				}
			} else if (repoEvent.getEventOperation().equals("delete")) {
				// For delete, the searchEnabled flag is read from the update DO, not the original.
				RepositoryDO updatedRepositoryDO = (RepositoryDO) repoEvent.getUpdateDO();
				if (updatedRepositoryDO.getSearchEnabled()) {
					codeSearchservice.deleteProject(updatedRepositoryDO);
				}
			}
		}
	}

	/**
	 * Operations other than these four make triggerScmAdapter return before any adapter lookup.
	 */
	private boolean supportedByScmAdapter(String operation) {
		return "create".equals(operation) ||
		       "update".equals(operation) ||
		       "delete".equals(operation) ||
		       "move".equals(operation);
	}

	/**
	 * Fire the actual handleEvent to the appropriate scmadapter, derived by the externalsystemkey of the repository doing the event.
	 *
	 * @param folderEvent The repository related event.
	 */
	private void triggerScmAdapter(FolderEvent folderEvent) {
		String operation = folderEvent.getEventOperation();

		if (!supportedByScmAdapter(operation)) {
			return;
		}

		IntegrationService integrationService = ServiceUtil.getIntegrationService();
		try {
			ExternalSystemKey externalSystemKey = getExternalSystemKey(folderEvent);
			ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(externalSystemKey);
			scmAdapter.handleRepositoryEvent(folderEvent);
		} catch (NoSuchObjectException e) {
			smLogger.warn("Unable to obtain externalSystemKey", e);
		} catch (ExternalSystemInvalidException e) {
			smLogger.warn("Unable to get scmAdapter.", e);
		}
	}

	/**
	 * Move reloads the repository from the SCM service by the event's object id, while the other
	 * operations use the event's update DO. A null result becomes NoSuchObjectException, which
	 * triggerScmAdapter logs and swallows.
	 */
	private ExternalSystemKey getExternalSystemKey(FolderEvent folderEvent) throws NoSuchObjectException {
		RepositoryDO repoDo;
		if (folderEvent.getEventOperation().equals("move")) {
			repoDo = ServiceUtil.getScmService().getRepositoryData(new RepositoryKey(folderEvent.getObjectId()));
		} else {
			repoDo = (RepositoryDO) folderEvent.getUpdateDO();
		}

		if (repoDo == null) {
			throw new NoSuchObjectException("Repository not found.");
		}

		return repoDo.getSystemId();
	}

	/**
	 * Passes an event only when it is a FolderEvent whose category equals the folder event
	 * category built from the repository type.
	 */
	public static class ScmRepositoryEventFilter implements EventFilter{
		@Override
		public boolean filterPass(Event event) throws EventFilterException {
			return event instanceof FolderEvent &&
			       FolderEvent.getEventCategory(RepositoryType.getType()).equals(event.getEventCategory());
		}
	}
}
