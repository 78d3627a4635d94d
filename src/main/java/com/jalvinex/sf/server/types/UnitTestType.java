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
    public class UnitTestType extends ItemType implements Serializable {
        /**
        * The single instance of this class
        */
        private static ObjectType smType = new UnitTestType();

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the UnitTest authority.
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
                // The name must match the first half of the key "edit.edit" in mOperationMap and
                // the category argument given to EDIT below.
                return "edit";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                // smType is declared before CATEGORY_EDIT, so it is already set when EDIT is
                // built; declaring it below the categories would pass null into every Operation.
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Item",
             "Edit an item.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // A new array is built on every call, so a caller can change it without touching
                // the category; EDIT is its only entry.
                return new Operation[] {
                        EDIT
                };

            }
        }

        /**
         * The operation category on this object.
         * This operation category is statically defined on this object's data model, and holds all the operations that are defined
         * for this object's category (such as for the above example: view, create, edit, delete).
         * An instance of this category is needed to perform access control on the methods of the UnitTest authority.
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
                return "view";
            }

            /**
             * Gets the object type that this operation is on (test in sfmain for example)
             * @return the object type
             */
            public final ObjectType getObjectType() {
                return smType;
            }

            /**
             * Provides an interface for access control to all the operations.
             */
            public final Operation VIEW = new Operation(smType, "view", "view", "View Item",
             "View an item.");

            /**
             * Gets the operations for this operation category as an array.
             * This is used in the process of access control to intialize a particular operation
             * category permissions array
             * @return an array of operations for this operation category.
             */
            public final Operation[] getOperationArray() {

                // As in the edit category, this is one fresh array per call, holding only VIEW.
                return new Operation[] {
                        VIEW
                };

            }
        }

    /**
     * Default constructor
     */
    private UnitTestType() {
        // Fixes the application and type names of the singleton; only this class can create that
        // instance.
        super("SfMain", "UnitTest");
    }

    /**
     * Constructor which sets the fields with these aditional parameters.
     * @param applicationName
     * @param objectTypeName
     */
    protected UnitTestType(String applicationName, String objectTypeName) {
        // Lets subclasses reuse the same setup under other names; such instances are never the one
        // returned by getType().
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
        // "item" keeps to the four-character prefix rule stated above.
        return "item";
    }

    /**
     * Returns the type of key that is associated with this class
     * @return the object key.
     */
    public Class getKeyClass() {
        return UnitTestKey.class;
    }

    /**
     * Keys are "category.operation", e.g. "edit.edit" for CATEGORY_EDIT.EDIT. The map is private
     * and filled only by the static block below, so it stays fixed after class initialisation. The
     * block must stay after the CATEGORY_* declarations it reads.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {

        // Exact, case-sensitive lookup. A null or unknown name finds nothing and ends in
        // NoSuchOperationException, never a null return.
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
     * So in this case, we search for com.jalvinex.sf.server.fields.sfmain.UnitTestFields for
     * our field information
     * @return the field information AbstractFields object.
     */
        public AbstractFields getFields() {

            try {
                // The class is loaded by name and a new instance is made on each call; nothing is
                // cached.
                return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.sfmain.UnitTestFields").newInstance();
            } catch (InstantiationException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (ClassNotFoundException e) {
                // A missing fields class yields null, so callers must check for it; instantiation
                // and access failures instead surface as SfSystemException.
                return null;
            }

        }
}
