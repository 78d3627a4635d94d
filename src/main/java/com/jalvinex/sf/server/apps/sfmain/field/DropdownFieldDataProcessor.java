package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueRow;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.types.FieldValue;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * Dropdown type custom field (Advanced Dropdown or Dropdown List)
 */
public class DropdownFieldDataProcessor extends MultiValuesFieldDataProcessor {
    private static final Logger smLogger = Logger.getLogger(DropdownFieldDataProcessor.class);

    /**
     * Value classes, matching mValues by index.
     */    
    protected String[] mValueClasses;
    /**
     * Taken only from the first default value found; assertValidDefaultValues() rejects a non-null
     * class unless there is exactly one default value.
     */
    protected String mDefaultValueClass;

    
    /**
     * No arg constructor used by FieldUtil methods only
     */
    protected DropdownFieldDataProcessor() {
        // Field initializers have run by now and mValueClasses has none, so this always sets an
        // empty array and later length checks never see null.
        if (mValueClasses == null) {
            mValueClasses = new String[0];
        }
    }

    /**
     * Efficient way to construct a dropdown field processor.
     * 
     * @param folderKey folder in which the dropdown field will reside
     * @param name name for new dropdown field
     * @param memberName new name for dropdown field
     * @param valueType type of values to add to system
     * @param isRequired is the dropdown field required?
     * @param isDisabled is the dropdown field disabled?
     * @param isHiddenOnCreate is the dropdown field hidden on creation?
     * @param values possible values to add to the dropdown field
     * @param defaultValue possible value to be default
     * @param helpText text to be displayed as for this field.
     * @param fieldValueHierarchyHelper Contains parent field to this field
     */
    public DropdownFieldDataProcessor(FolderKey folderKey, String name, String memberName,
        String valueType, boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate, 
        String[] values, String defaultValue, String helpText, 
        FieldValueHierarchyHelper fieldValueHierarchyHelper) {

        // A null default becomes a null default array, not an array holding null, so an absent
        // default is not treated as a value.
        this.initialize(folderKey, name, memberName, getDisplayType(),
            1, valueType, isRequired,
            isDisabled, isHiddenOnCreate, values, 
            defaultValue == null ? null : new String[] { defaultValue }, 
            helpText, fieldValueHierarchyHelper);
    }

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldDataProcessor#getDisplayType()
     */
    public FieldDisplayType getDisplayType() {
        return FieldDisplayType.DROPDOWN;
    }
    
    /**
     * Initializes this processor from the given field, including its value classes.
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldDataProcessor
     */
    public void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
        super.setFieldDataProcessor(field, parentFieldId, sameField);
        
        // set display type, lines and size of a dropdown field.
        mFieldDisplayType = this.getDisplayType();
        // Dropdowns always have one line and size 1, whatever the stored field says.
        mFieldLines = 1;
        mFieldSize = 1;
        
        // get values and default values
        List valuesClasses = new ArrayList();
        List defaultValuesClasses = new ArrayList();
        
        // The value classes are collected in the same order as the values, which keeps them
        // aligned by index with mValues. A null value array would throw here.
        FieldValueDO[] fieldValues = field.getFieldValues();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValue = fieldValues[i];
            
            valuesClasses.add(fieldValue.getValueClass());
            
            if (fieldValue.getIsDefault()) {
                defaultValuesClasses.add(fieldValue.getValueClass());
            }
        }
        
        // set values and default valuesClasses
        this.setValueClasses((String[]) valuesClasses.toArray(new String[0]));
        // If the stored field has several defaults, only the class of the first one is kept.
        if (defaultValuesClasses.size() > 0) {
            this.setDefaultValueClass((String) defaultValuesClasses.get(0));
        }
    }

    /**
     * Checks that the values, value classes and default value for this field are somewhat consistent.
     *
     * @throws FieldValueRequiredException if the field is required but lacks at least one value
     * @throws InvalidFieldValueException if any value is invalid
     */
    public void assertValidValues() throws FieldValueRequiredException, InvalidFieldValueException {
        // The required check runs before the superclass checks, so a required field with no values
        // always fails with FieldValueRequiredException.
        if (mRequired && mValues.length == 0) {
            throw new FieldValueRequiredException(mFolderKey, mName);
        }

        super.assertValidValues();

        // Need to ensure values and valueClasses are the same length
        if (mValueClasses == null || mValues.length != mValueClasses.length) {
            smLogger.debug("valuesClasses array is null or wrong size. Creating blank one.");
            mValueClasses = new String[mValues.length];
            Arrays.fill(mValueClasses, null);
        }

        // Values may not contain a line-feed character.
        for (int i = 0; i < mValues.length; i++) {
            String value = mValues[i];
            // Null values pass this check; only an embedded '\n' is rejected.
            if (value != null && value.indexOf('\n') != -1) {
                throw new InvalidFieldValueException(mName, mValues[i]);
            }
        }
    }

    /**
     * Checks that the default values are valid.
     *
     * @throws InvalidDefaultFieldValueException if any default value does not exist or if there
     * are too many of them
     */
    public void assertValidDefaultValues() throws InvalidDefaultFieldValueException {
        super.assertValidDefaultValues();
        // Every default must first be among the values; only then are the count and class rules
        // applied.
        assertDefaultValuesInValues();

        // Make sure there's at most one default value.
        if (mDefaultValues.length > 1) {
            // A dropdown allows at most one default.
            throw new InvalidDefaultFieldValueException(mFolderKey, mName);
        }

        // A default value class requires exactly one default value.
        if (mDefaultValueClass != null && mDefaultValues.length != 1) {
            // For example, a default value class with zero default values is rejected.
            throw new InvalidDefaultFieldValueException(mFolderKey, mName);
        }
    }

    /**
     * Creates the field values in the underlying persistence structure.
     *
     * @param field the entity bean of the field
     * @throws FieldValueAlreadyExistsException if a value already exists
     * @throws NoSuchObjectException if a referenced object does not exist
     */
    public void createFieldValues(FieldLocal field) throws FieldValueAlreadyExistsException, NoSuchObjectException {
        Map<String, String> valuesMap = new HashMap<String, String>();

        // determine whether or not need to create special field value of ---
        boolean hasBooleanValueType = "Boolean".equals(field.getValueType());

        // Duplicate default values collapse in the set; lookups below match by exact string.
        HashSet defaultValuesSet = new HashSet();
        // convert mDefaultValues to a set
        for (int i = 0; i < mDefaultValues.length; i++) {
            String value = mDefaultValues[i];
            defaultValuesSet.add(value);
        }
        // Booleans don't have "---" option; without a default value, "false" becomes the default.
        if (hasBooleanValueType && defaultValuesSet.size() == 0) {
            // "false" only becomes the default if a value spelled exactly "false" exists, because
            // defaults are matched by value below.
            defaultValuesSet.add("false");
        }

        FieldValueHierarchyHelper fvhh = this.getFieldValueHierarchyHelper();

        // now iterate over mValues to create field values.
        for (int i = 0; i < mValues.length; i++) {
            String value = mValues[i];
            // The code assumes mValueClasses is at least as long as mValues, which
            // assertValidValues() ensures. A shorter array would throw
            // ArrayIndexOutOfBoundsException.
            String valueClass = mValueClasses[i];

            // display order 0 is reserved for the '---' value of dropdowns.
            // For boolean fields, which have no '---' value, simply set to i.
            int displayOrder = hasBooleanValueType ? i : (i + 1);
            FieldValueDO fieldValueDO = this.getFieldValueHelper().createFieldValue(field.key(),
                value, valueClass, displayOrder, defaultValuesSet.contains(value),
                fvhh == null ? null : fvhh.getParentFieldValuesForValue(value));
            // mSourceFieldValueIds is read at the same index as mValues, so it must be at least as
            // long.
            if (mSourceFieldValueIds != null) {
                // keep track of the values' ids
                valuesMap.put(mSourceFieldValueIds[i], fieldValueDO.key().getGuid());
            }
        }

        // The map stays empty when there are no source ids or no values, and then nothing is
        // recorded.
        if (valuesMap.size() > 0) {
            CoreUtil.addInObjectsMap(mFolderKey, field.getFolder().key(), valuesMap);
        }
        
        // do not create ---- value for boolean fields.
        if (!hasBooleanValueType) {
            // '---' is the default of an optional field without other defaults.
            boolean isNullDefault = false;
            // A required field never defaults to '---'. An optional field does only when no other
            // default was given.
            if (!mRequired && mDefaultValues.length == 0) {
                isNullDefault = true;
            }
            // '---' takes the first value class when the field is optional
            String nullValueClass = null;
            // The '---' value of a required field gets a null class.
            if (!mRequired && mValueClasses != null && mValueClasses.length > 0) {
                nullValueClass = mValueClasses[0];
            }

            // create the '---' field value for unset field values.
            getFieldValueHelper().createFieldValue(field.key(), "---", nullValueClass, 0, isNullDefault);
        }
    }

    /**
     * Validates that the autosumming field is not disabled while artifacts use it, and that the
     * disabled, hidden on create and required flags match those of the parent field.
     *
     * @throws FieldValueLengthException if the names are too long
     * @throws CannotDisableFieldException if it is attempted to disable the auto-summing field in a tracker
     * @throws InvalidFlagFieldHierarchyException when an invalid inherited field is being modified
     */
    public void verifySpecific()
        throws FieldValueLengthException, CannotDisableFieldException, InvalidFlagFieldHierarchyException {
        TrackerService trackerService;

        // Only a field named exactly "autosumming" is checked, and only when it is being disabled.
        if ("autosumming".equals(mName)) {
            if (mDisabled) {
                trackerService = ServiceUtil.getTrackerService();
                List artifacts = trackerService.listArtifactsWithAutosummingOn(mFolderKey);

                // A single artifact with autosumming on is enough to block disabling the field.
                if (!artifacts.isEmpty()) {
                    throw new CannotDisableFieldException(mFolderKey, "autosumming");
                }
            }
        }

        // Flags are compared in the order disabled, hiddenOnCreate, required, and only the first
        // mismatch is reported.
        if (mFieldValueHierarchyHelper != null && mFieldValueHierarchyHelper.getParentField() != null) {
            boolean parentIsDisabledField = mFieldValueHierarchyHelper.getParentField().getIsDisabled();
            boolean parentIsRequired = mFieldValueHierarchyHelper.getParentField().getIsRequired();
            boolean parentIsHiddenOnCreate = mFieldValueHierarchyHelper.getParentField().getIsHiddenOnCreate();

            // validate that the disabled, required and hidden on create flags match the parent's flags
            if (mDisabled != parentIsDisabledField) {
                throw new InvalidFlagFieldHierarchyException(mFolderKey, mName, "disabled");
            }

            if (mHiddenOnCreate != parentIsHiddenOnCreate) {
                throw new InvalidFlagFieldHierarchyException(mFolderKey, mName, "hiddenOnCreate");
            }

            if (mRequired != parentIsRequired) {
                throw new InvalidFlagFieldHierarchyException(mFolderKey, mName, "required");
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see FieldDataProcessor#synchronizeFieldSpecific(FieldDO)
     */
    public void synchronizeFieldSpecific(FieldDO destField) {
        // nothing to synchronize for dropdown fields
    }

    /**
     * Set the additional information regarding the value classes.
     *
     * @param valueClasses an array of string values representing IDs of field values
     */
    public void setValueClasses(String[] valueClasses) {
        // Null is stored as an empty array so that length checks elsewhere never see null.
        if (valueClasses == null) {
            mValueClasses = new String[0];
        } else {
            mValueClasses = valueClasses;
        }
    }

    /**
     * Set the name of the default value class.
     *
     * @param defaultValueClass the name of the default value class
     */
    public void setDefaultValueClass(String defaultValueClass) {
        mDefaultValueClass = defaultValueClass;
    }

    /**
     * Copies the stored field values of the field into <code>destFieldDO</code>, skipping the '---' value.
     *
     * @param destFieldDO the destination Field DO to load with field values of source
     */
    public static void retrieveAndCopyFieldValues(FieldDO destFieldDO) {
        FieldValueList fieldValuesList;
        List filteredValues = null;

        // retrieve field values
        try {
            fieldValuesList = getFieldValueHelper().listFieldValues(destFieldDO.key());

            // no values at all
            if (fieldValuesList == null || fieldValuesList.size() == 0) {
                // The method returns without touching destFieldDO, so any field values it already
                // holds are kept.
                return;
            }

            // filtering out '---' value
            filteredValues = new ArrayList();

            for (Iterator fieldValuesIterator = fieldValuesList.iterator(); fieldValuesIterator.hasNext();) {
                FieldValueRow fieldValue = (FieldValueRow) fieldValuesIterator.next();
                String value = fieldValue.getValue();
                // filtering out '---' value
                if (!isEmptyValue(value)) {
                    FieldValueDO newDO = new FieldValueDO();
                    newDO.setId(fieldValue.getId());
                    newDO.setValue(value);
                    newDO.setValueClass(fieldValue.getValueClass());
                    newDO.setIsDefault(fieldValue.getIsDefaultValue());
                    newDO.setDisplayOrder(fieldValue.getDisplayOrder());

                    filteredValues.add(newDO);
                }
            }

            // update destFieldDO
            FieldValueDO[] filteredFieldValueDO = (FieldValueDO[]) (filteredValues.toArray(new FieldValueDO[0]));
            // If every stored value was '---', an empty array is set, not null.
            destFieldDO.setFieldValues(filteredFieldValueDO);
        } catch (NoSuchObjectException e) {
            // A missing field is treated as a system error, not reported to the caller as a
            // checked exception.
            throw new SfSystemException(e);
        }
    }

    /**
     * Check if given value is empty or the special hidden value "---" which is used to represent unset values.
     *
     * @param value value to be checked
     * @return whether or not the given value is empty or the special value ---
     */
    public static boolean isEmptyValue(String value) {
        // The '---' check uses the database form of the value, so any user value that maps to
        // '---' also counts as empty.
        String dbNullValue = FieldValue.getDatabaseValueFromUserValue(value);

        return (StringUtil.isEmpty(value) || "---".equals(dbNullValue));
    }
}
