/*
 * Remote EJB view used by EtlRmiStub. It has the same business methods as EtlLocal, each adding
 * RemoteException as EJB remote interfaces require. The stub turns RemoteException into
 * SfSystemException and InvalidSessionKeyException into InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

public interface EtlRemote extends EJBObject {

    // Business methods

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException,
	    InvalidSessionKeyException, RemoteException;

    public void deleteArtifactHistory(UserSessionKey sessionKey, Date toDate) throws InvalidSessionKeyException, RemoteException;

    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory) throws InvalidSessionKeyException,
	    RemoteException;
}
