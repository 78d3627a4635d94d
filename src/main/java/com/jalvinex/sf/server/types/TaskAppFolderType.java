/*
 * Describes the task application folder kind of the "TaskMgr" application, a folder type whose
 * contained type is the task group type, through one shared instance from getType. Three operation
 * categories, admin, view and create, each hold one Operation. A static block registers them in a
 * map under "category.operation" keys, which findOperationByName resolves. Static fields are
 * initialized in source order, so smType exists before the categories build their Operation
 * objects with it. The map and all three category instances exist before the registering block
 * runs.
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
 * Defines the type of an task application folder object.
 */
public class TaskAppFolderType extends FolderType
    implements Serializable
{
    private static ObjectType smType = new TaskAppFolderType();

    private TaskAppFolderType()
    {
        super("TaskMgr", "TaskAppFolder");
    }

    protected TaskAppFolderType(String pApplicationName,
                                String pObjectTypeName)
    {
        super(pApplicationName, pObjectTypeName);
    }

    /**
     * Returns the type object.
     *
     * @return the type object.
     */
    public static ObjectType getType()
    {
        return smType;
    }

    //
    // Start of overridden methods.
    //

    public String getPrefix()
    {
        return "TaskApp";
    }

    public Class getKeyClass()
    {
        return TaskAppFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

    public static final class AdminCategory extends OperationCategory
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
         * Created when CATEGORY_ADMIN is constructed. Its second and third arguments, "admin" and
         * "admin", form the map key "admin.admin" below.
         */
        public final Operation ADMIN  = new Operation(smType, "admin", "admin",
                                                      "Admin Task Manager",
                                                      "Administer changes to " +
                                                      "the task manager.");

        public final Operation[] getOperationArray()
        {
            // Each call returns a new array wrapping the same ADMIN instance that the map holds.
            return new Operation[] {ADMIN};
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory
    {
        public final String getName()
        {
            return "view";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        public final Operation VIEW  = new Operation(smType, "view", "view",
                                                     "View Task Summary",
                                                     "View task summary.");

        public final Operation[] getOperationArray()
        {
            return new Operation[] {VIEW};
        }
    }

    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory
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
         * Its category and operation names give the key "create.createRootTaskGroup". Changing
         * either string here without also changing the static block below makes the lookup fail.
         */
        public final Operation CREATE_ROOT_TASK_GROUP  =
            new Operation(smType, "create", "createRootTaskGroup",
                          "Create Task Group",
                          "Create root level task group.");

        public final Operation[] getOperationArray()
        {
            return new Operation[] {CREATE_ROOT_TASK_GROUP};
        }
    }

    static
    {
        // Keys must match the names passed to each Operation. findOperationByName("view.view")
        // returns CATEGORY_VIEW.VIEW, while "view.list" throws NoSuchOperationException here.
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createRootTaskGroup",
                          CATEGORY_CREATE.CREATE_ROOT_TASK_GROUP);
    }

    public Operation findOperationByName(String pName)
        throws NoSuchOperationException
    {
        Operation result = (Operation)mOperationMap.get(pName);

        if (result == null)
        {
            throw new NoSuchOperationException(pName, getType());
        }

        return result;
    }

    public ObjectType getContainedType()
    {
        // Objects inside this folder are of the task group type, given by that type's shared
        // instance.
        return TaskGroupType.getType();
    }

    public AbstractFields getFields()
    {
        try
        {
            // Loaded by name on each call. Returns null when the class is absent and throws
            // SfSystemException when it exists but cannot be constructed.
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.taskmgr.TaskAppFolderFields").newInstance();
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
            return null;
        }
    }
}
