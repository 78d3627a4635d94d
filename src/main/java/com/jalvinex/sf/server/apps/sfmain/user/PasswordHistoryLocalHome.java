package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the {@link com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryBean}.
 *
 */
public interface PasswordHistoryLocalHome extends SfEntityLocalHome {

    /**
     * The component name for the home of this {@link EntityBean}.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PasswordHistoryLocal";

    /**
     * The JNDI name for the home of this {@link EntityBean}.
     */
    public static final String JNDI_NAME
            = "java:app/saturn/PasswordHistory!com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryLocalHome";

    /**
     * Returns the local interface for the entity.
     *
     * @param username The user name.
     * @param password The initial password.
     * @return The bean.
     * @throws CreateException Problem creating password history.
     */
    public PasswordHistoryLocal create(String username, String password) throws CreateException;

    /**
     * Returns the password history of the user. If it cannot be found a FinderException is thrown
     *
     * @param username The username for the user.
     * @return The PasswordHistoryLocal corresponding to that username.
     * @throws FinderException If the password history was not found
     */
    public PasswordHistoryLocal findByPrimaryKey(String username) throws FinderException;


}
