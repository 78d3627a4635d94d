/*
 * Local EJB home interface for folder entities. Its two constants give the names under which the
 * home is found: an environment reference and an application-wide JNDI name. Besides the general
 * create method and a root-folder factory, it offers finders keyed by project and path, by parent
 * id, by display position and by primary key.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FolderLocalHome extends SfObjectLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/FolderLocal";
    /**
     * FolderUtil looks the home up by this name; under WebSphere it adds a "local:ejb/" prefix to
     * it.
     */
    public static final String JNDI_NAME = "java:app/saturn/Folder!com.jalvinex.sf.server.apps.sfmain.core.FolderLocalHome";

    /**
     * Besides CreateException, creation can fail with ObjectAlreadyExistsException or
     * InvalidNameException, both declared here.
     */
    public FolderLocal create(FolderKey key,
                              FolderLocal parentFolder,
                              String name,
                              FolderType folderType,
                              ObjectType containedType,
                              String title,
                              String description,
                              UserDO createdBy,
                              int displayPosition)
            throws CreateException, ObjectAlreadyExistsException, InvalidNameException;

    public FolderLocal createRootFolder(ProjectLocal project) throws CreateException;
	public FolderLocal findByProjectAndPath(String projectId, String folderPath) throws FinderException;
    public FolderLocal findByPath(String projectName, String folderPath) throws FinderException;
    /**
     * Returns a raw Collection, so callers must cast each element themselves.
     */
    public Collection findByParent(String parentId) throws FinderException;
    public Collection findByParentAndGreaterThanDisplayPosition(String parentId, int position) throws FinderException;
    public FolderLocal findByPrimaryKey(String guid) throws FinderException;
}
