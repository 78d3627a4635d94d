package com.jalvinex.sf.server.services.changeapproval;

/**
 * Holds constants for the Change Approval System. The constants are separated by category. A few
 * constants deal with Preferences and Preference handling.
 *
 */
public abstract class ChangeApprovalConstants {
    // Application name and prefs delimiter
    public static final String APPLICATION_NAME = "sfmain";

    /**
     * Used in ChangeApprovalUtils.getPreferenceRoot between the object type string and the
     * preference type, and again after them. Changing it changes every preference name built from
     * that root.
     */
    public static final String APPLICATION_PREFERENCE_DELIMITER = "/";

    // The Close actions
    public static final int CLOSE_DELETE = 1000;
    /**
     * Close actions use the 1000 range and query scopes the 2000 range, so a value from one set
     * never equals a value from the other.
     */
    public static final int CLOSE_APPROVE = 1001;
    public static final int CLOSE_REJECT = 1002;

    // querying scope for the sysadmin
    public static final int SCOPE_ALL_PROJECTS = 2000;
    public static final int SCOPE_MEMBER_PROJECTS = 2001;

    // type for String array
    public static final Class TYPE_STRING_ARRAY = new String[0].getClass();


    // Status values of a change transaction
    public static final String STATUS_PENDING  = "P";
    public static final String STATUS_APPROVED = "A";
    public static final String STATUS_REJECTED = "R";

    // Constants for preferences

    // Preference types: fields whose changes require approval and fields whose changes are ignored.
    // Each type forms its own preference root (<object type>/<preference type>/), so the
    // preferences of both types are stored and retrieved separately.
    public static final String PREFERENCE_REQUIRE = "require";
    /**
     * Both values become part of a preference root, so they must differ. Otherwise required and
     * ignored fields would share one set of stored preferences.
     */
    public static final String PREFERENCE_IGNORE  = "ignore";

    // operation stuff
    public static final String OPERATION_NAME = "administerChange";
    public static final String OPERATION_CATEGORY = "edit";

    // auditing
    public static final String AUDITING_PENDING  = "pendingApproval";
    /**
     * These audit names pair with the three status values: pending, approved and rejected.
     */
    public static final String AUDITING_APPROVED = "changesApproved";
    public static final String AUDITING_REJECTED = "changesRejected";

}
