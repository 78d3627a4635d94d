package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A concrete subclass of object type that represents an Object of type FieldDefaultUser
 */
public class FieldDefaultUserType extends ObjectType implements Serializable {

    /**
     * The single shared instance. It is created during class initialization, before mOperationMap
     * below is assigned, so the constructor must not use that map.
     */
    private static ObjectType smType = new FieldDefaultUserType();

    /**
     * Private constructor. Use getType() instead.
     */
    private FieldDefaultUserType() {
        super("SfMain", "FieldDefaultUser");
    }

    /**
     *
     * @param applicationName
     * @param objectTypeName
     */
    protected FieldDefaultUserType(String applicationName, String objectTypeName) {
        // Lets subclasses register under an application and type name other than SfMain and
        // FieldDefaultUser.
        super(applicationName, objectTypeName);
    }

    /**
     * This method is the only way to obtain a reference to this type.
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * Get the prefix that is used in the external representation (GUID) of Objects of this type
     *
     * @return prefix
     */
    public String getPrefix() {
        // GUIDs of FieldDefaultUser objects begin with this prefix.
        return "fldu";
    }

    /**
     * Get the Class for key instances of Objects of this type
     *
     * @return key class
     */
    public Class getKeyClass() {
        return FieldDefaultUserKey.class;
    }

    /**
     * Get whether this type's key is user friendly. User-friendly keys can be used by users to retrieve Objects
     * of this type directly from the back end.
     *
     * @return whether this type's key is user friendly
     */
    public boolean isKeyUserFriendly() {
        // Users cannot fetch objects of this type from the back end by key.
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * Find an Operation by its external name
     *
     * @param operationName external operation name
     * @return corresponding Operation
     * @exception NoSuchOperationException No operation with the specified Operationname exists
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        // An unknown operation name throws NoSuchOperationException instead of returning null.
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Get the fields object that contains field names registered for this object
     *
     * @return AbstractFields object instance
     */
    public AbstractFields getFields() {
        try {
            // The fields class is loaded by name at run time, and each call returns a new
            // instance.
            return (AbstractFields)Class.forName(
                    "com.jalvinex.sf.server.fields.sfmain.FieldDefaultUserFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            // A missing fields class gives null, while the other reflection failures become
            // SfSystemException.
            return null;
        }
    }
}
