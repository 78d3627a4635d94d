package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;

/**
 * This class implements the life cycle operations for a user-based field. In addition to the
 * behavior inherited from the base class, this class adds support for setting a filter on the
 * field that determines whether it will allow all users or only project members to be selectable.
 * This class also implements support for providing an ordered list of default selectable users
 * for this field.
 *
 */
public class UserFieldDataProcessor
    extends MultiValuesFieldDataProcessor
{

	/**
	 * After initialize this is never null, because a null argument becomes an empty array. The
	 * loops below can then read its length without a null test on that path.
	 */
	private UserKey[] mDefaultUsers;

	protected UserFieldDataProcessor()
	{
	}

	/**
	 * Constructs a new processor for a user-based field.
	 * @param folderKey The folder in which the field is to be created.
	 * @param name The name of the field.
	 * @param fieldSize The size of the field to be displayed in the UI.
	 * @param isRequired Whether the field should be required.
	 * @param isDisabled Whether the field should be disabled.
	 * @param isHiddenOnCreate Whether the field should be hidden during the create operation.
	 * @param userFilter The filter that determines which users should be made selectable for this field.
	 * @param defaultValues If new artifacts are to be created with a default value, the default selectable users.
	 * @param helpText The help text that will appear as a tooltip for the field.
	 */
	protected UserFieldDataProcessor(FolderKey folderKey, String name, int fieldSize, boolean isRequired,
		boolean isDisabled, boolean isHiddenOnCreate, String userFilter, UserKey[] defaultValues, String helpText)
	{
		// Every user field built here gets member name "user" and value type "SfUser".
		// getDisplayType() is called from the constructor, so a subclass override is used here
		// too.
		initialize(folderKey, name, "user", getDisplayType(), fieldSize, "SfUser", isRequired, isDisabled,
			isHiddenOnCreate, userFilter, defaultValues, helpText);
	}

	/**
	 * Initializes a user field.
	 * @param folderKey The folder in which the field is to be created.
	 * @param name The name of the field.
	 * @param memberName The name of the member field that the field will represent.
	 * @param fieldDisplayType The type of the field.
	 * @param fieldSize The size of the field to be displayed in the UI.
	 * @param valueType The java type of the field represented by the field.
	 * @param isRequired Whether the field should be required.
	 * @param isDisabled Whether the field should be disabled.
	 * @param isHiddenOnCreate Whether the field should be hidden during the create operation.
	 * @param userFilter The filter that determines which users should be made selectable for this field.
	 * @param defaultValues If new artifacts are to be created with a default value, the default selectable users.
	 * @param helpText The help text that will appear as a tooltip for the field.
	 */
	protected void initialize(FolderKey folderKey, String name, String memberName, FieldDisplayType fieldDisplayType,
		int fieldSize, String valueType, boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
		String userFilter, UserKey[] defaultValues, String helpText)
	{
		super.initialize(folderKey, name, memberName, getDisplayType(), 1, fieldSize, valueType, isRequired,
			isDisabled, isHiddenOnCreate, helpText, null);
		// Keeps the caller's array itself, not a copy. Later changes to that array show up in
		// validation and creation.
		mDefaultUsers = defaultValues;
		if (mDefaultUsers == null)
		{
			mDefaultUsers = new UserKey[0];
		}
		mUserFilter = userFilter;

	}

	@Override
	public FieldDisplayType getDisplayType()
	{
		return FieldDisplayType.USER;
	}


	/**
	 * Populates the fields defined on this subclass from the base class representation of the field,
	 * so they will be in sync.
	 * @param field The base class representation of this field.
	 * @param parentFieldId The id of the parent field in the hierarchy.
	 * @param sameField True if the field is the same identity as the parent, false if it is a copy of the
	 * parent field.
	 */
	@Override
	public void setFieldDataProcessor(FieldDO field, String parentFieldId, boolean sameField)
	{
		// The base class is populated first so that the subclass fields below overwrite anything
		// it set for display type, member name and size.
		super.setFieldDataProcessor(field, parentFieldId, sameField);

		// Initialize fields on the subclass.
		mFieldDisplayType = getDisplayType();
		mMemberName = "user";
		mFieldSize = field.getDisplaySize();
		mUserFilter = field.getUserFilter();
		// Takes whatever array the data object holds. The null-to-empty conversion in initialize
		// is not applied on this path.
		mDefaultUsers = field.getDefaultUserKeys();
	}

	/**
	 * Validates values to be set on the field. If no validation is needed then this method should be empty.
	 * @throws InvalidFieldValueException - in case the value is invalid
	 * @throws com.jalvinex.sf.server.services.field.FieldValueRequiredException - if the field is required
	 * and the values are <code>null</code>.
	 */
	@Override
	public void assertValidValues()
		throws InvalidFieldValueException, FieldValueRequiredException
	{
		// Nothing to do yet - values are passed as UserKey objects which will be validated elsewhere.
	}

	/**
	 * This helper method validates that the user filter is one of the defined values.
	 * @throws InvalidFieldUserFilterException - in case the user filter value is invalid.
	 */
	public void assertUserFilter()
		throws InvalidFieldUserFilterException
	{
		// Only the exact, case-sensitive values "user_all" and "user_proj_member" pass. A null
		// filter fails too, because equals is called on the literal.
		if( !"user_all".equals(mUserFilter) &&
			!"user_proj_member".equals(mUserFilter))
		{
			throw new InvalidFieldUserFilterException(mFolderKey, mName);
		}
	}

	/**
	 * Validates a proposed default values for the field by checking that:
	 *   a) duplicates are not allowed
	 *   b) the default field value cannot be empty if the field is required.
	 *   c) the user exists in the database.
	 * @throws InvalidDefaultFieldValueException if the default value is invalid.
	 */
	@Override
	public void assertValidDefaultValues()
		throws InvalidDefaultFieldValueException
	{
		// Check that a value has been specified when the field is required.
		if(mRequired && mDefaultUsers.length == 0)
		{
			throw new InvalidDefaultFieldValueException(mFolderKey, mName);
		}

		// Check for any duplicates in the values being set.
		UserKey invalidValue = (UserKey) uniqueValuesInArray(mDefaultUsers);
		// A non-null result means some key appears more than once in the default users.
		if(invalidValue != null)
		{
			throw new InvalidDefaultFieldValueException(mFolderKey, mName);
		}

		// Check that all users exist in the system.
		UserService userService = ServiceUtil.getUserService();
		// One service lookup per default user. The first user that does not exist stops the loop
		// with an exception naming that key.
		for(int ii = 0; ii < mDefaultUsers.length; ii++)
		{
			UserKey nextUserKey = mDefaultUsers[ii];
			try
			{
				userService.getUserData(nextUserKey);
			}
			catch(NoSuchObjectException exception)
			{
				throw new InvalidDefaultFieldValueException("The user " + nextUserKey + " does not exist");
			}
		}
	}

	/**
	 * Checks that the field name being set using this method for a user field is not reserved or already in use.
	 * Does nothing for a user field.
	 */
	@Override
	public void assertMemberNameDoesNotExist()
	{
		// No-op. The name can either be the same as the current name or a brand new one.
	}

	/**
	 * Verify values of a user field.
	 * @throws com.jalvinex.sf.server.services.field.FieldValueLengthException - in case the length of a value is
	 *    greater than the maximum allowed length for a STRING type.
	 * @throws com.jalvinex.sf.server.services.tracker.CannotDisableFieldException
	 * @throws com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException
	 */
	@Override
	public void verifySpecific()
			throws FieldValueLengthException, CannotDisableFieldException, InvalidFlagFieldHierarchyException
	{
		// No-op.
	}

	/**
	 * Synchronize user-specific settings to the given field.
	 * @param destField the field to synchronize to.
	 */
	@Override
	public void synchronizeFieldSpecific(FieldDO destField)
	{
		// Only the user filter is copied here. Default users are copied separately through
		// retrieveAndCopyFieldValues.
		destField.setUserFilter(mUserFilter);
	}

	/**
	 * Retrieves the default users for this field.
	 * @param destFieldDO A data object representation of the field into which the settings should be copied.
	 */
	public static void retrieveAndCopyFieldValues(FieldDO destFieldDO)
	{
		FieldDefaultUserHelperLocal fieldDefaultUserHelper = getFieldDefaultUserHelper();
		UserKey[] userFieldDefaultValues = fieldDefaultUserHelper.listDefaultUserIds(destFieldDO.key());
		// A null or empty list from the helper leaves any default user keys already on destFieldDO
		// unchanged.
		if(userFieldDefaultValues != null && userFieldDefaultValues.length != 0)
		{
			destFieldDO.setDefaultUserKeys(userFieldDefaultValues);
		}
	}

	/**
	 * Specific method to create default values.
	 * @param field the field
	 * @throws com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException - if the value already exists.
	 * @throws com.jalvinex.sf.common.NoSuchObjectException - if the user
	 *    for this value does not exist.
	 */
	@Override
	protected void createFieldValues(FieldLocal field)
		throws FieldValueAlreadyExistsException, NoSuchObjectException
	{
		// Default users are created in array order, keyed by folder key and field name; the field
		// argument is not used. Duplicates are expected to have been rejected by
		// assertValidDefaultValues, otherwise the helper may throw
		// FieldValueAlreadyExistsException.
		for(int ii = 0; ii < mDefaultUsers.length; ii++)
		{
			UserKey nextUserKey = mDefaultUsers[ii];
			// A new helper bean is obtained from the home on every iteration.
			getFieldDefaultUserHelper().createDefaultUser(mFolderKey, mName, nextUserKey);
		}
	}

	/**
	 * Helper method for creating the FieldHelperLocal to manage field records in the database.
	 * @return The initialized FieldHelperLocal.
	 */
	protected static FieldHelperLocal getFieldHelper()
	{
		try
		{
			return FieldHelperUtil.localHome().create();
		}
		catch (CreateException e)
		{
			// CreateException is rethrown as unchecked SfSystemException, so callers need no
			// checked handling.
			throw new SfSystemException(e);
		}
	}

	/**
	 * Helper method for creating the FieldDefaultUserHelperLocal to manage default users for a user field.
	 * @return The initialized FieldDefaultUserHelperLocal.
	 */
	protected static FieldDefaultUserHelperLocal getFieldDefaultUserHelper()
	{
		try
		{
			return FieldDefaultUserHelperUtil.localHome().create();
		}
		catch (CreateException e)
		{
			// Same wrapping as getFieldHelper: a failed bean creation surfaces as
			// SfSystemException.
			throw new SfSystemException(e);
		}
	}
}
