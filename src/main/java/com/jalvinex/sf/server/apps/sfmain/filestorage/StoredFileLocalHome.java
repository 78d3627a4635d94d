/*
 * Local home for stored-file entities: create runs StoredFileBean.ejbCreate, and the finders look
 * a row up by raw file id or by primary key, both as guid strings.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for <code>StoredFileLocal</code> EJB.
 *
 */
public interface StoredFileLocalHome extends SfEntityLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/StoredFileLocal";

    /**
     * StoredFileUtil looks the home up under this name and adds the "local:ejb/" prefix when
     * running in WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/StoredFile!com.jalvinex.sf.server.apps.sfmain.filestorage.StoredFileLocalHome";

    /**
     * Creates the <code>StoredFileLocal</code> EJB.
     * 
     * @return The EJBLocalObject
     * @throws CreateException
     *             Problem creating the StoredFileLocal
     */
    public abstract StoredFileLocal create(GuidKey pRawFileKey, String pFileName, String pMimeType, long pFileSize) throws CreateException,
            ObjectAlreadyExistsException;

    /**
     * The helper checks the deleted flag on whatever this returns, and ejbCreate uses it to detect
     * duplicates.
     */
    public abstract StoredFileLocal findByRawFileId(String pRawFileId) throws FinderException;
    
    public abstract StoredFileLocal findByPrimaryKey(String pPk) throws FinderException;

}
