/*
 * Server-side session bean that runs each artifact history operation inside a transaction context
 * tied to the caller's session. Each business method looks up the EtlService and the CoreService,
 * has CoreService check the session key and set the context, hands the work to EtlService, and in
 * finally clears the context only if this call set it. On a caught failure it logs, marks the
 * transaction rollback-only through the SessionContext saved by setSessionContext, and rethrows
 * the same exception. The class is abstract and declares none of the other SessionBean callbacks.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.etl.EtlService;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class EtlBean implements SessionBean {

    /**
     * Stored by the container in setSessionContext and used only to mark the current transaction
     * rollback-only when a business method fails.
     */
    private SessionContext mSessionContext;
    private static Logger smLogger = Logger.getLogger(EtlBean.class);

    // Lifecycle methods

    /** Called by the container at creation time of the bean. */
    public void setSessionContext(SessionContext context) throws EJBException, RemoteException {
	mSessionContext = context;
    }

    // Business Methods

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException,
	    InvalidSessionKeyException {
	// Stays false until checkAndSetTransactionContext returns, so a failure in either service
	// lookup skips the clear in finally.
	boolean transactionContextSet = false;
	CoreService coreService = null;
	try {
	    EtlService etlService = (EtlService) ServiceManager.getService("EtlService");
	    coreService = ServiceUtil.getCoreService();
	    // Runs before the EtlService call so the work happens under this session's transaction
	    // context; the returned flag tells finally whether there is anything to clear.
	    transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
	    return etlService.getArtifactHistory(itemId, field);
	} catch (NoSuchObjectException e) {
	    smLogger.debug("Exception in getArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} catch (InvalidPathException e) {
	    smLogger.debug("Exception in getArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} catch (RuntimeException e) {
	    smLogger.warn("RuntimeException in getArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} finally {
	    // Clears only a context this call set; when checkAndSetTransactionContext returned false
	    // the existing context is left in place.
	    if (coreService != null && transactionContextSet) {
		coreService.clearTransactionContext();
	    }
	}
    }

    /**
     * Purges through EtlService.deleteArtifactHistory(toDate) with the same context and rollback
     * handling as getArtifactHistory, minus the NoSuchObjectException path.
     */
    public void deleteArtifactHistory(UserSessionKey sessionKey, Date toDate) throws InvalidSessionKeyException {
	boolean transactionContextSet = false;
	CoreService coreService = null;
	try {
	    EtlService etlService = (EtlService) ServiceManager.getService("EtlService");
	    coreService = ServiceUtil.getCoreService();
	    transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
	    etlService.deleteArtifactHistory(toDate);
	} catch (InvalidPathException e) {
	    smLogger.debug("Exception in deleteArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} catch (RuntimeException e) {
	    smLogger.warn("RuntimeException in deleteArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} finally {
	    if (coreService != null && transactionContextSet) {
		coreService.clearTransactionContext();
	    }
	}
    }

    /**
     * Returns whatever EtlService.createArtifactHistory returns for aHistory, under the same
     * context and rollback handling.
     */
    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory) throws InvalidSessionKeyException {
	boolean transactionContextSet = false;
	CoreService coreService = null;
	try {
	    EtlService etlService = (EtlService) ServiceManager.getService("EtlService");
	    coreService = ServiceUtil.getCoreService();
	    transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
	    return etlService.createArtifactHistory(aHistory);
	} catch (InvalidPathException e) {
	    smLogger.debug("Exception in createArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} catch (RuntimeException e) {
	    smLogger.warn("RuntimeException in createArtifactHistory", e);
	    mSessionContext.setRollbackOnly();
	    throw e;
	} finally {
	    if (coreService != null && transactionContextSet) {
		coreService.clearTransactionContext();
	    }
	}
    }
    
}
