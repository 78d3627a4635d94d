/*
 * Describes the Package type of the "Frs" application as one shared instance: its key prefix and
 * key class, the Release type it contains, its fields, and four permission operations grouped into
 * delete, edit, view and create categories. Each category builds its Operation from the singleton,
 * and a static map indexes those operations by "category.operation" names for findOperationByName.
 * Static fields are set up in the order written, so the singleton must exist before the categories
 * are built, and the map is filled last.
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
 * Type information for the Package object.
 * 
 */
public class PackageType extends FolderType implements Serializable {

    /**
     * Construct a new PackageType.
     */
    private PackageType() {
        // Gives the type string "Frs.Package"; findObjectType takes the part after the dot, loads
        // PackageType from it and calls getType().
        super("Frs", "Package");
    }

    /**
     * Lets a subclass reuse these operations and fields under another application or type name.
     */
    protected PackageType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Return the singleton instance of this type.
     */
    public static ObjectType getType() {
        // Must stay public, static and argument-free, since findObjectType calls it by reflection.
        return smType;
    }

    public String getPrefix() {
        // ObjectType.testKey appends the first five characters of a random number from 10000 up to
        // below 99999, so a draw of 54321.7 gives "pkg54321".
        return "pkg";
    }

    public Class getKeyClass() {
        // testKey builds keys through this class's String constructor, which PackageKey provides.
        return PackageKey.class;
    }

    /**
     * Singleton instance.
     */
    private static ObjectType smType = new PackageType();

    // delete Operations.
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Built when CATEGORY_DELETE is constructed; smType is already set then because it is
         * declared above the categories, and moving it below would pass null here.
         */
        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Package",
                "Delete a package");

        /**
         * A new array on each call, so changes made by one caller reach no other caller.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] { DELETE };
        }
    }

    // edit Operations.
    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {

        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Package",
                "Edit package details.");

        public final Operation[] getOperationArray() {
            return new Operation[] { EDIT };
        }
    }

    // View Operations.
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation VIEW = new Operation(smType, "view", "view", "View Package",
                "View package details.");

        public final Operation[] getOperationArray() {
            return new Operation[] { VIEW };
        }
    }

    // Create Operations.
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {
        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation CREATE_RELEASE = new Operation(smType, "create", "createRelease",
                "Create Release", "Create a new release in this package.");

        public final Operation[] getOperationArray() {
            return new Operation[] { CREATE_RELEASE };
        }
    }

    /**
     * Mapping of qualifiedOperationName to Operation.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        // Each key joins the category's getName() and the operation's third constructor argument;
        // findOperationByName matches keys exactly, so "createRelease" alone is not found.
        mOperationMap.put("create.createRelease", CATEGORY_CREATE.CREATE_RELEASE);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        final Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public ObjectType getContainedType() {
        return ReleaseType.getType();
    }

    public AbstractFields getFields() {
        try {
            // Loads and instantiates the fields class by name on every call, returning a fresh
            // object; a missing class gives null, while instantiation or access failures become
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.frs.PackageFields").newInstance();
        } catch (InstantiationException ex) {
            throw new SfSystemException(ex);
        } catch (IllegalAccessException ex) {
            throw new SfSystemException(ex);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
