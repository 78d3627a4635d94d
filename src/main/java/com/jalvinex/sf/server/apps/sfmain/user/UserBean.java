package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.TimeZoneHandler;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.ejb.CreateException;

/**
 * This bean maintains an entry for each SourceForge account.
 *
 * <br/><br/>
 * <b>Threading</b>: This class does not need to be thread safe as EJBs guarantee that there will only be one thread
 * updating it at a time.
 *
 */
public abstract class UserBean extends SfObjectBean {

    /**
     * Creation stamps every date field with the same time, starts the EULA as not accepted and
     * starts the version at 100. Returning null follows the container-managed persistence
     * convention.
     */
    public String ejbCreate(String username, String email, String fullName, String companyName, Locale locale,
                            TimeZone timeZone, boolean isSuperUser, boolean isRestrictedUser, String status,
                            String licenseType, String activationCode) throws CreateException {
        // Every user gets a freshly generated key; the username is kept separately and is not the
        // identifier.
        setId(new UserKey().getGuid());
        setUsername(username);
        setEmail(email);
        setFullName(fullName);
        setCompanyName(companyName);
        setLocale(locale);
        setTimeZone(timeZone);
        setIsSuperUser(isSuperUser);
        setIsRestrictedUser(isRestrictedUser);
        setStatus(status);
        setLicenseType(licenseType);
        setActivationCode(activationCode);
        setIsEulaAccepted(false);
        // One Date instance is shared so that the created, modified and password-change dates are
        // exactly equal at creation.
        Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        setLastPasswordChange(dateNow);
        setVersion(100);
        return null;
    }

    public void ejbPostCreate(String username, String email, String fullName, String companyName, Locale locale,
                              TimeZone timeZone, boolean isSuperUser, boolean isRestrictedUser, String status,
                              String licenseType, String activationCode) {
        // The creator is recorded only when a current user is found. Without an active session, or
        // with a null user, createdBy and lastModifiedBy stay unset.
        try {
            UserDO creatingUser = currentUser();
            if (creatingUser != null) {
                String userid = (creatingUser).getId().getGuid();
                setCreatedBy(userid);
                setLastModifiedBy(userid);
            }
        } catch (NoActiveSessionException e) { // NOPMD
            // Ignore
        }
    }

    // abstract accessors and modifiers for component fields, all abstract fields map directly to database fields
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Built from the stored id on each call.
     */
    public UserKey key() {
        return new UserKey(getId());
    }

    public abstract String getFullName();

    public abstract void setFullName(String fullName);

    /**
     * @return company name of the user.
     */
    public abstract String getCompanyName();

    /**
     * @param companyName company name of the user.
     */
    public abstract void setCompanyName(String companyName);

    public abstract String getEmail();

    public abstract void setEmail(String newValue);

    public abstract String getAlternateEmail1();

    public abstract void setAlternateEmail1(String newValue);

    public abstract String getAlternateEmail2();

    public abstract void setAlternateEmail2(String newValue);

    public abstract String getAlternateEmail3();

    public abstract void setAlternateEmail3(String newValue);

    public abstract String getUsername();

    public abstract void setUsername(String username);

    public abstract boolean getIsSuperUser();

    public abstract void setIsSuperUser(boolean isSuperUser);

    public abstract boolean getIsRestrictedUser();

    public abstract void setIsRestrictedUser(boolean isRestrictedUser);

    public abstract boolean getIsEulaAccepted();

    public abstract void setIsEulaAccepted(boolean isEulaAccepted);

    /**
     * @return code that is needed for a user to create an account.
     */
    public abstract String getActivationCode();
    
    /**
     * @param tempEmailCode code that is needed for a user to change email.
     */
    public abstract void setEmailVerificationCode(String tempEmailCode);
    
    /**
     * @return code that is needed for a user to change email.
     */
    public abstract String getEmailVerificationCode();

    /**
     * @param activationCode code that is needed for a user to create an account.
     */
    public abstract void setActivationCode(String activationCode);

    public abstract String getPassword();

    /**
     * Sets the password.  NOTE: there is no triggering of events from this method.
     *
     * @param password password
     */
    public abstract void setPassword(String password);

    public abstract String getStatus();

    /**
     * NOTE: there is no triggering of events from this method.
     *
     * @param status status
     */
    public abstract void setStatus(String status);

    public abstract String getLocaleString();

    public abstract void setLocaleString(String locale);

    public Locale getLocale() {
        return Localizer.getLocaleFromString(getLocaleString());
    }

    /**
     * A null locale leaves the stored locale string unchanged.
     */
    public void setLocale(Locale locale) {
        if (locale != null) {
            setLocaleString(locale.toString());
        }
    }

    public abstract String getTimeZoneString();

    public abstract void setTimeZoneString(String timeZoneString);

    public TimeZone getTimeZone() {
        TimeZoneHandler timeZoneHandler = new TimeZoneHandler();
        return (TimeZone) timeZoneHandler.convertFromString(getTimeZoneString());
    }

    /**
     * Unlike setLocale there is no null check, so a null time zone is passed straight to the
     * handler.
     */
    public void setTimeZone(TimeZone timeZone) {
        TimeZoneHandler timeZoneHandler = new TimeZoneHandler();
        setTimeZoneString(timeZoneHandler.convertToString(timeZone));
    }

    public abstract Date getLastLogin();

    public abstract void setLastLogin(Date lastLogin);

    public abstract Date getPreviousLastLogin();

    public abstract void setPreviousLastLogin(Date lastLogin);

    public abstract String getLicenseType();

    public abstract void setLicenseType(String licenseType);

    public abstract Date getLastPasswordChange();

    /**
     * Sets the date of the last password change. NOTE: there is no triggering of events from this method.
     *
     * @param date date last password was changed
     */
    public abstract void setLastPasswordChange(Date date);

    /**
     * @return userid of user who created the object.
     */
    public abstract String getCreatedBy();

    /**
     * @param createdBy userid of user who created the object.
     */
    public abstract void setCreatedBy(String createdBy);

    /**
     * @return userid of user who most recently modified the object.
     */
    public abstract String getLastModifiedBy();

    /**
     * @param lastModifiedBy userid of user who most recently modified the object.
     */
    public abstract void setLastModifiedBy(String lastModifiedBy);

    public abstract String getDetail();

    /**
     * Sets the user detail.
     *
     * @param detail user detail
     */
    public abstract void setDetail(String detail);

    public abstract String getProfileFileId();

    public abstract void setProfileFileId(String profileFileId);

    public abstract Integer getLoginCounter();

    /**
     * Sets the login counter.  NOTE: there is no triggering of events from this method.
     */
    public abstract void setLoginCounter(Integer loginCounter);

    public void delete(UserDO deletingUser) {
        super.delete(deletingUser);
        // Runs after the base delete and prefixes the username with the id. For example, id
        // "user1001" and username "jdoe" become "user1001$jdoe", so the original username no
        // longer matches this row. A second delete adds the prefix again.
        setUsername(getId() + '$' + getUsername());
    }

    /**
     * Each call raises the version by one; for example, 100 after creation becomes 101.
     * modifyingUser must not be null, because its id is stored as lastModifiedBy.
     */
    public void touch(UserDO modifyingUser) {
        setDateLastModified(getCurrentDate());
        setLastModifiedBy(modifyingUser.getId().getGuid());
        setVersion(getVersion() + 1);
    }
}
