/*
 * Singleton for the Role type of the SfMain application that also defines the permission
 * operations applying to roles. Five nested category classes, each with one static instance, hold
 * Operation objects built against the shared smType. A static block then indexes every operation
 * in mOperationMap under category.name, so findOperationByName can resolve strings like
 * edit.addUser. The static declarations depend on textual order: smType first, then the
 * categories, then the map, then the block that fills it.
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
 * Type class for Role objects
 *
 */
public class RoleType extends ObjectType implements Serializable {

    /**
     * Must stay above the CATEGORY_ constants, because their Operation fields read smType while
     * being built. Java runs static initializers in textual order, so moving this line lower would
     * hand them null.
     */
    private static ObjectType smType = new RoleType();

    /** Private constructor to enforce singleton pattern */
    private RoleType() {
        super("SfMain", "Role");
    }

    protected RoleType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();
    /**
     * Each category reports its name, the owning type and an array of its operations. The name
     * equals the second argument passed to each Operation it holds.
     */
    public static final class AdminCategory extends OperationCategory {
        public final String getName() {
            return "admin";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation ADMIN = new Operation(smType,"admin",
            "admin", "Role Administration","Role administration.");

        /**
         * A new array is built on every call, so callers can change it without affecting the
         * category.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{ADMIN};
        }
    }
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();
    public static final class DeleteCategory extends OperationCategory {
        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation DELETE = new Operation(smType,"delete",
            "delete", "Delete Role","Delete a role.");

        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }
    public static final EditCategory CATEGORY_EDIT = new EditCategory();
    /**
     * Seven operations share the edit category. getOperationArray lists them in field order, and
     * each also has its own edit-prefixed entry in the lookup map.
     */
    public static final class EditCategory extends OperationCategory {
        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation ADD_OPERATION = new Operation(smType,"edit",
            "addOperation", "Add Operation","Add an operation to an existing role");

        public final Operation REMOVE_USER = new Operation(smType,"edit",
            "removeUser", "Remove User","Remove a user from a role");

        public final Operation EDIT = new Operation(smType,"edit",
            "edit", "Edit Role","Edit role properties.");

        public final Operation REMOVE_DEFAULT_USER_CLASS = new Operation(smType,"edit",
            "removeDefaultUserClass", "Remove Default User Class","Remove a default user class from a role");

        public final Operation ADD_USER = new Operation(smType,"edit",
            "addUser", "Add User","Add a user to an existing role");

        public final Operation REMOVE_OPERATION = new Operation(smType,"edit",
            "removeOperation", "Remove Operation","Remove an operation from a role");

        public final Operation ADD_DEFAULT_USER_CLASS = new Operation(smType,"edit",
            "addDefaultUserClass", "Add Default User Class","Add a default user class to an existing role");

        public final Operation[] getOperationArray() {
            return new Operation[]{ADD_OPERATION, REMOVE_USER, EDIT, REMOVE_DEFAULT_USER_CLASS, ADD_USER, REMOVE_OPERATION, ADD_DEFAULT_USER_CLASS};
        }
    }
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation LIST = new Operation(smType,"view",
            "list", "List Roles","Display a list of roles.");

        public final Operation VIEW = new Operation(smType,"view",
            "view", "View Role","View role details.");

        public final Operation[] getOperationArray() {
            return new Operation[]{LIST, VIEW};
        }
    }
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();
    public static final class CreateCategory extends OperationCategory {
        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation CREATE = new Operation(smType,"create",
            "create", "Create Role","Create a role.");

        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE};
        }
    }

    public String getPrefix() {
        return "role";
    }

    public Class getKeyClass() {
        return RoleKey.class;
    }

    /**
     * Declared after the category constants and before the static block; the block below would hit
     * a null map if this line moved beneath it.
     */
    private static HashMap mOperationMap = new HashMap();

    /**
     * Resolves names of the form category.operation. For example, view.list gives
     * CATEGORY_VIEW.LIST, while view.edit or an unprefixed edit finds no entry and throws
     * NoSuchOperationException.
     */
    public Operation findOperationByName(String opCategoryAndOpName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(opCategoryAndOpName);
        if (operation == null) {
            throw new NoSuchOperationException(opCategoryAndOpName, getType());
        }
        else {
            return operation;
        }
    }
    static {

        // Each key is the category name, a dot and the operation's name argument. Twelve entries
        // cover every Operation of the five categories, and a repeated key would replace the
        // earlier entry.
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.addOperation", CATEGORY_EDIT.ADD_OPERATION);
        mOperationMap.put("edit.removeUser", CATEGORY_EDIT.REMOVE_USER);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("edit.removeDefaultUserClass", CATEGORY_EDIT.REMOVE_DEFAULT_USER_CLASS);
        mOperationMap.put("edit.addUser", CATEGORY_EDIT.ADD_USER);
        mOperationMap.put("edit.removeOperation", CATEGORY_EDIT.REMOVE_OPERATION);
        mOperationMap.put("edit.addDefaultUserClass", CATEGORY_EDIT.ADD_DEFAULT_USER_CLASS);
        mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.create", CATEGORY_CREATE.CREATE);
    }
    public AbstractFields getFields() {
        // Builds a fresh RoleFields instance by reflection on each call. Returns null when the
        // class is absent and throws SfSystemException when it cannot be instantiated or accessed.
        try {
            final String className = "com.jalvinex.sf.server.fields.sfmain.RoleFields";
            return (AbstractFields) Class.forName(className).newInstance();
        }
        catch (InstantiationException e) {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e) {
            // no fields class exists for this type
            return null;
        }
    }


}
