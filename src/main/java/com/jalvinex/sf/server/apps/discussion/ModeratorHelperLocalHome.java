package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home used to create the moderator helper session bean, with its component and
 * application-wide lookup names.
 */
public interface ModeratorHelperLocalHome
        extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ModeratorHelperLocal";

    String JNDI_NAME = "java:app/saturn/ModeratorHelper!com.jalvinex.sf.server.apps.discussion.ModeratorHelperLocalHome";

    public ModeratorHelperLocal create()
            throws CreateException;

}
