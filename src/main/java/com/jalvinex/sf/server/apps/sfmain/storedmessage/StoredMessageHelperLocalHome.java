/*
 * Local home interface for creating the stored-message helper session bean, naming where it is
 * bound.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Local home interface for {@link com.jalvinex.sf.server.apps.sfmain.storedmessage.StoredMessageHelperSession}
 */
public interface StoredMessageHelperLocalHome extends SfSessionLocalHome {

    String COMP_NAME = "java:comp/env/ejb/StoredMessageHelperLocal";

    /**
     * The global name StoredMessageHelperUtil looks up, prefixed with local:ejb/ when its
     * runningInWebSphere check is true.
     */
    String JNDI_NAME = "java:global/saturn/saturn/StoredMessageHelper!com.jalvinex.sf.server.apps.sfmain.storedmessage.StoredMessageHelperLocalHome";

    StoredMessageHelperLocal create() throws CreateException;

}
