/*
 * Binds the field entity to the EJB 2.x container-managed persistence contract: it implements
 * EntityBean on top of FieldBean, whose creation and deletion logic it inherits unchanged. The
 * lifecycle callbacks add no behavior of their own; ejbLoad and ejbStore are empty, so every
 * persistent value is read and written only through the abstract accessors, whose concrete bodies
 * the container supplies. Those accessors are redeclared here, including the createdBy,
 * lastModifiedBy, version, date and deleted properties that the SfObjectBean superclass works
 * with. The container calls setEntityContext first, then create or load, and unsetEntityContext
 * last, before the instance is discarded.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence for the field bean.
 */
public abstract class FieldCMP extends FieldBean implements EntityBean {
    /**
     * ejbLoad
     * @see javax.ejb.EntityBean#ejbLoad
     */
    public void ejbLoad() {
    }

    /**
     * ejbStore
     * @see javax.ejb.EntityBean#ejbStore
     */
    public void ejbStore() {
    }

    /**
     * Left empty because the bean keeps no state outside its container-managed fields, so nothing
     * has to be reacquired when a pooled instance is tied to an identity again; the container
     * reloads the persistent values itself.
     */
    public void ejbActivate() {
    }

    /**
     * Empty for the same reason as activation: there are no open resources or cached values to
     * release before the instance returns to the pool.
     */
    public void ejbPassivate() {
    }

    /**
     * The context is handed to the inherited implementation instead of being kept here, so any
     * superclass code that reads the entity context sees the one the container passed in; omitting
     * this call would leave that inherited state unset.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * Mirrors setEntityContext by delegating to the inherited implementation, so the superclass
     * can drop its reference to the context before the container discards this instance.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * No extra cleanup runs before the entity is removed, and the container deletes the persistent
     * state once this returns normally; a RemoveException thrown here would stop the removal. Note
     * that FieldBean.delete, which marks a field deleted and renames it to a dollar-prefixed form,
     * is a separate path from this container removal callback.
     */
    public void ejbRemove() throws RemoveException {
    }

    // ------------------------------------------------------------------------
    // CMP fields
    // ------------------------------------------------------------------------

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldBean#getId
     */
    public abstract String getId();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldBean#setId
     */
    public abstract void setId(String id);

    /**
     * @see FieldBean#getName
     */
    public abstract String getName();

    /**
     * @see FieldBean#setName
     */
    public abstract void setName(String name);

    /**
     * @see FieldBean#getMemberName
     */
    public abstract String getMemberName();

    /**
     * @see FieldBean#setMemberName
     */
    public abstract void setMemberName(String memberName);

    /**
     * @see FieldBean#getDisplayTypeValue
     */
    public abstract String getDisplayTypeValue();

    /**
     * @see FieldBean#setDisplayTypeValue
     */
    public abstract void setDisplayTypeValue(String displayTypeValue);

    /**
     * @see FieldBean#getDisplaySize
     */
    public abstract int getDisplaySize();

    /**
     * @see FieldBean#setDisplaySize
     */
    public abstract void setDisplaySize(int displaySize);

    /**
     * @see FieldBean#getDisplayLines
     */
    public abstract int getDisplayLines();

    /**
     * @see FieldBean#setDisplayLines
     */
    public abstract void setDisplayLines(int displayLines);

    /**
     * @see FieldBean#getValueType
     */
    public abstract String getValueType();

    /**
     * @see FieldBean#setValueType
     */
    public abstract void setValueType(String valueType);

    /**
     * @see FieldBean#getIsRequired
     */
    public abstract boolean getIsRequired();

    /**
     * @see FieldBean#setIsRequired
     */
    public abstract void setIsRequired(boolean isRequired);

    /**
     * @see FieldBean#getIsDisabled
     */
    public abstract boolean getIsDisabled();

    /**
     * @see FieldBean#setIsDisabled
     */
    public abstract void setIsDisabled(boolean isDisabled);

    /**
     * @see FieldBean#getIsHiddenOnCreate
     */
    public abstract boolean getIsHiddenOnCreate();

    /**
     * @see FieldBean#setIsHiddenOnCreate
     */
    public abstract void setIsHiddenOnCreate(boolean isHiddenOnCreate);

    /**
     * @see FieldBean#getDefaultTextValue
     */
    public abstract String getDefaultTextValue();

    /**
     * @see FieldBean#setDefaultTextValue
     */
    public abstract void setDefaultTextValue(String defaultTextValue);

    /**
     * @see FieldBean#getUserFilter
     */
    public abstract String getUserFilter();

    /**
     * @see FieldBean#setUserFilter
     */
    public abstract void setUserFilter(String userFilter);

    /**
     * @see FieldBean#getCreatedBy
     */
    public abstract String getCreatedBy();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setCreatedBy
     */
    public abstract void setCreatedBy(String createdBy);

    /**
     * @see FieldBean#getLastModifiedBy
     */
    public abstract String getLastModifiedBy();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setLastModifiedBy
     */
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * @see FieldBean#getParentField
     */
    public abstract String getParentField();

    /**
     * @see FieldBean#setParentField
     */
    public abstract void setParentField(String parentFieldId);

    /**
     * @see FieldBean#getHelpText
     */
    public abstract String getHelpText();

    /**
     * @see FieldBean#setHelpText
     */
    public abstract void setHelpText(String helpText);

    /**
     * @see FieldBean#getPattern
     */
    public abstract String getPattern();

    /**
     * @see FieldBean#setPattern
     */
    public abstract void setPattern(String pattern);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#getVersion
     */
    public abstract int getVersion();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setVersion
     */
    public abstract void setVersion(int version);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#getDateCreated
     */
    public abstract Date getDateCreated();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setDateCreated
     */
    public abstract void setDateCreated(Date dateCreated);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#getDateLastModified
     */
    public abstract Date getDateLastModified();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setDateLastModified
     */
    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#getDeleted
     */
    public abstract boolean getDeleted();

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean#setDeleted
     */
    public abstract void setDeleted(boolean deleted);
}
