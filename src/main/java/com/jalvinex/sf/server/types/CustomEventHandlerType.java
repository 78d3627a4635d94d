/*
 * Defines the single ObjectType for custom event handlers in the SfMain application, with prefix
 * "evhd" and CustomEventHandlerKey as its key class. The shared instance is created first during
 * class initialization and is handed out by getType. Operation lookup searches a static map that
 * stays empty, so every name is rejected. getFields reflectively creates a new
 * CustomEventHandlerFields, or returns null if that class is absent.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object type of custom event handlers.
 */
public class CustomEventHandlerType extends ObjectType implements Serializable
{
    /**
     * Single shared instance, returned by getType.
     */
    private static ObjectType smType = new CustomEventHandlerType();

    /**
     * Private, so smType remains the only instance with the SfMain and CustomEventHandler names.
     */
    private CustomEventHandlerType()
    {
        super("SfMain", "CustomEventHandler");
    }

    protected CustomEventHandlerType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "evhd";
    }

    public Class getKeyClass()
    {
        return CustomEventHandlerKey.class;
    }

    /**
     * No operations are defined for this type, so every name throws NoSuchOperationException.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException
    {
        // The map holds no entries, so the result is null for any name and the throw always
        // follows.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null)
        {
            // Uses getType rather than this, so the exception always names the shared type.
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Returns a new fields object on each call, or null when the type has no fields class.
     */
    public AbstractFields getFields()
    {
        try
        {
            // Looked up by name at run time, so a build without the fields class still compiles.
            // newInstance requires an accessible no-argument constructor.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.CustomEventHandlerFields").newInstance();
        }
        catch (InstantiationException e)
        {
            // Wrapped because getFields declares no checked exceptions; this propagates as a
            // runtime failure.
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            return null;  // no persistent fields
        }
    }
}
