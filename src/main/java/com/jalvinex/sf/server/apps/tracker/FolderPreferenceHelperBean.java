package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.PlanningAppFolderKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean implementing the methods of FolderPreferenceHelperLocal.
 */
public abstract class FolderPreferenceHelperBean implements SessionBean {

    //
    // FolderPreferenceDO createFolderPreference(
    //      String name, FolderKey folderKey, String userName, List visibleColumns, boolean defaultPreference, List sortColumns, List sortOrders
    // )
    //
    // Create and persist the FolderPreference bean. Delegates to FolderPreferenceLocalHome.create();
    //
    // Note that visibleColumns is assumed to be in DISPLAY ORDER !!! however, sortColumns assumed TO BE IN SORT ORDER !!!
    //

    public FolderPreferenceDO createFolderPreference(String name, FolderKey folderKey, String userName, List visibleColumns, boolean defaultPreference,
                                                     List sortColumns, List sortOrders)
            throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException {
        // The user name is resolved to its id before anything is written, so an unknown name
        // throws InvalidUsernameException and nothing is created.
        String userid = this.getUserIdFromUsername(userName);

        // Convert our List objects into comma delimited strings to pass to the local entity
        String visibleColsStr = StringUtil.listToString(visibleColumns, ",");
        // Sort columns are joined in the order given, which is taken as the sort order. Nothing
        // here reorders them or checks them against sortOrders.
        String sortColsStr = StringUtil.listToString(sortColumns, ",");
        String sortOrdersStr = StringUtil.listToString(sortOrders, ",");

        // Check for another preference being marked default for folder + user
        // If found then clear its default flag...user can only have one default at a time
        if (defaultPreference == true) {
            // This only runs when the new preference is to be the default, so after create at most
            // one default remains for this folder and user.
            FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
            try {
                FolderPreferenceLocal defaultPreferenceBean = folderPreferenceHome.findDefaultFolderPreference(folderKey.getGuid(), userid);
                // The old default of the "system" user is deleted rather than unflagged. A new
                // shared default therefore replaces the old one instead of leaving it behind as a
                // non-default preference.
                if (userName.equals("system")) {
                    defaultPreferenceBean.remove();
                } else {
                    defaultPreferenceBean.setDefaultPreference(false);
                }
            } catch (FinderException exc) {
                // No default preference found for user + folder
                ;
            } catch (EJBException exc) {
                // Container failures while changing the old default become the unchecked
                // SfSystemException, and create is never reached.
                throw new SfSystemException(exc);
            } catch (RemoveException exc) {
                throw new SfSystemException(exc);
            }
        }

        // Create the new bean and return its data to the caller
        FolderPreferenceLocal folderPreference = FolderPreferenceUtil.localHome().create(name, folderKey, userid, visibleColsStr, defaultPreference, sortColsStr, sortOrdersStr);
        // The new bean is re-read by key, so the returned DO carries the user name and the folder
        // key type rebuilt from stored data.
        return this.getFolderPreferenceData(folderPreference.key());
    }

    //
    // FolderPreferenceDO getFolderPreferenceData(FolderPreferenceKey key) throws NoSuchObjectException
    //
    // Look up the FolderPreference bean, then convert it to a FolderPreferenceDO, returns the DO back to the caller
    //

    public FolderPreferenceDO getFolderPreferenceData(FolderPreferenceKey key) throws NoSuchObjectException {
        // Lookup the existing FolderPreference bean
        FolderPreferenceLocal folderPreference;
        try {
            FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
            folderPreference = folderPreferenceHome.findByPrimaryKey(key.getGuid());
            // A found bean whose id differs from the requested guid is reported the same way as a
            // failed finder, as NoSuchObjectException with that guid.
            if (!folderPreference.getId().equals(key.getGuid())) {
                throw new NoSuchObjectException(key.getGuid());
            }
        } catch (FinderException exc) {
            throw new NoSuchObjectException(key.getGuid());
        }
        return this.getFolderPreferenceData(folderPreference);
    }

    //
    // void setFolderPreferenceData(FolderPreferenceDO folderPreference, List visibleColumns) throws NoSuchObjectException
    //
    // Lookup the FolderPreference bean and update it with the values from the passed FolderPreferenceDO.
    //
    // throws NoSuchObjectException - If the FolderPreference Key does not reference an existing bean
    //

    public void setFolderPreferenceData(FolderPreferenceDO folderPreferenceDO, List visibleColumns) throws NoSuchObjectException, InvalidUsernameException {
        // Lookup the exising FolderPreference bean
        FolderPreferenceLocal folderPreference;
        try {
            FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
            // A missing key throws NoSuchObjectException before any field of the bean has been
            // changed.
            folderPreference = folderPreferenceHome.findByPrimaryKey(folderPreferenceDO.getKey().getGuid());
        } catch (FinderException exc) {
            throw new NoSuchObjectException(folderPreferenceDO.getKey().getGuid());
        }

        // Transfer values from the FolderPreferenceDO to the FolderPreference entity bean
        //
        // Note that visible column list is assumed to be in DISPLAY ORDER but sort columns
        // are assumed TO BE IN SORT ORDER !!!
        //
        folderPreference.setName(folderPreferenceDO.getName());
        folderPreference.setFolderId(folderPreferenceDO.getFolderKey().getGuid());
        // This lookup can throw InvalidUsernameException after setName and setFolderId have
        // already run on the bean.
        String userId = this.getUserIdFromUsername(folderPreferenceDO.getUserName());
        folderPreference.setUserId(userId);

        // If set as default and current default for this user+folder is not this one
        // then we need to change
        if (folderPreferenceDO.getDefaultPreference() == true) {
            // The lookup uses the updated folder and user id. A preference moved to another folder
            // or user therefore clears the default there, not at its old place.
            FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
            try {
                FolderPreferenceLocal defaultPreferenceBean = folderPreferenceHome.findDefaultFolderPreference(folderPreferenceDO.getFolderKey().getGuid(), userId);
                // Matching by id keeps this bean from being unflagged here and then flagged again
                // below.
                if (defaultPreferenceBean.getId().equals(folderPreferenceDO.getKey().getGuid())) {
                    // This preference is the default one, no need to set since we want to keep current status
                    ;
                } else {
                    // Another preference is currently set as default...we want to change
                    defaultPreferenceBean.setDefaultPreference(false);
                }
            } catch (FinderException exc) {
                // No default preference found for user + folder
                ;
            }
        }

        // Continue updating
        folderPreference.setDefaultPreference(folderPreferenceDO.getDefaultPreference());
        // Visible columns come from the separate list argument in display order. Sort columns and
        // sort orders are copied from the DO as strings that are already joined.
        folderPreference.setVisibleColumns(StringUtil.listToString(visibleColumns, ","));
        folderPreference.setSortColumns(folderPreferenceDO.getSortColumns());
        folderPreference.setSortOrders(folderPreferenceDO.getSortOrders());
    }

    //
    // FolderPreferenceDO getFolderPreferenceData(FolderPreferenceLocal bean)
    //
    // Convert a FolderPreference entity bean into the value object (DO) for return to the caller.
    //

    private FolderPreferenceDO getFolderPreferenceData(FolderPreferenceLocal folderPreference) throws NoSuchObjectException {
        // Converts an entity bean into a DO. The user id is turned back into a name, and the
        // folder id is turned back into a typed key.
        FolderPreferenceDO folderPreferenceData = new FolderPreferenceDO();

        // Transfer the important pieces from bean to value object
        folderPreferenceData.setKey(folderPreference.key());
        folderPreferenceData.setName(folderPreference.getName());
        String folderId = folderPreference.getFolderId();
        FolderKey folderKey;
        // Ids that start with the tracker type prefix become a TrackerKey, and every other id
        // becomes a PlanningAppFolderKey.
        if (folderId.startsWith(TrackerType.getType().getPrefix())) {
            folderKey = new TrackerKey(folderId);
        } else {
            folderKey = new PlanningAppFolderKey(folderId);
        }
        folderPreferenceData.setFolderKey(folderKey);
        // The DO carries user names rather than ids, which matches what create and set accept. An
        // unknown id throws NoSuchObjectException.
        String username = this.getUsernameFromUserId(folderPreference.getUserId());
        folderPreferenceData.setUserName(username);
        folderPreferenceData.setVisibleColumns(folderPreference.getVisibleColumns());
        folderPreferenceData.setDefaultPreference(folderPreference.getDefaultPreference());
        folderPreferenceData.setSortColumns(folderPreference.getSortColumns());
        folderPreferenceData.setSortOrders(folderPreference.getSortOrders());

        // Return the DO
        return folderPreferenceData;
    }

    //
    // deleteFolderPreference(FolderPreferenceKey folderPreferenceKey)
    //
    // Look up the FolderPreference bean, then remove it.
    //

    public void deleteFolderPreference(FolderPreferenceKey key) {
        // Lookup the exising FolderPreference bean
        try {
            FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
            // A missing key throws FinderException, which surfaces as SfSystemException rather
            // than NoSuchObjectException.
            FolderPreferenceLocal folderPreferenceLocal = folderPreferenceHome.findByPrimaryKey(key.getGuid());

            // If this is a shared preference, also remove the current user's private
            // preference with the same name and folder when it has identical settings.
            if (folderPreferenceLocal.getUserId().equals(this.getUserIdFromUsername("system"))) {
                AuthenticationService auth = ServiceUtil.getAuthenticationService();
                // The private copy is looked up for the current logged-in user, not for the owner
                // of the shared preference.
                UserDO userData = auth.getCurrentUserData();
                try {
                    FolderPreferenceLocal privatePreferenceLocal = folderPreferenceHome.findFolderPreferenceByNameUserAndFolder(
                            folderPreferenceLocal.getName(), userData.getId().getGuid(), folderPreferenceLocal.getFolderId()
                    );
                    // The finder has already matched name and folder. The private copy goes only
                    // when all three column strings are equal, so a copy with any change is kept.
                    if (folderPreferenceLocal.getVisibleColumns().equals(privatePreferenceLocal.getVisibleColumns())
                            && folderPreferenceLocal.getSortColumns().equals(privatePreferenceLocal.getSortColumns())
                            && folderPreferenceLocal.getSortOrders().equals(privatePreferenceLocal.getSortOrders())) {
                            privatePreferenceLocal.remove();
                    }
                } catch (FinderException exc) {
                    // No matching private preference
                    ;
                }
            }
            // The shared preference is removed last, after its fields have been read for the
            // comparison.
            folderPreferenceLocal.remove();

        } catch (InvalidUsernameException ex) {
            throw new SfSystemException(ex);
        } catch (FinderException exc) {
            throw new SfSystemException(exc);

        } catch (EJBException exc) {
            throw new SfSystemException(exc);
        } catch (RemoveException exc) {
            throw new SfSystemException(exc);
        }

    }

    //
    // FolderPreferenceList listColumnPreferences(FolderKey folderKey, String userName, boolean includeSharedPreference)
    //
    // This method returns the folder preferences for the specified folder and user
    // combination as a list of FolderPreferenceRow objects. If requested, the shared
    // default preference is added, replacing identical private rows.
    //

    public FolderPreferenceList listColumnPreferences(FolderKey folderKey, String userName, boolean includeSharedPreference) {
        // Without includeSharedPreference, the private rows from the query are returned unchanged.
        FolderPreferenceList preferenceList = ListFolderPreferencesQuery.executeQuery(folderKey, userName);
        if (!includeSharedPreference) return preferenceList;

        FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
        try {
            // The shared preference is the default owned by "system" for this folder. If there is
            // none, FinderException leaves the list unchanged.
            FolderPreferenceLocal sharedPreference = folderPreferenceHome.findDefaultFolderPreference(
                    folderKey.getGuid(), this.getUserIdFromUsername("system")
            );

            boolean hasDefault = false;
            for (Iterator iterator = preferenceList.iterator(); iterator.hasNext();) {
                FolderPreferenceRow folderPreferenceRow = (FolderPreferenceRow) iterator.next();
                // Private rows that equal the shared preference in name and in all column settings
                // are dropped, so the shared row added below does not appear twice.
                if (
                     folderPreferenceRow.getName().equals(sharedPreference.getName())
                     && folderPreferenceRow.getVisibleColumns().equals(sharedPreference.getVisibleColumns())
                     && folderPreferenceRow.getSortColumns().equals(sharedPreference.getSortColumns())
                     && folderPreferenceRow.getSortOrders().equals(sharedPreference.getSortOrders())
                ) {
                    iterator.remove();
                    // A removed duplicate is skipped before the default check, so its default flag
                    // does not count.
                    continue;
                }
                if (folderPreferenceRow.getDefaultPreference()) {
                    hasDefault = true;
                }
            }

            FolderPreferenceRow sharedPreferenceRow = new FolderPreferenceRow();
            // The shared row is marked default only when no remaining private row is default, so
            // the user's own default wins.
            sharedPreferenceRow.setDefaultPreference(!hasDefault);
            sharedPreferenceRow.setId(new FolderPreferenceKey(sharedPreference.getId()));
            sharedPreferenceRow.setName(sharedPreference.getName());
            sharedPreferenceRow.setFolderKey(folderKey);
            sharedPreferenceRow.setUserName("system");
            sharedPreferenceRow.setVisibleColumns(sharedPreference.getVisibleColumns());
            sharedPreferenceRow.setSortColumns(sharedPreference.getSortColumns());
            sharedPreferenceRow.setSortOrders(sharedPreference.getSortOrders());
            // The shared row is appended after all private rows.
            preferenceList.add(sharedPreferenceRow);

        } catch (InvalidUsernameException ex) {
            throw new SfSystemException(ex);
        } catch (FinderException exc) {
            // No shared/standard folder preference
            ;
        }

        return preferenceList;
    }

    //
    // getUserIdFromUsername(String username)
    //
    // This method returns the UserID for a given user name (login).
    //

    private String getUserIdFromUsername(String username) throws InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();
        // Unknown names throw InvalidUsernameException to the caller.
        UserDO handle = userService.getUserData(username);
        UserKey key = handle.key();
        return key.getGuid();
    }

    private String getUsernameFromUserId(String userid) throws NoSuchObjectException {
        UserService userService = ServiceUtil.getUserService();
        // Unknown ids throw NoSuchObjectException to the caller.
        String username = userService.getUsername(userid);
        return username;
    }
}
