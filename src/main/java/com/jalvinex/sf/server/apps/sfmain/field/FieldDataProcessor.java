package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldColumnNameAlreadyUsedException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Collection;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Processor for type-specific data and behavior relating to a field.
 */
public abstract class FieldDataProcessor {

    /**
     * Sentinel value that indicates size should be the default value.
     */
    protected static final int SIZE_NOT_SPECIFIED = 1;

    /**
     * Sentinel value that indicates lines should be the default value.
     */
    protected static final int LINES_NOT_SPECIFIED = 1;

    /**
     * The folder id with which the field is associated.
     */
    protected FolderKey mFolderKey;

    /**
     * The name of the field.
     */
    protected String mName;

    /**
     * The member name of the field.
     */
    protected String mMemberName;

    /**
     * The display type of the field.
     */
    protected FieldDisplayType mFieldDisplayType;

    /**
     * The size of the field.
     */
    protected int mFieldSize;

    /**
     * The number of lines on the field.
     */
    protected int mFieldLines;

    /**
     * The desired value type for the field.
     */
    protected String mValueType;

    /**
     * Boolean indicating if the field is required.
     */
    protected boolean mRequired;

    /**
     * Boolean indicating if the field is disabled.
     */
    protected boolean mDisabled;

    /**
     * Boolean indicating if the field is hidden on create.
     */
    protected boolean mHiddenOnCreate;

    /**
     * The help text for the field.
     */
    protected String mHelpText;

    /**
     * The regular expression pattern - only used for text flex fields.
     */
    protected String mPattern;

    /**
     * Used by child classes.
     */
    protected FieldDataProcessor() {
    }

    /**
     * Initializes the data processor for a real FieldDO that is to be added later.
     */
    protected void initialize(FolderKey folderKey, String name, String memberName, FieldDisplayType fieldDisplayType,
            int fieldLines, int fieldSize, String valueType, boolean required, boolean disabled,
            boolean hiddenOnCreate, String helpText, String pattern) {
        // Copies the arguments as given. Only lines, size and help text are adjusted.
        mFolderKey = folderKey;
        mName = name;
        mMemberName = memberName;
        mFieldDisplayType = fieldDisplayType;
        mFieldLines = fieldLines;
        // Lines below 1 are raised to 1, the same value as LINES_NOT_SPECIFIED. For example, 0 or
        // -5 becomes 1.
        if (mFieldLines < 1) {
            mFieldLines = 1;
        }
        mFieldSize = fieldSize;
        // Size gets the same floor: anything below 1 becomes 1, matching SIZE_NOT_SPECIFIED.
        if (mFieldSize < 1) {
            mFieldSize = 1;
        }
        mValueType = valueType;
        mRequired = required;
        mDisabled = disabled;
        mHiddenOnCreate = hiddenOnCreate;

        // Truncate overly long help text
        if (helpText != null && helpText.length() > 1500) {
            // Text longer than 1500 characters keeps its first 1499 characters. For example, 1600
            // characters become 1499, while exactly 1500 is kept whole.
            mHelpText = helpText.substring(0, 1499);
        } else {
            mHelpText = helpText;
        }

        mPattern = pattern;
    }

    /**
     * Returns the FieldDisplayType associated with this FieldDataProcessor.
     *
     */
    public abstract FieldDisplayType getDisplayType();

    /**
     * Initializes the data processor for an existing field.
     *
     * @param field field to use.  May be null.
     * @param parentFieldId parent field id if this is subfield field
     * @param sameField true if this is the same field, false if not (used for folder moves).
     */
    protected void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
        // With a null field nothing is initialized, so members keep their Java defaults: null, 0
        // and false.
        if (field != null) {
            // A processor only accepts a field of its own display type. A mismatch is treated as a
            // system error.
            if (!getDisplayType().equals(field.getFieldDisplayType())) {
                throw new SfSystemException("Attempting to set a FieldDataProcessor of type " + getDisplayType() + " with a field of type " + field.getFieldDisplayType());
            }
            // Lines come before size here, matching initialize's parameter order. Swapping them
            // would exchange the two values.
            initialize(field.getFolderId(), field.getName(), field.getMemberName(), field.getFieldDisplayType(), field.getDisplayLines(), field.getDisplaySize(),
                    field.getValueType(), field.getIsRequired(), field.getIsDisabled(), field.getIsHiddenOnCreate(), field.getHelpText(), field.getPattern());
        }
    }

    /**
     * Throws an exception if the field is disabled and also required.  Useful when adding a required field
     * and it requires a default value, yet this field happens to disabled and therefore non-editable,
     * so there would be no way to change the default value later.
     *
     */
    public void assertNotRequiredAndDisabled() throws DisabledAndRequiredException {
        // A required field needs a value, but a disabled one cannot be edited. The combination is
        // rejected.
        if (mRequired && mDisabled) {
            throw new DisabledAndRequiredException(mFolderKey, mName);
        }
    }

    /**
     * Check if the field values are valid.
     * <li>Ensure all field values are valid (ex: each value legal. ex: not more than 20 characters)</li>
     *
     * @throws InvalidFieldValueException A specific field value valid was invalid. The exception should be descriptive
     * @throws FieldValueRequiredException A field that is required is not set
     */
    public void assertValidValues() throws InvalidFieldValueException, FieldValueRequiredException {
    }

    /**
     * Check if the default field values are valid.
     * @throws InvalidDefaultFieldValueException A field value was invalid. The exception should be descriptive
     */
    public void assertValidDefaultValues()  throws InvalidDefaultFieldValueException {
    }

    /**
     * Check that any default field values already exist in the values list.
     * @throws InvalidDefaultFieldValueException A field value was invalid. The exception should be descriptive
     */
    protected void assertDefaultValuesInValues()  throws InvalidDefaultFieldValueException {
    }

    /**
     * Validates that the pattern field value is valid. It may only be set for flex text fields,
     * and it must be a valid regular expression.
     * @throws InvalidFieldPatternException Thrown on invalid pattern
     */
    public void assertPatternIsValid() throws InvalidFieldPatternException {
        // A null or empty pattern skips every check below.
        if (!StringUtil.isEmpty(mPattern)) {
            // Check only flex fields will have patterns.
            if (mMemberName != null) {
                // A non-null member name marks a static field, which may never carry a pattern.
                throw new InvalidFieldPatternException("The pattern field value can only be set on flex fields.");
            }
            // Only the text processor's display type may carry a pattern.
            if (getDisplayType() != FieldDisplayType.TEXT) {
                throw new InvalidFieldPatternException("The pattern argument must be null/empty for non-text fields.");
            }
            // Check pattern syntax
            try {
                // Compiled only to check syntax; the result is discarded. The
                // PatternSyntaxException message becomes the exception text.
                Pattern.compile(mPattern);
            } catch (PatternSyntaxException pse) {
                throw new InvalidFieldPatternException(pse.getMessage());
            }
        }
    }

    /**
     * Asserts that the new field does not already exist, including in the folder layouts.
     * @throws ObjectAlreadyExistsException either the field or a folder layout with the same name does exist.
     */
    public void assertFieldDoesNotExist() throws ObjectAlreadyExistsException {
        // Check for existing field
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // An unknown folder key is reported as a system failure, not as a validation error.
            FolderLocal folder = (FolderLocal) coreService.getFolderHandle(mFolderKey);
            // The finder failing is the normal outcome. Success means a field with this name
            // already exists in the folder.
            FieldUtil.localHome().findByFolderAndName(folder, mName);
            // Thrown inside the try block, but it is not a FinderException, so it reaches the
            // caller.
            throw new ObjectAlreadyExistsException(mName);
        } catch (FinderException e) {
            // Expected
        } catch (NoSuchObjectException e) {
            // Wrapped unchecked, because a missing folder here means the processor was set up with
            // a bad key.
            throw new SfSystemException(e);
        }
        // If we're here then we know there's no field with the same name under the same folder... Now
        // look for folder-layouts
        try {
            // A folder layout with the same name also blocks the field name, not only another
            // field.
            Collection folderLayouts = FolderLayoutUtil.localHome().findFolderLayoutByFolderAndName(mFolderKey.getGuid(), mName);
            if (folderLayouts != null && folderLayouts.size() > 0) {
                // it already exists
                throw new ObjectAlreadyExistsException(mName);
            }
        } catch (FinderException ex) {
            // Nothing found
        }
    }

    /**
     * Asserts that the member name is not already used if it is set. Currently we only allow one
     * member name per folder (tracker).
     * @throws FieldColumnNameAlreadyUsedException thrown if member name is already used.
     */
    public void assertMemberNameDoesNotExist() {
        // Check for existing field
        CoreService coreService = ServiceUtil.getCoreService();
        // Flex fields have no member name and skip this check. Each member name may appear only
        // once per folder.
        if (mMemberName != null) {
            try {
                FolderLocal folder = (FolderLocal) coreService.getFolderHandle(mFolderKey);
                // A successful find means the member name is already taken in this folder.
                FieldUtil.localHome().findByFolderAndMemberName(folder, mMemberName);
                // Must be an unchecked exception, since the method declares no throws clause.
                throw new FieldColumnNameAlreadyUsedException(mFolderKey, mMemberName);
            } catch (FinderException e) {
                // Expected
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Creates a new field and sets up the necessary data.
     *
     * @return Returns the FieldLocal that was created.
     * @throws NoSuchObjectException thrown if the folder is not found
     * @throws javax.ejb.CreateException if the create failed for any reason
     * @throws FieldValueAlreadyExistsException
     * @throws FinderException
     */
    public abstract FieldLocal createField() throws CreateException, FieldValueAlreadyExistsException, NoSuchObjectException, FinderException;

    /**
     * Returns a FieldDO that is based on the given FieldLocal, with its field values synchronized.
     *
     * @param srcFieldLocal field to retrieve FieldDO data from.
     * @return Returns the FieldDO retrieved.
     */
    public static FieldDO getFieldData(FieldLocal srcFieldLocal) {
        // Builds a new FieldDO from a persisted field. The FieldLocal itself is not modified.
        CoreService coreService = ServiceUtil.getCoreService();
        // First set up all the standard metadata data from srcFieldLocal and set attributes
        FieldDO fieldDO = new FieldDO();
        // Copies the common metadata before the field-specific attributes.
        CoreUtil.copyMetaDataFromSfObject(fieldDO, srcFieldLocal);
        fieldDO.setName(srcFieldLocal.getName());
        fieldDO.setMemberName(srcFieldLocal.getMemberName());
        fieldDO.setFieldDisplayType(srcFieldLocal.getDisplayType());
        fieldDO.setDisplaySize(srcFieldLocal.getDisplaySize());
        fieldDO.setDisplayLines(srcFieldLocal.getDisplayLines());
        fieldDO.setValueType(srcFieldLocal.getValueType());
        fieldDO.setIsRequired(srcFieldLocal.getIsRequired());
        fieldDO.setIsDisabled(srcFieldLocal.getIsDisabled());
        fieldDO.setIsHiddenOnCreate(srcFieldLocal.getIsHiddenOnCreate());
        fieldDO.setUserFilter(srcFieldLocal.getUserFilter());
        // Set folder path and key
        FolderLocal folder = srcFieldLocal.getFolder();
        // Path and key both come from the folder relationship, not from a stored column.
        FolderPath folderPath = coreService.getFolderPath(folder);
        fieldDO.setFolderPath(folderPath);
        FolderKey folderKey = coreService.getFolderKey(folder);
        fieldDO.setFolderId(folderKey);

        fieldDO.setDefaultTextValue(srcFieldLocal.getDefaultTextValue());
        fieldDO.setHelpText(srcFieldLocal.getHelpText());
        fieldDO.setPattern(srcFieldLocal.getPattern());
        // Parent field
        if (srcFieldLocal.getParentField() != null) {
            try {
                // The parent id is resolved to a full FieldDO. An id that no longer resolves is a
                // system error.
                fieldDO.setParentField(ServiceUtil.getFieldService().getFieldData(new FieldKey(srcFieldLocal.getParentField())));
            }
            catch(NoSuchObjectException ex) {
                throw new SfSystemException(ex);
            }
        }

        // Synchronize field processor specific data
        synchronizeFieldValues(fieldDO);

        // Field values were filled by synchronizeFieldValues according to the display type.
        return fieldDO;
    }

    /**
     * Synchronizes the given FieldDO with this processor's data.  Synchronizes
     * all the standard data of the FieldDO, ie the {@link FieldDO} attributes, and also
     * calls {@link #synchronizeFieldSpecific(com.jalvinex.sf.server.services.field.FieldDO)}.
     * <p/>
     *
     * @param destField dst field
     * @pre Policy validation was called (to throw any necessary exceptions), and the FieldDataProcessor
     * attributes were set with the value attributes of the field
     */
    public void synchronizeField(FieldDO destField) {
        // Set standard fields
        destField.setFieldDisplayType(getDisplayType());
        // Name and folder are left untouched, so destField keeps its own identity.
        destField.setDisplayLines(mFieldLines);
        destField.setIsDisabled(mDisabled);
        destField.setIsHiddenOnCreate(mHiddenOnCreate);
        destField.setIsRequired(mRequired);
        destField.setMemberName(mMemberName);
        destField.setValueType(mValueType);
        destField.setHelpText(mHelpText);
        destField.setPattern(mPattern);
        destField.setDisplaySize(mFieldSize);

        // Clear fields that may or may not have data.  The specific field data processors will sync
        // up the data if it's appropriate.
        destField.setDefaultTextValue(null);
        // Cleared first so that values from a previous display type do not survive. The subclass
        // and synchronizeFieldValues fill them again where they apply.
        destField.setFieldValues(null);

        // Allow subclasses to process their specific data
        synchronizeFieldSpecific(destField);

        // Now synchronize the field values
        synchronizeFieldValues(destField);
    }

    /**
     * @pre call this after destField.setFieldDisplayType()
     */
    private static void synchronizeFieldValues(FieldDO destFieldDO) {
        // Dispatches on the DO's display type, which must already be set. DATE, FOLDER and any
        // other type fall through to UserFieldDataProcessor.
        if (FieldDisplayType.DROPDOWN.equals(destFieldDO.getFieldDisplayType())) {
            DropdownFieldDataProcessor.retrieveAndCopyFieldValues(destFieldDO);
        } else if (FieldDisplayType.MULTISELECT.equals(destFieldDO.getFieldDisplayType())) {
            MultiselectFieldDataProcessor.retrieveAndCopyFieldValues(destFieldDO);
        } else if (FieldDisplayType.TEXT.equals(destFieldDO.getFieldDisplayType())) {
            TextFieldDataProcessor.retrieveAndCopyFieldValues(destFieldDO);
        } else {
            UserFieldDataProcessor.retrieveAndCopyFieldValues(destFieldDO);
        }
    }

    /**
     * Performs any type-specific verifications.
     *
     * @throws FieldValueLengthException If the length of one of the field values is too long.
     * @throws CannotDisableFieldException If the field cannot be disabled
     */
    public abstract void verifySpecific() throws FieldValueLengthException, CannotDisableFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Synchronizes the given FieldDO's type-specific data according to this processor's data.
     * <p/>
     * @param destField field to synchronize
     */
    public abstract void synchronizeFieldSpecific(FieldDO destField);

    /**
     * @param fieldDisplayType field display type.
     * @param memberName member name of the field.  Member names are null only for custom flex fields.
     * @return true if the provided member name and display type can only belong to a custom flex field.
     */
    public static boolean isCustomField(FieldDisplayType fieldDisplayType, String memberName) {
        // Only TEXT and DROPDOWN can be custom, and only when they have no member name.
        if (FieldDisplayType.TEXT.equals(fieldDisplayType) || FieldDisplayType.DROPDOWN.equals(fieldDisplayType)) {
            if (memberName != null) {
                // if the member name is not null then this should be a static field
                return false;
            } else {
                // no member name, so this is a flex field
                return true;
            }
        } else if (FieldDisplayType.MULTISELECT.equals(fieldDisplayType) || FieldDisplayType.USER.equals(fieldDisplayType)
                || FieldDisplayType.DATE.equals(fieldDisplayType) || FieldDisplayType.FOLDER.equals(fieldDisplayType)) {
            // assume a static field for all of these data types
            return false;
        } else {
            // Unknown types, including null, are rejected, because equals against each constant is
            // false.
            throw new SfSystemException("Unexpected FieldDisplayType: " + fieldDisplayType);
        }
    }

    /**
     * Get a fully-initialized field data processor for a field.
     *
     * @param field field DO to process
     * @param parentFieldId parent field id if this is a sub-field
     * @param sameField true if this is the same field, false if not (used for folder moves).
     * @return FieldDataProcessor matching the display type of the field, initialized with its data.
     */
    public static FieldDataProcessor getFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
        // The field must not be null here, since its display type is read first.
        FieldDisplayType fieldDisplayType = field.getFieldDisplayType();
        FieldDataProcessor fieldDataProcessor = getFieldDataProcessor(fieldDisplayType);
        // Fills the new processor with the field's data and checks that the types match.
        fieldDataProcessor.setFieldDataProcessor(field, parentFieldId, sameField);
        return fieldDataProcessor;
    }

    /**
     * Get a default field data processor for a FieldDisplayType.
     *
     * @param fieldDisplayType field display type.
     * @return Returns FieldDataProcessor with uninitialized data.
     */
    private static FieldDataProcessor getFieldDataProcessor(FieldDisplayType fieldDisplayType) {
        // One processor class per display type. A null or unsupported type throws.
        if (FieldDisplayType.TEXT.equals(fieldDisplayType)) {
            return new TextFieldDataProcessor();
        } else if (FieldDisplayType.DROPDOWN.equals(fieldDisplayType)) {
            return new DropdownFieldDataProcessor();
        } else if (FieldDisplayType.MULTISELECT.equals(fieldDisplayType)) {
            return new MultiselectFieldDataProcessor();
        } else if (FieldDisplayType.USER.equals(fieldDisplayType)) {
            return  new UserFieldDataProcessor();
        } else if (FieldDisplayType.DATE.equals(fieldDisplayType)) {
            return new DateFieldDataProcessor();
        } else if (FieldDisplayType.FOLDER.equals(fieldDisplayType)) {
            return  new FolderFieldDataProcessor();
        } else {
            throw new SfSystemException("Called getFieldDataProcessor with unsupported FieldDisplayType: " + fieldDisplayType);
        }
    }

    /**
     * Get the field value helper.
     * @return FieldValueHelperLocal
     */
    protected static FieldValueHelperLocal getFieldValueHelper() {
        try {
            // A new helper is created on every call. A CreateException is wrapped unchecked, so
            // callers need not declare it.
            return FieldValueHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
