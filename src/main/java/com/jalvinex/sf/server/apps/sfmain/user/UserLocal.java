/*
 * Declares the local EJB view of a stored user record: a string id and a typed key, paired getters
 * and setters for profile, account, login and localization attributes, and the audit members it
 * shares with SfObject. Locale and time zone are each exposed both as a string and as a typed
 * object. Id, createdBy, lastModifiedBy, version and deleted have getters only here, and touch
 * takes the modifying user and the version the caller expects.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for UserEJB
 *
 */
public interface UserLocal extends EJBLocalObject,SfObject {


    //////////////////
    // key methods
    ///////////////////


    @Override
    public String getId ();


    /**
     * Typed key for this user, offered alongside the plain string returned by getId.
     */
    public UserKey key ();


    ///////////////////////
    // Attribute methods
    ///////////////////////


    public String getFullName();


    public void setFullName(String fullName);


    public String getCompanyName();


    public void setCompanyName(String companyName);


    public String getEmail();


    public void setEmail(String email);


    public String getAlternateEmail1();


    public void setAlternateEmail1(String alternateEmail1);


    public String getAlternateEmail2();


    public void setAlternateEmail2(String alternateEmail2);


    public String getAlternateEmail3();


    public void setAlternateEmail3(String alternateEmail3);


    public String getUsername();


    public void setUsername(String username);


    public boolean getIsSuperUser();


    public void setIsSuperUser(boolean isSuperUser);

    /** Gets if user is restricted user
     *
     * @return boolean restricted user boolean
     */
    public boolean getIsRestrictedUser();

    /** Sets restricted user boolean
     *
     * @param isRestrictedUser boolean restricted user boolean to set
     */
    public void setIsRestrictedUser(boolean isRestrictedUser);

    public boolean getIsEulaAccepted();


    public void setIsEulaAccepted(boolean isEulaAccepted);

    public String getActivationCode();

    public void setEmailVerificationCode(String emailVerificationCode);

    public String getEmailVerificationCode();

    public void setActivationCode(String activationCode);



    public String getPassword();



    public void setPassword(String password);

    public String getStatus();


    public void setStatus(String status);


    /**
     * The locale is exposed twice: as this string and as a Locale object through getLocale and
     * setLocale below.
     */
    public String getLocaleString();


    public void setLocaleString(String localeString);


    public Locale getLocale();


    public void setLocale(Locale locale);


    /**
     * The time zone is exposed twice: as this string and as a TimeZone object through getTimeZone
     * and setTimeZone below.
     */
    public String getTimeZoneString();


    public void setTimeZoneString(String timeZoneString);


    public TimeZone getTimeZone();


    public void setTimeZone(TimeZone timeZone);

    public Date getLastLogin();


    public void setLastLogin(Date lastLogin);

     /**
     * getter for previousLastLogin.
     *
     * @return previous last login time.
     */
    public Date getPreviousLastLogin();

    /**
     * setter for previousLastLogin.
     *
     * @param previousLastLogin previous last login time.
     */
    public void setPreviousLastLogin(Date previousLastLogin);


    public String getLicenseType();



    public void setLicenseType(String licenseType);


    public Date getLastPasswordChange();


    public void setLastPasswordChange(Date lastPasswordChange);




    /**
     * No setter is declared for createdBy or lastModifiedBy; touch receives the modifying user
     * instead.
     */
    @Override
    public String getCreatedBy();


    @Override
    public String getLastModifiedBy();


    public String getDetail ();


    public void setDetail (String detail);

    public String getProfileFileId ();


    public void setProfileFileId (String fileId);

    /**
     * Boxed Integer, so unlike the boolean and int members this count can be null.
     */
    public Integer getLoginCounter();
    
    public void setLoginCounter(Integer loginCounter);


     /**
     * getter for the version
     * @return version
     */
     @Override
     public int getVersion();

    ////////////////////////
    // audit log methods
    ////////////////////////


    @Override
    public Date getDateCreated();


    /**
     * The setter is declared only here, while the matching getter overrides SfObject.
     */
    public void setDateCreated(Date date);


    @Override
    public Date getDateLastModified();


    public void setDateLastModified(Date date);


    /**
     * Only a getter is declared for the deleted flag, so this interface gives callers no way to
     * change it.
     */
    @Override
    public boolean getDeleted();

    /**
     * see {@link com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#touch(UserDO,int)}
     * @param ud the last modified by
     * @param expectedVersion the version expected of this object in the database
     * @throws VersionMismatchException
     */
    @Override
    public void touch(UserDO ud, int expectedVersion) throws VersionMismatchException;


}
