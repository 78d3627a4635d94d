/*
 * Holds the fields of a pending account request as a serializable bean built on RequestDO. The
 * setters store values unchanged, except the two flag setters, which turn a null Boolean into
 * false. clone defers entirely to RequestDO.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.services.requestapproval.RequestDO;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A request for a new user account, read from the named values of its approval request: the
 * account data asked for (username, email, names, locale, time zone, flags and the MD5 hash of
 * the password), and the full name of the user who last modified the request.
 */
public class UserRequestDO extends RequestDO implements Cloneable, Serializable {

    private String mUsername;
    private String mEmail;
    private String mFullName;
    private String mCompanyName;
    /**
     * Locale and time zone may be null; nothing here supplies a default.
     */
    private Locale mLocale;
    private TimeZone mTimeZone;
    private boolean mIsSuperUser;
    private boolean mIsRestrictedUser;
    private String mPassword;
    private String mLastModifiedByFullName;

    public UserRequestDO() {
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
    }

    public boolean getIsSuperUser() {
        return mIsSuperUser;
    }

    /**
     * Null and Boolean.FALSE both store false, and only TRUE stores true; the getter returns a
     * primitive, so a null is never kept.
     */
    public void setIsSuperUser(Boolean isSuperUser) {
        mIsSuperUser = isSuperUser != null && isSuperUser.booleanValue();
    }

    public boolean getIsRestrictedUser() {
        return mIsRestrictedUser;
    }

    public void setIsRestrictedUser(Boolean isRestrictedUser) {
        // Follows the same null-to-false rule as setIsSuperUser.
        mIsRestrictedUser = isRestrictedUser != null && isRestrictedUser.booleanValue();
    }

    /**
     * @return the MD5 hash of the password asked for
     */
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        // Stored exactly as given, with no hashing here, so the caller must pass the hash rather
        // than the plain password.
        mPassword = password;
    }

    public String getLastModifiedByFullName() {
        return mLastModifiedByFullName;
    }

    public void setLastModifiedByFullName(String lastModifiedByFullName) {
        mLastModifiedByFullName = lastModifiedByFullName;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
