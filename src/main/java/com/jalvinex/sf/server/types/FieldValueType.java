package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A concrete subclass of object type that represents an Object of type FieldValue
 */
public class FieldValueType extends ObjectType implements Serializable {

    /**
     * The single shared instance. It is created during class initialization, before mOperationMap
     * below is assigned, so the constructor must not use that map.
     */
    private static ObjectType smType = new FieldValueType();

    /**
     * Private constructor. Use getType() instead.
     */
    private FieldValueType() {
        super("SfMain", "FieldValue");
    }

    /**
     *
     * @param applicationName
     * @param objectTypeName
     */
    protected FieldValueType(String applicationName, String objectTypeName) {
        // Lets subclasses register under an application and type name other than SfMain and
        // FieldValue.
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
        // GUIDs of FieldValue objects begin with this prefix, as in FieldValueKey.typeHandler.
        return "fldv";
    }

    /**
     * Get the Class for key instances of Objects of this type
     *
     * @return key class
     */
    public Class getKeyClass() {
        return FieldValueKey.class;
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
            return (AbstractFields)Class.forName(
                    "com.jalvinex.sf.server.fields.sfmain.FieldValueFields").newInstance();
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
