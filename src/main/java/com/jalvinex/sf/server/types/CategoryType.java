/*
 * Defines the singleton ObjectType for categories in the Categorization application and the
 * permission operations checked against them. Five nested OperationCategory singletons hold
 * Operations bound to that instance; the view category carries two, list and view, and the others
 * one each. A static map registers all six under "category.name" keys for findOperationByName. The
 * static fields rely on their textual order: the type instance first, then the categories, then
 * the map. A category contains CategoryLink items, and its fields metadata is loaded reflectively.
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
 * The Category Object Type.
 */
public class CategoryType extends FolderType implements Serializable {
    /**
     * Declared before the CATEGORY_ fields because their Operation initializers read it; if it
     * came later, those operations would be created with a null type.
     */
    private static ObjectType smType = new CategoryType();

    // Operation Categories

    /**
     * Category containing Category operations for administration.
     */
    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

    /**
     * Internal class defining the administration operations for Category objects.
     */
    public static final class AdminCategory extends OperationCategory {

        /**
         * This name matches the second Operation argument and forms the first half of the map key,
         * as in "admin.admin".
         */
        public final String getName() {
            return "admin";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Administer Category operation.
         */
        public final Operation ADMIN = new Operation(smType,
                                                     "admin",
                                                     "admin",
                                                     "Admin for Category",
                                                     "Privilege to administer, create, edit, delete and view category details.");


        /**
         * A new array is built on every call, so changing the returned array leaves the category's
         * operations untouched.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{ADMIN};
        }
    }

    /**
     * Category containing Category operations for deletion.
     */
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    /**
     * Internal class defining the deletion operations for Category objects.
     */
    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Delete Category operation.
         */
        public final Operation DELETE = new Operation(smType,
                                                      "delete",
                                                      "delete",
                                                      "Delete Category",
                                                      "Delete a category.");


        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }

    /**
     * Category containing Category operations for editing.
     */
    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    /**
     * Internal class defining the edit operations for Category objects.
     */
    public static final class EditCategory extends OperationCategory {

        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Edit Category operation.
         */
        public final Operation EDIT = new Operation(smType,
                                                    "edit",
                                                    "edit",
                                                    "Edit Category",
                                                    "Edit category properties.");


        public final Operation[] getOperationArray() {
            return new Operation[]{EDIT};
        }
    }

    /**
     * Category containing Category operations for viewing.
     */
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    /**
     * Internal class defining the view operations for Category objects.
     */
    public static final class ViewCategory extends OperationCategory {

        /**
         * LIST and VIEW both sit under this name, so only the second half of their keys tells them
         * apart: "view.list" and "view.view".
         */
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * List Categories operation.
         */
        public final Operation LIST = new Operation(smType,
                                                    "view",
                                                    "list",
                                                    "List Categories",
                                                    "Display a list of categories.");

        /**
         * View Category operation.
         */
        public final Operation VIEW = new Operation(smType,
                                                    "view",
                                                    "view",
                                                    "View Category",
                                                    "View category details.");


        /**
         * Returns both view operations, LIST first, in a new two-element array.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{LIST, VIEW};
        }
    }

    /**
     * Category containing Category operations for creating.
     */
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    /**
     * Internal class defining the create operations for Category objects.
     */
    public static final class CreateCategory extends OperationCategory {

        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Create Category operation.
         */
        public final Operation CREATE = new Operation(smType,
                                                      "create",
                                                      "create",
                                                      "Create Category",
                                                      "Create a category.");


        /**
         * getOperationArray and mOperationMap are kept separately. An Operation added to any
         * category is found by findOperationByName only if it is also put into the map in the
         * static block.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE};
        }
    }


    /**
     * Private, so smType stays the one instance built with these application and type names;
     * subclasses go through the protected constructor.
     */
    private CategoryType() {
        super("Categorization", "Category");
    }

    protected CategoryType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "cat";
    }

    public Class getKeyClass() {
        return CategoryKey.class;
    }

    /**
     * The static block below comes after the CATEGORY_ fields, so they are already built when it
     * runs. Run any earlier, CATEGORY_ADMIN would still be null and class initialization would
     * fail.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        // Each key joins the category name and the operation's own name with a dot. LIST is
        // therefore found as "view.list", not as "view.view" or "list".
        mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.create", CATEGORY_CREATE.CREATE);
    }

    /**
     * Lookup is an exact, case-sensitive match on the whole key. An unknown or null name throws
     * NoSuchOperationException instead of returning null.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation)mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, CategoryType.getType());
        }
        return operation;
    }

    /**
     * A category's children are CategoryLink items, the type handled by CategoryLinkKey.
     */
    public ObjectType getContainedType() {
        return CategoryLinkType.getType();
    }

    /**
     * Instantiates the fields class by name on each call. Instantiation and access failures become
     * SfSystemException, while a missing class falls through to return null.
     */
    public AbstractFields getFields() {
        try {
            Class fieldsClass =
                    Class.forName("com.jalvinex.sf.server.fields.categorization.CategoryFields");
            AbstractFields fields = (AbstractFields)fieldsClass.newInstance();
            return fields;
        }
        catch (InstantiationException e) {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e) {
        }
        return null;
    }

}
