package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The TaskAppFolderLocalHome local home interface.
 */
public interface TaskAppFolderLocalHome
    extends SfEntityLocalHome {

    /**
     * COMP_NAME is the component environment reference. JNDI_NAME is the application-scoped name
     * that TaskAppFolderUtil looks up.
     */
    final String COMP_NAME = "java:comp/env/ejb/TaskAppFolderLocal";
    /**
     * TaskAppFolderUtil.localHome repeats this name as a literal after "local:ejb/" for WebSphere,
     * so both must change together.
     */
    final String JNDI_NAME =
        "java:app/saturn/TaskAppFolder!com.jalvinex.sf.server.apps.taskmgr.TaskAppFolderLocalHome";

    /**
     * Creates an instance of a TaskAppFolderLocal.
     * @param rootFolderKey
     *          The identifier for the newly created Folder that this ProjectContents is an
     *          extension of.
     * @throws javax.ejb.CreateException
     *          if an error occurs in creation.
     */
    public TaskAppFolderLocal create(FolderKey rootFolderKey)
        throws CreateException;

    /**
     * FindByPrimaryKey
     *
     * @param id the identifier
     * @throws javax.ejb.FinderException
     *        if there is an application specific reason the find could not occur
     * @return TaskAppFolderLocal
     */
    public TaskAppFolderLocal findByPrimaryKey(String id) throws FinderException;
}
