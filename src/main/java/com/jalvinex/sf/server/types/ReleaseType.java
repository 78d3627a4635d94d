/*
 * Defines the release object type, a folder type in the "Frs" application, as a singleton along
 * with its delete, edit, view and create permission operations. Each nested OperationCategory
 * builds its Operation instances against the singleton in its constructor. A static map keyed by
 * "category.operation" strings indexes those instances for findOperationByName. Releases report
 * FrsFileType as the type they contain. Static fields initialise top to bottom, so the singleton,
 * then the categories, then the map must keep this order.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ReleaseType extends FolderType implements Serializable {
    /**
     * Has to come before the category constants, because their constructors read
     * ReleaseType.smType while the class is still initialising; placed later, every Operation here
     * would be built with a null type.
     */
    private static ObjectType smType = new ReleaseType();

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {
        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return ReleaseType.smType;
        }

        public final Operation DELETE;

        public DeleteCategory() {
            DELETE = new Operation(ReleaseType.smType, "delete", "delete",
                    "Delete Release", "Delete a release");
        }

        public final Operation[] getOperationArray() {
            return new Operation[] { DELETE };
        }

    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {
        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return ReleaseType.smType;
        }

        public final Operation EDIT;

        public EditCategory() {
            EDIT = new Operation(ReleaseType.smType, "edit", "edit",
                    "Edit Release", "Edit release details.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[] { EDIT };
        }

    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return ReleaseType.smType;
        }

        public final Operation VIEW;

        public ViewCategory() {
            VIEW = new Operation(ReleaseType.smType, "view", "view",
                    "View Release", "View release details.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[] { VIEW };
        }

    }

    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {
        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return ReleaseType.smType;
        }

        /**
         * The only create operation. It covers adding files to a release, matching the FrsFileType
         * returned by getContainedType, and is found under "create.createFrsFile".
         */
        public final Operation CREATE_FRS_FILE;

        public CreateCategory() {
            CREATE_FRS_FILE = new Operation(ReleaseType.smType, "create",
                    "createFrsFile", "Create FrsFile",
                    "Create a new file in this release.");
        }

        public final Operation[] getOperationArray() {
            return new Operation[] { CREATE_FRS_FILE };
        }

    }

    /**
     * Registers the singleton under application "Frs" and type name "Release", whereas the project
     * types use "SfMain".
     */
    private ReleaseType() {
        super("Frs", "Release");
    }

    protected ReleaseType(String applicationName, String objectTypeName) {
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
        return "rel";
    }

    /**
     * Get the class for the ObjectKey for this Type
     * 
     * @return Class object
     */
    public Class getKeyClass() {
        return ReleaseKey.class;
    }

    /**
     * Filled in the static block after all four categories exist. An operation added to a category
     * is found by name only once it is also put here, keyed as its category and name joined by a
     * dot.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap
                .put("create.createFrsFile", CATEGORY_CREATE.CREATE_FRS_FILE);
    }

    /**
     * Exact-match lookup: "view.view" succeeds, while "view" or "VIEW.view" throw
     * NoSuchOperationException carrying the singleton type.
     */
    public Operation findOperationByName(String operationName)
            throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Reports FrsFileType's singleton as the type of object a release contains.
     */
    public ObjectType getContainedType() {
        return FrsFileType.getType();
    }

    /**
     * Get the fields object for this ObjectType
     * 
     * @return AbstractFields object for this ObjectType
     */
    public AbstractFields getFields() {
        try {
            // Creates a new ReleaseFields instance reflectively on each call. Instantiation and
            // access failures are wrapped in SfSystemException, while a missing class yields null,
            // which callers must handle.
            return (AbstractFields) Class.forName(
                    "com.jalvinex.sf.server.fields.frs.ReleaseFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
