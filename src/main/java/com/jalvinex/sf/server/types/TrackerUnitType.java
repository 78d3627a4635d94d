/*
 * Metadata for tracker unit objects in the Tracker application. It holds one shared type instance
 * and reports the "tknt" prefix and the key class. Operation names are resolved through a static
 * map, and the field metadata class is loaded reflectively by name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * MetaData for TrackerUnit object
 */
public class TrackerUnitType
    extends ObjectType
    implements Serializable
{
    private static ObjectType smType = new TrackerUnitType();

    private TrackerUnitType()
    {
        super("Tracker", "TrackerUnit");
    }

    protected TrackerUnitType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "tknt";
    }

    public Class getKeyClass()
    {
        return TrackerUnitKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // A name absent from the map, including null, leads to NoSuchOperationException instead of
        // a null return.
        Operation operation = (Operation)mOperationMap.get(operationName);

        if (operation == null)
        {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    public AbstractFields getFields()
    {
        try
        {
            // Each call creates a new fields instance reflectively; instantiation or access
            // failures are wrapped in SfSystemException.
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.tracker.TrackerUnitFields").newInstance();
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
            // A missing fields class yields null rather than an exception, so callers must check
            // for it.
            return null;
        }
    }
}
