/*
 * Answers hierarchy queries for a field copied from one folder to another. For a child value, it
 * finds the parent value keys from the inherited mAllRelations map and turns each into the key of
 * its copy, using a guid map read from the cache service. The parent field is loaded lazily from
 * its id. The cached map, keyed by the source folder guid followed by the target folder guid, must
 * be present before getParentFieldValuesForValue is called.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.field.FieldHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldHelperUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

public class FieldValueHierarchyHelperForClonedField extends FieldValueHierarchyHelper implements Serializable {

    private String mParentFieldId;
    private FolderKey mSourceFolderKey;
    private FolderKey mTargetFolderKey;

    public FieldValueHierarchyHelperForClonedField(String parentFieldId, FolderKey sourceFolder, FolderKey targetFolder) {
        mParentFieldId = parentFieldId;
        mSourceFolderKey = sourceFolder;
        mTargetFolderKey = targetFolder;
    }

    @Override
    public List<FieldValueKey> getParentFieldValuesForValue(String value) {

        List<FieldValueKey> result = new ArrayList<>();
        CacheService cacheService = ServiceUtil.getCacheService();
        // maps source-folder guids to the guids of their copies in the target folder
        Map guidMap = (Map) cacheService.getCachedObject("TemplatedObjectsCache", mSourceFolderKey.getGuid() + mTargetFolderKey.getGuid());

        // Every parent value whose child list contains value adds one key to the result, built
        // from the guid its copy has in the target folder.
        for (Map.Entry<FieldValueKey, List<String>> entry : mAllRelations.entrySet()) {
            if (entry.getValue().contains(value)) {
                FieldValueKey valueKey = new FieldValueKey((String) guidMap.get(entry.getKey().getGuid()));
                result.add(valueKey);
            }
        }
        return result;
    }

    @Override
    public FieldDO getParentField() {

        // Loads the parent field on the first call and keeps it in the inherited mParentField.
        // With no parent id, it returns whatever mParentField already holds. A missing field is
        // rethrown as SfSystemException.
        if (mParentField == null && mParentFieldId != null) {
            try {
                mParentField = getFieldHelper().getFieldData(new FieldKey(mParentFieldId));
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return mParentField;
    }


    /**
     * Creates a new local helper from its home on each call, and rethrows CreateException as
     * SfSystemException.
     */
    private FieldHelperLocal getFieldHelper() {
        try {
            return FieldHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
