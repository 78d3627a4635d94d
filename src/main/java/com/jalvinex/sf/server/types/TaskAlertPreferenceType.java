/*
 * Describes the task alert preference object kind of the "TaskMgr" application as one shared
 * instance from getType. It supplies the "talpr" key prefix, the TaskAlertPreferenceKey class,
 * operation lookup by name and a fields object created by reflection.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the alert type.
 */
public class TaskAlertPreferenceType extends ObjectType
    implements Serializable
{
    /**
     * A single instance is made at class initialization. Subclasses pass their own application and
     * type names through the protected constructor.
     */
    private static ObjectType smType = new TaskAlertPreferenceType();

    private TaskAlertPreferenceType()
    {
        super("TaskMgr", "TaskAlertPreference");
    }

    protected TaskAlertPreferenceType(String pApplicationName,
                                     String pObjectTypeName)
    {
        super(pApplicationName, pObjectTypeName);
    }

    /**
     * Returns the type object.
     *
     * @return the type object.
     */
    public static ObjectType getType()
    {
        return smType;
    }

    //
    // Start of overridden methods.
    //

    public String getPrefix()
    {
        return "talpr";
    }

    public Class getKeyClass()
    {
        return TaskAlertPreferenceKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String pName)
        throws NoSuchOperationException
    {
        // Nothing is put into this map, so any name, null included, leads to
        // NoSuchOperationException.
        Operation result = (Operation)mOperationMap.get(pName);

        if (result == null)
        {
            throw new NoSuchOperationException(pName, getType());
        }

        return result;
    }

    public AbstractFields getFields()
    {
        try
        {
            // Creates a new fields instance per call. An absent class gives null, and other
            // reflection failures become SfSystemException.
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.taskmgr.TaskAlertPreferenceFields").newInstance();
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
            return null;
        }
    }
}
