package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.types.AuthorizedKeysKey;

import javax.ejb.EJBLocalObject;

/**
 * Interface for the AuthorizedKeysLocal bean. This interface provides base-level,
 * non-remoting, local access to an AuthorizedKeys.
 */
public interface AuthorizedKeysLocal extends EJBLocalObject {

    /**
     * Get the ID. This is defined to be the GUID of the database record, and is immutable.
     */
    String getId();

    void setId(String id);

    /**
     * Typed key built from the stored id.
     */
    AuthorizedKeysKey key();

    /**
     * Username of the user who owns the keys, as given at creation.
     */
    String getUsername();

    void setUsername(String username);

    String getAuthorizedKeys();

    void setAuthorizedKeys(String authorizedKeys);
}
