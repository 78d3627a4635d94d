/*
 * Entity home for folder preference beans, used by the helper bean to create them and to find them
 * by id, by folder and user default, or by name, user and folder.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for entity bean FolderPreference.
 */
public interface FolderPreferenceLocalHome extends SfEntityLocalHome {

    String COMP_NAME = "java:comp/env/ejb/FolderPreferenceLocal";
    String JNDI_NAME = "java:app/saturn/FolderPreference!com.jalvinex.sf.server.apps.tracker.FolderPreferenceLocalHome";

    FolderPreferenceLocal create(
            String name, FolderKey folderKey, String userId, String visibleColumns, boolean defaultPreference, String sortColumns, String sortOrders
    ) throws CreateException, ObjectAlreadyExistsException;

    /**
     * Throws FinderException when the user has no default for the folder; the helper bean treats
     * that as nothing to clear or share.
     */
    FolderPreferenceLocal findDefaultFolderPreference(String folderId, String userId) throws FinderException;

    FolderPreferenceLocal findFolderPreferenceByNameUserAndFolder(
            String name, String userId, String folderId
    ) throws FinderException;

    FolderPreferenceLocal findByPrimaryKey(String id) throws FinderException;
}
