/*
 * Describes the stored-file object kind of the "SfMain" application as one shared instance from
 * getType. It gives the "file" key prefix, the StoredFileKey class, operation lookup by name and a
 * fields object built by reflection.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the stored file type.
 */
public class StoredFileType
        extends
            ObjectType
        implements
            Serializable
{
    /**
     * Built during class initialization, before the operation map below is created. The private
     * constructor fixes the application and type names.
     */
    private static ObjectType smType = new StoredFileType();

    private StoredFileType()
    {
        super("SfMain", "StoredFile");
    }

    protected StoredFileType(String pApplicationName, String pObjectTypeName)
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
        return "file";
    }

    public Class getKeyClass()
    {
        return StoredFileKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String pName)
            throws NoSuchOperationException
    {
        // This class puts no entries into the map, so every lookup, including one with a null
        // name, throws NoSuchOperationException.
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
            // Each call loads the class by name and creates a new instance, which needs an
            // accessible no-argument constructor. Construction failures become SfSystemException,
            // while an absent class yields null below.
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.sfmain.StoredFileFields").newInstance();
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
