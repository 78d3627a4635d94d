/*
 * Validates, creates and refreshes the data of a multiselect field, using the value and
 * default-value handling in MultiValuesFieldDataProcessor. The member name is fixed as
 * "multiselect" and the field size as 1, both in the constructor path and after loading from a
 * FieldDO. Validation adds two checks to the base rules: a required field must have at least one
 * value, and no value may contain a newline. The static retrieveAndCopyFieldValues reloads a
 * stored field's values through the field value helper and keeps only the non-empty ones.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueRow;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiselectFieldDataProcessor extends MultiValuesFieldDataProcessor
{
  protected MultiselectFieldDataProcessor()
  {

  }

  protected MultiselectFieldDataProcessor(FolderKey folderKey, String name, int fieldLines, String valueType,
      boolean required, boolean disabled, boolean hiddenOnCreate, String[] values,
      String[] defaultValues, String helpText) {
    // No hierarchy helper is passed, so a field built this way never takes part in a value
    // hierarchy.
    initialize(folderKey, name,
        "multiselect",
        getDisplayType(), fieldLines, valueType, required, disabled, hiddenOnCreate,
        values, defaultValues, helpText, null);
  }


  /** {@inheritDoc}
   */
  public FieldDisplayType getDisplayType()
  {
    return FieldDisplayType.MULTISELECT;
  }

  /**
   * {@inheritDoc}
   */
  public void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
    super.setFieldDataProcessor(field, parentFieldId, sameField);

    // The base class has just copied these from the source FieldDO, so they are reset to the fixed
    // multiselect settings whatever the source held.
    mFieldDisplayType = getDisplayType();
    mMemberName = "multiselect";
    mFieldSize = 1;
  }

  /**
   * {@inheritDoc}
   */
  public void assertValidValues() throws FieldValueRequiredException, InvalidFieldValueException {
    // This runs before the base checks, so an empty value list on a required field reports
    // "required" rather than passing the base checks, which only reject blank, "---" or duplicate
    // entries.
    if (mRequired && mValues.length == 0) {
      throw new FieldValueRequiredException(mFolderKey, mName);
    }

    super.assertValidValues();

    if (mValues != null) {
      for(int i=0;i<mValues.length;i++) {
        String value = mValues[i];
        // newline characters are not allowed in select values
        if(value != null && value.indexOf('\n')!=-1) {
          throw new InvalidFieldValueException(mName, mValues[i]);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void assertValidDefaultValues() throws InvalidDefaultFieldValueException {
    super.assertValidDefaultValues();

    // Each default must also be one of the allowed values, so the defaults {"A"} with the values
    // {"B","C"} fail here.
    assertDefaultValuesInValues();
  }

  /**
   * {@inheritDoc}
   */
  public void assertMemberNameDoesNotExist() {
    // do nothing.  Member name is fixed for multiselect fields
  }

  /**
   * {@inheritDoc}
   */
  public void verifySpecific() throws FieldValueLengthException, CannotDisableFieldException,
      InvalidFlagFieldHierarchyException {
  }

  /**
   * {@inheritDoc}
   */
  public void synchronizeFieldSpecific(FieldDO destField) {
    // only values need to get copied over.  No specific information for multiselect fields
  }

  /**
   * Sets all of the field values for the field object
   * @param destFieldDO
   */
  public static void retrieveAndCopyFieldValues(FieldDO destFieldDO) {
    try {
      FieldValueList fieldValuesList = getFieldValueHelper().listFieldValues(destFieldDO.key());

      // A null or empty list leaves the FieldDO's existing values untouched rather than setting an
      // empty array.
      if (fieldValuesList != null && fieldValuesList.size() != 0) {
        // only field values with non-empty values are copied

        List filteredValues = new ArrayList();

        for (Iterator fieldValuesIterator = fieldValuesList.iterator();
             fieldValuesIterator.hasNext(); ) {
          FieldValueRow fieldValue = (FieldValueRow)fieldValuesIterator.next();
          String value = fieldValue.getValue();

          // Empty values are dropped, but each copy keeps its stored display order, so gaps can
          // appear: rows "A", "", "B" with orders 1, 2, 3 give two copies with orders 1 and 3.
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

        // The typed array argument makes toArray return a FieldValueDO[], so the cast succeeds.
        FieldValueDO[] filteredFieldValueDO = (FieldValueDO[])filteredValues.toArray(new FieldValueDO[0]);

        destFieldDO.setFieldValues(filteredFieldValueDO);
      }
    }
    catch (NoSuchObjectException e) {
      // The checked lookup failure is wrapped in the unchecked SfSystemException, so callers need
      // not declare it.
      throw new SfSystemException(e);
    }
  }

  /**
   * Checks whether the given field value is empty
   * @param value Field value
   * @return <code>true</code> if the value is empty
   */

  private static boolean isEmptyValue(String value)
  {
    return StringUtil.isEmpty(value);
  }
}
