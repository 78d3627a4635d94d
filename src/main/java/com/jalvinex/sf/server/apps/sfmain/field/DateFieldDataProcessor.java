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
 * Date type custom field
 */
public class DateFieldDataProcessor extends FieldDataProcessor {
    
    /**
     * No arg constructor used by FieldUtil methods only
     */    
    protected DateFieldDataProcessor() {
        // No implementation
    }
    
    /** 
     * Efficient way to construct a date field processor.
     * 
     * @param folderKey folder in which the date field will reside
     * @param name name for new date field
     * @param memberName new name for date field
     * @param isRequired is the date field required?
     * @param isDisabled is the date field disabled?
     * @param isHiddenOnCreate is the date field hidden on creation?
     * @param helpText text to be displayed as for this field.
     */
    public DateFieldDataProcessor(FolderKey folderKey, String name, String memberName, 
        boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate, String helpText) {

        // A date field always has size 1, one line and value type "Date". It gets no value list
        // (the last argument is null), since dates are free input, not chosen from values.
        this.initialize(folderKey, name, memberName, getDisplayType(), 
            1, 1, 
            "Date", isRequired, 
            isDisabled, isHiddenOnCreate, helpText, null);
    }
    
    /**
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldDataProcessor#getDisplayType()
     */
    public FieldDisplayType getDisplayType() {
        return FieldDisplayType.DATE;
    }
    
    /**
     * @see com.jalvinex.sf.server.apps.sfmain.field.FieldDataProcessor#createField()
     */
    public FieldLocal createField() throws CreateException, FieldValueAlreadyExistsException, NoSuchObjectException {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        CoreService coreService = ServiceUtil.getCoreService();
        // The cast assumes the folder handle returned for mFolderKey is a FolderLocal; any other
        // type throws ClassCastException.
        FolderLocal folder = (FolderLocal) coreService.getFolderHandle(mFolderKey);
        // The field records the currently authenticated user as its creator.
        UserDO createdBy = authenticationService.getCreatedByUser();
        // All field attributes come from this processor's state, so initialize or equivalent setup
        // must have run first. No field values are created for a date field.
        FieldLocal fieldLocal = FieldUtil.localHome().create(folder, mName, mMemberName, mFieldDisplayType, 
            mFieldSize, mFieldLines, mValueType, mRequired, mDisabled, mHiddenOnCreate, null, createdBy, 
            mHelpText, null, null);
        
        return fieldLocal;
    }
    
    /**
     * Performs date field specific validation; none is required.
     */
    public void verifySpecific() throws FieldValueLengthException, CannotDisableFieldException, 
        InvalidFlagFieldHierarchyException {
        // no specific assertions necessary for date field
    }
    
    /**
     * {@inheritDoc}
     *
     * @see FieldDataProcessor#synchronizeFieldSpecific(FieldDO)
     */
    public void synchronizeFieldSpecific(FieldDO destField) {
        // remove values from field value data object
        destField.setFieldValues(null);
        // also remove default value
        destField.setDefaultTextValue("");
    }    
}
