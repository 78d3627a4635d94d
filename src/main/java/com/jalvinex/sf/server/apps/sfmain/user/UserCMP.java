/*
 * Declares the user record as an EJB 2.x entity bean with container-managed persistence. Each
 * abstract get/set pair is a persistent field whose concrete code and database mapping the
 * container generates, so the class keeps no field state of its own. The lifecycle callbacks add
 * no work to what the container already does. Only the entity context is handed up to UserBean,
 * which receives it before the instance is used and loses it when the instance is discarded.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP version of UserBean
 */
public abstract class UserCMP extends UserBean implements EntityBean {

    /**
     * Left empty because the container has already copied the persistent fields in from storage
     * before calling this, and there is no derived state to rebuild.
     */
    public void ejbLoad() {
    }

    /**
     * The container writes the persistent fields out after this returns, so nothing needs flushing
     * here.
     */
    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passed up so that UserBean holds the context the container assigns.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * Lets UserBean drop its reference when the container releases this instance.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * The container deletes the stored record after this callback, and no extra cleanup is done
     * here.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String value);

    public abstract String getFullName();

    public abstract void setFullName(String value);

    public abstract String getCompanyName();

    public abstract void setCompanyName(String value);

    public abstract String getEmail();

    public abstract void setEmail(String value);

    public abstract String getAlternateEmail1();

    public abstract void setAlternateEmail1(String value);

    public abstract String getAlternateEmail2();

    public abstract void setAlternateEmail2(String value);

    public abstract String getAlternateEmail3();

    public abstract void setAlternateEmail3(String value);

    public abstract String getUsername();

    public abstract void setUsername(String value);

    /**
     * Under the persistence naming rule, the field name comes from the accessor name minus its
     * "get" prefix, so these flags keep their "is" prefix as part of the field name.
     */
    public abstract boolean getIsSuperUser();

    public abstract void setIsSuperUser(boolean value);

    public abstract boolean getIsRestrictedUser();

    public abstract void setIsRestrictedUser(boolean value);

    public abstract boolean getIsEulaAccepted();

    public abstract void setIsEulaAccepted(boolean value);

    public abstract String getActivationCode();

    public abstract void setActivationCode(String value);

    public abstract String getEmailVerificationCode();

    public abstract void setEmailVerificationCode(String value);

    public abstract String getPassword();

    public abstract void setPassword(String value);

    public abstract String getStatus();

    public abstract void setStatus(String value);

    public abstract String getLocaleString();

    public abstract void setLocaleString(String value);

    public abstract String getTimeZoneString();

    public abstract void setTimeZoneString(String value);

    public abstract Date getLastLogin();

    public abstract void setLastLogin(Date value);

    public abstract Date getPreviousLastLogin();

    public abstract void setPreviousLastLogin(Date value);
    
    public abstract String getLicenseType();

    public abstract void setLicenseType(String value);

    public abstract Date getLastPasswordChange();

    public abstract void setLastPasswordChange(Date value);

    public abstract String getCreatedBy();

    public abstract void setCreatedBy(String value);

    public abstract String getLastModifiedBy();

    public abstract void setLastModifiedBy(String value);

    public abstract String getDetail();

    public abstract void setDetail(String value);

    public abstract String getProfileFileId();

    public abstract void setProfileFileId(String id);

    /**
     * Boxed Integer, unlike the int version below, so a missing counter can come back as null
     * rather than zero.
     */
    public abstract Integer getLoginCounter();

    public abstract void setLoginCounter(Integer newLoginCounter);
    
	public abstract int getVersion();

	public abstract void setVersion(int newValue);

	public abstract Date getDateCreated();

	public abstract void setDateCreated(Date newValue);

	public abstract Date getDateLastModified();

	public abstract void setDateLastModified(Date newDate);

	/**
	 * The export query hands the matching deleted field to addDeleted, so flagged rows are left
	 * out of exports.
	 */
	public abstract boolean getDeleted();

	public abstract void setDeleted(boolean newDeleted);
   
}
