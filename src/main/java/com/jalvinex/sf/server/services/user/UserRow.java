/*
 * Holds one user record as a set of nullable fields, each with a getter, a setter and a private
 * compare helper. The helpers feed equals, which delegates each field check to DOUtil.compare.
 * getColumnDataById lets callers read a field by an integer column id taken from UserListAlias.
 * Both Date fields are copied on the way in and out, so callers never share the stored Date
 * objects. toString lists every field but masks the password, and hashCode relies only on the
 * superclass.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.customization.IUserRow;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;

/**
* A UserRow represents a row of user data.
*/
public class UserRow extends CustomDataRow implements IUserRow, Cloneable, Serializable
{
    /**
    * Returns a copy of this object.
    */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Nothing is re-copied here, so the clone holds whatever references the superclass copy
        // leaves in place, including the two stored Date objects.
        return super.clone();
    }

    /**
     * Key of the user row; it is returned for the i_ID column and is the first field equals checks
     * after the superclass.
     */
    private UserKey id;

    public UserKey getId()
    {
        return this.id;
    }

    public void setId(UserKey id)
    {
        this.id = id;
    }

    private boolean compareId(UserRow otherDO)
    {
        // Like every compare helper in this class, this one is private, is called only from
        // equals, and hands the two values to DOUtil.compare without inspecting them first.
        return DOUtil.compare(this.getId(), otherDO.getId());
    }

    private String username;

    @Override
    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    private boolean compareUsername(UserRow otherDO)
    {
        return DOUtil.compare(this.getUsername(), otherDO.getUsername());
    }

    private String email;

    @Override
    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    private boolean compareEmail(UserRow otherDO)
    {
        return DOUtil.compare(this.getEmail(), otherDO.getEmail());
    }

    private String alternateEmail1;

    public String getAlternateEmail1()
    {
        return this.alternateEmail1;
    }

    public void setAlternateEmail1(String alternateEmail1)
    {
        this.alternateEmail1 = alternateEmail1;
    }

    private boolean compareAlternateEmail1(UserRow otherDO)
    {
        return DOUtil.compare(this.getAlternateEmail1(), otherDO.getAlternateEmail1());
    }

    private String alternateEmail2;

    public String getAlternateEmail2()
    {
        return this.alternateEmail2;
    }

    public void setAlternateEmail2(String alternateEmail2)
    {
        this.alternateEmail2 = alternateEmail2;
    }

    private boolean compareAlternateEmail2(UserRow otherDO)
    {
        return DOUtil.compare(this.getAlternateEmail2(), otherDO.getAlternateEmail2());
    }

    private String alternateEmail3;

    public String getAlternateEmail3()
    {
        return this.alternateEmail3;
    }

    public void setAlternateEmail3(String alternateEmail3)
    {
        this.alternateEmail3 = alternateEmail3;
    }

    private boolean compareAlternateEmail3(UserRow otherDO)
    {
        return DOUtil.compare(this.getAlternateEmail3(), otherDO.getAlternateEmail3());
    }

    private Date dateCreated;

    public Date getDateCreated()
    {
        // A null field must be returned before clone is called, or the call would throw
        // NullPointerException.
        if (this.dateCreated == null)
        {
            return null;
        }
        
        // The caller gets a copy, so mutating the returned Date, for example with setTime, leaves
        // the stored value unchanged.
        return (Date) this.dateCreated.clone();
    }

    public void setDateCreated(Date dateCreated)
    {
        if (dateCreated == null)
        {
            this.dateCreated = null;
        }
        else
        {
            // A new Date is built from the millisecond value, so later changes to the caller's
            // Date cannot reach this row.
            this.dateCreated = new Date(dateCreated.getTime());
        }
    }

    private boolean compareDateCreated(UserRow otherDO)
    {
        // Both sides are fresh copies from the getters, so the comparison sees the same values the
        // fields hold.
        return DOUtil.compare(this.getDateCreated(), otherDO.getDateCreated());
    }

    private String fullName;

    @Override
    public String getFullName()
    {
        return this.fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    private boolean compareFullName(UserRow otherDO)
    {
        return DOUtil.compare(this.getFullName(), otherDO.getFullName());
    }

    private String companyName;

    public String getCompanyName()
    {
        return this.companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    private boolean compareCompanyName(UserRow otherDO)
    {
        return DOUtil.compare(this.getCompanyName(), otherDO.getCompanyName());
    }

    /**
     * The Boolean wrapper lets this flag be null as well as true or false, and DOUtil.compare
     * receives that null unchanged.
     */
    private Boolean isSuperUser;

    @Override
    public Boolean getIsSuperUser()
    {
        return this.isSuperUser;
    }

    public void setIsSuperUser(Boolean isSuperUser)
    {
        this.isSuperUser = isSuperUser;
    }

    private boolean compareIsSuperUser(UserRow otherDO)
    {
        return DOUtil.compare(this.getIsSuperUser(), otherDO.getIsSuperUser());
    }

    private Boolean isRestrictedUser;

    @Override
    public Boolean getIsRestrictedUser()
    {
        return this.isRestrictedUser;
    }

    public void setIsRestrictedUser(Boolean isRestrictedUser)
    {
        this.isRestrictedUser = isRestrictedUser;
    }

    private boolean compareIsRestrictedUser(UserRow otherDO)
    {
        return DOUtil.compare(this.getIsRestrictedUser(), otherDO.getIsRestrictedUser());
    }

    private String status;

    @Override
    public String getStatus()
    {
        return this.status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    private boolean compareStatus(UserRow otherDO)
    {
        return DOUtil.compare(this.getStatus(), otherDO.getStatus());
    }

    private Boolean isEulaAccepted;

    @Override
    public Boolean getIsEulaAccepted()
    {
        return this.isEulaAccepted;
    }

    public void setIsEulaAccepted(Boolean isEulaAccepted)
    {
        this.isEulaAccepted = isEulaAccepted;
    }

    private boolean compareIsEulaAccepted(UserRow otherDO)
    {
        return DOUtil.compare(this.getIsEulaAccepted(), otherDO.getIsEulaAccepted());
    }

    /**
     * Version takes part in equals, so two rows with identical data but different versions are not
     * equal.
     */
    private Integer version;

    public Integer getVersion()
    {
        return this.version;
    }

    public void setVersion(Integer version)
    {
        this.version = version;
    }

    private boolean compareVersion(UserRow otherDO)
    {
        return DOUtil.compare(this.getVersion(), otherDO.getVersion());
    }

    /**
     * Nullable Boolean, like the other flags; exposed through column i_DELETED and checked in
     * equals.
     */
    private Boolean deleted;

    public Boolean getDeleted()
    {
        return this.deleted;
    }

    public void setDeleted(Boolean deleted)
    {
        this.deleted = deleted;
    }

    private boolean compareDeleted(UserRow otherDO)
    {
        return DOUtil.compare(this.getDeleted(), otherDO.getDeleted());
    }

    private String locale;

    public String getLocale()
    {
        return this.locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    private boolean compareLocale(UserRow otherDO)
    {
        return DOUtil.compare(this.getLocale(), otherDO.getLocale());
    }

    /**
     * Password text is stored as a String, and it is also returned as-is through getColumnDataById
     * for i_PASSWORD; only toString masks it.
     */
    private String password;

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    private boolean comparePassword(UserRow otherDO)
    {
        return DOUtil.compare(this.getPassword(), otherDO.getPassword());
    }

    /**
     * This value is an Integer rather than a Date, so it gets none of the copying applied to
     * dateCreated and lastLogin.
     */
    private Integer passwordLastChangeDate;

    public Integer getPasswordLastChangeDate()
    {
        return this.passwordLastChangeDate;
    }

    public void setPasswordLastChangeDate(Integer passwordLastChangeDate)
    {
        this.passwordLastChangeDate = passwordLastChangeDate;
    }

    private boolean comparePasswordLastChangeDate(UserRow otherDO)
    {
        return DOUtil.compare(this.getPasswordLastChangeDate(), otherDO.getPasswordLastChangeDate());
    }

    private String licenseType;

    public String getLicenseType()
    {
        return this.licenseType;
    }

    public void setLicenseType(String licenseType)
    {
        this.licenseType = licenseType;
    }

    private boolean compareLicenseType(UserRow otherDO)
    {
        return DOUtil.compare(this.getLicenseType(), otherDO.getLicenseType());
    }

    private Date lastLogin;

    public Date getLastLogin()
    {
        // Same null guard as getDateCreated: without it the clone call would fail on an unset
        // login time.
        if (this.lastLogin == null)
        {
            return null;
        }
        
        return (Date) this.lastLogin.clone();
    }

    public void setLastLogin(Date lastLogin)
    {
        if (lastLogin == null)
        {
            this.lastLogin = null;
        }
        else
        {
            // Copied from the millisecond value for the same reason as setDateCreated.
            this.lastLogin = new Date(lastLogin.getTime());
        }
    }

    private boolean compareLastLogin(UserRow otherDO)
    {
        return DOUtil.compare(this.getLastLogin(), otherDO.getLastLogin());
    }

    /**
     * Float wrapper, so an unset score stays null; it is still part of equals and toString.
     */
    private Float searchScore;

    public Float getSearchScore()
    {
        return this.searchScore;
    }

    public void setSearchScore(Float searchScore)
    {
        this.searchScore = searchScore;
    }

    private boolean compareSearchScore(UserRow otherDO)
    {
        return DOUtil.compare(this.getSearchScore(), otherDO.getSearchScore());
    }

    /**
    * Returns the data for the column corresponding to the specified column id.
    *
    * @param columnId the integer id for the column whose data to return
    * @return the data for the corresponding column
    */
    @Override
    public Object getColumnDataById(int columnId)
    {
        // Each case maps one UserListAlias id to its getter, so Date columns come back as copies
        // and every other column returns the stored reference.
        switch (columnId)
        {
        case UserListAlias.i_ID:
            return this.getId();
        case UserListAlias.i_USERNAME:
            return this.getUsername();
        case UserListAlias.i_EMAIL:
            return this.getEmail();
        case UserListAlias.i_ALTERNATE_EMAIL1:
            return this.getAlternateEmail1();
        case UserListAlias.i_ALTERNATE_EMAIL2:
            return this.getAlternateEmail2();
        case UserListAlias.i_ALTERNATE_EMAIL3:
            return this.getAlternateEmail3();
        case UserListAlias.i_DATE_CREATED:
            return this.getDateCreated();
        case UserListAlias.i_FULL_NAME:
            return this.getFullName();
        case UserListAlias.i_COMPANY_NAME:
            return this.getCompanyName();
        case UserListAlias.i_IS_SUPER_USER:
            return this.getIsSuperUser();
        case UserListAlias.i_IS_RESTRICTED_USER:
            return this.getIsRestrictedUser();
        case UserListAlias.i_STATUS:
            return this.getStatus();
        case UserListAlias.i_IS_EULA_ACCEPTED:
            return this.getIsEulaAccepted();
        case UserListAlias.i_VERSION:
            return this.getVersion();
        case UserListAlias.i_DELETED:
            return this.getDeleted();
        case UserListAlias.i_LOCALE:
            return this.getLocale();
        case UserListAlias.i_PASSWORD:
            return this.getPassword();
        case UserListAlias.i_PASSWORD_LAST_CHANGE_DATE:
            return this.getPasswordLastChangeDate();
        case UserListAlias.i_LICENSE_TYPE:
            return this.getLicenseType();
        case UserListAlias.i_LAST_LOGIN:
            return this.getLastLogin();
        case UserListAlias.i_SEARCH_SCORE:
            return this.getSearchScore();
        // An id with no matching case throws instead of returning null. For example, an id of 99
        // gives the message "columnId: 99".
        default:
            String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }
    }
    
    /**
    * Returns true if the this object is equal to the specified object. To be
    * equal, both objects must be of the same class, contain the same values, and
    * have the same versions.
    */
    @Override
    public boolean equals(Object object)
    {
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain UserRow, even when every field matches.
        if (object == null || this.getClass() != object.getClass())
        {
            return false; // not same classes --> not equal
        }
        
        UserRow otherDO = (UserRow) object;
        
        // The && chain short-circuits. super.equals runs first, then the fields are checked in
        // declaration order, and the first mismatch stops the chain. A new field is only compared
        // if a compare call for it is added here.
        if (
            super.equals(otherDO) &&
            this.compareId(otherDO) &&
            this.compareUsername(otherDO) &&
            this.compareEmail(otherDO) &&
            this.compareAlternateEmail1(otherDO) &&
            this.compareAlternateEmail2(otherDO) &&
            this.compareAlternateEmail3(otherDO) &&
            this.compareDateCreated(otherDO) &&
            this.compareFullName(otherDO) &&
            this.compareCompanyName(otherDO) &&
            this.compareIsSuperUser(otherDO) &&
            this.compareIsRestrictedUser(otherDO) &&
            this.compareStatus(otherDO) &&
            this.compareIsEulaAccepted(otherDO) &&
            this.compareVersion(otherDO) &&
            this.compareDeleted(otherDO) &&
            this.compareLocale(otherDO) &&
            this.comparePassword(otherDO) &&
            this.comparePasswordLastChangeDate(otherDO) &&
            this.compareLicenseType(otherDO) &&
            this.compareLastLogin(otherDO) &&
            this.compareSearchScore(otherDO)
        )
        {
            return true; // equal
        }
        
        return false; // not equal
    }
    
    /**
    * Returns an integer value corresponding to a hash code to optimize storage in
    * a hashed data structure like HashMap.
    */
    @Override
    public int hashCode()
    {
        // NOTE: This needs to be updated to incorporate instance variables that
        // contribute meaningfully to identify uniqueness
        return super.hashCode();
    }
    
    /**
    * Returns string representation of 'this' object.
    */
    @Override
    public String toString()
    {
        // The fields are read directly rather than through the getters, so the Date values are
        // printed without being copied.
        StringBuilder buf = new StringBuilder();
        buf.append("[UserRow");
        buf.append(" id = ").append(this.id);
        buf.append(", username = ").append(this.username);
        buf.append(", email = ").append(this.email);
        buf.append(", alternateEmail1 = ").append(this.alternateEmail1);
        buf.append(", alternateEmail2 = ").append(this.alternateEmail2);
        buf.append(", alternateEmail3 = ").append(this.alternateEmail3);
        buf.append(", dateCreated = ").append(this.dateCreated);
        buf.append(", fullName = ").append(this.fullName);
        buf.append(", companyName = ").append(this.companyName);
        buf.append(", isSuperUser = ").append(this.isSuperUser);
        buf.append(", isRestrictedUser = ").append(this.isRestrictedUser);
        buf.append(", status = ").append(this.status);
        buf.append(", isEulaAccepted = ").append(this.isEulaAccepted);
        buf.append(", version = ").append(this.version);
        buf.append(", deleted = ").append(this.deleted);
        buf.append(", locale = ").append(this.locale);
        // Only whether a password is set shows: null prints as "null", and any other value, even
        // an empty one, prints as eight asterisks.
        buf.append(", password = ").append(this.password == null ? null : "********");
        buf.append(", passwordLastChangeDate = ").append(this.passwordLastChangeDate);
        buf.append(", licenseType = ").append(this.licenseType);
        buf.append(", lastLogin = ").append(this.lastLogin);
        buf.append(", searchScore = ").append(this.searchScore);
        // The superclass text is appended after the last field and before the closing bracket, so
        // the inherited state appears inside the same brackets.
        buf.append(", ").append(super.toString());
        buf.append("]");
        
        return buf.toString();
    }
}
