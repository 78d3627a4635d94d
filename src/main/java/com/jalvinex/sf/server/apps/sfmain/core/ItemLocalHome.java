package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ItemLocalHome extends SfObjectLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ItemLocal";
    public static final String JNDI_NAME = "java:app/saturn/Item!com.jalvinex.sf.server.apps.sfmain.core.ItemLocalHome";

    /**
     * Creates an Item with no planning folder.
     */
    public ItemLocal create(ItemKey key, String name, String title, FolderLocal folderLocal,
            UserDO user) throws CreateException;

    /**
     * used to create item in planning folder
     */
    public ItemLocal create(ItemKey key, String name, String title,
            FolderLocal folderLocal, PlanningFolderKey planningFolderKey, UserDO user)
            throws CreateException;

    /**
     * Retrieves a specific Item using its path
     * @param projectPath Project Path containing the Item in question
     * @param folderPath Folder Path containing the Item in question
     * @param title Item title
     * @exception javax.ejb.FinderException on retrieval error
     */
    public ItemLocal findByPath(String projectPath, 
            String folderPath, 
            String title) throws FinderException;

    /**
     * Retrieves a specific Item using its (folder's) UniqueKey and its UniqueName.
     * @param folderId folder id containing the Item in question
     * @param title Item title
     * @exception javax.ejb.FinderException on retrieval error
     */
    public ItemLocal findByFolderAndName(String folderId, String title) throws FinderException;

    /**
     * Retrieves a collection of all Items within a given Folder
     * @param folderId id of the parent folder containing the Items in question
     * @return Items contained within specified Folder
     * @exception javax.ejb.FinderException on retrieval error
     */
    public Collection findByFolder(String folderId) throws FinderException;

    /**
     * Retrieves a specific Item using its UniqueKey.
     * @param guid the GUID of the Item to be retrieved.
     * @exception javax.ejb.FinderException if an Item with the specified UniqueKey cannot be found.
     */
    public ItemLocal findByPrimaryKey(String guid) throws FinderException;

}
