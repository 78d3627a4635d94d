/*
 * Describes the Tracker ArtifactMultiselect object type through a single shared instance returned
 * by getType. It tells callers which key class to use, the "mval" prefix that keys carry, and that
 * the key is not user friendly. Operation lookup runs against a map that stays empty, so it always
 * throws. The field set is loaded by class name on each call.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ArtifactMultiselectType extends ObjectType implements Serializable
{
    private static ObjectType smType = new ArtifactMultiselectType();

    private ArtifactMultiselectType()
    {
        super("Tracker", "ArtifactMultiselect");
    }

    /**
     * Lets subclasses supply another application and id; the private constructor is kept for
     * smType.
     */
    protected ArtifactMultiselectType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "mval";
    }

    public Class getKeyClass()
    {
        return ArtifactMultiselectKey.class;
    }

    public boolean isKeyUserFriendly()
    {
        return false;
    }

    private static HashMap mOperationMap;

    static
    {
        mOperationMap = new HashMap();
    }

    public Operation findOperationByName(String name) throws NoSuchOperationException
    {
        Operation operation = (Operation)mOperationMap.get(name);
        // Null and unknown names both land here, because HashMap.get returns null for a null key
        // rather than throwing.
        if (operation == null)
        {
            throw new NoSuchOperationException(name, getType());
        }
        return operation;
    }

    /**
     * {@inheritDoc}
     */
    public AbstractFields getFields()
    {
        Class objectClass = null;
        try
        {
            objectClass = Class.forName("com.jalvinex.sf.server.fields.tracker.ArtifactMultiselectFields");
            // Each call loads and instantiates the class anew, so callers never share a fields
            // object.
            return (AbstractFields)objectClass.newInstance();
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
            return null;  // handles case where there are no persistent fields
        }
    }

}
