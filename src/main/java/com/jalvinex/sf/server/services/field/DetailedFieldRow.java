/*
 * Holds one record of field metadata as mutable properties: keys, folder location, display
 * settings, validation text, audit users and dates, a version number and a deleted flag. Generic
 * table code reads it by integer column id through getColumnDataById, which maps the
 * DetailedFieldListAlias constants to getters. equals and hashCode compare rows by the content of
 * every field declared here. clone hands the copy to the superclass.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a DetailedFieldList.
 */
public class DetailedFieldRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Used by equals and hashCode like every other field, so two rows with the same id but any
     * other difference are not equal.
     */
    private FieldKey id;
    private FolderKey folderId;
    private FolderPath folderPath;
    private String name;
    private String memberName;
    private String displayType;
    /**
     * The ints start at 0 and the primitive booleans at false when no setter is called, so an
     * unset value cannot be told apart from a real 0 or false.
     */
    private int displaySize;
    private int displayLines;
    private String valueType;
    private boolean isRequired;
    private boolean isDisabled;
    private boolean isHiddenOnCreate;
    private String defaultTextValue;
    private String userFilter;
    private String helpText;
    private String pattern;
    private FieldKey parentField;
    private String createdByUsername;
    private String lastModifiedByUsername;
    private Date dateCreated;
    private Date dateLastModified;
    private int version;
    /**
     * A wrapper rather than a primitive, so it has three states: true, false, or null when never
     * set. equals treats two nulls as equal.
     */
    private Boolean deleted;

    /**
     * Leaves every reference field null, the ints 0 and the booleans false; callers fill the row
     * through the setters.
     */
    public DetailedFieldRow() {
    }

    public FieldKey getId() {
        return id;
    }

    public void setId(FieldKey id) {
        this.id = id;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public FolderPath getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(FolderPath folderPath) {
        this.folderPath = folderPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public int getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(int displaySize) {
        this.displaySize = displaySize;
    }

    public int getDisplayLines() {
        return displayLines;
    }

    public void setDisplayLines(int displayLines) {
        this.displayLines = displayLines;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean getIsHiddenOnCreate() {
        return isHiddenOnCreate;
    }

    public void setIsHiddenOnCreate(boolean isHiddenOnCreate) {
        this.isHiddenOnCreate = isHiddenOnCreate;
    }

    public String getDefaultTextValue() {
        return defaultTextValue;
    }

    public void setDefaultTextValue(String defaultTextValue) {
        this.defaultTextValue = defaultTextValue;
    }

    public String getUserFilter() {
        return userFilter;
    }

    public void setUserFilter(String userFilter) {
        this.userFilter = userFilter;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public FieldKey getParentField() {
        return parentField;
    }

    public void setParentField(FieldKey parentField) {
        this.parentField = parentField;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public String getLastModifiedByUsername() {
        return lastModifiedByUsername;
    }

    public void setLastModifiedByUsername(String lastModifiedByUsername) {
        this.lastModifiedByUsername = lastModifiedByUsername;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this row, along
     * with its equality and hash.
     */
    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * Stores the caller's Date reference without copying, so later changes to that object show up
     * in this row.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateLastModified() {
        return dateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Delegates to the superclass clone, and no field is deep-copied here. Because the class
     * implements Cloneable, the checked exception is declared but Object.clone would not raise it
     * for this class.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of DetailedFieldListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Case labels must be compile-time constants, so every DetailedFieldListAlias id used here
        // is a constant int. Each id maps to exactly one getter.
        switch (columnId) {
            case DetailedFieldListAlias.i_ID:
                return getId();
            case DetailedFieldListAlias.i_FOLDER_ID:
                return getFolderId();
            case DetailedFieldListAlias.i_FOLDER_PATH:
                return getFolderPath();
            // Derived rather than stored: it reads the project path string off the folder path.
            // The null check makes a row with no folder path return null here instead of throwing.
            case DetailedFieldListAlias.i_PROJECT_PATH:
                return getFolderPath() == null ? null : getFolderPath().getProjectPathString();
            case DetailedFieldListAlias.i_NAME:
                return getName();
            case DetailedFieldListAlias.i_MEMBER_NAME:
                return getMemberName();
            case DetailedFieldListAlias.i_DISPLAY_TYPE:
                return getDisplayType();
            // Primitive getters are autoboxed, so this branch returns an Integer and the boolean
            // branches below return Boolean. Callers of the Object result must cast accordingly.
            case DetailedFieldListAlias.i_DISPLAY_SIZE:
                return getDisplaySize();
            case DetailedFieldListAlias.i_DISPLAY_LINES:
                return getDisplayLines();
            case DetailedFieldListAlias.i_VALUE_TYPE:
                return getValueType();
            case DetailedFieldListAlias.i_IS_REQUIRED:
                return getIsRequired();
            case DetailedFieldListAlias.i_IS_DISABLED:
                return getIsDisabled();
            case DetailedFieldListAlias.i_IS_HIDDEN_ON_CREATE:
                return getIsHiddenOnCreate();
            case DetailedFieldListAlias.i_DEFAULT_TEXT_VALUE:
                return getDefaultTextValue();
            case DetailedFieldListAlias.i_USER_FILTER:
                return getUserFilter();
            case DetailedFieldListAlias.i_HELP_TEXT:
                return getHelpText();
            case DetailedFieldListAlias.i_PATTERN:
                return getPattern();
            case DetailedFieldListAlias.i_PARENT_FIELD:
                return getParentField();
            case DetailedFieldListAlias.i_CREATED_BY_USERNAME:
                return getCreatedByUsername();
            case DetailedFieldListAlias.i_LAST_MODIFIED_BY_USERNAME:
                return getLastModifiedByUsername();
            case DetailedFieldListAlias.i_DATE_CREATED:
                return getDateCreated();
            case DetailedFieldListAlias.i_DATE_LAST_MODIFIED:
                return getDateLastModified();
            case DetailedFieldListAlias.i_VERSION:
                return getVersion();
            case DetailedFieldListAlias.i_DELETED:
                return getDeleted();
            default:
                // Any id not listed above fails fast with the bad value in the message; a
                // hypothetical id of 99 that no label matches would give "columnId: 99".
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a DetailedFieldRow, even with identical fields, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DetailedFieldRow other = (DetailedFieldRow) object;
        // Compares every field, including audit users, dates and version, so two snapshots of the
        // same field taken at different versions are unequal. Primitives are boxed for
        // Objects.equals, and no state inherited from CustomDataRow is compared.
        return Objects.equals(id, other.id) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(folderPath, other.folderPath) &&
                Objects.equals(name, other.name) &&
                Objects.equals(memberName, other.memberName) &&
                Objects.equals(displayType, other.displayType) &&
                Objects.equals(displaySize, other.displaySize) &&
                Objects.equals(displayLines, other.displayLines) &&
                Objects.equals(valueType, other.valueType) &&
                Objects.equals(isRequired, other.isRequired) &&
                Objects.equals(isDisabled, other.isDisabled) &&
                Objects.equals(isHiddenOnCreate, other.isHiddenOnCreate) &&
                Objects.equals(defaultTextValue, other.defaultTextValue) &&
                Objects.equals(userFilter, other.userFilter) &&
                Objects.equals(helpText, other.helpText) &&
                Objects.equals(pattern, other.pattern) &&
                Objects.equals(parentField, other.parentField) &&
                Objects.equals(createdByUsername, other.createdByUsername) &&
                Objects.equals(lastModifiedByUsername, other.lastModifiedByUsername) &&
                Objects.equals(dateCreated, other.dateCreated) &&
                Objects.equals(dateLastModified, other.dateLastModified) &&
                Objects.equals(version, other.version) &&
                Objects.equals(deleted, other.deleted);
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal rows at equal hashes. The varargs
     * call boxes the primitives on each invocation, and changing any field after putting the row
     * in a hash-based collection changes its hash.
     */
    public int hashCode() {
        return Objects.hash(id, folderId, folderPath, name, memberName, displayType, displaySize, displayLines, valueType, isRequired, isDisabled, isHiddenOnCreate, defaultTextValue, userFilter, helpText, pattern, parentField, createdByUsername, lastModifiedByUsername, dateCreated, dateLastModified, version, deleted);
    }

    /**
     * Lists every field in declaration order. Null references print as "null" and dates use
     * Date.toString, so the output can be long when help text or patterns are large.
     */
    public String toString() {
        return "DetailedFieldRow[" +
                "id=" + id + ", " +
                "folderId=" + folderId + ", " +
                "folderPath=" + folderPath + ", " +
                "name=" + name + ", " +
                "memberName=" + memberName + ", " +
                "displayType=" + displayType + ", " +
                "displaySize=" + displaySize + ", " +
                "displayLines=" + displayLines + ", " +
                "valueType=" + valueType + ", " +
                "isRequired=" + isRequired + ", " +
                "isDisabled=" + isDisabled + ", " +
                "isHiddenOnCreate=" + isHiddenOnCreate + ", " +
                "defaultTextValue=" + defaultTextValue + ", " +
                "userFilter=" + userFilter + ", " +
                "helpText=" + helpText + ", " +
                "pattern=" + pattern + ", " +
                "parentField=" + parentField + ", " +
                "createdByUsername=" + createdByUsername + ", " +
                "lastModifiedByUsername=" + lastModifiedByUsername + ", " +
                "dateCreated=" + dateCreated + ", " +
                "dateLastModified=" + dateLastModified + ", " +
                "version=" + version + ", " +
                "deleted=" + deleted + "]";
    }
}
