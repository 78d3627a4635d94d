/*
 * Defines the single ObjectType instance for Blackduck projects and the permission operations that
 * apply to it. Four nested OperationCategory singletons each own one Operation bound to that
 * instance. A static map indexes those operations by "category.name" strings for
 * findOperationByName. The static fields rely on their textual order: the type instance must exist
 * before the categories are built, and the categories before the map is filled. A project's
 * contained type is the project type itself, and its fields metadata is loaded reflectively.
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
 * ObjectType for a Blackduck project.
 */
public class BlackduckProjectType extends FolderType implements Serializable {
    /**
     * Shared singleton returned by getType and passed into every Operation below. It is declared
     * before the CATEGORY_ fields so it is already set when their Operation initializers read it;
     * declared after them, those operations would be bound to null.
     */
    private static ObjectType smType = new BlackduckProjectType();

    // Operation Categories

    /**
     * Category containing Blackduck Project operations for administration.
     */
    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

    /**
     * Internal class defining the administration operations for Blackduck Project objects.
     */
    public static final class AdminCategory extends OperationCategory {

        public final String getName() {
            return "admin";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Administer Blackduck Project operation.
         */
        public final Operation ADMIN = new Operation(smType,
                                                     "admin",
                                                     "admin",
                                                     "Blackduck Project Adiministration",
                                                     "Blackduck Project administration.");


        /**
         * Builds a new one-element array on every call, so a caller changing the returned array
         * does not affect ADMIN or later callers.
         */
        public final Operation[] getOperationArray() {
            return new Operation[]{ADMIN};
        }
    }

    /**
     * Category containing Blackduck Project operations for deletion.
     */
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    /**
     * Internal class defining the deletion operations for Blackduck Project objects.
     */
    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Delete BlackduckProject operation.
         */
        public final Operation DELETE = new Operation(smType,
                                                      "delete",
                                                      "delete",
                                                      "Delete Blackduck Project",
                                                      "Delete a blackduck project.");


        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }

    /**
     * Category containing Blackduck Project operations for editing.
     */
    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    /**
     * Internal class defining the edit operations for Blackduck Project objects.
     */
    public static final class EditCategory extends OperationCategory {

        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Edit BlackduckProject operation.
         */
        public final Operation EDIT = new Operation(smType,
                                                    "edit",
                                                    "edit",
                                                    "Edit Blackduck Project",
                                                    "Edit blackduck project properties.");


        public final Operation[] getOperationArray() {
            return new Operation[]{EDIT};
        }
    }

    /**
     * Category containing Blackduck Project operations for viewing.
     */
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    /**
     * Internal class defining the view operations for Blackduck Project objects.
     */
    public static final class ViewCategory extends OperationCategory {

        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * View BlackduckProject operation.
         */
        public final Operation VIEW = new Operation(smType,
                                                    "view",
                                                    "view",
                                                    "View Blackduck Project",
                                                    "View blackduck project.");


        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
        }
    }

    /**
     * Private, so outside code cannot build another instance with these names; only subclasses can
     * create further instances, through the protected constructor.
     */
    private BlackduckProjectType() {
        super("Blackduck", "BlackduckProject");
    }

    /**
     * Lets a subclass reuse this type's behaviour under a different application and object type
     * name.
     */
    protected BlackduckProjectType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "bdpf";
    }

    public Class getKeyClass() {
        return BlackduckProjectKey.class;
    }

    /**
     * The static block that fills this map comes after the CATEGORY_ fields in the source, so they
     * are already built; run any earlier, CATEGORY_ADMIN would still be null and class
     * initialization would fail.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    /**
     * The lookup is an exact, case-sensitive match on the whole key, such as "view.view". An
     * unknown name, a bare "view" or a null name throws NoSuchOperationException instead of
     * returning null.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation)mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, BlackduckProjectType.getType());
        }
        return operation;
    }

    /**
     * Project folders contain further Blackduck projects, so this returns the same singleton.
     */
    public ObjectType getContainedType() {
        return BlackduckProjectType.getType();
    }

    /**
     * Loads the fields class by name and returns a new instance on each call. Instantiation or
     * access failures are wrapped in SfSystemException, while a missing class falls through to
     * return null, so callers must handle null.
     */
    public AbstractFields getFields() {
        try {
            Class fieldsClass =
                    Class.forName("com.jalvinex.sf.server.fields.blackduck.BlackduckProjectFields");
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
