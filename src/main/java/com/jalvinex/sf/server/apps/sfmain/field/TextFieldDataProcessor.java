/*
 * Validates, creates and synchronizes text-display fields, which store a single default text
 * instead of a list of field values. Callers give the folder, names, size, lines, flags and
 * default text, then call the validation methods, verifySpecific and createField. verifySpecific
 * limits the default's length to the configured maximum for text flex fields.
 * synchronizeFieldSpecific copies the default to a destination field and clears its values. The
 * static retrieveAndCopyFieldValues turns a null default into an empty string.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.CreateException;

public class TextFieldDataProcessor extends FieldDataProcessor {
  /**
   * Default value for the field (if any)
   */
  protected String mDefaultTextValue;

  protected TextFieldDataProcessor() {

  }


  public TextFieldDataProcessor(FolderKey folderKey, String name, String memberName, int fieldSize,
      int fieldLines, String valueType, boolean required, boolean disabled,
      boolean hiddenOnCreate, String defaultTextValue, String helpText, String pattern) {
    // Unlike the multi-value processors, which always pass 1, the caller's fieldSize is kept here.
    initialize(folderKey, name, memberName, getDisplayType(), fieldLines, fieldSize, valueType,
        required, disabled, hiddenOnCreate, helpText, pattern);

    mDefaultTextValue = defaultTextValue;
  }

  /**
   * {@inheritDoc}
   */
  public void assertValidDefaultValues() throws InvalidDefaultFieldValueException {
    // A required text field needs a non-empty default; a non-required field accepts any default
    // here, including null.
    if (mRequired && StringUtil.isEmpty(mDefaultTextValue)) {
      throw new InvalidDefaultFieldValueException(mFolderKey, mName);
    }
  }

  /** {@inheritDoc}
   */
  public FieldDisplayType getDisplayType() {
    return FieldDisplayType.TEXT;
  }

  /**
   * {@inheritDoc}
   */
  public void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField) {
    super.setFieldDataProcessor(field, parentFieldId, sameField);

    // The field is dereferenced without a null check, so callers must pass a non-null FieldDO.
    mDefaultTextValue = field.getDefaultTextValue();
  }

  /**
   * {@inheritDoc}
   */
  public FieldLocal createField() throws CreateException, FieldValueAlreadyExistsException,
      NoSuchObjectException {
    AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
    CoreService coreService = ServiceUtil.getCoreService();

    FolderLocal folder = (FolderLocal)coreService.getFolderHandle(mFolderKey);
    UserDO createdBy = authenticationService.getCreatedByUser();

    // The user filter and the parent field key are both null, as a text field has neither a user
    // filter nor a hierarchy parent.
    FieldLocal field = FieldUtil.localHome().create(folder, mName, mMemberName,
        mFieldDisplayType, mFieldSize, mFieldLines, mValueType, mRequired, mDisabled, mHiddenOnCreate,
        null, createdBy, mHelpText, null, mPattern);

    // The default is set on the new entity after creation, as the create call takes no default
    // text argument.
    field.setDefaultTextValue(mDefaultTextValue);

    return field;
  }

  /** {@inheritDoc}
   */
  public void verifySpecific() throws FieldValueLengthException, CannotDisableFieldException,
      InvalidFlagFieldHierarchyException {

    // A null default skips the length check; otherwise, with a configured maximum of 100, a
    // 101-character default throws FieldValueLengthException.
    if (mDefaultTextValue != null) {
      ConfigurationService configService = ServiceUtil.getConfigurationService();

      if (mDefaultTextValue.length() > configService.getConfiguration().getTextFlexFieldMaxLength()) {
        throw new FieldValueLengthException(mName, configService.getConfiguration().getTextFlexFieldMaxLength());
      }
    }
  }


  /** {@inheritDoc}
   */
  public void synchronizeFieldSpecific(FieldDO destField) {
    // set default text value and make sure that the field value array is null
    // (there will be none)
    destField.setDefaultTextValue(mDefaultTextValue);
    // Text fields have no field values, so any array on the destination is cleared.
    destField.setFieldValues(null);
  }

  /**
   * Sets the <CODE>defaultTextValue</CODE> to <CODE>""</CODE> if it's <CODE>null</CODE>
   * @param fieldDO
   */
  public static void retrieveAndCopyFieldValues(FieldDO fieldDO) {
    // if default text value is null, then set the field object's
    // default text value to the empty String
    if (fieldDO.getDefaultTextValue() == null) {
      // Only a null default is replaced; an existing value, even an empty one, is left as it is.
      fieldDO.setDefaultTextValue("");
    }
  }
}
