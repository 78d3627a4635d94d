/*
 * Describes the Datamart application's DatamartReport object type as one shared ObjectType
 * instance. It reports the "dmrt" key prefix and DatamartReportKey as the key class, resolves
 * operation names and builds its fields object by reflection. DatamartReportKey passes this
 * instance to IdGenerator.generateId for new keys.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An object type class for management of DatamartReportTypes and their fields.
 * @see ObjectType
 */
public class DatamartReportType
    extends ObjectType implements Serializable
{
    /**
     * Created when the class loads and returned by getType(), so one instance serves all callers.
     */
    private static ObjectType smType = new DatamartReportType();


    private DatamartReportType()
    {
        super( "Datamart", "DatamartReport" );
    }


    protected DatamartReportType( String applicationName, String name )
    {
        super( applicationName, name );
    }


    public static ObjectType getType()
    {
        return smType;
    }


    public String getPrefix()
    {
        return "dmrt";
    }


    public Class getKeyClass()
    {
        return DatamartReportKey.class;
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
        // No entries are added to mOperationMap here, so any name, null included, raises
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
            // A new fields object is built on each call. A missing class gives null rather than an
            // exception, so callers must check for null; instantiation and access failures become
            // SfSystemException.
            Class fieldClass = Class.forName( "com.jalvinex.sf.server.fields.datamart.DatamartReportFields" );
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
