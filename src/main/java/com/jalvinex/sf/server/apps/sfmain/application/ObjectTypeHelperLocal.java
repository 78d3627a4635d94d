package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * ObjectTypeHelperLocal is the client view of an ObjectTypeHelper session bean.
 */
public interface ObjectTypeHelperLocal extends EJBLocalObject {

    /**
     * Deploy object type.
     * 
     * @param typeName the type name
     * @param appName the app name
     * @param prefix the prefix
     * 
     * @return the object type key
     * 
     * @pre typeName != null
     * @pre appName != null
     * @pre prefix != null
     */
    public ObjectTypeKey deployObjectType(String typeName, String appName, String prefix);

    /**
     * Gets the object type key.
     * 
     * @param objectType the object type
     * 
     * @return the object type key
     * 
     * @pre objectType != null
     */
    public ObjectTypeKey getObjectTypeKey(ObjectType objectType);
    
    /**
     * Gets the object type prefix list.
     * 
     * @return the object type prefix list
     */
    public List getObjectTypePrefixList();
    
}
