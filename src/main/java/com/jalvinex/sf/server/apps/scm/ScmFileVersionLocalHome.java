/*
 * Local home for file versions. create takes the same arguments as the bean's ejbCreate, which
 * assigns a new id itself, and findByPrimaryKey looks a version up by that string id.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local interface for Home for Saturn Scm File Version
 */
public interface ScmFileVersionLocalHome extends SfEntityLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ScmFileVersionLocal";
    /**
     * Looked up by ScmFileVersionUtil, with local:ejb/ prepended on WebSphere.
     */
    String JNDI_NAME = "java:app/saturn/ScmFileVersion" + "!com.jalvinex.sf.server.apps.scm.ScmFileVersionLocalHome";

    ScmFileVersionLocal create(ScmFileKey fileKey, CommitKey commitKey, String version,
                               String status, String refFilename, String refVersion) throws CreateException;

    ScmFileVersionLocal findByPrimaryKey(String primarykey) throws FinderException;
}
