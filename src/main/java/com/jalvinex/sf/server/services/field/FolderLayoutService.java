/*
 * Declares operations on a folder's layout entries, each linking a field key to label text, a
 * subfolder name and a member name, with an order. It offers creation with or without an explicit
 * order, lookup by key, listing by folder or by folder and name, replacing a folder's whole
 * layout, relabeling, three delete forms and copying a layout between folders.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;

import java.util.List;

public interface FolderLayoutService {
    public static final String SERVICE_NAME = "FolderLayoutService";

    // create / delete
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey fieldKey, String text, String subFolderName, int newLayoutOrder, String memberName) throws NoSuchObjectException, ObjectAlreadyExistsException;
    /**
     * Overload without newLayoutOrder; the position is left to the implementation.
     */
    public FolderLayoutDO createFolderLayout(FolderKey folderKey, FieldKey fieldKey, String text, String subFolderName, String memberName) throws NoSuchObjectException, ObjectAlreadyExistsException;

    // retrieve
    public FolderLayoutDO getFolderLayoutData( FolderLayoutKey key ) throws NoSuchObjectException;

    // Update
    public List getFolderLayout( FolderKey folderKey );
    public List getFolderLayoutByFolderAndName(FolderKey folderKey, String folderName) throws NoSuchObjectException;
    /**
     * Takes the folder's new layout as one raw List.
     */
    public void setFolderLayout(FolderKey folderKey, List fieldValues) throws NoSuchObjectException;
    public void deleteFolderLayout(FolderLayoutKey folderLayout);

    public void changeFolderLayoutLabel(FolderLayoutKey folderLayoutKey, String newLabel) throws NoSuchObjectException;
    /**
     * These delete overloads take a string id or a folder key. Unlike the key-based delete above,
     * they declare NoSuchObjectException.
     */
    public void deleteFolderLayout(String uniqueIdOfAssigneeFieldValue) throws NoSuchObjectException;
    public void deleteFolderLayout(FolderKey assigneeFolderKey) throws NoSuchObjectException;

    public void copyLayout(FolderKey sourceFolderKey, FolderKey folderKey);

    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
