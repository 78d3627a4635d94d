/*
 * Local EJB view of the folder preference helper session bean, through which callers create, read,
 * update, delete and list saved column and sort settings per folder and user.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for the FolderPreferenceHelper session bean.
 */
public interface FolderPreferenceHelperLocal extends EJBLocalObject {

    /**
     * Sort columns are expected in sort order; a default request clears the user's existing
     * default for that folder, or removes it when the user is system.
     */
    FolderPreferenceDO createFolderPreference(String name, FolderKey folderKey, String username, List visibleColumns,
                                              boolean defaultPreference,
                                              List sortColumns,
                                              List sortOrders) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException;

    FolderPreferenceDO getFolderPreferenceData(FolderPreferenceKey folderPreferenceKey) throws NoSuchObjectException;

    void setFolderPreferenceData(FolderPreferenceDO folderPreference, List visibleColumns) throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Failures arrive wrapped in SfSystemException; deleting a system preference also deletes the
     * caller's identical private copy.
     */
    void deleteFolderPreference(FolderPreferenceKey key);

    FolderPreferenceList listColumnPreferences(FolderKey folderKey, String userName, boolean includeSharedPreference);
}
