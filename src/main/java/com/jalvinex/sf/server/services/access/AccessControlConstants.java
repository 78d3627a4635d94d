package com.jalvinex.sf.server.services.access;

/**
 * This class contains constants that are used by the Access Control Service.
 *
 */
public class AccessControlConstants {

    /**
     * The delimiter to use to separate operation IDs.
     */
    public static final String OPERATION_ID_DELIMITER = ".";

    // list users flags

    /**
     * Include only normal users.
     */
    public static final int WITHOUT_SUPERUSERS = 0;

    /**
     * Include superusers.
     */
    public static final int WITH_SUPERUSERS = 1;

    /**
     * Include project members.
     */
    public static final int WITH_PROJECT_MEMBERS = 2;

    /**
     * Include members of assigned groups.
     */
    public static final int WITH_ASSIGNED_GROUP_MEMBERS = 3;

    /**
     * Leave out group members.
     */
    public static final int WITHOUT_GROUP_MEMBERS = 4;
}
