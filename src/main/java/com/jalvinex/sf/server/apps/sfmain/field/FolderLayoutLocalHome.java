/*
 * Entity home for layout entries; create takes typed folder and field keys, while every finder
 * takes plain id strings.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FolderLayoutLocalHome extends SfEntityLocalHome {

    String COMP_NAME = "java:comp/env/ejb/FolderLayoutLocal";
    String JNDI_NAME = "java:app/saturn/FolderLayout!com.jalvinex.sf.server.apps.sfmain.field.FolderLayoutLocalHome";

    FolderLayoutLocal create(FolderKey folder, FieldKey field, String fieldName, String fieldLabel, int displayOrder, String fieldType) throws CreateException;

    /**
     * Returns all entries of a folder; the helper uses it for listing, ordering, copying and bulk
     * removal.
     */
    Collection findFolderLayout(String folderId) throws FinderException;

    Collection findFolderLayoutByFolderAndName(String folderId, String name) throws FinderException;

    /**
     * Returns a single entity for a field, and the helper's field-based update and delete depend
     * on that.
     */
    FolderLayoutLocal findFolderLayoutByField(String field) throws FinderException;

    /**
     * The key is the entry's guid string; the helper still checks the found entity's id against
     * it.
     */
    FolderLayoutLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
