package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.types.FieldDefaultUserKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;

/**
 * Local component interface for the FieldDefaultUserHelper
 *
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 *
 */
public interface FieldDefaultUserHelperLocal extends javax.ejb.EJBLocalObject {

    /**
    @ejb.interface-method
    */
    public UserValueDO createDefaultUser(FolderKey projectId, String fieldName, UserKey userId) throws FieldValueAlreadyExistsException, NoSuchObjectException;

    /**
     * @ejb.interface-method
     */
    public UserKey[] listDefaultUserIds(FieldKey fieldId);

    /**
     * @ejb.interface-method
     */
    public FieldDefaultUserList listDefaultUsers(FieldKey fieldId)
        throws NoSuchObjectException;

    /**
     * @ejb.interface-method
     */
    public FieldDefaultUserList listDefaultUsers(FolderKey folderId)
       throws NoSuchObjectException;

   /**
     * Delete the field default user with the defined id
     * @ejb.interface-method
     */
    public void deleteFieldDefaultUser(FieldDefaultUserKey fieldDefaultUserId);
}
