/*
 * Makes FileStorageHelperBean a container-managed session bean by implementing SessionBean over
 * it; this class holds no state of its own.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FileStorageHelperBean, which the container creates. The lifecycle callbacks
 * that FileStorageHelperBean does not define do nothing.
 */
public class FileStorageHelperSession extends FileStorageHelperBean implements SessionBean {

    /**
     * The context passed in is simply ignored.
     */
    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
