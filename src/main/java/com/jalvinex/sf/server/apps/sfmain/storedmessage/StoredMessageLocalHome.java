/*
 * Declares the local home for StoredMessage entities and the two names under which it can be
 * found. StoredMessageUtil resolves JNDI_NAME and caches the home it returns.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for Enterprise Bean: StoredMessage
 */
public interface StoredMessageLocalHome extends SfEntityLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/StoredMessageLocal";

    /**
     * This is an application-scoped name that ends in this interface's fully qualified name.
     * StoredMessageUtil adds the local:ejb/ prefix to it when running under WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/StoredMessage!com.jalvinex.sf.server.apps.sfmain.storedmessage.StoredMessageLocalHome";

    public StoredMessageLocal create(String id, Object content) throws CreateException;

    public Collection findToFlushChanges() throws FinderException;

    public StoredMessageLocal findByPrimaryKey(String key) throws FinderException;
}
