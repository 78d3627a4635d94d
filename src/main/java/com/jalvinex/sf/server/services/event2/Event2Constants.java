/*
 * Holds topic patterns used to subscribe Event2 listeners, each one a category name followed by
 * the separator and the operation wildcard.
 */
package com.jalvinex.sf.server.services.event2;

public class Event2Constants {
    public static final String ROLE_EVENT_TOPIC = "RoleEvent.*";
    public static final String OBJECT_EVENT_TOPIC = "object.*";
    /**
     * Matches any operation within a category; the topic strings here combine a category,
     * CATEGORY_SEPARATOR and this wildcard.
     */
    public static final String EVENT_OPERATION_WILDCARD = "*";
    public static final String CATEGORY_SEPARATOR = ".";
    public static final String PROJECT_MEMBERSHIP_EVENT_TOPIC = "ProjectMembership.*";
    public static final String ROLE_MEMBERSHIP_EVENT_TOPIC = "RoleMembership.*";
    public static final String ROLE_USERCLASS_MEMBERSHIP_EVENT_TOPIC = "RoleUserClassMembership.*";
    public static final String ROLE_OPERATION_EVENT_TOPIC = "RoleOperation.*";
    public static final String MASS_UPDATE_ARTIFACTS_EVENT_TOPIC = "MassUpdateArtifacts.*";
}
