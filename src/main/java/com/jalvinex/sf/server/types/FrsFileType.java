/*
 * Defines the FrsFile item type as one shared instance with delete, edit and view categories, each
 * holding a single operation of the same name. The operations point back at smType, and a static
 * map registers them as "delete.delete", "edit.edit" and "view.view" for findOperationByName.
 * getFields loads the matching fields class by reflection.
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
 * The FrsFileType object type.
 */
public class FrsFileType extends ItemType implements Serializable {

    /**
     * Must be initialized before the three CATEGORY_* fields below, whose Operation fields read it
     * during construction; static fields initialize in source order.
     */
    private static ObjectType smType = new FrsFileType();

    // Delete Category
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return FrsFileType.smType;
        }

        public final Operation DELETE = new Operation(FrsFileType.smType, "delete", "delete", "Delete Frs File",
                "Delete a file from a release");

        /**
         * Returns a fresh one-element array on each call, so changes made by a caller do not reach
         * the category.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] { DELETE };
        }
    }

    // Edit Category
    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {

        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return FrsFileType.smType;
        }

        public final Operation EDIT = new Operation(FrsFileType.smType, "edit", "edit", "Edit Frs File",
                "Edit a file's details.");

        public final Operation[] getOperationArray() {
            return new Operation[] { EDIT };
        }
    }

    // View Category
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {

        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return FrsFileType.smType;
        }

        public final Operation VIEW = new Operation(FrsFileType.smType, "view", "view", "View FRS File",
                "View FRS File details.");

        public final Operation[] getOperationArray() {
            return new Operation[] { VIEW };
        }
    }

    /**
     * Private, so the shared smType is the only instance this class creates itself.
     */
    private FrsFileType() {
        super("Frs", "FrsFile");
    }

    protected FrsFileType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "frs";
    }

    public Class getKeyClass() {
        return FrsFileKey.class;
    }

    /**
     * Filled once by the static block below, after the categories exist. Keys join the category
     * and operation names with a dot.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    /**
     * Matches names exactly, so "delete" alone or "Delete.delete" finds nothing. Any miss, null
     * included, throws NoSuchOperationException with the name and this type.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);

        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    @Override
    public AbstractFields getFields() {
        // Returns null if the fields class is absent from the classpath. Other reflection failures
        // surface as SfSystemException, and each call creates a new instance.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.frs.FrsFileFields").newInstance();
        } catch (InstantiationException ie) {
            throw new SfSystemException(ie);
        } catch (IllegalAccessException iae) {
            throw new SfSystemException(iae);
        } catch (ClassNotFoundException cnfe) {
            return null;
        }
    }
}
