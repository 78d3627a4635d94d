/*
 * Records one audited property change as raw old and new strings, plus display strings that the
 * constructor works out once. getFormattedValue chooses a lookup by AuditingPropertyType. Dates
 * are read as epoch milliseconds, and user, planning-folder, release and other key-typed values
 * are resolved to names or titles through services obtained from ServiceUtil. A failed lookup
 * falls back to the raw string or, for planning folders, to an empty one. Some failed lookups also
 * set the old-value-deleted flag, which the getters expose afterwards, so building an instance
 * needs those services reachable.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents a change to a property for an object
 */
public class AuditChange
        implements Serializable
{
    private String mPropertyName;
    private AuditingPropertyType mPropertyType;
    private String mOldValue;
    private String mNewValue;
    /**
     * These display forms are computed once by the constructor, so the getters and toString return
     * stored strings without making new service calls.
     */
    private String mFormattedOldValue;
    private String mFormattedNewValue;
    /**
     * Set through setOldValueDeleted when a user or object lookup fails while either the old or
     * the new value is being formatted.
     */
    private boolean mOldValueDeleted;
    private boolean mNewValueDeleted;
    private boolean mFlexField;

    public static final String CREATE_PROPERTY = "$create";
    public static final String DELETE_PROPERTY = "$delete";
    public static final String ADD_ATTACHMENT_PROPERTY = "$add_attachment";
    public static final String DELETE_ATTACHMENT_PROPERTY = "$delete_attachment";

    /**
     * Delegates with flexField false.
     */
    public AuditChange(String propertyName, AuditingPropertyType propertyType, String oldValue, String newValue)
    {
        this( propertyName, false, propertyType, oldValue, newValue );
    }

    public AuditChange(String propertyName, boolean flexField, AuditingPropertyType propertyType,
                       String oldValue, String newValue)
    {
        mPropertyName = propertyName;
        mPropertyType = propertyType;
        mOldValue = oldValue;
        mNewValue = newValue;
        // The old value is formatted before the new one, and both calls can set mOldValueDeleted.
        // An exception the helpers do not catch escapes from the constructor.
        mFormattedOldValue = getFormattedValue( propertyType, oldValue );
        mFormattedNewValue = getFormattedValue( propertyType, newValue );
        mFlexField = flexField;
    }

    private String getFormattedValue(AuditingPropertyType propertyType, String value)
    {
        // Null, empty or blank values are returned unchanged before any parsing or lookup, so a
        // blank DATE never reaches Long.parseLong.
        if ( value == null || "".equals( value.trim() ) )
        {
            return value;
        }

        // The specific types are tested before the generic suffix test at the end of the chain, so
        // they get their own formatting instead of the plain object-title lookup.
        if ( propertyType.equals( AuditingPropertyType.DATE ) )
        {
            // The value is read as milliseconds since the epoch. A non-numeric string makes
            // Long.parseLong throw NumberFormatException, which is not caught here.
            Date oldDate = new Date( Long.parseLong( value ) );
            return DateUtil.formatSystemDate( oldDate );
        }
        else if ( propertyType.equals( AuditingPropertyType.USERNAME ) )
        {
            String username = getUserNameFromUserId( value );
            // A null name means the user lookup failed, so control drops to the final return and
            // the raw value is kept.
            if ( username != null )
            {
                return username;
            }
        }
        else if ( propertyType.equals( AuditingPropertyType.USER_KEY_ARRAY ) )
        {
            return getUserNamesFromUserIds( value );
        }
        else if ( propertyType.equals( AuditingPropertyType.PLANNING_FOLDER_KEY ) )
        {
            return getPlanningFolderTitle( value );
        }
        else if ( propertyType.equals( AuditingPropertyType.RELEASE_KEY ) )
        {
            return getReleasePackageTitle( value );
        }
        else if ( propertyType.toString().endsWith( "Key" ) )
        {
            String objectTitle = getObjectDataFromObjectId( value );
            if ( objectTitle != null )
            {
                return objectTitle;
            }
        }
        return value;
    }

    private String getReleasePackageTitle(String releaseId)
    {
        String releaseTitle = "";
        FrsService frs = ServiceUtil.getFrsService();
        CoreService cs = ServiceUtil.getCoreService();
        FolderPath releasePath = null;
        ReleaseDO releaseDO;
        PackageDO packageDO;

        try
        {
            // Maps the release id to its folder path, then uses the parent of the release's path
            // to load its package, giving "PackageTitle > ReleaseTitle".
            releasePath = ServiceUtil.getCoreService().getFolderPath( FolderKey.createFolderKey( releaseId ) );
            releaseDO = frs.getReleaseData( releasePath );
            packageDO = frs.getPackageData( releaseDO.getPath().getParentFolderPath() );
            releaseTitle = packageDO.getTitle() + " > " + releaseDO.getTitle();
        }
        catch (NoSuchObjectException e)
        {
            // An unknown release keeps the raw id as its display value.
            return releaseId;
        }
        return releaseTitle;
    }

    private String getPlanningFolderTitle(String folderId)
    {
        List<String> planningFolderTitles;
        CoreService coreService = ServiceUtil.getCoreService();
        PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
        PlanningFolderDO planningFolder;
        String currentPlanningFolderTitle;

        // An empty id gives an empty string rather than the raw value.
        if ( StringUtil.isEmpty( folderId ) )
        {
            return "";
        }
        try
        {
            planningFolderTitles = new ArrayList<String>();
            FolderKey folderKey = coreService.getFolderKey( folderId );
            FolderPath folderPath = coreService.getFolderPath( folderKey );

            // Check whether the folder path is the planning app folder (i.e. /planning/)
            if ( "planning".equals( folderPath.getFolderPathString() ) )
            {
                // The planning application's root folder is read as plain folder data, and its
                // title is used on its own.
                FolderDO planninAppFolder = coreService.getFolderData( folderKey );
                planningFolderTitles.add( planninAppFolder.getTitle() );
            }
            else
            {
                // Collects titles leaf first by climbing while the parent id is a
                // PlanningFolderKey. The first parent that is not a planning folder ends the
                // climb.
                planningFolder = planningFolderService.getPlanningFolderData( new PlanningFolderKey( folderId ), false );
                currentPlanningFolderTitle = planningFolder.getTitle();
                planningFolderTitles.add( currentPlanningFolderTitle );

                while ( planningFolder.getParentFolderId() instanceof PlanningFolderKey )
                {
                    planningFolder = planningFolderService.getPlanningFolderData(
                            (PlanningFolderKey) planningFolder.getParentFolderId() );
                    planningFolderTitles.add( planningFolder.getTitle() );
                }
            }
            // Reversing puts the outermost folder first. For example, a leaf "Sprint 2" under
            // "Release 1" collects [Sprint 2, Release 1] and joins to "Release 1 > Sprint 2".
            Collections.reverse( planningFolderTitles );
            return StringUtil.join( planningFolderTitles.toArray( new String[planningFolderTitles.size()] ), " > " );
        }
        catch (NoSuchObjectException e)
        {
            // Fall back to walking the folder hierarchy, including deleted folders
            try
            {
                // The fallback passes true to getFolderData for this folder and for each ancestor.
                // It prepends parent titles while the parent's type equals the planning-folder
                // type, which gives the same outermost-first order.
                FolderDO planningFolderDO = coreService.getFolderData( FolderKey.createFolderKey( folderId ), true );
                FolderPath planningFolderPath = planningFolderDO.getPath();

                StringBuilder fullPath = new StringBuilder();
                fullPath.append( planningFolderDO.getTitle() );

                FolderDO pfFolder = coreService.getFolderData( planningFolderDO.getParentFolderId(), true );

                while ( pfFolder.getType().equals( PlanningFolderType.getType() ) )
                {
                    fullPath.insert( 0, pfFolder.getTitle() + " > " );
                    pfFolder = coreService.getFolderData( pfFolder.getParentFolderId(), true );
                }

                return fullPath.toString();
            }
            catch ( NoSuchObjectException ex )
            {
                // If the fallback also fails, the value is shown as empty.
                return "";
            }
        }
    }

    /**
     * A user found by this identifier is shown by full name.
     */
    private String getUserNameFromUserId(String username)
    {
        UserService userService = ServiceUtil.getUserService();

        try
        {
            UserDO oldUserData = userService.getUserData( username );
            return oldUserData.getFullName();
        }
        catch (InvalidUsernameException e)
        {
            // An unknown user sets the old-value-deleted flag whichever value is being formatted.
            // Returning null tells getFormattedValue to keep the raw string.
            setOldValueDeleted( true );
            return null;
        }
    }

    private String getObjectDataFromObjectId(String objectId)
    {
        String result = null;
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey key = null;
        FolderDO folderData;
        ItemDO itemData;
        ProjectDO projectData;
        try
        {
            // If this first lookup fails, the old value is marked deleted and the lookup is
            // retried with false as the second argument. If the retry also fails, key stays null,
            // no branch below matches and null is returned.
            key = coreService.getObjectKey( objectId );
        }
        catch (NoSuchObjectException e)
        {
            setOldValueDeleted( true );
            try
            {
                key = coreService.getObjectKey( objectId, false );
            }
            catch ( NoSuchObjectException ex )
            {
            }
        }

        try
        {
            // Only folder, item and project keys are resolved to titles, and any other key type
            // leaves result null. Folders are fetched with true as an extra argument, while items
            // and projects are fetched without one.
            if ( key instanceof FolderKey )
            {
                folderData = coreService.getFolderData( (FolderKey) key, true );
                result = folderData.getTitle();
            }
            else if ( key instanceof ItemKey )
            {
                itemData = coreService.getItemData( (ItemKey) key );
                result = itemData.getTitle();
            }
            else if ( key instanceof ProjectKey )
            {
                projectData = coreService.getProjectData( (ProjectKey) key );
                result = projectData.getTitle();
            }
        }
        catch (NoSuchObjectException e)
        {
        }
        // A failed data fetch leaves result null, so the caller falls back to the raw id.
        return result;
    }

    private String getUserNamesFromUserIds(String value)
    {
        // The value holds GUIDs separated by newlines. String.split drops trailing empty pieces,
        // so a trailing newline adds no entry.
        String delimiter = new String( new char[] {'\n'} );

        UserService userService = ServiceUtil.getUserService();
        String[] userGuids = value.split( delimiter );
        String[] userFullnames = new String[userGuids.length];

        // Resolves all GUIDs in one batch lookup, then matches them back through a
        // GUID-to-full-name map so the output keeps the input's order and length.
        UserList userList = userService.listUsersByIds( userGuids );
        Map idToFullnameMap = new HashMap();
        for ( Iterator iterator = userList.iterator(); iterator.hasNext(); )
        {
            UserRow userRow = (UserRow) iterator.next();
            String userGuid = userRow.getId().getGuid();
            String userFullname = userRow.getFullName();
            idToFullnameMap.put( userGuid, userFullname );
        }

        for ( int i = 0; i < userGuids.length; i++ )
        {
            String userGuid = userGuids[i];
            userFullnames[i] = (String) idToFullnameMap.get( userGuid );
            // GUIDs that can't be resolved are kept, prefixed with '$'
            if ( userFullnames[i] == null )
            {
                // For the input "g1\ng2" where only g1 is found, the result is g1's full name, a
                // newline, then "$g2".
                userFullnames[i] = "$" + userGuid;
            }
        }

        // Rejoins with the same newline delimiter, giving one line per input GUID.
        return StringUtil.join( userFullnames, new String( new char[] {'\n'} ) );
    }

    public boolean isFlexField()
    {
        return mFlexField;
    }

    public String getPropertyName()
    {
        return mPropertyName;
    }

    public AuditingPropertyType getPropertyType()
    {
        return mPropertyType;
    }

    public String getOldValue()
    {
        return mOldValue;
    }

    public String getNewValue()
    {
        return mNewValue;
    }

    public String getFormattedOldValue()
    {
        return mFormattedOldValue;
    }

    public String getFormattedNewValue()
    {
        return mFormattedNewValue;
    }

    public boolean isNewValueDeleted()
    {
        return mNewValueDeleted;
    }

    /**
     * True only when a username or object lookup failed during construction, since the only setter
     * is private and is called only from those lookups.
     */
    public boolean isOldValueDeleted()
    {
        return mOldValueDeleted;
    }

    private void setOldValueDeleted(boolean deleted)
    {
        mOldValueDeleted = deleted;
    }

    @Override
    public String toString()
    {
        // Uses the formatted values, so the output shows resolved names and titles rather than raw
        // ids.
        return "<AuditChange " + getPropertyName() + ": " + getFormattedOldValue() + " -> " + getFormattedNewValue() + ">";
    }
}
