/*
 * Describes the Tracker Artifact item type and its three access operations: delete, edit and view.
 * Each operation lives in its own nested category class as an instance field bound to the shared
 * smType, and one category instance per kind is held statically. A static block then indexes the
 * three operations in a map under names such as "edit.edit", which findOperationByName resolves.
 * The key class, the "artf" prefix and a reflectively loaded field set complete the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ArtifactType extends ItemType implements Serializable
{
    /**
     * Must stay declared before the CATEGORY_ fields. Class initialisation runs in text order, and
     * each category's Operation captures smType when it is built, so moving this below them would
     * pass null.
     */
    private static ObjectType smType = new ArtifactType();

    private ArtifactType()
    {
        super("Tracker", "Artifact");
    }

    protected ArtifactType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "artf";
    }

    public Class getKeyClass()
    {
        return ArtifactKey.class;
    }

    public static final class DeleteCategory extends OperationCategory
    {
        public String getName()
        {
            return "delete";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        /**
         * Each category object has its own copy, so the one registered in the map is
         * CATEGORY_DELETE.DELETE.
         */
        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Artifact", "Delete an artifact.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            // Returns a new array on each call, so a caller can change it without touching the
            // category.
            return new Operation[]
                    { DELETE };
        }
    }

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class EditCategory extends OperationCategory
    {
        public String getName()
        {
            return "edit";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Artifact", "Edit artifact properties.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            return new Operation[]
                    { EDIT };
        }
    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class ViewCategory extends OperationCategory
    {
        public String getName()
        {
            return "view";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        public final Operation VIEW = new Operation(smType, "view", "view", "View Artifact", "View artifact details.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            return new Operation[]
                    { VIEW };
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    private static HashMap mOperationMap;

    static
    {
        // Must run after the CATEGORY_ fields are set, since it reads them; placed above them it
        // would throw NullPointerException during class initialisation.
        mOperationMap = new HashMap();

        // Each key is the category name, a dot, then the operation name, giving "delete.delete".
        mOperationMap.put("delete" + "." + "delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit" + "." + "edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view" + "." + "view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String name) throws NoSuchOperationException
    {
        // Only "delete.delete", "edit.edit" or "view.view" succeed; "delete" alone, or null,
        // throws.
        Operation operation = (Operation)mOperationMap.get(name);
        if (operation == null) throw new NoSuchOperationException(name, getType());
        return operation;
    }


    /**
     * {@inheritDoc}
     */
    public AbstractFields getFields()
    {
        Class objectClass = null;
        try
        {
            objectClass = Class.forName("com.jalvinex.sf.server.fields.tracker.ArtifactFields");
            // Instantiated afresh on each call; ClassCastException if the loaded class isn't an
            // AbstractFields.
            return (AbstractFields)objectClass.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            return null;  // handles case where there are no persistent fields
        }
    }

}
