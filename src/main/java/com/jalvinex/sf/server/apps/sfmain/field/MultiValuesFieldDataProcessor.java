package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelperForClonedField;
import com.jalvinex.sf.server.services.field.FieldValueRelationshipDO;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Base for fields that choose from a fixed list of values. mValues and mDefaultValues are never
 * null after initialize(), and field values are stored in the same order as mValues.
 */
public abstract class MultiValuesFieldDataProcessor extends FieldDataProcessor {
  /**
   * Possible field values
   */
  protected String[] mValues;

  /**
   * Default field values
   */
  protected String[] mDefaultValues;

  /**
   * Controls what users can be assigned to a select or multiselect field
   */
  protected String mUserFilter;

  /**
   * The ids of the source field's field values - used to make sure the destination
   * field's field values are kept in sync.
   */
  protected String[] mSourceFieldValueIds;

  /**
   * Helper class that handles various details related to the FieldValueHierarchy
   */
  protected FieldValueHierarchyHelper mFieldValueHierarchyHelper;

  protected MultiValuesFieldDataProcessor() {

  }

  protected void initialize(FolderKey folderKey, String name, String memberName,
      FieldDisplayType fieldDisplayType, int fieldLines, String valueType, boolean required,
      boolean disabled, boolean hiddenOnCreate, String[] values, String[] defaultValues,
      String helpText, FieldValueHierarchyHelper fieldValueHierarchyHelper) {
    // Multi-value fields always have a field size of 1, and the display type comes from the
    // subclass's getDisplayType().
    super.initialize(folderKey, name, memberName, getDisplayType(), fieldLines, 1, valueType, required, disabled,
        hiddenOnCreate, helpText, null);

    mValues = values;
    mDefaultValues = defaultValues;

    // Null arrays become empty arrays, so later loops can read .length without a null check.
    if (mValues == null) {
      mValues = new String[0];
    }
    if (mDefaultValues == null) {
      mDefaultValues = new String[0];
    }

    mFieldValueHierarchyHelper = fieldValueHierarchyHelper;
  }

  protected FieldValueHierarchyHelper getFieldValueHierarchyHelper() {
    return mFieldValueHierarchyHelper;
  }

  /**
   * {@inheritDoc}
   */
  public void assertValidDefaultValues() throws InvalidDefaultFieldValueException {
    super.assertValidDefaultValues();

    // A required field needs at least one default. The exception is a hierarchy child whose parent
    // field is required too: a child takes its parent's required flag.
    if (mRequired && mDefaultValues.length == 0) {
      // user must supply default value for a required field.
      // unless the field is part of a hierarchy AND the parent field is
      // required.
      if (mFieldValueHierarchyHelper == null
            || !mFieldValueHierarchyHelper.getParentField().getIsRequired()) {
        throw new InvalidDefaultFieldValueException(mFolderKey, mName);
      }
    }

    // Repeated defaults are rejected, e.g. {"a","a"}.
    Object invalid = uniqueValuesInArray(mDefaultValues);

    if (invalid != null) {
      // default value must be unique
      throw new InvalidDefaultFieldValueException(mFolderKey, mName);
    }
  }

  /**
   * If array contains duplicate values, will return offending value.  Otherwise will return
   * <code>null</code>.
   *
   * @param array Sample array or <code>null</code>
   * @return Null if all values unique, otherwise offending value
   */
  protected Object uniqueValuesInArray(Object[] array) {
    if (array != null) {
      HashSet valueSet = new HashSet();

      // Returns the first value seen twice, e.g. {"a","b","a"} gives "a". A null array gives null.
      for(int i = 0; i < array.length; i++) {
        Object value = array[i];

        if (valueSet.contains(value)) {
          return value;
        }

        valueSet.add(value);
      }
    }

    return null;
  }

  /** Checks that default values are valid.  Default values must be contained in the list of allowable
   *  values
   *
   * @throws InvalidDefaultFieldValueException
   */
  protected void assertDefaultValuesInValues() throws InvalidDefaultFieldValueException {
    super.assertDefaultValuesInValues();

    HashSet validValuesSet = new HashSet();

    // create hash set of valid values, for fast performance
    for (int i = 0; i < mValues.length; i++) {
      String value = mValues[i];
      validValuesSet.add(value);
    }

    // look at all default values
    for (int i = 0; i < mDefaultValues.length; i++) {
      String value = mDefaultValues[i];

      // see if default value is invalid
      if (StringUtil.isEmpty(value) || !validValuesSet.contains(value)) {
        throw new InvalidDefaultFieldValueException(mFolderKey, mName);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void assertValidValues() throws InvalidFieldValueException, FieldValueRequiredException {
    super.assertValidValues();

    for (int i = 0; i < mValues.length; i++) {
      String value = mValues[i];

      // Empty strings and the literal "---" are not allowed as values.
      if (StringUtil.isEmpty(value) || value.equals("---")) {
        throw new InvalidFieldValueException(mName, value);
      }
    }

    Object invalid = uniqueValuesInArray(mValues);

    if (invalid != null) {
      // values must be unique
      throw new InvalidFieldValueException(mName, (String) invalid);
    }

    // if hierarchy used, need to check some more things
    if (mFieldValueHierarchyHelper != null
          && !(mFieldValueHierarchyHelper instanceof FieldValueHierarchyHelperForClonedField)) {
      // get all the fieldValueKeys from the hierarchy parent field
      Set<FieldValueKey> allFVK = new HashSet<>();
      for (FieldValueDO fv : mFieldValueHierarchyHelper.getParentField().getFieldValues()) {
        allFVK.add(fv.key());
      }

      // get all the possible values
      Set<String> allValues = new HashSet<>(Arrays.asList(mValues));

      // now make sure the new FieldValueHierarchyHelper has data related to the values we're modifying
      for (Map.Entry<FieldValueKey, List<String>> entry : mFieldValueHierarchyHelper.allRelationships()) {

        // Every parent key in the relationships must be one of the parent field's own values.
        if (!allFVK.contains(entry.getKey())) {
          throw new InvalidFieldValueException("hierarchy field",
              entry.getKey().getGuid());
        }

        // we want to make sure that all values for this field value are in the list
        // of possible values
        for (String fv : entry.getValue()) {
          // Each child value mapped under a parent value must be one of this field's possible
          // values.
          if (!allValues.contains(fv)) {
            throw new InvalidFieldValueException("hierarchy field value",
                fv);
          }
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public FieldLocal createField() throws CreateException, FieldValueAlreadyExistsException,
                                NoSuchObjectException, FinderException {
    AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
    CoreService coreService = ServiceUtil.getCoreService();

    FolderLocal folder = (FolderLocal)coreService.getFolderHandle(mFolderKey);
    UserDO createdByUser = authenticationService.getCreatedByUser();

    FieldLocal field = FieldUtil.localHome().create(folder, mName, mMemberName,
        mFieldDisplayType, mFieldSize, mFieldLines, mValueType,
        mRequired, mDisabled, mHiddenOnCreate, mUserFilter, createdByUser,
        mHelpText,
        (mFieldValueHierarchyHelper != null ? mFieldValueHierarchyHelper.getParentField().key() : null),
        mPattern);

    // Values are created only after the field exists, because each one needs field.key().
    createFieldValues(field);
    return field;
  }

  /**
   * Creates the field values of the given field, marking the default values.
   */
  protected void createFieldValues(FieldLocal field)
      throws FieldValueAlreadyExistsException, NoSuchObjectException {
    HashSet defaultValuesSet = new HashSet();

    for (int i = 0; i < mDefaultValues.length; i++) {
      String value = mDefaultValues[i];
      defaultValuesSet.add(value);
    }

    for (int i = 0; i < mValues.length; i++) {
      String value = mValues[i];

      // Display order starts at 1 and follows array order, so {"x","y"} get orders 1 and 2. A
      // value is marked default if it appears anywhere in mDefaultValues.
      getFieldValueHelper().createFieldValue(field.key(), value,
          null, i+1, defaultValuesSet.contains(value));
    }
  }

  /**
   * {@inheritDoc}
   */
  protected void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
    super.setFieldDataProcessor(field, parentFieldId, sameField);

    // A null field leaves the values taken from initialize() unchanged.
    if (field != null) {
      List values = new ArrayList();
      List<String> fieldValueIds = new ArrayList<>();
      List defaultValues = new ArrayList();
      FieldValueDO[] fieldValues = field.getFieldValues();

      for (int i = 0; i < fieldValues.length; i++) {
        FieldValueDO fieldValue = fieldValues[i];
        values.add(fieldValue.getValue());
        // The id list stays parallel to mValues. A value without an id adds null, so index i still
        // lines up.
        if (fieldValue.getId() != null) {
          fieldValueIds.add(fieldValue.key().getGuid());
        }
        else {
          fieldValueIds.add(null);
        }

        if (fieldValue.getIsDefault()) {
          defaultValues.add(fieldValue.getValue());
        }
      }

      mValues = (String[]) values.toArray(new String[0]);
      mDefaultValues = (String[]) defaultValues.toArray(new String[0]);
      mSourceFieldValueIds = fieldValueIds.toArray(new String[0]);

      // When cloning into a different field, relationships are rebuilt by value string, because
      // the child value keys belong to the source field.
      if (!sameField && field.getParentField() != null) {

        try {
          mFieldValueHierarchyHelper = new FieldValueHierarchyHelperForClonedField(
                  parentFieldId, field.getFolderId(), mFolderKey);

          Collection<FieldValueRelationshipDO> allRelationships;

          allRelationships = getFieldValueRelationshipHelper().getAllFieldRelationshipsByChild(field.key());

          for (FieldValueRelationshipDO fvrd : allRelationships) {
            String value = getFieldValueHelper().getFieldValueString(
              fvrd.getChild().key());
            mFieldValueHierarchyHelper.addRelationship(fvrd.getParent().key(), value);
          }
        }
        catch (NoSuchObjectException e) {
          throw new SfSystemException(e);
        }
      }
      else if (field.getParentField() != null) {
        // Normal hierarchical field (not being remote cloned)
        mFieldValueHierarchyHelper = new FieldValueHierarchyHelper(field.getParentField());
      }
    }
  }

  /**
   * Each call creates a new session bean, and CreateException is rethrown unchecked.
   */
  protected static FieldValueRelationshipHelperLocal getFieldValueRelationshipHelper() {
    try {
      return FieldValueRelationshipHelperUtil.localHome().create();
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }

  protected static FieldValueHelperLocal getFieldValueHelper() {
    try {
      return FieldValueHelperUtil.localHome().create();
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }
}
