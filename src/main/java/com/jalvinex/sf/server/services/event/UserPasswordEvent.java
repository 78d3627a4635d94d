/*
 * Publishes a password change as an event that extends Event, not ObjectEvent, so it holds no
 * object states. The username, the password and its hashed form are stored as passed and read back
 * through getters.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.types.SfKey;

/**
 * Event of the change of a user's password. It carries the new password in plain text and
 * hashed, for the integrations that keep their own copy (e.g. SCM servers).
 */
public class UserPasswordEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String USER_PASSWORD_CATEGORY = "userPassword";

    public static final String CHANGE_USER_PASSWORD = "changeUserPassword";

    private String mPasswordUsername;
    /**
     * Holds the password exactly as passed to notifyChange, with no hashing here; the hashed form
     * is kept separately in mCryptedPassword.
     */
    private String mPassword;
    private String mCryptedPassword;

    private UserPasswordEvent(String username, String password, String cryptedPassword) {
        super(USER_PASSWORD_CATEGORY, CHANGE_USER_PASSWORD);
        mPasswordUsername = username;
        mPassword = password;
        mCryptedPassword = cryptedPassword;
    }

    public static void notifyChange(String username, String password, String cryptedPassword) {
        new UserPasswordEvent(username, password, cryptedPassword).notifyEvent();
    }

    /**
     * @return the name of the user whose password changed
     */
    public String getUsername() {
        return mPasswordUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getCryptedPassword() {
        return mCryptedPassword;
    }

    /**
     * The event concerns no stored object.
     */
    public SfKey getKey() {
        return null;
    }
}
