package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Bean that represents a Field in SourceForge.
 * <p/>
 * Persistent fields for this Bean (used only by CMP beans)
 * <dl>
 * <dt>id<dd>String
 * <dt>folder<dd>FolderLocal
 * <dt>name<dd>String
 * <dt>member_name<dd>String - "MemberName" is a specific name of a member variable on the tracker bean,
 * which is how this field is referenced from the client code.  Thus the tracker bean can have a member variable
 * of type int called "myTrackerField".  This will be stored in the field table as "myTrackerField" so that
 * we can assign it a value through field.setValue("myTrackerField", 5).  For "dynamic/flex" fields,
 * the member_name is null.  In this case, a member variable called fieldValue1, fieldValue2, etc. will not exist.
 * Instead, when you call field.setValue(5), we will know this is a dynamic field because the member_name is
 * null.  As such, we will update the tracker_data table.
 * <dt>displayTypeValue<dd>String enumeration, ie "dropdown"
 * <dt>displaySize<dd>int - the number of chars to display for a text field
 * <dt>displayLines<dd>int - number of lines to display for a textarea
 * <dt>valueType<dd>String
 * <dt>defaultTextValue<dd>String
 * <dt>userFilter<dd>String
 * <dt>createdBy<dd>String
 * <dt>lastModifiedBy<dd>String
 * <dt>dateCreated<dd>DateTime
 * <dt>dateLastModified<dd>DateTime
 * <dt>deleted<dd>boolean
 * <dt>version<dd>int
 * <dt>parentField<dd>String
 * <dt>helpText<dd>String
 * <dt>pattern<dd>String, will only be set on flex text fields - the regular expression pattern.
 * </dl>
 *
 * @see SfObjectBean
 */
public abstract class FieldBean extends SfObjectBean {
    // ------------------------------------------------------------------------
    // EntityBean methods
    // ------------------------------------------------------------------------
    /**
     * @exception CreateException
     */
    public String ejbCreate(FolderLocal folder, String name, String memberName, FieldDisplayType displayType, int displaySize,
            int displayLines, String valueType, boolean isRequired, boolean isDisabled,
            boolean isHiddenOnCreate, String userFilter, UserDO createdBy, String helpText, FieldKey parentField, String pattern)
            throws CreateException {
        // Set the key
        setId(new FieldKey().getGuid());
        // Set attributes
        setName(name);
        // Folder and createdBy are not stored here. Container-managed relationships can only be
        // set once the entity exists, so ejbPostCreate sets them.
        setMemberName(memberName);
        // A null displayType fails here with a NullPointerException, because setDisplayType reads
        // its value.
        setDisplayType(displayType);
        setDisplaySize(displaySize);
        setDisplayLines(displayLines);
        setValueType(valueType);
        setIsRequired(isRequired);
        setIsDisabled(isDisabled);
        setIsHiddenOnCreate(isHiddenOnCreate);
        setUserFilter(userFilter);
        setHelpText(helpText);
        setPattern(pattern);
        // Set standard metadata attributes
        Date now = getCurrentDate();
        // Both timestamps share one Date, so a new field's creation and last-modified times are
        // exactly equal.
        setDateCreated(now);
        setDateLastModified(now);
        // Every new field starts undeleted. Only delete() changes this flag in this class.
        setDeleted(false);
        // Without a parent key the column stays unset, so getParentField returns null and the
        // field is top level.
        if (parentField != null) {
            setParentField(parentField.getGuid());
        }
        // In CMP beans, must return null
        return null;
    }

    /**
     * Sets the folder relationship and the creating user.
     */
    public void ejbPostCreate(FolderLocal folder, String name, String memberName, FieldDisplayType displayType, int displaySize,
            int displayLines, String valueType, boolean isRequired, boolean isDisabled,
            boolean isHiddenOnCreate, String userFilter, UserDO createdBy, String helpText, FieldKey parentField, String pattern) {
        // Set relationships
        setFolder(folder);
        // Set standard metadata relationships
        String userId = (createdBy == null ? null : createdBy.getId().getGuid());
        // A null createdBy stores null for both creator and last modifier. Otherwise
        // createdBy.getId() must not be null.
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }

    /**
     * Overrides {@link SfObjectBean#delete}.
     * <p>Also sets the name for this field to be $field_id$field_name, where field_name is the value
     * of the name for this field and field_id is the id of this field.</p>
     *
     * @see SfObjectBean#delete
     * @param deletedBy       The user that caused this object to become deleted.
     */
    public void delete(UserDO deletedBy) {
        // Change name and delete object as usual
        super.delete(deletedBy);
        // Set name to be $field_id$field_name
        String setNewName = "$" + getId() + "$" + getName();
        // The name is rewritten so that the deleted row no longer matches findByFolderAndName.
        // This lets a new field reuse the name in the same folder. For example, id "abc" and name
        // "Priority" become "$abc$Priority".
        setName(setNewName);
    }

    // ------------------------------------------------------------------------
    // CMP fields - methods used only by CMP beans
    // ------------------------------------------------------------------------

    /**
     * @see #getId
     */
    public abstract String getId();

    /**
     * @see #getId
     */
    public abstract void setId(String id);

    /**
     * Returns the primary key for this field
     */
    public FieldKey key() {
        // Each call wraps the current id in a new FieldKey, so callers get an independent key
        // object.
        return new FieldKey(getId());
    }

    /**
     * Set only in ejbPostCreate. The folder is a relationship, not a plain column.
     */
    public abstract FolderLocal getFolder();

    public abstract void setFolder(FolderLocal folder);

    /**
     * Name is the actual label of the field
     */
    public abstract String getName();

    /**
     * Changed by delete() to the "$id$name" form, so a deleted field's name differs from its
     * original label.
     */
    public abstract void setName(String name);

    /**
     * "MemberName" is a specific name of a member variable on the tracker bean,
     * which is how this field is referenced from the client code.  Thus the tracker bean can have a member variable
     * of type int called "myTrackerField".  This will be stored in the field table as "myTrackerField" so that
     * we can assign it a value through field.setValue("myTrackerField", 5).  For "dynamic/flex" fields,
     * the member_name is null.  In this case, a member variable called fieldValue1, fieldValue2, etc. will not exist.
     * Instead, when you call field.setValue(5), we will know this is a dynamic field because the member_name is
     * null.  As such, we will update the tracker_data table.
     */
    public abstract String getMemberName();

    /**
     * Null marks a flex field. assertPatternIsValid accepts a pattern only when this is null.
     */
    public abstract void setMemberName(String memberName);

    /**
     * Returns type-safe enumeration
     */
    public FieldDisplayType getDisplayType() {
        // A new FieldDisplayType is built on every call, so compare results with equals, not
        // identity.
        FieldDisplayType fieldDisplayType = new FieldDisplayType();
        fieldDisplayType.setValue(getDisplayTypeValue());
        return fieldDisplayType;
    }

    public void setDisplayType(FieldDisplayType fieldDisplayType) {
        // Only the enumeration's string value is persisted. A null argument throws a
        // NullPointerException.
        setDisplayTypeValue(fieldDisplayType.getValue());
    }

    /**
     * The raw persisted string behind getDisplayType. Changing its values changes what
     * getDisplayType returns.
     */
    public abstract String getDisplayTypeValue();

    public abstract void setDisplayTypeValue(String displayTypeValue);

    /**
     * @return the number of chars to display for a text field
     */
    public abstract int getDisplaySize();

    /**
     * @param displaySize the number of chars to display for a text field
     */
    public abstract void setDisplaySize(int displaySize);

    /**
     * @return Number of lines to display for a textarea
     */
    public abstract int getDisplayLines();

    /**
     * @param displayLines Number of lines to display for a textarea
     */
    public abstract void setDisplayLines(int displayLines);

    /**
     * Return the desired value type if possible.  Useful for converting
     * text values to numeric values.
     */
    public abstract String getValueType();

    /**
     * Sets the desired value type.
     */
    public abstract void setValueType(String valueType);

    /**
     * @return Whether or not this field has to have some value before ever being saved.
     */
    public abstract boolean getIsRequired();

    /**
     * @param isRequired Whether or not this field has to have some value before ever being saved.
     */
    public abstract void setIsRequired(boolean isRequired);

    /**
     * @return true if this field is disabled and non-editable
     */
    public abstract boolean getIsDisabled();

    /**
     * @param isDisabled
     */
    public abstract void setIsDisabled(boolean isDisabled);

    /**
     * @return If true, then this field does not show up on the create page.
     */
    public abstract boolean getIsHiddenOnCreate();

    public abstract void setIsHiddenOnCreate(boolean isHiddenOnCreate);

    /**
     * @return Default value for a text field.
     */
    public abstract String getDefaultTextValue();

    /**
     * @param defaultTextValue Default value for a text field.
     */
    public abstract void setDefaultTextValue(String defaultTextValue);

    /**
     * @return The user filter string.
     */
    public abstract String getUserFilter();

    public abstract void setUserFilter(String userFilter);

    /**
     * @return Returns the createdBy id.
     */
    public abstract String getCreatedBy();

    /**
     * Returns the lastModifiedBy id.
     */
    public abstract String getLastModifiedBy();

    /**
     * @return the parent field id if this is a sub-field, and otherwise null
     */
    public abstract String getParentField();

    /**
     * @param parentFieldId the parent field id if this is a sub-field
     */
    public abstract void setParentField(String parentFieldId);

    /**
     * String containing the desired help text
     */
    public abstract String getHelpText();

    /**
     * String containing the desired help text
     */
    public abstract void setHelpText(String helpText);

    /**
     * String containing a regular expression to be used for validation.
     */
    public abstract String getPattern();

    /**
     * String containing a regular expression to be used for validation.
     */
    public abstract void setPattern(String pattern);
}
