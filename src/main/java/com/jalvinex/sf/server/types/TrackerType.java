/*
 * Describes the tracker object type: a folder type whose contained items are artifacts, and which
 * publishes its permission operations. Five operation categories (admin, delete, edit, view and
 * create) each hold one Operation bound to the shared type instance. A static map indexes those
 * same Operation objects for findOperationByName. Static fields initialize in declaration order,
 * so smType must exist before the categories build their operations, and the categories must exist
 * before the map is filled. Field metadata is loaded by class name on each getFields call.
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
 * Represents the Tracker ObjectType
 */
public class TrackerType

    extends FolderType

    implements Serializable
{
    // Provide a metadata object that can be checked for object comparison.
    private static ObjectType smType = new TrackerType();

    // Provide the Operations Provided.
    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

    /**
     * One-operation category; getObjectType hands out the same smType that the ADMIN operation is
     * bound to.
     */
    public static final class AdminCategory
        extends OperationCategory
    {
        public final String getName()
        {
             return "admin";
        }

        public final ObjectType getObjectType()
        {
             return smType;
        }

        /**
         * Created when CATEGORY_ADMIN is built during static initialization; smType is declared
         * earlier and is already set, otherwise this Operation would receive null as its type.
         */
        public final Operation ADMIN =
            new Operation(smType, "admin", "admin", "Tracker Adiministration",
                            "Tracker administration.");

        /**
         * Builds a new one-element array on every call, so a caller changing the array does not
         * affect the category; the Operation inside is the same object the map holds.
         */
        public final Operation[] getOperationArray()
        {
             return new Operation[] { ADMIN };
        }
    }

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory
        extends OperationCategory
    {
        public final String getName()
        {
             return "delete";
        }

        public final ObjectType getObjectType()
        {
             return smType;
        }

        public final Operation DELETE =
            new Operation(smType, "delete", "delete", "Delete Tracker",
                            "Delete a tracker.");

        public final Operation[] getOperationArray()
        {
             return new Operation[] { DELETE };
        }
    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory
        extends OperationCategory
    {
        public final String getName()
        {
             return "edit";
        }

        public final ObjectType getObjectType()
        {
             return smType;
        }

        public final Operation EDIT =
            new Operation(smType, "edit", "edit", "Edit Tracker",
                            "Edit tracker properties.");

        public final Operation[] getOperationArray()
        {
             return new Operation[] { EDIT };
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory
        extends OperationCategory
    {
        public final String getName()
        {
             return "view";
        }

        public final ObjectType getObjectType()
        {
             return smType;
        }

        public final Operation VIEW =
            new Operation(smType, "view", "view", "View Tracker",
                            "View tracker details.");

        public final Operation[] getOperationArray()
        {
             return new Operation[] { VIEW };
        }
    }

    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory
        extends OperationCategory
    {
        public final String getName()
        {
             return "create";
        }

        public final ObjectType getObjectType()
        {
             return smType;
        }

        /**
         * The map key joins the second and third constructor arguments with a dot, giving
         * "create.createArtifact"; here, unlike the other categories, the two parts differ.
         */
        public final Operation CREATE_ARTIFACT =
            new Operation(smType, "create",
                          "createArtifact",
                          "Create Artifact",
                          "Create a new artifact.");

        public final Operation[] getOperationArray()
        {
             return new Operation[] { CREATE_ARTIFACT };
        }
    }

    /**
     * Constructor
     */
    private TrackerType()
    {
        // Both the application name and the object type name are "Tracker"; within this class this
        // constructor is called only to build smType.
        super("Tracker", "Tracker");
    }

    // Protected constructor to allow extension.
    protected TrackerType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "tracker";
    }

    // Get the class of the Key 
    public Class getKeyClass()
    {
        return TrackerKey.class;
    }

    /**
     * Keys are the second and third Operation constructor arguments joined by a dot, e.g.
     * "edit.edit".
     */
    private static HashMap mOperationMap = new HashMap();
    
    static {
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createArtifact", CATEGORY_CREATE.CREATE_ARTIFACT);
    }

    /**
     * @see com.jalvinex.sf.server.types.FolderType#findOperationByName(String)
     */
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // The lookup is exact and case-sensitive: "create.createArtifact" finds CREATE_ARTIFACT,
        // while "create.create", "CREATE.createArtifact" or a null name finds nothing.
        Operation operation = (Operation) mOperationMap.get(operationName);
        // A miss throws instead of returning null, so callers always get either an Operation or an
        // exception.
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public ObjectType getContainedType()
    {
        return ArtifactType.getType();
    }

    public AbstractFields getFields()
    {
        try
        {
            // Reflection creates a new fields instance on every call, which needs an accessible
            // no-argument constructor on the named class.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.tracker.TrackerFields").newInstance();
        }
        catch (InstantiationException e)
        {
            // Instantiation and access failures are rethrown as the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            // An absent fields class gives null rather than an exception, so callers must handle a
            // null result.
            return null;
        }
    }
}
