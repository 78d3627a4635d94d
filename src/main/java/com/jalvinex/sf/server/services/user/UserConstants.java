/*
 * Holds shared constants for user handling: reserved usernames, lock and expiry labels, display
 * suffixes, and numeric limits. These include a default minimum password length of 8 and a maximum
 * username length of 31.
 */
package com.jalvinex.sf.server.services.user;

public class UserConstants
{
    public static final String GUEST_USERNAME = "guest";
    public static final String NOBODY_USERNAME = "nobody";
    public static final String ADMIN_USERNAME = "admin";
    public static final String SCM_USERNAME = "scmviewer";
    public static final String LOCK_FLAG = "Disabled";
    public static final String EXPIRE_HARD = "Hard";
    public static final String EXPIRE_SOFT = "Soft";
    public static final String LOCK_STRING = "(Locked)";
    public static final String EXPIRED_STRING = "(expired)";
    public static final String ADMIN_FULLNAME = "TeamForge Administrator";
    public static final String SYSTEM_USERNAME = "system";

    public final static int DEFAULT_MINIMUM_PASSWORD_LENGTH = 8;
    public final static int MAX_USERNAME_LENGTH = 31;
    public final static int MAX_FULLNAME_LENGTH = 128;
    /**
     * At 118 this is ten less than MAX_FULLNAME_LENGTH's 128. The two are independent constants,
     * so changing one does not move the other.
     */
    public final static int FULLNAME_LENGTH = 118;
    public final static String DELETED_DELIMITER = "$";
    public final static int SPECIAL_LIMIT = 10;
    public final static String PROFILE_PICTURE_NAME = "Profile";
    /**
     * START_INDEX and END_INDEX together describe the range 0 to 200.
     */
    public final static int START_INDEX = 0;
    public final static int END_INDEX = 200;


}
