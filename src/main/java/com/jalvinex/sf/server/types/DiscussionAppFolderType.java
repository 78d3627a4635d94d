/*
 * Defines the Discussion application's folder type as a FolderType singleton, with three operation
 * categories (admin, view, create) whose Operation objects are registered in a static map keyed by
 * name. findOperationByName resolves strings of the form category.operation against that map,
 * getContainedType names ForumType as the held type, and getFields loads the fields class by
 * reflection. Static initialisation order matters: smType must be set before the category
 * constants build their Operations, and the map must exist before the static block fills it.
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
 * An object type class for management of DiscussionAppFolderTypes and their fields.
 * @see ObjectType
 */
public class DiscussionAppFolderType
    extends FolderType implements Serializable
{
    private static ObjectType smType = new DiscussionAppFolderType();

    /**
     * Each category is created once here. Its Operations are instance fields, so these constants
     * own the exact objects the map refers to. They are declared after smType, so those Operations
     * receive the singleton rather than null.
     */
    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();


    /**
     * The name "admin" matches the category argument given to ADMIN and the first half of its map
     * key "admin.admin".
     */
    public static final class AdminCategory
        extends OperationCategory
    {
        public final String getName()
        {
            return "admin";
        }


        public final ObjectType getObjectType()
        {
            return smType;
        }


        public final Operation ADMIN = new Operation( smType, 
                                                      "admin", 
                                                      "admin",
                                                      "Discussion Adiministration", 
                                                      "Discussion administration." );


        /**
         * A new array is returned on each call, so changes a caller makes to it do not reach the
         * category.
         */
        public final Operation[] getOperationArray()
        {
            return new Operation[] 
            {
                ADMIN,
            };
        }
    }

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


        public final Operation VIEW = new Operation(smType,
                                                    "view",
                                                    "view",
                                                    "View Discussion Summary",
                                                    "View discussion summary.");
        /**
         * Shares the "view" category with VIEW but has its own operation name, giving the lookup
         * key "view.viewPrivateFolderForum".
         */
        public final Operation VIEW_PRIVATE_FOLDER_FORUM = new Operation(smType,
                                                    "view",
                                                    "viewPrivateFolderForum",
                                                    "View Private Discussion Summary",
                                                    "View Private fdiscussion summary.");

        public final Operation[] getOperationArray()
        {
            return new Operation[] 
            {
                VIEW,
                VIEW_PRIVATE_FOLDER_FORUM
            };
        }
    }

    public static final class CreateCategory
        extends OperationCategory
    {
        public final String getName()
        {
            return "create";
        }


        public final ObjectType getObjectType()
        {
            return smType;
        }


        /**
         * Found through the key "create.createForum", which is the category name and the operation
         * name joined by a dot.
         */
        public final Operation CREATE_FORUM = new Operation(smType, 
                                                            "create", 
                                                            "createForum",
                                                            "Create Forum", 
                                                            "Create a new Forum.");


        public final Operation[] getOperationArray()
        {
            return new Operation[] 
            {
                CREATE_FORUM,
            };
        }
    }


    /**
     * Private, so the only instance built here is smType; subclasses go through the protected
     * constructor with their own names.
     */
    private DiscussionAppFolderType()
    {
        super( "Discussion", "DiscussionAppFolder" );
    }


    protected DiscussionAppFolderType( String applicationName, String name )
    {
        super( applicationName, name );
    }


    public static ObjectType getType()
    {
        return smType;
    }


    public String getPrefix()
    {
        // DiscussionAppFolderKey's proxy key "DiscussionApp0000" is this prefix followed by
        // "0000".
        return "DiscussionApp";
    }


    public Class getKeyClass()
    {
        return DiscussionAppFolderKey.class;
    }


    /**
     * Map of operations.
     */
    private static HashMap mOperationMap = new HashMap();

    /**
     * Runs after mOperationMap is assigned because static initialisers run in textual order;
     * moving this block above the map declaration would put into a null map.
     */
    static
    {
        mOperationMap.put( "admin.admin", CATEGORY_ADMIN.ADMIN );
        mOperationMap.put( "view.view", CATEGORY_VIEW.VIEW );
        mOperationMap.put( "view.viewPrivateFolderForum", CATEGORY_VIEW.VIEW_PRIVATE_FOLDER_FORUM );
        mOperationMap.put( "create.createForum", CATEGORY_CREATE.CREATE_FORUM );
    }


    /**
     * See superinterface method description.
     */
    public Operation findOperationByName( String operationName )
        throws NoSuchOperationException
    {
        // Lookup is exact and case-sensitive: "View.view" or a bare "view" is absent and raises
        // NoSuchOperationException naming the shared singleton.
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
    	// Reports ForumType's singleton as the type of object this folder holds.
    	return ForumType.getType();
    }


    public AbstractFields getFields()
    {
        Object returnObject = null;

        try
        {
            // A new fields object is built on each call. A missing class yields null, so callers
            // must handle a null result; instantiation and access failures are wrapped in
            // SfSystemException.
            Class fieldClass = Class.forName( "com.jalvinex.sf.server.fields.discussion.DiscussionAppFolderFields" );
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
