/*
 * Implements the folder layout service by handing each call to a FolderLayoutHelperLocal that it
 * creates on first use and then reuses. Before either create call, it scans the folder's current
 * layout and refuses a second entry for the same field. Every other method passes its arguments
 * straight to the helper.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.services.field.FolderLayoutService;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;

import java.util.List;

import javax.ejb.CreateException;

public class FolderLayoutServiceImpl extends Service implements FolderLayoutService {

    private FolderLayoutHelperLocal mFolderLayoutHelperLocal = null;

    /**
     * The first call creates the helper from the cached home and later calls reuse it; a
     * CreateException becomes SfSystemException and leaves the field null, so the next call tries
     * again.
     */
    private FolderLayoutHelperLocal getFolderLayoutHelper() {
        if (mFolderLayoutHelperLocal != null) {
            return mFolderLayoutHelperLocal;
        }
        try {
            mFolderLayoutHelperLocal = FolderLayoutHelperUtil.localHome().create();
            return mFolderLayoutHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel, int displaySeq, String fieldType) throws NoSuchObjectException, ObjectAlreadyExistsException {
        // The duplicate check runs before creation, so a clash raises ObjectAlreadyExistsException
        // and nothing is created.
        checkNoLayoutForField(folderKey, field);
        return getFolderLayoutHelper().createFolderLayout(folderKey, field, fieldName, fieldLabel, displaySeq, fieldType);
    }

    @Override
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel, String fieldType) throws NoSuchObjectException, ObjectAlreadyExistsException {
        checkNoLayoutForField(folderKey, field);
        // The helper puts this entry after the folder's highest display order.
        return getFolderLayoutHelper().createFolderLayout(folderKey, field, fieldName, fieldLabel, fieldType);
    }

    /**
     * A field has one layout entry in its folder (findFolderLayoutByField finds one).
     */
    private void checkNoLayoutForField(FolderKey folderKey, FieldKey field) throws ObjectAlreadyExistsException {
        // Reads the whole folder layout through this service, one DO per entry; a null field skips
        // the check, so field-less entries can repeat.
        for (Object layout : getFolderLayout(folderKey)) {
            // Equality uses FieldKey.equals against each DO's field id; entries stored without a
            // field never match.
            if (field != null && field.equals(((FolderLayoutDO) layout).getFieldId())) {
                throw new ObjectAlreadyExistsException(field);
            }
        }
    }

    @Override
    public FolderLayoutDO getFolderLayoutData(FolderLayoutKey key) throws NoSuchObjectException {
        return getFolderLayoutHelper().getFolderLayoutData(key);
    }


    @Override
    public List getFolderLayout(FolderKey folder) {
        return getFolderLayoutHelper().getFolderLayout(folder);
    }

    @Override
    public List<FolderLayoutDO> getFolderLayoutByFolderAndName(FolderKey folder, String name) throws NoSuchObjectException {
        return getFolderLayoutHelper().getFolderLayoutByFolderAndName(folder, name);
    }

    @Override
    public void setFolderLayout(FolderKey folder, List folderLayoutDOs) throws NoSuchObjectException {
        getFolderLayoutHelper().setFolderLayout(folder, folderLayoutDOs);
    }

    @Override
    public void deleteFolderLayout(FolderLayoutKey key) {
        getFolderLayoutHelper().deleteFolderLayout(key);
    }

    @Override
    public void changeFolderLayoutLabel(FolderLayoutKey key, String label) throws NoSuchObjectException {
        getFolderLayoutHelper().changeFolderLayoutLabel(key, label);
    }

    @Override
    public void deleteFolderLayout(String fieldId) throws NoSuchObjectException {
        // A null field id returns without doing anything; the helper's failures arrive as
        // SfSystemException, not NoSuchObjectException.
        getFolderLayoutHelper().deleteFolderLayout(fieldId);
    }

    @Override
    public void deleteFolderLayout(FolderKey folder) throws NoSuchObjectException {
        getFolderLayoutHelper().deleteFolderLayout(folder);
    }

    @Override
    public void copyLayout(FolderKey folderKeySource, FolderKey folderKeyTarget) {
        // The helper reorders target entries to match the source and adds the source's separators.
        getFolderLayoutHelper().copyLayout(folderKeySource, folderKeyTarget);
    }
}
