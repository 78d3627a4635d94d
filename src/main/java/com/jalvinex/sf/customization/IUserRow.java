/*
 * A read-only view of one user in a listing. The flags use the Boolean wrapper type, so a caller
 * that unboxes them must allow for null.
 */
package com.jalvinex.sf.customization;

/**
 * <p>
 * Provides the data of a user as listed (a row of a user list), for customizations such as the user
 * directory.
 * </p>
 */
public interface IUserRow {

    String getUsername();

    String getEmail();

    String getFullName();

    Boolean getIsSuperUser();

    Boolean getIsRestrictedUser();

    /**
     * @return the status value ("Active", "Disabled", ...)
     */
    String getStatus();

    Boolean getIsEulaAccepted();
}
