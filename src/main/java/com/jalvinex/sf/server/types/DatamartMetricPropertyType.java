/*
 * Describes the Datamart application's DatamartMetricProperty object type as one shared ObjectType
 * instance. It supplies the "dmmy" key prefix and the key class, resolves operation names and
 * loads its fields class by reflection. DatamartMetricPropertyKey depends on it, passing this
 * prefix to GuidGenerator.newGuid for new keys and returning this instance as its object type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An object type class for management of DatamartMetricPropertyType and their fields.
 * @see ObjectType
 */
public class DatamartMetricPropertyType
    extends ObjectType implements Serializable
{
    /**
     * Built once when the class loads; getType() hands out this same instance, so all callers
     * share one type object.
     */
    private static ObjectType smType = new DatamartMetricPropertyType();


    private DatamartMetricPropertyType()
    {
        super( "Datamart", "DatamartMetricProperty" );
    }


    protected DatamartMetricPropertyType( String applicationName, String name )
    {
        super( applicationName, name );
    }


    public static ObjectType getType()
    {
        return smType;
    }


    public String getPrefix()
    {
        // Its proxy key "dmmy0000" in DatamartMetricPropertyKey starts with this prefix.
        return "dmmy";
    }


    public Class getKeyClass()
    {
        return DatamartMetricPropertyKey.class;
    }


    public boolean isKeyUserFriendly()
    {
        return false;
    }


    /**
     * Map of operations.
     */
    private static HashMap mOperationMap = new HashMap();


    /**
     * See superinterface method description.
     */
    public Operation findOperationByName( String operationName )
        throws NoSuchOperationException
    {
        // Nothing is put into mOperationMap in this class, so every name, null included, ends in
        // NoSuchOperationException.
        Operation operation = (Operation) mOperationMap.get( operationName );

        if ( operation == null )
        {
            throw new NoSuchOperationException( operationName, getType() );
        }
        else
        {
            return operation;
        }
    }


    public AbstractFields getFields()
    {
        Object returnObject = null;

        try
        {
            // The class is loaded by name and a new instance is built on each call. A missing
            // class yields null, so callers must handle a null result; instantiation or access
            // failures are wrapped in SfSystemException.
            Class fieldClass = Class.forName( "com.jalvinex.sf.server.fields.datamart.DatamartMetricPropertyFields" );
            returnObject = fieldClass.newInstance();
        }
        catch ( InstantiationException e )
        {
            throw new SfSystemException( e );
        }
        catch ( IllegalAccessException e )
        {
            throw new SfSystemException( e );
        }
        catch ( ClassNotFoundException e )
        {
            return null;
        }

        return (AbstractFields) returnObject;
    }
}
