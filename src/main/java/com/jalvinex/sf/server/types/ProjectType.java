/*
 * Defines the project object type as a singleton ObjectType, together with the permission
 * operations that apply to projects, grouped into admin, delete, edit, view, create and info
 * categories. Each category is a nested OperationCategory. Its final fields hold Operation
 * instances built against the singleton, and its getOperationArray lists them. A static map keyed
 * by "category.operation" strings indexes those same instances, so findOperationByName can resolve
 * a name to an Operation. Static fields are initialised in textual order: the singleton first,
 * then the categories, then the map, and each step relies on the one before it.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ProjectType extends ObjectType implements Serializable {
    /**
     * Must stay above the category constants, because Java runs static initialisers top to bottom.
     * That way smType is already set when each category constructor passes ProjectType.smType into
     * new Operation objects; moved below them, those operations would be built with a null type.
     */
    private static ObjectType smType = new ProjectType();

    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

    /**
     * Its constructor builds three operations whose second constructor argument is "admin". This
     * matches the name returned by getName and the first part of their lookup keys in
     * mOperationMap.
     */
    public static final class AdminCategory extends OperationCategory {
        public final String getName() {
            return "admin";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        public final Operation SITE_WIDE_PROJECT_ADMIN;

        public final Operation MANAGE_MEMBERSHIP;

        public final Operation ADMIN;

        public AdminCategory() {
            SITE_WIDE_PROJECT_ADMIN = new Operation(ProjectType.smType, "admin", "siteWideProjectAdmin",
                    "Site Wide Admin Projects", "Create and approve projects.");
            MANAGE_MEMBERSHIP = new Operation(ProjectType.smType, "admin", "manage_membership", "Manage Membership",
                    "Add and remove project members, and approve and reject requests to join and leave a project.");
                        ADMIN = new Operation(ProjectType.smType, "admin", "admin", "Project Administration", "Project administration.");
        }

        /**
         * Returns a fresh array on each call, in declaration order. An operation added to a
         * category must also be listed here and registered in mOperationMap before
         * findOperationByName can find it.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{SITE_WIDE_PROJECT_ADMIN,MANAGE_MEMBERSHIP, ADMIN,};
        }

    }

    ;

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {
        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        public final Operation DELETE;

        public final Operation DELETE_PROJECT;        

        public DeleteCategory() {
            DELETE = new Operation(ProjectType.smType, "delete", "delete", "Delete a sub project", "Delete a sub project.");
            DELETE_PROJECT = new Operation(ProjectType.smType, "delete", "deleteProject", "Delete a project", "Delete a project.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[]{ DELETE, DELETE_PROJECT };
        }

    }

    ;

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {
        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        public final Operation EDIT;

        public EditCategory() {
            EDIT = new Operation(ProjectType.smType, "edit", "edit", "Edit Project", "Edit project properties.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[]{EDIT};
        }

    }

    ;

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        public final Operation LIST;

        public final Operation VIEW;

        public ViewCategory() {
            LIST = new Operation(ProjectType.smType, "view", "list", "List Projects", "Display a list of projects.");
            VIEW = new Operation(ProjectType.smType, "view", "view", "View Project", "View project details.");
        }

           public final Operation[] getOperationArray() {
            return new Operation[]{LIST, VIEW};
        }

    }

    ;

    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {
        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        public final Operation CREATE_PROJECT;

        public final Operation CREATE_SUB_PROJECT;

        public final Operation CREATE_ROLE;

        public CreateCategory() {
            CREATE_PROJECT = new Operation(ProjectType.smType, "create", "createProject", "Create a project", "Create a new project.");
            CREATE_SUB_PROJECT = new Operation(ProjectType.smType, "create", "createSubProject", "Create a sub project", "Create a new subproject.");

            CREATE_ROLE = new Operation(ProjectType.smType, "create", "createRole", "Create Role", "Create a new role.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE_PROJECT, CREATE_SUB_PROJECT,CREATE_ROLE};
        }

    }

    ;

    public static final InfoCategory CATEGORY_INFO = new InfoCategory();

    public static final class InfoCategory extends OperationCategory {
        public final String getName() {
            return "info";
        }

        public final ObjectType getObjectType() {
            return ProjectType.smType;
        }

        /**
         * Shares the name "view" with ViewCategory.VIEW but is a separate Operation; only the
         * lookup key ("info.view" versus "view.view") tells them apart.
         */
        public final Operation VIEW;

        public InfoCategory() {
            VIEW = new Operation(ProjectType.smType, "info", "view", "View Project Members", "Privilege to View Project members and their role assignments for project users.");
        }

          public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
        }

    }

    ;

    /**
     * Fixes the application name "SfMain" and type name "Project" for the singleton; the protected
     * constructor below lets subclasses supply other names.
     */
    private ProjectType() {
        super("SfMain", "Project");
    }

    protected ProjectType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the ObjectType singleton for this ObjectType object
     *
     * @return the ObjectType singleton for this ObjectType object
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * Get the prefix for this ObjectType
     *
     * @return The prefix for the ObjectKey for this Type
     */
    public String getPrefix() {
        // Prefix tied to keys of this type, whose key class is ProjectKey.
        return "proj";
    }

    /**
     * Get the class for the ObjectKey for this Type
     *
     * @return Class object
     */
    public Class getKeyClass() {
        return ProjectKey.class;
    }

    /**
     * Declared after all category constants so that the static block below reads fully constructed
     * categories. If the block ran earlier, CATEGORY_ADMIN and the rest would still be null and
     * the puts would throw NullPointerException. Each key joins an operation's second and third
     * constructor arguments with a dot.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("admin.siteWideProjectAdmin", CATEGORY_ADMIN.SITE_WIDE_PROJECT_ADMIN);
        mOperationMap.put("admin.manage_membership", CATEGORY_ADMIN.MANAGE_MEMBERSHIP);
         mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("delete.deleteProject", CATEGORY_DELETE.DELETE_PROJECT);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
         mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createProject", CATEGORY_CREATE.CREATE_PROJECT);
        mOperationMap.put("create.createSubProject", CATEGORY_CREATE.CREATE_SUB_PROJECT);
           mOperationMap.put("create.createRole",CATEGORY_CREATE.CREATE_ROLE);
        mOperationMap.put("info.view", CATEGORY_INFO.VIEW);
    }


    /**
     * Resolves a dotted name such as "create.createRole" to the shared Operation instance. An
     * unknown name, a name without its category part such as "createRole", or null (HashMap
     * returns null for it) raises NoSuchOperationException carrying the singleton type.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Get the fields object for this ObjectType
     *
     * @return AbstractFields object for this ObjectType
     */
    public AbstractFields getFields() {
        try {
            // Loads the fields class reflectively and returns a new instance on every call.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.ProjectFields").newInstance();
        } catch (InstantiationException e) {
            // Failures to instantiate or access the class become an unchecked SfSystemException.
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            // A missing class is not treated as an error, so callers get null and must check for
            // it.
            return null;
        }
    }

}
