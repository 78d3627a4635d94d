/*
 * Implements the ETL service by wiring two event listeners and delegating storage calls. start
 * registers the synchronous ArtifactHistoryListener, which turns qualifying artifact changes into
 * history create events, and the asynchronous ArtifactHistoryCreationListener, which stores those
 * records. stop removes the same two instances. Every query, create and delete call is forwarded
 * to an EtlHelperLocal that is looked up on first use through ServiceLocator.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;
import com.jalvinex.sf.server.services.etl.EtlService;
import com.jalvinex.sf.server.services.event.EventService;

import java.util.Collection;
import java.util.Date;

public class EtlServiceImpl extends Service implements EtlService {

	/**
	 * Cached helper; null until getEtlHelper first runs.
	 */
	private EtlHelperLocal mEtlHelper = null;

	/**
	 * Both listener instances are kept in fields so that stop can remove exactly the objects that
	 * start registered.
	 */
	private ArtifactHistoryListener mArtifactHistoryEventListener;

	private ArtifactHistoryCreationListener mArtifactHistoryCreationEventListener;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalvinex.sf.server.services.Service#start(com.jalvinex.sf.
	 * server.services.ServiceMetaData)
	 */
	public void start(ServiceMetaData serviceInfo)
			throws SfApplicationException {
		EventService eventService = ServiceUtil.getEventService();
		mArtifactHistoryEventListener = new ArtifactHistoryListener();
		// Each listener is registered together with its own nested filter, so it receives only the
		// events that filter admits.
		eventService.registerEventListener(mArtifactHistoryEventListener,
				new ArtifactHistoryListener.ArtifactHistoryEventFilter());
		mArtifactHistoryCreationEventListener = new ArtifactHistoryCreationListener();
		eventService.registerAsynchronousEventListener(
				mArtifactHistoryCreationEventListener,
				new ArtifactHistoryCreationListener.ArtifactHistoryCreationEventFilter());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.jalvinex.sf.server.services.Service#status(com.jalvinex.sf.server
	 * .services.ServiceMetaData)
	 */
	public String status(ServiceMetaData serviceInfo)
			throws SfApplicationException {
		// Always reports the same text; it makes no check of the listeners or the helper.
		return "ETL service is working normally.";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalvinex.sf.server.services.Service#stop(com.jalvinex.sf.
	 * server.services.ServiceMetaData)
	 */
	public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
		EventService eventService = ServiceUtil.getEventService();
		eventService.removeEventListener(mArtifactHistoryEventListener);
		// Calling stop before start passes null fields to the event service.
		eventService.removeAsynchronousEventListener(mArtifactHistoryCreationEventListener);
	}

	public Collection<ArtifactHistoryDO> getArtifactHistory(String artifactId,
			String operation) throws NoSuchObjectException {
		return getEtlHelper().getArtifactHistory(artifactId, operation);
	}

	public void deleteArtifactHistory(Date deleteUpto) {
		getEtlHelper().deleteArtifactHistory(deleteUpto);
	}

	/**
	 * Looks up the helper once and returns the cached reference on later calls.
	 */
	private EtlHelperLocal getEtlHelper() {
		if (mEtlHelper == null) {
			mEtlHelper = ServiceLocator.INSTANCE.getEtlHelperLocal();
		}
		return mEtlHelper;
	}

	public Collection<ArtifactHistory> getAllArtifactHistoryFromGivenDate(
			Date dateFrom) {
		return getEtlHelper().getAllArtifactHistoryFromGivenDate(dateFrom);
	}

	/**
	 * Called by ArtifactHistoryCreationListener for each stored event; returns whatever the helper
	 * returns from its create call.
	 */
	public ArtifactHistory createArtifactHistory(ArtifactHistory artifactHistory) {
		return getEtlHelper().createArtifactHistory(artifactHistory);
	}

}
