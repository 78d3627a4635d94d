/*
 * Defines the DocMan application's document folder type as a FolderType singleton with one view
 * category holding a single operation, registered under "view.view" in a static map.
 * findOperationByName resolves names against that map, getContainedType names DocumentFolderType
 * as the held type, and getFields loads the fields class by reflection. smType must be assigned
 * before CATEGORY_VIEW builds its Operation, which the declaration order ensures.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An object type class for management of DocumentAppFolderTypes and their fields.
 * @see ObjectType
 */
public class DocumentAppFolderType
    extends FolderType implements Serializable
{
    private static ObjectType smType = new DocumentAppFolderType();

    /**
     * Declared after smType, so VIEW is created with the singleton in place; the map below stores
     * this instance's VIEW.
     */
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();


    public static final class ViewCategory
        extends OperationCategory
    {
        public final String getName()
        {
            return "view";
        }


        public final ObjectType getObjectType()
        {
            return smType;
        }


        public final Operation VIEW = new Operation( smType, 
                                                     "view", 
                                                     "view",
                                                     "View Document Application", 
                                                     "View the document manager." );


        /**
         * A new array is returned on each call, so callers cannot change the category's own list.
         */
        public final Operation[] getOperationArray()
        {
            return new Operation[] 
            {
                VIEW,
            };
        }
    }


    private DocumentAppFolderType()
    {
        super( "DocMan", "DocumentAppFolder" );
    }


    protected DocumentAppFolderType( String applicationName, String name )
    {
        super( applicationName, name );
    }


    public static ObjectType getType()
    {
        return smType;
    }


    public String getPrefix()
    {
        // DocumentAppFolderKey's proxy key "DocumentApp0000" is this prefix followed by "0000".
        return "DocumentApp";
    }


    public Class getKeyClass()
    {
        return DocumentAppFolderKey.class;
    }


    /**
     * Map of operations.
     */
    private static HashMap mOperationMap = new HashMap();

    static
    {
        // The key is the category name, a dot and the operation name; this block must follow the
        // map declaration, or the map would still be null.
        mOperationMap.put( "view.view", CATEGORY_VIEW.VIEW );
    }


    /**
     * See superinterface method description.
     */
    public Operation findOperationByName( String operationName )
        throws NoSuchOperationException
    {
        // Only "view.view" is present; any other name, such as "view", raises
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


    public ObjectType getContainedType()
    {
    	// Reports DocumentFolderType's singleton as the type of object this folder holds.
    	return DocumentFolderType.getType();
    }


    public AbstractFields getFields()
    {
        Object returnObject = null;

        try
        {
            // The class is instantiated anew on each call. A missing class returns null instead of
            // throwing, so callers must handle null; instantiation and access failures become
            // SfSystemException.
            Class fieldClass = Class.forName( "com.jalvinex.sf.server.fields.docman.DocumentAppFolderFields" );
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
