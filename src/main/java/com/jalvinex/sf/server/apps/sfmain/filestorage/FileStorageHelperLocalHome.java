package com.jalvinex.sf.server.apps.sfmain.filestorage;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for <code>FileStorageHelperLocal</code> EJB.
 *
 */
public interface FileStorageHelperLocalHome extends EJBLocalHome {

    /**
     * Name in the component's own environment context. The lookups in FileStorageHelperUtil use
     * JNDI_NAME instead.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FileStorageHelperLocal";

    /**
     * Global name used by FileStorageHelperUtil. Under one runtime it is looked up with a
     * "local:ejb/" prefix.
     */
    public static final String JNDI_NAME = "java:global/saturn/saturn/FileStorageHelper!com.jalvinex.sf.server.apps.sfmain.filestorage.FileStorageHelperLocalHome";

    /**
     * Creates the <code>FileStorageHelperLocal</code> EJB.
     * 
     * @return The EJBLocalObject
     * @throws CreateException
     *             Problem creating the FileStorageHelperLocal
     */
    public abstract FileStorageHelperLocal create() throws CreateException;

}
