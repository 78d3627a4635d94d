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
    public class WikiPageType extends ItemType implements Serializable {
        /**
        * The single instance of this class
        */
        private static ObjectType smType = new WikiPageType();

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiPage authority.
         * Within the context of this code, this can be also used to find out information about the category.
         */
        public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();
        /**
         * The operation category itself.
         * Reflects the operations that comprise this operation category.
         * An instance of this class needs to be passed to perform access control. Operations will also be advertised by getting the
         * operation category from the object itself.
         */
        public static final class AdminCategory extends OperationCategory {
            /**
             * Gets the name of this operation category (edit, delete, etc)
             * @return name of this operation category
             */
            public final String getName() {
                // Supplies the "admin" half of the map key "admin.admin".
                return "admin";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // smType is declared above all four categories, so it is set when their operations
                // are built; declaring it lower would pass null into each Operation.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation ADMIN = new Operation(smType, "admin", "admin", "Admin Wiki Page",
             "Admin a wiki page.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // One new array per call, holding only ADMIN.
                return new Operation[] {
                        ADMIN
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiPage authority.
         * Within the context of this code, this can be also used to find out information about the category.
         */
        public static final EditCategory CATEGORY_EDIT = new EditCategory();
        /**
         * The operation category itself.
         * Reflects the operations that comprise this operation category.
         * An instance of this class needs to be passed to perform access control. Operations will also be advertised by getting the
         * operation category from the object itself.
         */
        public static final class EditCategory extends OperationCategory {
            /**
             * Gets the name of this operation category (edit, delete, etc)
             * @return name of this operation category
             */
            public final String getName() {
                // Supplies the "edit" half of the map key "edit.edit".
                return "edit";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Same singleton as the other three categories.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Wiki Page",
             "Edit a wiki page.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array holding EDIT.
                return new Operation[] {
                        EDIT
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiPage authority.
         * Within the context of this code, this can be also used to find out information about the category.
         */
        public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();
        /**
         * The operation category itself.
         * Reflects the operations that comprise this operation category.
         * An instance of this class needs to be passed to perform access control. Operations will also be advertised by getting the
         * operation category from the object itself.
         */
        public static final class DeleteCategory extends OperationCategory {
            /**
             * Gets the name of this operation category (edit, delete, etc)
             * @return name of this operation category
             */
            public final String getName() {
                // Supplies the "delete" half of the map key "delete.delete".
                return "delete";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Same singleton as the other three categories.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Wiki Page",
             "Delete a wiki page.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array holding DELETE.
                return new Operation[] {
                        DELETE
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the WikiPage authority.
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
                // Same singleton as the other three categories.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation VIEW = new Operation(smType, "view", "view", "View Wiki Page",
             "View a wiki page.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array holding VIEW.
                return new Operation[] {
                        VIEW
                };

            }
        }

    /**
     * Default constructor
     */
    private WikiPageType() {
        // Sets application "Wiki" and type name "WikiPage" for the singleton; the constructor is
        // private, so getType() is the only access path.
        super("Wiki", "WikiPage");
    }

    /**
     * Constructor which sets the fields with these aditional parameters.
     * @param applicationName
     * @param objectTypeName
     */
    protected WikiPageType(String applicationName, String objectTypeName) {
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
     * @return A 4-character prefix.
     */
    public String getPrefix() {
        // "wiki" is four characters, and it is also the start of "wikiv", the prefix of
        // WikiPageVersionType.
        return "wiki";
    }

    /**
     * Returns the type of key that is associated with this class
     * @return the object key.
     */
    public Class getKeyClass() {
        // Ties this type to WikiPageKey, whose no-argument constructor generates ids for
        // WikiPageType.
        return WikiPageKey.class;
    }

    /**
     * Checks to see if this object type is controlled by EJB3
     *
     * @return true if this object is EJB3 based
     */
    @Override
    public boolean isEJB3Object() {
        // Always true for this type, whatever the superclass returns.
        return true;
    }

    /**
     * Four entries, one per category, each keyed "category.operation". The block must stay after
     * the CATEGORY_* declarations it reads, and nothing else writes to the map.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {

        // Exact, case-sensitive match on the full key; a null or unknown name raises
        // NoSuchOperationException.
        Operation operation = (Operation)mOperationMap.get(operationName);
        if(operation == null)
            throw new NoSuchOperationException(operationName, getType());
        return operation;
    }

    /**
     * Creates a class instance of the field object and returns it as an abstract fields object.
     * <br/>
     * BY CONVENTION, fields object is first used in the service that handles its particular object.
     * <br/>
     * So in this case, we search for com.jalvinex.sf.server.fields.wiki.WikiPageFields for
     * our field information
     * @return the field information AbstractFields object.
     */
        public AbstractFields getFields() {

            try {
                // Loads the class by name from the wiki fields package and makes a new instance on
                // each call.
                return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.wiki.WikiPageFields").newInstance();
            } catch (InstantiationException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (ClassNotFoundException e) {
                // A missing class yields null, so callers must handle it; instantiation and access
                // failures are wrapped in SfSystemException.
                return null;
            }

        }
}
