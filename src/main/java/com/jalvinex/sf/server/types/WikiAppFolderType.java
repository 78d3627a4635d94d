package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Represents the properties of a object type
 * @see ObjectType
 */
    public class WikiAppFolderType extends FolderType implements Serializable {
        /**
        * The single instance of this class
        */
        private static ObjectType smType = new WikiAppFolderType();

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiAppFolder authority.
         * Within the context of this code, this can be also used to find out information about the category.
         */
        public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
        /**
         * The operation category itself.
         * Reflects the operations that comprise this operation category.
         * An instance of this class needs to be passed to perform access control. Operations will also be advertised by getting the
         * operation category from the object itself.
         */
        public static final class ViewCategory extends OperationCategory {
            /**
             * Gets the name of this operation category (edit, delete, etc)
             * @return name of this operation category
             */
            public final String getName() {
                // Supplies the "view" half of the map key "view.view".
                return "view";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // smType is declared before both categories, so it is set when their operations
                // are built; moving it lower would pass null into each Operation.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation VIEW = new Operation(smType, "view", "view", "View Wiki Application",
             "View the wiki application.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // One new array per call, holding only VIEW.
                return new Operation[] {
                        VIEW
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiAppFolder authority.
         * Within the context of this code, this can be also used to find out information about the category.
         */
        public static final CreateCategory CATEGORY_CREATE = new CreateCategory();
        /**
         * The operation category itself.
         * Reflects the operations that comprise this operation category.
         * An instance of this class needs to be passed to perform access control. Operations will also be advertised by getting the
         * operation category from the object itself.
         */
        public static final class CreateCategory extends OperationCategory {
            /**
             * Gets the name of this operation category (edit, delete, etc)
             * @return name of this operation category
             */
            public final String getName() {
                // The only operation in this category is keyed "create.createWikiPage", not
                // "create.create".
                return "create";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Same singleton as the view category.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation CREATE_WIKI_PAGE = new Operation(smType, "create", "createWikiPage", "Create a Wiki Page",
             "Create a new wiki page.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array holding CREATE_WIKI_PAGE.
                return new Operation[] {
                        CREATE_WIKI_PAGE
                };

            }
        }

    /**
     * Default constructor
     */
    private WikiAppFolderType() {
        // Sets application "Wiki" and type name "WikiAppFolder" for the singleton; only this class
        // can create it.
        super("Wiki", "WikiAppFolder");
    }

    /**
     * Constructor which sets the fields with these aditional parameters.
     * @param applicationName
     * @param objectTypeName
     */
    protected WikiAppFolderType(String applicationName, String objectTypeName) {
        // For subclasses under other names; their instances are never the one getType() returns.
        super(applicationName, objectTypeName);
    }

    /**
     * Getter for the singleton class instance
     * @return Class instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * The prefix associated with this class. Queries return items with a prefix. This is
     * how they are indentified which item they represent.
     * @return the prefix.
     */
    public String getPrefix() {
        // Seven characters and mixed case, so the prefix is longer than the four-character
        // prefixes of the other types here.
        return "WikiApp";
    }

    /**
     * Returns the type of key that is associated with this class
     * @return the object key.
     */
    public Class getKeyClass() {
        // Ties this folder type to WikiAppFolderKey.
        return WikiAppFolderKey.class;
    }

    /**
     * Two entries keyed "category.operation". The block must follow the CATEGORY_* declarations it
     * reads, and nothing else writes to the map.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createWikiPage", CATEGORY_CREATE.CREATE_WIKI_PAGE);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {

        // Exact, case-sensitive match; a null or unknown name ends in NoSuchOperationException.
        Operation operation = (Operation)mOperationMap.get(operationName);
        if(operation == null)
            throw new NoSuchOperationException(operationName, getType());
        return operation;
    }

    /**
     * Returns the type of object that this type contains.
     * @return The object type.
     */
    public ObjectType getContainedType() {

        // The first call may trigger initialisation of WikiPageType, since this goes through its
        // static getter.
        return WikiPageType.getType();

    }

    /**
     * Creates a class instance of the field object and returns it as an abstract fields object.
     * <br/>
     * BY CONVENTION, fields object is first used in the service that handles its particular object.
     * <br/>
     * So in this case, we search for com.jalvinex.sf.server.fields.wiki.WikiAppFolderFields for
     * our field information
     * @return the field information AbstractFields object.
     */
        public AbstractFields getFields() {

            try {
                // Loads the class by name from the wiki fields package and makes a new instance on
                // each call.
                return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.wiki.WikiAppFolderFields").newInstance();
            } catch (InstantiationException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (ClassNotFoundException e) {
                // A missing class yields null, so callers must check; instantiation and access
                // failures become SfSystemException.
                return null;
            }

        }
}
