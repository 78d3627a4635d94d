package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.CreateException;

/**
 * Class that is responsible for creating the Field object of a folder field.
 */
public class FolderFieldDataProcessor extends FieldDataProcessor
{
	/**
	 * Simple constructor to make the framework happy.
	 */
	protected FolderFieldDataProcessor()
	{
	}

	/**
	 * Constructor that stores all of the input parameters so that they can be verified.
	 * @param folderKey the key for the folder that we are creating the field for.
	 * @param name the name of the field (super field object could be an inheritor).
	 * @param valueType the type of field: used for editing purposes.
	 * @param isRequired flag to indicate if the field is required or not
	 * @param isDisabled flag to indicate if the field is disabled or not
	 * @param isHiddenOnCreate flag to indicate if the field is hidden on create or not
	 * @param helpText the help text for the field
	 */
	public FolderFieldDataProcessor( final FolderKey folderKey, final String name,
		final String valueType, final boolean isRequired, final boolean isDisabled, final boolean isHiddenOnCreate,
		final String helpText )
	{
		// getDisplayType() is called from the constructor, so it returns a constant, FOLDER, and
		// reads no instance state. The nulls and the two 1 values must match those createField()
		// passes to create, or validation checks values that differ from what is stored.
		initialize( folderKey, name, null, getDisplayType(), 1, 1, valueType, isRequired, isDisabled, isHiddenOnCreate, helpText, null );
	}

    /**
     * Overrides the display type so that we get a match in the validation logic.
     * @return this classes supported field.
     */
    @Override
    public FieldDisplayType getDisplayType()
    {
        return FieldDisplayType.FOLDER;
    }

    /**
     * Needs the folder named by mFolderKey to exist; the handle from the core service is cast to
     * FolderLocal. The creator comes from the authentication service, not from a stored field. The
     * positional arguments mirror the initialize() call in the constructor, so any change to one
     * must be made to both.
     */
    @Override
    public FieldLocal createField() throws CreateException, FieldValueAlreadyExistsException, NoSuchObjectException
    {
        final AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        final CoreService coreService = ServiceUtil.getCoreService();
        final FolderLocal folder = (FolderLocal)coreService.getFolderHandle(mFolderKey);

        final UserDO createdBy = authenticationService.getCreatedByUser();
            final FieldLocal field = FieldUtil.localHome().create(
                folder,
                mName,
                null,
                mFieldDisplayType,
                1,
                1,
                mValueType,
                mRequired,
                mDisabled,
                mHiddenOnCreate,
                null,
                createdBy,
                mHelpText,
                null,
                null );
        return field;
    }

    /**
     * Implements the abstract method for verifying specifics.
     * @throws FieldValueLengthException should the length constraints on the field be violated.
     * @throws com.jalvinex.sf.server.services.tracker.CannotDisableFieldException if the field disabled case is violated
     * @throws com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException when this field type is not supposed to have parents or children
     */
    @Override
    public void verifySpecific() throws FieldValueLengthException, CannotDisableFieldException, InvalidFlagFieldHierarchyException
    {
    }

    /**
     * Implements the abstract method that synchronizes any data that is specific to the field class.
     * @param destField the destination field to set things on.
     */
    @Override
    public void synchronizeFieldSpecific( final FieldDO destField )
    {
    }

}
