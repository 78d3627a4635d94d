/*
 * Carries a user's account, contact, regional and status properties, filled by UserSoapDOMarshaler
 * from UserDO through getters of the same names.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

import java.util.Date;

/**
 * The SOAP data object of a user, as custom event handlers and event listeners of API level 6.1
 * get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class UserSoapDO extends ObjectSoapDO {
    private String mUsername;
    private String mEmail;
    private String mFullName;
    private String mCompanyName;
    /**
     * If the data getter returns a Locale, this holds its toString text; convert has no way back
     * from text to a Locale, so soapToRmi hands such a setter null.
     */
    private String mLocale;
    /**
     * A TimeZone from the data object is stored as its ID; like the locale, it is not turned back
     * into a TimeZone.
     */
    private String mTimeZone;
    /**
     * The Date goes across as the same object the getter returns.
     */
    private Date mLastLogin;
    /**
     * setSuperUser can be fed by getIsSuperUser on UserDO; being primitive, it stays false when no
     * value comes.
     */
    private boolean mSuperUser;
    private boolean mRestrictedUser;
    /**
     * An EnumeratedType status arrives as its getValue text.
     */
    private String mStatus;
    private String mLicenseType;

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

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public Date getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        mLastLogin = lastLogin;
    }

    public boolean getSuperUser() {
        return mSuperUser;
    }

    public void setSuperUser(boolean superUser) {
        mSuperUser = superUser;
    }

    public boolean getRestrictedUser() {
        return mRestrictedUser;
    }

    public void setRestrictedUser(boolean restrictedUser) {
        mRestrictedUser = restrictedUser;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getLicenseType() {
        return mLicenseType;
    }

    public void setLicenseType(String licenseType) {
        mLicenseType = licenseType;
    }
}
