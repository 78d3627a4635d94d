package com.jalvinex.sf.customization;

import com.jalvinex.sf.server.services.user.UserStatus;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * Provides data from the user that might be required by the user directory to create new users.
 * </p>
 */
public interface IUserData {

    /* SF general information */

    String getUsername();

    String getEmail();

    String getFullName();

    Locale getLocale();

    TimeZone getTimeZone();

    /* SF internal information */

    Date getLastLogin();

    boolean getIsSuperUser();

    boolean getIsRestrictedUser();

    UserStatus getStatus();

    boolean getIsEulaAccepted();

    /**
     * Only the type is fixed here. The interface sets no range for the count.
     */
    int getLoginCounter();
}
