/*
 * Local home for file entities. It creates one from a file key, a repository key and a filename,
 * and finds one by its string primary key or by filename within a repository id.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local interface for Home for Saturn Scm File
 */
public interface ScmFileLocalHome extends SfEntityLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ScmFileLocal";
    /**
     * Global name that ScmFileUtil looks up, with local:ejb/ prepended on WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/ScmFile" + "!com.jalvinex.sf.server.apps.scm.ScmFileLocalHome";

    ScmFileLocal create(ScmFileKey key, RepositoryKey repositoryKey, String filename)
            throws CreateException;

    ScmFileLocal findByPrimaryKey(String primarykey) throws FinderException;

    ScmFileLocal findByFilename(String filename, String localRepositoryId) throws FinderException;
}
