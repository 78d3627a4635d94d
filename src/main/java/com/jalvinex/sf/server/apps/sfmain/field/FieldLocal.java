package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface on entity bean for a field.
 */
public interface FieldLocal extends EJBLocalObject, SfObject {

    /**
     * Returns the value of the id field.
     */
    public String getId();

    /**
     * Returns the primary key for the field.
     *
     * @return the primary key for the field.
     */
    public FieldKey key();

    /**
     * Returns the value of the folder field.
     */
    public FolderLocal getFolder();

    /**
     * Sets the value of the folder field.
     */
    public void setFolder(FolderLocal folder);

    /**
     * Returns the value of the name field.
     */
    public String getName();

    /**
     * Sets the value of the name field.
     */
    public void setName(String sName);

    /**
     * Returns the value of the member_name field.
     */
    public String getMemberName();

    /**
     * Sets the value of the member_name field.
     */
    public void setMemberName(String memberName);

    /**
     * Returns the value of the display_type field.
     */
    public FieldDisplayType getDisplayType();

    /**
     * Sets the value of the display_type field.
     */
    public void setDisplayType(FieldDisplayType displayType);

    /**
     * Returns the value of the display_size field.
     */
    public int getDisplaySize();

    /**
     * Sets the value of the display_size field.
     */
    public void setDisplaySize(int displaySize);

    /**
     * Returns the value of the display_lines field.
     */
    public int getDisplayLines();

    /**
     * Sets the value of the display_lines field.
     */
    public void setDisplayLines(int displayLines);

    /**
     * Returns the value of the value_type field.
     */
    public String getValueType();

    /**
     * Sets the value of the value_type field.
     */
    public void setValueType(String valueType);

    /**
     * Returns the value of the is_required field.
     */
    public boolean getIsRequired();

    /**
     * Sets the value of the is_required field.
     */
    public void setIsRequired(boolean isRequired);

    /**
     * Returns the value of the is_disabled field.
     */
    public boolean getIsDisabled();

    /**
     * Sets the value of the is_disabled field.
     */
    public void setIsDisabled(boolean isDisabled);

    /**
     * Returns the value of the is_hidden_on_create field.
     */
    public boolean getIsHiddenOnCreate();

    /**
     * Sets the value of the is_hidden_on_create field.
     */
    public void setIsHiddenOnCreate(boolean isHidden);

    /**
     * Returns the value of the default_text_value field.
     */
    public String getDefaultTextValue();

    /**
     * Sets the value of the default_text_value field.
     */
    public void setDefaultTextValue(String defaultText);

    /**
     * Returns the value of the user_filter field.
     */
    public String getUserFilter();

    /**
     * Sets the value of the user_filter field.
     */
    public void setUserFilter(String userFilter);

    /**
     * Read-only through this interface; there are no setters for the creator or last modifier.
     */
    public String getCreatedBy();

    public String getLastModifiedBy();

    /**
     * Returns the value of the parent_field field.
     *
     * @return the value of the parentField field.
     */
    public String getParentField();

    /**
     * Sets the value of the parent_field field.
     *
     * @param sParentField the new value for the parent_field field.
     */
    public void setParentField(String sParentField);

    /**
     * Returns the value of the help_text field.
     *
     * @return the value of the helpText field.
     */
    public String getHelpText();

    /**
     * Sets the value of the help_text field.
     *
     * @param sHelpText the new value for the help_text field.
     */
    void setHelpText(String sHelpText);

    /**
     * Returns the value of the pattern field.
     *
     * @return the value of the pattern field.
     */
    String getPattern();

    /**
     * Sets the value of the pattern field.
     *
     * @param sPattern the new value for the pattern field.
     */
    void setPattern(String sPattern);

    /**
     * There is no setter for the version here. touch(UserDO, int) takes a version from the caller
     * and declares VersionMismatchException.
     */
    public int getVersion();

    /**
     * Creation and modification dates can be set directly, separately from touch.
     */
    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    /**
     * The deleted flag is read-only through this interface.
     */
    public boolean getDeleted();

    /**
     * Takes the version the caller last read and declares VersionMismatchException for a mismatch.
     */
    public void touch(UserDO user, int version)
            throws VersionMismatchException;

    /**
     * Variant without a version argument, so it declares no version check.
     */
    public void touch(UserDO user);

}
