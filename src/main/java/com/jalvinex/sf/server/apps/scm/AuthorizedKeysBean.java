/*
 * Base of the container-managed entity that stores one user's authorized keys text under a GUID
 * id. The container implements the abstract accessors as persistent fields, and key() wraps the
 * stored id in a typed key.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.AuthorizedKeysKey;

import javax.ejb.CreateException;

/**
 * Implements the AuthorizedKeys bean. This class is abstract; it is the
 * superclass for AuthorizedKeysCMP.
 */
public abstract class AuthorizedKeysBean extends SfEntityBean {

    public AuthorizedKeysBean() {
    }

    public String ejbCreate(AuthorizedKeysKey authorizedKeysKey, String username, String authorizedKeys)
            throws CreateException {
        setId(authorizedKeysKey.getGuid());
        setUsername(username);
        setAuthorizedKeys(authorizedKeys);
        // Under container-managed persistence ejbCreate returns null, and the container takes the
        // primary key from the id set above.
        return null;
    }

    public void ejbPostCreate(AuthorizedKeysKey authorizedKeysKey, String username, String authorizedKeys) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public AuthorizedKeysKey key() {
        return new AuthorizedKeysKey(getId());
    }

    public abstract String getUsername();

    public abstract void setUsername(String username);

    public abstract String getAuthorizedKeys();

    public abstract void setAuthorizedKeys(String authorizedKeys);
}
