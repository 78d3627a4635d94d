package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.AuthorizedKeysKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Defines the AuthorizedKeys bean's local home interface, which specifies how AuthorizedKeys beans
 * are created, found, or deleted.
 */
public interface AuthorizedKeysLocalHome extends SfEntityLocalHome {

    /** Names under which the local home interface is looked up */
	public static final String	COMP_NAME	= "java:comp/env/ejb/AuthorizedKeysLocal";
    /**
     * AuthorizedKeysUtil looks the home up by JNDI_NAME, the application-scoped global name. Under
     * WebSphere it adds the "local:ejb/" prefix to that name. COMP_NAME is the name of the same
     * home in the component environment.
     */
    public static final String	JNDI_NAME	= "java:app/saturn/AuthorizedKeys!com.jalvinex.sf.server.apps.scm.AuthorizedKeysLocalHome";

    /**
     * Returns an AuthorizedKeys that is a representation of an authorizedkeys object in the database.
     *
     * @param authorizedKeysKey		authorizedkeys key
     * @param username				username of the user owning the keys
     * @param authorizedKeys			the authorized keys.
     * @return reference to a local AuthorizedKeys
     * @throws CreateException if the authorizedkeys cannot be created.
     */
    public AuthorizedKeysLocal create(AuthorizedKeysKey authorizedKeysKey, String username, String authorizedKeys) throws CreateException;

    /**
     * Returns the AuthorizedKeys associated with the specified username.
     *
     * @param username to find AuthorizedKeys for
     * @return reference to a local AuthorizedKeys
     * @throws FinderException if the authorizedkeys can't be found
     */
    public AuthorizedKeysLocal findByUsername(String username) throws FinderException;

    /**
     * Returns the AuthorizedKeys with the specified primary key.
     *
     * @param primaryKey	primary key
     * @return reference to a local AuthorizedKeys
     */
    public AuthorizedKeysLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
