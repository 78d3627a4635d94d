/*
 * Defines the FrsAppFolder folder type as one shared instance with two operation categories: view,
 * holding a single view operation, and create, holding a package-creation operation. Category
 * operations point back at smType, and a static map indexes them as "category.operation" strings
 * for findOperationByName. The type reports packages as its contained type and loads its fields
 * class by reflection.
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
 * The FrsAppFolderType object type.
 */
public class FrsAppFolderType extends FolderType implements Serializable {

    /**
     * Declared before both categories so that their Operation fields, built during static
     * initialization in source order, see this instance rather than null.
     */
    private static ObjectType smType = new FrsAppFolderType();

    // View Category
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {

        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return FrsAppFolderType.smType;
        }

        public final Operation VIEW = new Operation(FrsAppFolderType.smType, "view", "view", "View FRS Summary",
                "View FRS summary.");

        public final Operation[] getOperationArray() {
            return new Operation[] { VIEW };
        }
    }

    // Create Category
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {

        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return FrsAppFolderType.smType;
        }

        /**
         * Package creation is bound to this folder type; getContainedType below returns
         * PackageType.
         */
        public final Operation CREATE_PACKAGE = new Operation(FrsAppFolderType.smType, "create", "createPackage",
                "Create Package", "Create a new package.");

        public final Operation[] getOperationArray() {
            return new Operation[] { CREATE_PACKAGE };
        }
    }

    private FrsAppFolderType() {
        super("Frs", "FrsAppFolder");
    }

    protected FrsAppFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "FrsApp";
    }

    public Class getKeyClass() {
        return FrsAppFolderKey.class;
    }
    
    /**
     * Holds exactly two entries, "view.view" and "create.createPackage", added once by the static
     * block that follows.
     */
    private static HashMap mOperationMap = new HashMap();
    static {
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);

        mOperationMap.put("create.createPackage", CATEGORY_CREATE.CREATE_PACKAGE);
    }

    /**
     * Any name other than the two map keys, including null or a name without its category prefix,
     * throws NoSuchOperationException.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);

        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    public ObjectType getContainedType() {
        return PackageType.getType();
    }

    @Override
    public AbstractFields getFields() {
        // Creates a new fields instance by class name on each call. A lookup failure returns null,
        // while instantiation or access failures become SfSystemException.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.frs.FrsAppFolderFields")
                    .newInstance();
        } catch (InstantiationException ie) {
            throw new SfSystemException(ie);
        } catch (IllegalAccessException iae) {
            throw new SfSystemException(iae);
        } catch (ClassNotFoundException cnfe) {
            return null;
        }
    }

}
