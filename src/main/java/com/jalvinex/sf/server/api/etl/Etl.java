/*
 * Client-side contract for reading, purging and adding artifact history records. EtlLocalStub and
 * EtlRmiStub both implement it, and both turn session-key and transport failures into unchecked
 * exceptions.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.Date;

public interface Etl {

    // Business Methods

    public Collection getArtifactHistory(UserSessionKey sessionKey, String itemId, String field) throws NoSuchObjectException;

    public void deleteArtifactHistory(UserSessionKey sessionKey, Date currentDate);

    public ArtifactHistory createArtifactHistory(UserSessionKey sessionKey, ArtifactHistory aHistory);

}
