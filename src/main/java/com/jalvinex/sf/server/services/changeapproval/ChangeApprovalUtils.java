package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class used to create the Strings required for access to Preferences
 * 
 * 
 */
public abstract class ChangeApprovalUtils
{
    /**
     * Maps "typeString:root" to the built root string. Entries are only added and never removed,
     * one for each pair of object type and preference type.
     */
    private static Map smTypeMap = Collections.synchronizedMap( new HashMap() );

    /**
     * Returns the application string for use in all calls that require the application so that the preferences will
     * be consistent from one call to another.
     */
    public static String getPreferenceApplication()
    {
        return ChangeApprovalConstants.APPLICATION_NAME;
    }

    /**
     * Given the object type being processed along with the preference type - this method will construct the
     * appropriate root for use with all preferences. This root includes the object type string and ensures that
     * all preferences (ie. Projects/Folders/Items) have unique semantic names.
     */
    public static String getPreferenceRoot( ObjectType objType, String root ) throws ChangeApprovalException
    {
        // A null type is rejected before getTypeString is called on it.
        if ( objType == null )
        {
            throw new ChangeApprovalException( ChangeApprovalException.REASON_MISSING_OBJECT_TYPE );
        }

        // Example: type string "T" with root "require" gives the key "T:require". The value stored
        // is "T/require/".
        if ( smTypeMap.get( objType.getTypeString() + ":" + root ) == null )
        {
            smTypeMap.put( objType.getTypeString() + ":" + root, objType.getTypeString()
                    + ChangeApprovalConstants.APPLICATION_PREFERENCE_DELIMITER + root
                    + ChangeApprovalConstants.APPLICATION_PREFERENCE_DELIMITER );
        }

        return (String) smTypeMap.get( objType.getTypeString() + ":" + root );
    }

    /**
     * Given the name of the property coming in and its object type it creates a properly formatted
     * preference name. This String is the one in which the preference is stored and retrieved through
     * the preference service.
     */
    public static String getPreferenceName( ObjectType objType, String propName, String root )
            throws ChangeApprovalException
    {
        // Example: property "status" under the root "T/require/" gives "T/require/status".
        return ChangeApprovalUtils.getPreferenceRoot( objType, root ) + propName;
    }

    /**
     * Given a preference name coming from a call to Preference Service this method will remove the pre-fixed
     * root so as to return solely the property that was fetched from the Preference Service.
     */
    public static String getPropertyFromPreference( ObjectType objType, String prefName, String root )
            throws ChangeApprovalException
    {
        // prefName must begin with the root for the same type and preference type. From
        // "T/require/status" this removes the first 10 characters and leaves "status".
        return prefName.substring( getPreferenceRoot( objType, root ).length() );
    }
}
