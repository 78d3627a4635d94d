/*
 * Remote client proxy implementing Etl over RMI. initConnection narrows the remote home and
 * creates one EtlRemote, which each business method then calls directly. Unlike the local stub,
 * lock clearing through the SfMain stub happens only after a successful remote call, so a failed
 * call leaves the session's finished transaction locks uncleared. RemoteException becomes
 * SfSystemException and InvalidSessionKeyException becomes InvalidUserSessionException, while
 * other exceptions, NoSuchObjectException included, pass through. The outer finally ends the
 * MethodProfile on every path.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class EtlRmiStub extends ClientSideRmiStub implements Etl {

    private EtlRemote impl;

    /**
     * PortableRemoteObject.narrow is used instead of a plain cast because a JNDI reference to a
     * remote home may be an RMI-IIOP stub that only narrow can convert; impl is created only while
     * it is null.
     */
    public void initConnection() throws Exception {
	if (impl == null) {
	    InitialContext ctx = getInitialContext();
	    Object ref = ctx.lookup(getRemoteJndiName());
	    EtlRemoteHome home = (EtlRemoteHome) PortableRemoteObject.narrow(ref, (Class) EtlRemoteHome.class);
	    impl = home.create();
	}
    }

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException {
	// Profiling support
	MethodProfile methodProfile = null;
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlRmiStub.class, "getArtifactHistory", new Class[] {
		 UserSessionKey.class, String.class, String.class }, "Call through RMI API layer.");
	}

	// Contact server object
	try {
	    // The inner try covers the remote call and lock clearing so its catches handle only those;
	    // the outer try makes sure the profile ends even after a catch rethrows.
	    try {
		Collection results = impl.getArtifactHistory(sessionKey, itemId, field);

		// Unless this is clearFinishedTransactionLocks itself, clear the
		// finished transaction locks for this session.
		if (!"clearFinishedTransactionLocks".equals("getArtifactHistory")) {
		    // The literals differ, so this always runs once impl returns; it sits after the call
		    // and is therefore skipped whenever impl throws.
		    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		    sfMain.clearFinishedTransactionLocks(sessionKey);
		}

		return results;
	    } catch (RemoteException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		// The RemoteException is kept as the cause of SfSystemException, whereas the session
		// failure below is replaced by a no-argument InvalidUserSessionException.
		throw new SfSystemException(e);
	    } catch (InvalidSessionKeyException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		throw new InvalidUserSessionException();
	    }
	} finally {
	    // Profiling state is read again, so a profile started while profiling was on is not ended
	    // if profiling was switched off during the call.
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }

    /**
     * Same structure as getArtifactHistory without a result; Etl declares no checked exceptions
     * here, so only unchecked ones leave.
     */
    public void deleteArtifactHistory(UserSessionKey sessionKey, Date toDate) {
	// Profiling support
	MethodProfile methodProfile = null;
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlRmiStub.class, "deleteArtifactHistory", new Class[] {
		 UserSessionKey.class, Date.class }, "Call through RMI API layer.");
	}

	// Contact server object
	try {
	    try {
		impl.deleteArtifactHistory(sessionKey, toDate);

		// Unless this is clearFinishedTransactionLocks itself, clear the
		// finished transaction locks for this session.
		if (!"clearFinishedTransactionLocks".equals("deleteArtifactHistory")) {
		    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		    sfMain.clearFinishedTransactionLocks(sessionKey);
		}
	    } catch (RemoteException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		throw new SfSystemException(e);
	    } catch (InvalidSessionKeyException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		throw new InvalidUserSessionException();
	    }
	} finally {
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }

    /**
     * Returns the EtlRemote result after clearing locks; failure mapping matches
     * getArtifactHistory.
     */
    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory) {
	// Profiling support
	MethodProfile methodProfile = null;
	if (ProfileObject.isApiProfilingEnabled()) {
	    methodProfile = new MethodProfile(EtlRmiStub.class, "createArtifactHistory", new Class[] {
		 UserSessionKey.class, ArtifactHistory.class }, "Call through RMI API layer.");
	}

	// Contact server object
	try {
	    try {
		ArtifactHistory results = impl.createArtifactHistory(sessionKey, aHistory);

		// Unless this is clearFinishedTransactionLocks itself, clear the
		// finished transaction locks for this session.
		if (!"clearFinishedTransactionLocks".equals("createArtifactHistory")) {
		    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		    sfMain.clearFinishedTransactionLocks(sessionKey);
		}

		return results;
	    } catch (RemoteException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		throw new SfSystemException(e);
	    } catch (InvalidSessionKeyException e) {
		if (methodProfile != null) {
		    methodProfile.setException(e);
		}
		throw new InvalidUserSessionException();
	    }
	} finally {
	    if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
		methodProfile.end();
	    }
	}
    }
}
