/*
 * Metadata for transition required field objects in the SfMain application. It keeps one shared
 * type instance and reports the "trnf" prefix, which TransitionRequiredFieldKey's no-argument
 * constructor passes to GuidGenerator. It names that key class and marks its keys as not user
 * friendly. Operation names are resolved through a static map, and the field metadata class is
 * loaded by name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TransitionRequiredFieldType
    extends ObjectType
    implements Serializable
{
    // Provide a metadata object that can be checked for object comparison.
    private static ObjectType smType = new TransitionRequiredFieldType();

    private TransitionRequiredFieldType()
    {
        super("SfMain", "TransitionRequiredField");
    }

    // Protected constructor to allow extension.
    protected TransitionRequiredFieldType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        // Changing this prefix changes newly generated keys, but not the separate "trnf0000"
        // literal used by the key's typeHandler.
        return "trnf";
    }

    // Get the class of the Key
    public Class getKeyClass()
    {
        return TransitionRequiredFieldKey.class;
    }

    public boolean isKeyUserFriendly() {
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#findOperationByName(String)
     */
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // The lookup is exact; an unknown or null name throws NoSuchOperationException instead of
        // returning null.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public AbstractFields getFields()
    {
        try
        {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.TransitionRequiredFieldFields").newInstance();
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            // An absent fields class gives null; other reflection failures throw
            // SfSystemException.
            return null;
        }
    }
}
