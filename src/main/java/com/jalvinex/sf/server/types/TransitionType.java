/*
 * Metadata for transition objects in the SfMain application. It holds one shared type instance and
 * the "tran" prefix, which TransitionKey's no-argument constructor passes to GuidGenerator for new
 * ids. It also names TransitionKey as the key class and reports keys as not user friendly.
 * Operation names go through a static map, and the field metadata class is created by name on
 * demand.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TransitionType
    extends ObjectType
    implements Serializable
{
    // Provide a metadata object that can be checked for object comparison.
    private static ObjectType smType = new TransitionType();

    private TransitionType()
    {
        super("SfMain", "Transition");
    }

    // Protected constructor to allow extension.
    protected TransitionType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        // TransitionKey's typeHandler uses its own "tran0000" literal, so editing this prefix
        // alone leaves that value unchanged.
        return "tran";
    }

    // Get the class of the Key
    public Class getKeyClass()
    {
        return TransitionKey.class;
    }

    public boolean isKeyUserFriendly() {
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // Exact map lookup; a missing or null name throws NoSuchOperationException rather than
        // yielding null.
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
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.TransitionFields").newInstance();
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
            // A fields class that is not on the classpath produces null, and callers must allow
            // for it.
            return null;
        }
    }
}
