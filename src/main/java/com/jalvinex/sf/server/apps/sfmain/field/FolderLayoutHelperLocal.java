/*
 * Local view through which callers reach the folder layout helper bean; each method matches a
 * public method of FolderLayoutHelperBean with the same parameters and exceptions.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface FolderLayoutHelperLocal extends EJBLocalObject {

    FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel, int displaySeq, String fieldType) throws
            NoSuchObjectException, ObjectAlreadyExistsException;

    FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey field, String fieldName, String fieldLabel, String fieldType) throws NoSuchObjectException, ObjectAlreadyExistsException;

    FolderLayoutDO getFolderLayoutData(FolderLayoutKey key) throws NoSuchObjectException;

    /**
     * The raw Map holds String keys (field id, or field name for entries without a field) mapped
     * to Integer display orders.
     */
    Map getFolderLayoutMap(FolderKey folder);
    
    List getFolderLayout(FolderKey folder);

    List getFolderLayoutByFolderAndName(FolderKey folder, String name) throws NoSuchObjectException;

    /**
     * DOs without a key are created in the given folder at their own order; DOs with a key update
     * the existing entry.
     */
    void setFolderLayout(FolderKey folder, List folderLayoutDOs) throws NoSuchObjectException;

    void deleteFolderLayout(FolderLayoutKey key);

    /**
     * A null field id is ignored rather than rejected.
     */
    void deleteFolderLayout(String fieldId);

    void deleteFolderLayout(FolderKey folder);

    void setFolderLayoutData(FolderLayoutDO folderLayoutDO);

    void setFolderLayoutData(FieldKey field, String fieldName, String fieldType);

    void changeFolderLayoutLabel(FolderLayoutKey key, String label) throws NoSuchObjectException;

    void copyLayout(FolderKey folderKeySource, FolderKey folderKeyTarget);
}
