/*
 * In-JVM client proxy that implements Etl by forwarding to an EtlLocal created in initConnection.
 * initConnection must run before any business method, because impl is used without a null check.
 * Each method optionally records a MethodProfile, calls impl, and maps failures. The EJBException
 * cause chain is unwrapped so that InvalidPathException and AbortEventException reach the caller
 * directly, other EJBExceptions become SfSystemException, and InvalidSessionKeyException becomes
 * InvalidUserSessionException. In finally, every method has the SfMain stub clear finished
 * transaction locks for the session, then ends the profile.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

public class EtlLocalStub extends ClientSideLocalStub implements Etl {

    /**
     * Caps the cause-chain walk: the loop test increments counter before comparing, so at most 9
     * nested EJBExceptions below the caught one are unwrapped.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    private EtlLocal impl;

    /**
     * Lookup and create happen only while impl is null, so repeated calls reuse the same EtlLocal.
     */
    public void initConnection() throws Exception {
	if (impl == null) {
	    InitialContext localCtx = getInitialContext();
	    EtlLocalHome home = (EtlLocalHome) localCtx.lookup(getLocalJndiName());
	    impl = home.create();
	}
    }

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException {
	// Profiling support
	MethodProfile methodProfile = null;
	// A profile exists only when API profiling is on; every later profile call checks for null, so
	// the rest of the method works the same with profiling off.
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlLocalStub.class, "getArtifactHistory", new Class[] {
		 UserSessionKey.class, String.class, String.class }, "Call through local API layer.");
	}

	// Contact server object
	try {
	    return impl.getArtifactHistory(sessionKey, itemId, field);
	} catch (EJBException e) {
	    // Example: e is caused by EJBException B, which is caused by InvalidPathException P. On
	    // the first test counter becomes 1 and B is an EJBException, so ejbException = B and
	    // exception = P. On the second test counter becomes 2 and P is not an EJBException, so the
	    // loop ends and B's cause P is rethrown as is.
	    int counter = 0;
	    EJBException ejbException = e;
	    EJBException originalEjbException = ejbException;
	    Exception exception = ejbException.getCausedByException();
	    while (exception != null && ++counter < MAX_EXCEPTION_DEPTH && exception instanceof EJBException) {
		ejbException = (EJBException) exception;
		exception = ejbException.getCausedByException();
	    }
	    // Only the cause of the innermost EJBException reached is examined. Both types rethrown
	    // here must be unchecked, since this method declares only NoSuchObjectException.
	    if (ejbException.getCausedByException() instanceof InvalidPathException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (InvalidPathException) ejbException.getCausedByException();
	    } else if (ejbException.getCausedByException() instanceof AbortEventException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (AbortEventException) ejbException.getCausedByException();
	    } else {
		// Any other cause, including a null one, is reported by wrapping the outermost
		// EJBException rather than the unwrapped one, so the whole chain stays attached.
		if (methodProfile != null) {
		    methodProfile.setException(originalEjbException);
		}
		throw new SfSystemException(originalEjbException);
	    }
	} catch (InvalidSessionKeyException e) {
	    if (methodProfile != null) {
		methodProfile.setException(e);
	    }
	    // The InvalidSessionKeyException is not passed on; a new no-argument
	    // InvalidUserSessionException is thrown in its place.
	    throw new InvalidUserSessionException();
	} finally {
	    // Unless this is clearFinishedTransactionLocks itself, clear the
	    // finished transaction locks for this session.
	    if (!"clearFinishedTransactionLocks".equals("getArtifactHistory")) {
		// The two literals differ, so this runs on success and on every exception path. An
		// exception from clearFinishedTransactionLocks would replace the method's own return value
		// or exception and skip the profile end below.
		SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		sfMain.clearFinishedTransactionLocks(sessionKey);
	    }
	    // Profiling is checked again here, so if it was switched off during the call, the started
	    // profile is not ended.
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }

    /**
     * Same failure mapping as getArtifactHistory. InvalidPathException and AbortEventException
     * still escape, unchecked, although Etl declares nothing for this method.
     */
    public void deleteArtifactHistory(UserSessionKey sessionKey, Date toDate) {
	// Profiling support
	MethodProfile methodProfile = null;
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlLocalStub.class, "deleteArtifactHistory", new Class[] {
		 UserSessionKey.class, Date.class }, "Call through local API layer.");
	}

	// Contact server object
	try {
	    impl.deleteArtifactHistory(sessionKey, toDate);
	} catch (EJBException e) {
	    int counter = 0;
	    EJBException ejbException = e;
	    EJBException originalEjbException = ejbException;
	    Exception exception = ejbException.getCausedByException();
	    while (exception != null && ++counter < MAX_EXCEPTION_DEPTH && exception instanceof EJBException) {
		ejbException = (EJBException) exception;
		exception = ejbException.getCausedByException();
	    }
	    if (ejbException.getCausedByException() instanceof InvalidPathException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (InvalidPathException) ejbException.getCausedByException();
	    } else if (ejbException.getCausedByException() instanceof AbortEventException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (AbortEventException) ejbException.getCausedByException();
	    } else {
		if (methodProfile != null) {
		    methodProfile.setException(originalEjbException);
		}
		throw new SfSystemException(originalEjbException);
	    }
	} catch (InvalidSessionKeyException e) {
	    if (methodProfile != null) {
		methodProfile.setException(e);
	    }
	    throw new InvalidUserSessionException();
	} finally {
	    // Unless this is clearFinishedTransactionLocks itself, clear the
	    // finished transaction locks for this session.
	    if (!"clearFinishedTransactionLocks".equals("deleteArtifactHistory")) {
		SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		sfMain.clearFinishedTransactionLocks(sessionKey);
	    }
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }

    /**
     * Returns the ArtifactHistory produced by EtlLocal.createArtifactHistory; failures are mapped
     * exactly as in getArtifactHistory.
     */
    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory) {
	// Profiling support
	MethodProfile methodProfile = null;
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlLocalStub.class, "createArtifactHistory", new Class[] {
		 UserSessionKey.class, ArtifactHistory.class }, "Call through local API layer.");
	}

	// Contact server object
	try {
	    return impl.createArtifactHistory(sessionKey, aHistory);
	} catch (EJBException e) {
	    int counter = 0;
	    EJBException ejbException = e;
	    EJBException originalEjbException = ejbException;
	    Exception exception = ejbException.getCausedByException();
	    while (exception != null && ++counter < MAX_EXCEPTION_DEPTH && exception instanceof EJBException) {
		ejbException = (EJBException) exception;
		exception = ejbException.getCausedByException();
	    }
	    if (ejbException.getCausedByException() instanceof InvalidPathException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (InvalidPathException) ejbException.getCausedByException();
	    } else if (ejbException.getCausedByException() instanceof AbortEventException) {
		if (methodProfile != null) {
		    methodProfile.setException(ejbException.getCausedByException());
		}
		throw (AbortEventException) ejbException.getCausedByException();
	    } else {
		if (methodProfile != null) {
		    methodProfile.setException(originalEjbException);
		}
		throw new SfSystemException(originalEjbException);
	    }
	} catch (InvalidSessionKeyException e) {
	    if (methodProfile != null) {
		methodProfile.setException(e);
	    }
	    throw new InvalidUserSessionException();
	} finally {
	    // Unless this is clearFinishedTransactionLocks itself, clear the
	    // finished transaction locks for this session.
	    if (!"clearFinishedTransactionLocks".equals("createArtifactHistory")) {
		SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		sfMain.clearFinishedTransactionLocks(sessionKey);
	    }
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }
}
