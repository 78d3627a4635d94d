/*
 * Describes the Report item type of the Reporting application as a singleton and defines its three
 * permission operations, delete, edit and view, each in its own OperationCategory subclass held in
 * a public constant. Class initialization runs in text order: first the singleton, then the
 * category constants whose Operation fields refer to it, then the lookup map, which a static block
 * fills with keys of the form category.operation. findOperationByName resolves those keys, and
 * getFields loads the field set by class name.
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
 * Defines the type of a Report object.
 */
public class ReportType extends ItemType implements Serializable {

    /**
     * Must stay declared above the category constants: their Operation fields read smType while
     * they are built, and static fields initialize in text order, so moving it below would give
     * those operations a null type.
     */
    private static ObjectType smType = new ReportType();

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    /**
     * getObjectType returns the outer singleton, and getOperationArray returns a new one-element
     * array on every call, so changing that array does not affect the category.
     */
    public static final class DeleteCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "delete";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        /**
         * The second and third arguments match the category name and the operation name that form
         * its map key, "delete.delete".
         */
        public final Operation DELETE =
                new Operation(smType, "delete", "delete", "Delete Report", "Delete a report.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "edit";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation EDIT =
                new Operation(smType, "edit", "edit", "Edit Report", "Edit report properties.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{EDIT};
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "view";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation VIEW =
                new Operation(smType, "view", "view", "View Report", "View report details.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
        }
    }

    private ReportType() {
        super("Reporting", "Report");
    }

    /**
     * Constructor used to construct custom types.
     */
    protected ReportType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Returns the ObjectType singleton.
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getPrefix
     */
    @Override
    public String getPrefix() {
        return "report";
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getKeyClass
     */
    @Override
    public Class getKeyClass() {
        return ReportKey.class;
    }

    /**
     * Comes after the category constants, so the static block below finds their operations already
     * built.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        // Keys are the category name, a dot, then the operation name: "view.view" finds
        // CATEGORY_VIEW.VIEW, while a bare "view" finds nothing and makes findOperationByName
        // throw.
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    @Override
    public Operation findOperationByName(String operationName)
            throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getFields
     */
    @Override
    public AbstractFields getFields() {
        try {
            // A fresh ReportFields is created on each call; a missing class yields null, and other
            // reflection failures yield SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.reporting.ReportFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
