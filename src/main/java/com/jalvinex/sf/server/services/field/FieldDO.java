/*
 * Holds a field's full definition as an ObjectDO: display settings, validation flags, the owning
 * folder, the parent field as a nested FieldDO, and its value and default-user arrays. Its type is
 * fixed: getType always reports FieldType, setType only accepts that same type, and key() turns
 * the inherited id into a FieldKey. equals, hashCode and toString first defer to ObjectDO and then
 * cover every field here, comparing the arrays by content and following the parentField chain, so
 * a deep chain is walked on each call.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Data object of a field of a folder (tracker, planning folder ...): its display, its values and its default values.
 */
public class FieldDO extends ObjectDO implements Cloneable, Serializable {

    private String name;
    private String memberName;
    /**
     * Held as a FieldDisplayType, whereas DetailedFieldRow keeps the display type as a String.
     */
    private FieldDisplayType fieldDisplayType;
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
    private FolderKey folderId;
    private FolderPath folderPath;
    /**
     * The parent is a whole FieldDO, not a key, so equals, hashCode and toString recurse through
     * it up the parent chain.
     */
    private FieldDO parentField;
    /**
     * The setters store the given arrays by reference and the getters hand the same arrays back,
     * so later changes a caller makes to an array show here and alter equals and hashCode results.
     */
    private FieldValueDO[] fieldValues;
    private UserKey[] defaultUserKeys;

    public FieldDO() {
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the member name
     */
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @return the field display type
     */
    public FieldDisplayType getFieldDisplayType() {
        return fieldDisplayType;
    }

    public void setFieldDisplayType(FieldDisplayType fieldDisplayType) {
        this.fieldDisplayType = fieldDisplayType;
    }

    /**
     * @return the display size
     */
    public int getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(int displaySize) {
        this.displaySize = displaySize;
    }

    /**
     * @return the display lines
     */
    public int getDisplayLines() {
        return displayLines;
    }

    public void setDisplayLines(int displayLines) {
        this.displayLines = displayLines;
    }

    /**
     * @return the value type
     */
    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * @return the is required
     */
    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * @return the is disabled
     */
    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * @return the is hidden on create
     */
    public boolean getIsHiddenOnCreate() {
        return isHiddenOnCreate;
    }

    public void setIsHiddenOnCreate(boolean isHiddenOnCreate) {
        this.isHiddenOnCreate = isHiddenOnCreate;
    }

    /**
     * @return the default text value
     */
    public String getDefaultTextValue() {
        return defaultTextValue;
    }

    public void setDefaultTextValue(String defaultTextValue) {
        this.defaultTextValue = defaultTextValue;
    }

    /**
     * @return the user filter
     */
    public String getUserFilter() {
        return userFilter;
    }

    public void setUserFilter(String userFilter) {
        this.userFilter = userFilter;
    }

    /**
     * @return the help text
     */
    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @return the folder id
     */
    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    /**
     * @return the folder path
     */
    public FolderPath getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(FolderPath folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * @return the parent field
     */
    public FieldDO getParentField() {
        return parentField;
    }

    public void setParentField(FieldDO parentField) {
        this.parentField = parentField;
    }

    /**
     * @return the field values
     */
    public FieldValueDO[] getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(FieldValueDO[] fieldValues) {
        this.fieldValues = fieldValues;
    }

    /**
     * @return the default user keys
     */
    public UserKey[] getDefaultUserKeys() {
        return defaultUserKeys;
    }

    public void setDefaultUserKeys(UserKey[] defaultUserKeys) {
        this.defaultUserKeys = defaultUserKeys;
    }

    /**
     * Ignores instance state, so every FieldDO reports the same type.
     */
    public ObjectType getType() {
        return FieldType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Type strings are compared, not ObjectType objects, so any ObjectType with the matching
        // string passes; a null objectType throws NullPointerException on getTypeString, and a
        // mismatch throws SfSystemException without changing anything.
        if (!objectType.getTypeString().equals(FieldType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for FieldDO: " + objectType.getTypeString());
        }
    }

    public FieldKey key() {
        // Builds a new FieldKey from the guid of the inherited id on every call; if getId()
        // returns null this throws NullPointerException.
        return new FieldKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        // Delegates to ObjectDO's clone; nothing here copies fieldValues, defaultUserKeys or
        // parentField.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class comparison keeps a subclass from equalling a FieldDO and guarantees the cast
        // below succeeds.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldDO other = (FieldDO) object;
        // super.equals runs first, so ObjectDO state must match as well; Arrays.equals compares
        // element by element, so two distinct arrays with equal elements match and two null arrays
        // match, while the parentField comparison calls FieldDO.equals again on the parents.
        return super.equals(object) && Objects.equals(name, other.name) &&
                Objects.equals(memberName, other.memberName) &&
                Objects.equals(fieldDisplayType, other.fieldDisplayType) &&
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
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(folderPath, other.folderPath) &&
                Objects.equals(parentField, other.parentField) &&
                Arrays.equals(fieldValues, other.fieldValues) &&
                Arrays.equals(defaultUserKeys, other.defaultUserKeys);
    }

    public int hashCode() {
        // Arrays.hashCode hashes array content to agree with Arrays.equals in equals; passing the
        // arrays straight to Objects.hash would use their identity hash, so equal objects could
        // hash differently.
        return Objects.hash(super.hashCode(), name, memberName, fieldDisplayType, displaySize, displayLines, valueType, isRequired, isDisabled, isHiddenOnCreate, defaultTextValue, userFilter, helpText, pattern, folderId, folderPath, parentField, Arrays.hashCode(fieldValues), Arrays.hashCode(defaultUserKeys));
    }

    public String toString() {
        // Prepends ObjectDO's text, prints array elements through Arrays.toString, and prints the
        // parent in full through its own toString, so the output grows with the parent chain.
        return super.toString() + "FieldDO[" +
                "name=" + name + ", " +
                "memberName=" + memberName + ", " +
                "fieldDisplayType=" + fieldDisplayType + ", " +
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
                "folderId=" + folderId + ", " +
                "folderPath=" + folderPath + ", " +
                "parentField=" + parentField + ", " +
                "fieldValues=" + Arrays.toString(fieldValues) + ", " +
                "defaultUserKeys=" + Arrays.toString(defaultUserKeys) + "]";
    }
}
