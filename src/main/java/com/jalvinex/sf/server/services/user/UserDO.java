/*
 * Holds one user's account, contact, login and profile-picture data as a mutable object with one
 * getter, setter and private compare helper per field. Date fields are copied on the way in and on
 * the way out, so callers never share the stored Date instances. equals joins superclass equality
 * with every compare helper, and auditableChanges reuses the same helpers to build AuditChange
 * entries that describe how a "new" state differs from this "current" one. Status and license type
 * are audited through their own getAuditingChanges rather than as single values.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.customization.IUserData;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.Auditable;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfTypeHelper;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This data object represents all of the data stored about a user.
 */
public class UserDO extends ObjectDO
    implements IUserData, Cloneable, Serializable
{

    /**
     * Must provide serialVersionUID.
     */
    private static final long serialVersionUID = -5680636467493905232L;

    // instance data member variables
    private String username;
    private String email;
    private String alternateEmail1;
    private String alternateEmail2;
    private String alternateEmail3;
    private String fullName;
    private String companyName;
    private Locale locale;
    private TimeZone timeZone;
    /**
     * The three Date fields (lastLogin, previousLastLogin, lastPasswordChange) are assigned only
     * by their setters, which store a private copy, so no outside reference can change them after
     * a set.
     */
    private Date lastLogin;
    private Date previousLastLogin;
    /**
     * Audited as INTEGER, with both values turned into decimal strings.
     */
    private int loginCounter;
    private boolean isSuperUser;
    private boolean isRestrictedUser;
    /**
     * Compared as one value in equals, but audited field by field through UserStatus's own
     * getAuditingChanges.
     */
    private UserStatus status;
    /**
     * Treated like status when audited: it is cast to Auditable and its sub-changes are copied
     * under the "licenseType" name.
     */
    private LicenseType licenseType;
    private boolean isEulaAccepted;
    private Date lastPasswordChange;
    /**
     * Included in equals, clone and toString, but auditableChanges has no block for it, so a
     * change to this key alone adds no audit entry.
     */
    private GuidKey profileFileKey;
    private String profileMimeType;
    /**
     * Audited as LONG; any long value, including zero or negative, is stored and compared as
     * given.
     */
    private long profileFileSize;
    private String detail;
    private boolean isRemovePicture;
    private String profilePictureLink;
    
    /**
     * Default constructor.
     */
    public UserDO()
    {
        // No field is set here, so a new instance starts with Java defaults: null references, a
        // login counter and file size of 0, and all four flags false.
        super();
    }

    /**
     * Returns a copy of this data object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone already gives a shallow copy. The setter calls below reassign every field,
        // and for the Date fields they replace the shared reference with a new Date. Locale,
        // TimeZone, GuidKey, UserStatus and LicenseType stay shared with the original, so mutating
        // one of them on the clone is visible in the source object.
        UserDO cloneObj = (UserDO) super.clone();
        cloneObj.setUsername( getUsername() );
        cloneObj.setEmail( getEmail() );
        cloneObj.setAlternateEmail1( getAlternateEmail1() );
        cloneObj.setAlternateEmail2( getAlternateEmail2() );
        cloneObj.setAlternateEmail3( getAlternateEmail3() );
        cloneObj.setFullName( getFullName() );
        cloneObj.setCompanyName( getCompanyName() );
        cloneObj.setLocale( getLocale() );
        cloneObj.setTimeZone( getTimeZone() );
        cloneObj.setLastLogin( getLastLogin() );
        cloneObj.setPreviousLastLogin( getPreviousLastLogin() );
        cloneObj.setLoginCounter( getLoginCounter() );
        cloneObj.setIsSuperUser( getIsSuperUser() );
        cloneObj.setIsRestrictedUser( getIsRestrictedUser() );
        cloneObj.setStatus( getStatus() );
        cloneObj.setLicenseType( getLicenseType() );
        cloneObj.setIsEulaAccepted( getIsEulaAccepted() );
        cloneObj.setLastPasswordChange( getLastPasswordChange() );
        cloneObj.setProfileFileKey( getProfileFileKey() );
        cloneObj.setProfileMimeType( getProfileMimeType() );
        cloneObj.setProfileFileSize( getProfileFileSize() );
        cloneObj.setDetail( getDetail() );
        cloneObj.setIsRemovePicture( getIsRemovePicture() );
        cloneObj.setProfilePictureLink( getProfilePictureLink() );
        return cloneObj;
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getUsername()
     */
    public String getUsername()
    {
        return username;
    }
    
    /**
     * Stores the reference as given, with no trimming, validation or null check; null is a legal
     * value and is compared and audited like any other.
     */
    public void setUsername( String username )
    {
        this.username = username;
    }
    
    private boolean compareUsername( UserDO otherDO )
    {
        // Each compareX helper is the single point where one field's equality is decided. Both
        // equals and auditableChanges call it, so changing how a field is compared changes
        // equality and auditing together.
        return DOUtil.compare( getUsername(), otherDO.getUsername() );
    }


    /**
     * @see com.jalvinex.sf.customization.IUserData#getEmail()
     */
    public String getEmail()
    {
        return email;
    }

    public void setEmail( String email )
    {
        this.email = email;
    }

    private boolean compareEmail( UserDO otherDO )
    {
        return DOUtil.compare( getEmail(), otherDO.getEmail() );
    }

    public String getAlternateEmail1()
    {
        return alternateEmail1;
    }

    public void setAlternateEmail1( String alternateEmail1 )
    {
        this.alternateEmail1 = alternateEmail1;
    }

    private boolean compareAlternateEmail1( UserDO otherDO )
    {
        return DOUtil.compare( getAlternateEmail1(), otherDO.getAlternateEmail1() );
    }

    public String getAlternateEmail2()
    {
        return alternateEmail2;
    }

    public void setAlternateEmail2( String alternateEmail2 )
    {
        this.alternateEmail2 = alternateEmail2;
    }
    
    private boolean compareAlternateEmail2( UserDO otherDO )
    {
        return DOUtil.compare( getAlternateEmail2(), otherDO.getAlternateEmail2() );
    }

    public String getAlternateEmail3()
    {
        return alternateEmail3;
    }

    public void setAlternateEmail3( String alternateEmail3 )
    {
        this.alternateEmail3 = alternateEmail3;
    }

    private boolean compareAlternateEmail3( UserDO otherDO )
    {
        return DOUtil.compare( getAlternateEmail3(), otherDO.getAlternateEmail3() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getFullName()
     */
    public String getFullName()
    {
        return fullName;
    }

    public void setFullName( String fullName )
    {
        this.fullName = fullName;
    }

    private boolean compareFullName( UserDO otherDO )
    {
        return DOUtil.compare( getFullName(), otherDO.getFullName() );
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName( String companyName )
    {
        this.companyName = companyName;
    }

    private boolean compareCompanyName( UserDO otherDO )
    {
        return DOUtil.compare( getCompanyName(), otherDO.getCompanyName() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getLocale()
     */
    public Locale getLocale()
    {
        return locale;
    }
    
    public void setLocale( Locale locale )
    {
        this.locale = locale;
    }
    
    private boolean compareLocale( UserDO otherDO )
    {
        return DOUtil.compare( getLocale(), otherDO.getLocale() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getTimeZone()
     */
    public TimeZone getTimeZone()
    {
        return timeZone;
    }
    
    public void setTimeZone( TimeZone timeZone )
    {
        this.timeZone = timeZone;
    }
    
    private boolean compareTimeZone( UserDO otherDO )
    {
        return DOUtil.compare( getTimeZone(), otherDO.getTimeZone() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getLastLogin()
     */
    public Date getLastLogin()
    {
    	// Returns a fresh copy, so a caller that calls setTime on the result cannot change the
    	// stored login time; a null field passes through as null.
    	if (lastLogin == null) {
    		return null;
    	}
        return (Date) lastLogin.clone();
    }

    public void setLastLogin( Date lastLogin )
    {
    	if (lastLogin == null) {
    		this.lastLogin = null;
    	} else {
    		// Copies through getTime so the caller keeps ownership of its Date. For example, if
    		// the caller passes d and then calls d.setTime(0), this object still holds the
    		// original millisecond value.
    		this.lastLogin = new Date(lastLogin.getTime());
    	}
    }
    
    private boolean compareLastLogin( UserDO otherDO )
    {
        // Goes through the getters, so DOUtil.compare sees copies of both dates, never the stored
        // instances.
        return DOUtil.compare( getLastLogin(), otherDO.getLastLogin() );
    }

    public Date getPreviousLastLogin()
    {
    	if (previousLastLogin == null) {
    		return null;
    	}
        // Same copy-on-read rule as getLastLogin.
        return (Date) previousLastLogin.clone();
    }

    public void setPreviousLastLogin( Date previousLastLogin )
    {
    	if (previousLastLogin == null) {
    		this.previousLastLogin = null;
    	} else {
    		// Same copy-on-write rule as setLastLogin; null clears the field.
    		this.previousLastLogin = new Date(previousLastLogin.getTime());
    	}
    }
    
    private boolean comparePreviousLastLogin( UserDO otherDO )
    {
        return DOUtil.compare( getPreviousLastLogin(), otherDO.getPreviousLastLogin() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getLoginCounter()
     */
    public int getLoginCounter()
    {
        return loginCounter;
    }

    public void setLoginCounter( int loginCounter )
    {
        this.loginCounter = loginCounter;
    }

    private boolean compareLoginCounter( UserDO otherDO )
    {
        // The counter is passed as an int, so two objects with counters 4 and 5 compare unequal
        // and also produce a loginCounter audit entry.
        return DOUtil.compare( getLoginCounter(), otherDO.getLoginCounter() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getIsSuperUser()
     */
    public boolean getIsSuperUser()
    {
        return isSuperUser;
    }

    public void setIsSuperUser( boolean isSuperUser )
    {
        this.isSuperUser = isSuperUser;
    }

    private boolean compareIsSuperUser( UserDO otherDO )
    {
        // Primitive flags are compared by value; there is no null case for them.
        return DOUtil.compare( getIsSuperUser(), otherDO.getIsSuperUser() );
    }
    
    /**
     * @see com.jalvinex.sf.customization.IUserData#getIsRestrictedUser()
     */
    public boolean getIsRestrictedUser()
    {
        return isRestrictedUser;
    }

    public void setIsRestrictedUser( boolean isRestrictedUser )
    {
        this.isRestrictedUser = isRestrictedUser;
    }
    
    private boolean compareIsRestrictedUser( UserDO otherDO )
    {
        return DOUtil.compare( getIsRestrictedUser(), otherDO.getIsRestrictedUser() );
    }

    /**
     * @see com.jalvinex.sf.customization.IUserData#getStatus()
     */
    public UserStatus getStatus()
    {
        return status;
    }
    
    public void setStatus( UserStatus status )
    {
        this.status = status;
    }
    
    private boolean compareStatus( UserDO otherDO )
    {
        // UserStatus is compared as a whole here. Its parts only matter when auditableChanges asks
        // it for its own changes.
        return DOUtil.compare( getStatus(), otherDO.getStatus() );
    }

	public LicenseType getLicenseType()
	{
		return this.licenseType;
	}
	
	public void setLicenseType( LicenseType licenseType )
	{
	    this.licenseType = licenseType;
	}

	private boolean compareLicenseType( UserDO otherDO )
	{
		return DOUtil.compare( getLicenseType(), otherDO.getLicenseType() );
	}

	/**
	 * @see com.jalvinex.sf.customization.IUserData#getIsEulaAccepted()
	 */
	public boolean getIsEulaAccepted()
	{
		return this.isEulaAccepted;
	}
	
	public void setIsEulaAccepted( boolean isEulaAccepted )
	{
	    this.isEulaAccepted = isEulaAccepted;
	}
	
	private boolean compareIsEulaAccepted( UserDO otherDO )
	{
		return DOUtil.compare( getIsEulaAccepted(), otherDO.getIsEulaAccepted() );
	}

    public Date getLastPasswordChange()
    {
    	if (lastPasswordChange == null) {
    		return null;
    	}
        // Copy-on-read, as with the other Date getters.
        return (Date) lastPasswordChange.clone();
    }

    public void setLastPasswordChange( Date lastPasswordChange )
    {
    	if (lastPasswordChange == null) {
    		this.lastPasswordChange = null;
    	} else {
    		// Copy-on-write; passing null clears the stored password-change time.
    		this.lastPasswordChange = new Date(lastPasswordChange.getTime());
    	}
    }

    private boolean compareLastPasswordChange( UserDO otherDO )
    {
        return DOUtil.compare( getLastPasswordChange(), otherDO.getLastPasswordChange() );
    }

    public GuidKey getProfileFileKey()
    {
        return profileFileKey;
    }
    
    public void setProfileFileKey( GuidKey profileFileKey )
    {
        this.profileFileKey = profileFileKey;
    }
    
    private boolean compareProfileFileKey( UserDO otherDO )
    {
        // This result is used only by equals; auditableChanges never calls this helper.
        return DOUtil.compare( getProfileFileKey(), otherDO.getProfileFileKey() );
    }

    public String getProfileMimeType()
    {
        return profileMimeType;
    }
    
    public void setProfileMimeType( String profileMimeType )
    {
        this.profileMimeType = profileMimeType;
    }
    
    private boolean compareProfileMimeType( UserDO otherDO )
    {
        return DOUtil.compare( getProfileMimeType(), otherDO.getProfileMimeType() );
    }

    public long getProfileFileSize()
    {
        return profileFileSize;
    }
    
    public void setProfileFileSize( long profileFileSize )
    {
        this.profileFileSize = profileFileSize;
    }
    
    private boolean compareProfileFileSize( UserDO otherDO )
    {
        return DOUtil.compare( getProfileFileSize(), otherDO.getProfileFileSize() );
    }

    /**
     * @return the detail
     */
    public String getDetail()
    {
        return detail;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail( String detail )
    {
        this.detail = detail;
    }

    /**
     * Compare the detail with another UserDO
     *
     * @param otherDO
     * @return boolean  true if detail in both UserDO are the same
     */
    private boolean compareDetail( UserDO otherDO )
    {
        return DOUtil.compare( getDetail(), otherDO.getDetail() );
    }

    /**
     * @return the isRemovePicture
     */
    public boolean getIsRemovePicture()
    {
        return isRemovePicture;
    }

    /**
     * @param isRemovePicture the isRemovePicture to set
     */
    public void setIsRemovePicture( boolean isRemovePicture )
    {
        this.isRemovePicture = isRemovePicture;
    }

    /**
     * Compare the isRemovePicture with another UserDO
     *
     * @param otherDO
     * @return boolean  true if isRemovePicture in both UserDO are the same
     */
    private boolean compareIsRemovePicture( UserDO otherDO )
    {
        return DOUtil.compare( getIsRemovePicture(), otherDO.getIsRemovePicture() );
    }

    /**
     * @return the ProfilePictureLink
     */
    public String getProfilePictureLink()
    {
        return profilePictureLink;
    }

    /**
     * @param profilePictureLink the ProfilePictureLink to set
     */
    public void setProfilePictureLink( String profilePictureLink )
    {
        this.profilePictureLink = profilePictureLink;
    }

    /**
     * Compare the ProfilePictureLink with another UserDO
     *
     * @param otherDO
     * @return boolean  true if ProfilePictureLink in both UserDO are the same
     */
    private boolean compareProfilePictureLink( UserDO otherDO )
    {
        return DOUtil.compare( getProfilePictureLink(), otherDO.getProfilePictureLink() );
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object object )
    {
        // Tested before getClass so that a null argument returns false instead of throwing
        // NullPointerException.
        if ( object == null ) 
        {
            return false;
        }
        // Requires the exact same runtime class. A subclass instance is therefore never equal to a
        // plain UserDO, even with identical fields, which keeps equals symmetric across the
        // hierarchy.
        if ( this.getClass() != object.getClass() )
        {
            return false;
        }
        
        UserDO otherDO = (UserDO) object;
        
        // Superclass equality is checked first, then every field helper in declaration order. The
        // && chain stops at the first mismatch, so later helpers are not called once one field
        // differs.
        if ( super.equals( otherDO ) && 
				compareUsername( otherDO ) &&
                compareEmail( otherDO ) &&
                compareAlternateEmail1( otherDO ) &&
                compareAlternateEmail2( otherDO ) &&
                compareAlternateEmail3( otherDO ) &&
                compareFullName( otherDO ) &&
                compareCompanyName(otherDO) &&
                compareLocale( otherDO ) &&
                compareTimeZone( otherDO ) &&
                compareLastLogin( otherDO ) &&
                comparePreviousLastLogin( otherDO ) &&
                compareLoginCounter( otherDO ) &&
                compareIsSuperUser( otherDO ) &&
                compareIsRestrictedUser( otherDO ) &&
                compareStatus( otherDO ) &&
                compareLicenseType( otherDO ) &&
                compareIsEulaAccepted( otherDO ) &&
                compareLastPasswordChange( otherDO ) &&
                compareProfileFileKey( otherDO) &&
                compareProfileMimeType( otherDO) &&
                compareProfileFileSize( otherDO) &&
                compareDetail( otherDO) &&
                compareIsRemovePicture( otherDO ) &&
                compareProfilePictureLink( otherDO ) 
                
                )
        {
			return true;
		}
        return false;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    public int hashCode()
    {
        // None of this class's fields feed the hash, so two objects that differ only in, say,
        // email still get the same hash code. Because equals requires super.equals, agreement
        // between equals and hashCode depends on the superclass's own pair.
        return super.hashCode();
    }

    /**
     * Returns a string representation of the values of this object.
     * 
     * @return a string representation of the values of this object.
     */
    public String toString()
    {
        // Reads the fields directly rather than through the getters, so no Date copies are made.
        // Nulls print as "null", and the superclass text is appended last inside the brackets, for
        // example "[UserDO username = a, email = null, ..., profilePictureLink = null, <superclass
        // text>]".
        StringBuffer buffer = new StringBuffer( "[UserDO " );
        buffer.append( "username" + " = " + username + ", " );
        buffer.append( "email" + " = " + email + ", " );
        buffer.append( "alternateEmail1" + " = " + alternateEmail1 + ", " );
        buffer.append( "alternateEmail2" + " = " + alternateEmail2 + ", " );
        buffer.append( "alternateEmail3" + " = " + alternateEmail3 + ", " );
        buffer.append( "fullName" + " = " + fullName + ", " );
        buffer.append( "companyName" + " = " + companyName + ", " );
        buffer.append( "locale" + " = " + locale + ", " );
        buffer.append( "timeZone" + " = " + timeZone + ", " );
        buffer.append( "lastLogin" + " = " + lastLogin + ", " );
        buffer.append( "previousLastLogin" + " = " + previousLastLogin + ", " );
        buffer.append( "loginCounter" + " = " + loginCounter + ", " );
        buffer.append( "isSuperUser" + " = " + isSuperUser + ", " );
        buffer.append( "isRestrictedUser" + " = " + isRestrictedUser + ", " );
        buffer.append( "status" + " = " + status + ", " );
        buffer.append( "licenseType" + " = " + licenseType + ", " );
        buffer.append( "isEulaAccepted" + " = " + isEulaAccepted + ", " );
        buffer.append( "lastPasswordChange" + " = " + lastPasswordChange + ", " );
        buffer.append( "profileFileKey" + " = " + profileFileKey + ", " );
        buffer.append( "profileMimeType" + " = " + profileMimeType + ", " );
        buffer.append( "profileFileSize" + " = " + profileFileSize + ", " );
        buffer.append( "detail" + " = " + detail + ", " );
        buffer.append( "isRemovePicture" + " = " + isRemovePicture + ", " );
        buffer.append( "profilePictureLink" + " = " + profilePictureLink + ", " );
        buffer.append( super.toString() + "]" );
        return buffer.toString();
    }
    
    /**
     * Returns a collection of AuditChange objects that represent the changes
     * between the "current" persistent state data object and the "new" state
     * being persisted.  If there are no changes between the two data objects,
     * then the returned collection will be empty.
     * 
     * @param object
     *            the "new" persistent state data object for comparison
     * @return a collection of AuditChange objects
     */
    public Collection auditableChanges( EntityDO object )
    {
        // The argument must be a UserDO; any other EntityDO subtype fails here with a
        // ClassCastException. Old values always come from this object and new values from the
        // argument.
        UserDO otherDO = (UserDO) object;
        // Entries for this class are appended to the collection the superclass returns, in field
        // order after its own entries, so the superclass's changes come first.
        Collection changes = super.auditableChanges( otherDO );
        
        // Each block below follows the same shape: skip the field when its compare helper reports
        // equal; otherwise add one entry holding the field name, an AuditingPropertyType, and the
        // old and new values as strings.
        if ( !compareUsername( otherDO ) ) 
        {
            // In the plain single-value blocks, nothing sets changeAdded after this false start,
            // so the add at the end of the block always runs once the field differs.
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getUsername();
            newValue = otherDO.getUsername();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "username", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareEmail( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getEmail();
            newValue = otherDO.getEmail();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "email", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareAlternateEmail1( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getAlternateEmail1();
            newValue = otherDO.getAlternateEmail1();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "alternateEmail1", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareAlternateEmail2( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getAlternateEmail2();
            newValue = otherDO.getAlternateEmail2();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "alternateEmail2", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareAlternateEmail3( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getAlternateEmail3();
            newValue = otherDO.getAlternateEmail3();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "alternateEmail3", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareFullName( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getFullName();
            newValue = otherDO.getFullName();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "fullName", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareCompanyName( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getCompanyName();
            newValue = otherDO.getCompanyName();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "companyName", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareLocale( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.LOCALE;
            // Locale values are turned into strings through SfTypeHelper, with the property type's
            // own toString as the type key, so the audit entry stores text rather than Locale
            // objects.
            oldValue = SfTypeHelper.convertToString(propertyType.toString(), getLocale());
            newValue = SfTypeHelper.convertToString(propertyType.toString(), otherDO.getLocale());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "locale", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareTimeZone( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.TIMEZONE;
            // Same conversion as locale, keyed by the TIMEZONE property type's string.
            oldValue = SfTypeHelper.convertToString(propertyType.toString(), getTimeZone());
            newValue = SfTypeHelper.convertToString(propertyType.toString(), otherDO.getTimeZone());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "timeZone", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareLastLogin( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.DATE;
            // Dates pass the literal "Date" as the conversion key instead of
            // propertyType.toString(), unlike the Locale and TimeZone blocks.
            oldValue = SfTypeHelper.convertToString("Date", getLastLogin());
            newValue = SfTypeHelper.convertToString("Date", otherDO.getLastLogin());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "lastLogin", propertyType, oldValue, newValue ) );
            }
        }
        if ( !comparePreviousLastLogin( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.DATE;
            oldValue = SfTypeHelper.convertToString("Date", getPreviousLastLogin());
            newValue = SfTypeHelper.convertToString("Date", otherDO.getPreviousLastLogin());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "previousLastLogin", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareLoginCounter( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.INTEGER;
            // Numbers become plain decimal text: a counter going from 4 to 5 is recorded with old
            // value "4" and new value "5".
            oldValue = Integer.toString(getLoginCounter());
            newValue = Integer.toString(otherDO.getLoginCounter());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "loginCounter", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareIsSuperUser( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.BOOLEAN;
            // Booleans are recorded as "true" or "false".
            oldValue = Boolean.toString(getIsSuperUser());
            newValue = Boolean.toString(otherDO.getIsSuperUser());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "isSuperUser", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareIsRestrictedUser( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(getIsRestrictedUser());
            newValue = Boolean.toString(otherDO.getIsRestrictedUser());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "isRestrictedUser", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareStatus( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            Collection fieldChanges = null;
            // Status is not recorded as one value. Its own getAuditingChanges supplies the
            // sub-changes, which are then copied into this collection.
            Auditable thisField = getStatus();
            Auditable otherField = otherDO.getStatus();

            // check for null
            if (thisField == null)
            {
                thisField = new UserStatus();
            }
            if (otherField == null)
            {
                otherField = new UserStatus();
            }

            fieldChanges = thisField.getAuditingChanges( otherField );
            Iterator iter = fieldChanges.iterator();
            while ( iter.hasNext() )
            {
                AuditChange fieldChange = (AuditChange) iter.next();
                String propertyName = "status";
                // The entry name depends on how many sub-changes there are. With one sub-change,
                // the entry is named just "status". With two sub-changes a and b, they are named
                // "status.a" and "status.b".
                if ( fieldChanges.size() > 1 )
                {
                    propertyName = propertyName + "." + fieldChange.getPropertyName();
                }
                // Each sub-change keeps its own property type and old and new values; only the
                // name is rewritten.
                changes
                        .add( new AuditChange( propertyName, fieldChange.getPropertyType(), fieldChange.getOldValue(),
                                fieldChange.getNewValue() ) );
            }

            // Setting changeAdded to true means the single "status" entry below is not added. If
            // getAuditingChanges returns an empty collection, no status entry is recorded at all,
            // even though compareStatus reported a difference.
            changeAdded = true;
            if ( !changeAdded )
            {
                changes.add( new AuditChange( "status", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareLicenseType( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            Collection fieldChanges = null;
            // Handled the same way as status. A null license type on either side becomes a default
            // LicenseType before the sub-changes are collected.
            LicenseType licenseType = getLicenseType();
            LicenseType licenseType1 = otherDO.getLicenseType();

            // check for null
            if (licenseType == null)
            {
                licenseType = new LicenseType();
            }
            if (licenseType1 == null)
            {
                licenseType1 = new LicenseType();
            }

            // Both values are cast to Auditable to reach getAuditingChanges; this throws
            // ClassCastException if LicenseType does not implement it.
            fieldChanges = ((Auditable) licenseType).getAuditingChanges( (Auditable) licenseType1 );
            Iterator iter = fieldChanges.iterator();
            while ( iter.hasNext() )
            {
                AuditChange fieldChange = (AuditChange) iter.next();
                String propertyName = "licenseType";
                // Names follow the status rule: a lone sub-change is called "licenseType", and two
                // or more are each called "licenseType.<sub-change name>".
                if ( fieldChanges.size() > 1 )
                {
                    propertyName = propertyName + "." + fieldChange.getPropertyName();
                }
                changes
                        .add( new AuditChange( propertyName, fieldChange.getPropertyType(), fieldChange.getOldValue(),
                                fieldChange.getNewValue() ) );
            }

            // The nested entries replace the single licenseType entry below, which is never added
            // because changeAdded is now true.
            changeAdded = true;
            if ( !changeAdded )
            {
                changes.add( new AuditChange( "licenseType", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareIsEulaAccepted( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(getIsEulaAccepted());
            newValue = Boolean.toString(otherDO.getIsEulaAccepted());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "isEulaAccepted", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareLastPasswordChange( otherDO ) ) 
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.DATE;
            // Dates are converted with the same "Date" key as the login fields; null dates are
            // passed to SfTypeHelper unchanged.
            oldValue = SfTypeHelper.convertToString("Date", getLastPasswordChange());
            newValue = SfTypeHelper.convertToString("Date", otherDO.getLastPasswordChange());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "lastPasswordChange", propertyType, oldValue, newValue ) );
            }
        }
        // There is no block for profileFileKey before this one, so the audit trail covers every
        // field except that key.
        if ( !compareProfileMimeType( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getProfileMimeType();
            newValue = otherDO.getProfileMimeType();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "profileMimeType", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareProfileFileSize( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.LONG;
            // A file size going from 2048 to 4096 is recorded as "2048" and "4096".
            oldValue = Long.toString(getProfileFileSize());
            newValue = Long.toString(otherDO.getProfileFileSize());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "profileFileSize", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareDetail( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getDetail();
            newValue = otherDO.getDetail();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "detail", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareIsRemovePicture( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(getIsRemovePicture());
            newValue = Boolean.toString(otherDO.getIsRemovePicture());

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "isRemovePicture", propertyType, oldValue, newValue ) );
            }
        }
        if ( !compareProfilePictureLink( otherDO ) )
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // get old and new values
            propertyType = AuditingPropertyType.STRING;
            oldValue = getProfilePictureLink();
            newValue = otherDO.getProfilePictureLink();

            if ( !changeAdded ) 
            {
                changes.add( new AuditChange( "profilePictureLink", propertyType, oldValue, newValue ) );
            }
        }
        
        // This is the superclass's collection with entries appended. If neither the superclass nor
        // any field here reported a change, it holds exactly what the superclass returned.
        return changes;
    }
    
    public ObjectType getType()
	{
		// Always reports the user type, whatever setType was called with, because no type is
		// stored on the instance.
		return UserType.getType();
	}
    
    public void setType( ObjectType objectType )
    {
        // Only checks the argument: matching type strings do nothing, and any other string throws
        // SfSystemException. A null objectType fails earlier, with NullPointerException on
        // getTypeString.
        if ( !objectType.getTypeString().equals( UserType.getType().getTypeString() ) )
        {
            throw new SfSystemException();
        }
    }
    
    public UserKey key()
	{
		// Builds a new UserKey from the guid of the inherited id on every call, so the key
		// reflects whatever id is currently set.
		return new UserKey( getId().getGuid() );
	}
}
