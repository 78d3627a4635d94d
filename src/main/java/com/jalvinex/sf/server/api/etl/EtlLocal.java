/*
 * Local EJB view that EtlLocalStub calls within the same JVM. Its methods match EtlBean's business
 * methods, including InvalidSessionKeyException, which the stub converts to
 * InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface EtlLocal extends EJBLocalObject {

    // Business methods

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException,
	    InvalidSessionKeyException;

    public void deleteArtifactHistory(UserSessionKey sessionKey, Date toDate) throws InvalidSessionKeyException;

    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory) throws InvalidSessionKeyException;
}
