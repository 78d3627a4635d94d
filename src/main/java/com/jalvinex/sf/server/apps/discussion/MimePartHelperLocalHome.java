/*
 * Local home for the MIME-part helper session bean; the two name constants give the
 * component-environment and application-wide lookup names for it.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MimePartHelperLocalHome
        extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/MimePartHelperLocal";

    String JNDI_NAME = "java:app/saturn/MimePartHelper!com.jalvinex.sf.server.apps.discussion.MimePartHelperLocalHome";

    public MimePartHelperLocal create()
            throws CreateException;

}
