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
    public class UserType extends ObjectType implements Serializable {
        /**
        * The single instance of this class
        */
        private static ObjectType smType = new UserType();

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the User authority.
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
                // "admin" is the category half of the key "admin.admin" and must equal the
                // category argument given to ADMIN.
                return "admin";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // smType is declared above every CATEGORY_* field, so it is set when these
                // categories build their operations; declaring it lower would pass null into each
                // Operation.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation ADMIN = new Operation(smType, "admin", "admin", "Admin for users ",
             "Create, edit and administer users ");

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
         * An instance of this category is needed to perform access control on the methods of the User authority.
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
                // Every category of this type returns this same singleton.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Users",
             "Delete Users .");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array on each call.
                return new Operation[] {
                        DELETE
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the User authority.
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
                // Five operations share this category name, so all their map keys start with
                // "edit.".
                return "edit";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Reads the outer singleton, which is set before any category instance exists.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation ACTIVATE = new Operation(smType, "edit", "activate", "Activate user",
             "Activate the user.");
            /**
             * Each operation here passes "edit" as its category, matching getName(); the third
             * argument is the part after the dot in the map key, e.g. "edit.manageKeys".
             */
            public final Operation MANAGE_KEYS = new Operation(smType, "edit", "manageKeys", "Manage Keys",
             "Manage the user's authorization keys.");
            public final Operation MANAGE_PREFERENCE = new Operation(smType, "edit", "managePreference", "Manage Preference",
             "Manage the user's preferences.");
            public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Users",
             "Edit Users properties.");
            public final Operation DISABLE = new Operation(smType, "edit", "disable", "Disable user",
             "Disable the user.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // Lists all five edit operations in a new array per call. An operation added above
                // needs an entry here and in mOperationMap, or one of the two lookups will not
                // find it.
                return new Operation[] {
                        ACTIVATE,
                          MANAGE_KEYS,
                          MANAGE_PREFERENCE,
                          EDIT,
                          DISABLE
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the User authority.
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
                // Shared by LIST and VIEW, keyed "view.list" and "view.view".
                return "view";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Same singleton as the other categories of this type.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation LIST = new Operation(smType, "view", "list", "List Users",
             "Display a list of users.");
            /**
             * Declared after LIST; getOperationArray returns the two in that order.
             */
            public final Operation VIEW = new Operation(smType, "view", "view", "View Users",
             "View Users properties.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A new array per call, LIST first, then VIEW.
                return new Operation[] {
                        LIST,
                          VIEW
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the User authority.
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
                // Supplies the "create" half of the map key "create.create".
                return "create";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // Same singleton as the other categories of this type.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation CREATE = new Operation(smType, "create", "create", "Create for users ",
             "Create users");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A fresh single-entry array holding CREATE.
                return new Operation[] {
                        CREATE
                };

            }
        }

    /**
     * Default constructor
     */
    private UserType() {
        // Fixes the application and type names of the singleton; the constructor is private, so
        // getType() is the only way to reach it.
        super("SfMain", "User");
    }

    /**
     * Constructor which sets the fields with these aditional parameters.
     * @param applicationName
     * @param objectTypeName
     */
    protected UserType(String applicationName, String objectTypeName) {
        // For subclasses under other names; their instances are never the one returned by
        // getType().
        super(applicationName, objectTypeName);
    }

    /**
     * Getter for the singleton class instance
     * @return Class instance
     */
    public static ObjectType getType() {
        // Typed as ObjectType, so a caller that needs UserType members must cast.
        return smType;
    }

    /**
     * The prefix associated with this class. Queries return items with a prefix. This is
     * how they are indentified which item they represent.
     * @return A 4-character prefix.
     */
    public String getPrefix() {
        // "user" is four characters, and UserKey's placeholder id "user0000" starts with it.
        return "user";
    }

    /**
     * Returns the type of key that is associated with this class
     * @return the object key.
     */
    public Class getKeyClass() {
        // Ties this type to UserKey, whose no-argument constructor generates ids for UserType.
        return UserKey.class;
    }

    /**
     * Ten entries, one per Operation field across the five categories, each keyed
     * "category.operation". The static block must stay after the CATEGORY_* declarations it reads,
     * and the map is changed nowhere else.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.activate", CATEGORY_EDIT.ACTIVATE);
        mOperationMap.put("edit.manageKeys", CATEGORY_EDIT.MANAGE_KEYS);
        mOperationMap.put("edit.managePreference", CATEGORY_EDIT.MANAGE_PREFERENCE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("edit.disable", CATEGORY_EDIT.DISABLE);
        mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.create", CATEGORY_CREATE.CREATE);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {

        // Exact, case-sensitive match on the full key; "edit" alone or a null name finds nothing
        // and raises NoSuchOperationException.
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
     * So in this case, we search for com.jalvinex.sf.server.fields.sfmain.UserFields for
     * our field information
     * @return the field information AbstractFields object.
     */
        public AbstractFields getFields() {

            try {
                // Loads the class by name and makes a new instance on each call; nothing is
                // cached.
                return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.sfmain.UserFields").newInstance();
            } catch (InstantiationException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (ClassNotFoundException e) {
                // A missing UserFields class yields null, so callers must handle it; instantiation
                // or access failures are wrapped in SfSystemException instead.
                return null;
            }

        }
}
