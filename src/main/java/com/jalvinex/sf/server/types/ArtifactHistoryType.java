/*
 * Describes the Etl ArtifactHistory item type through one shared instance returned by getType. It
 * names ArtifactHistoryKey as the key class and "artfhis" as the prefix that keys carry. It
 * resolves operation names against a map that is created empty and never filled, so every lookup
 * fails. It loads the persistent field set by class name at runtime.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ArtifactHistoryType extends ItemType implements Serializable
{
    private static ObjectType smType = new ArtifactHistoryType();

    /**
     * Private, so smType is built here while subclasses go through the protected constructor.
     */
    private ArtifactHistoryType()
    {
        super("Etl", "ArtifactHistory");
    }

    protected ArtifactHistoryType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "artfhis";
    }

    public Class getKeyClass()
    {
        return ArtifactHistoryKey.class;
    }

    @Override
    public boolean isEJB3Object()
    {
        return true;
    }

    private static HashMap mOperationMap;

    static
    {
        mOperationMap = new HashMap();
    }

    public Operation findOperationByName(String name) throws NoSuchOperationException
    {
        Operation operation = (Operation)mOperationMap.get(name);
        // With the map empty, every name, null included, reaches this throw, since HashMap.get
        // returns null for a null key.
        if (operation == null) throw new NoSuchOperationException(name, getType());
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
            objectClass = Class.forName("com.jalvinex.sf.server.fields.etl.ArtifactHistoryFields");
            // Each call builds a new fields object through the no-argument constructor; a loaded
            // class that is not an AbstractFields fails with ClassCastException.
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
