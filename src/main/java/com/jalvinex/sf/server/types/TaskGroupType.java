/*
 * Defines the task-group object type of the TaskMgr application as one shared instance that
 * reports its id prefix, key class, contained type, field set and the permission operations
 * checked against it. Operations sit in four category singletons (delete, edit, view, create)
 * whose Operation objects all point back to that shared instance. A static map indexes the same
 * objects by "category.name" strings for findOperationByName. Static fields initialise top to
 * bottom, so the order of the declarations below matters.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TaskGroupType extends FolderType implements Serializable {
    /**
     * Must stay above the CATEGORY_ fields: each category's Operation fields read smType when the
     * category is built, so moving this line below them would hand those Operations a null type.
     */
    private static ObjectType smType = new TaskGroupType();
    
    //region Operation Categories
    
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();
    
    public static final class DeleteCategory extends OperationCategory {
        
        public final String getName() {
            return "delete";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        /**
         * The second and third arguments, "delete" and "delete", match the two halves of the key
         * "delete.delete" registered for this operation in the static block.
         */
        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Task Group",
                                                      "Delete a task group.");
        
        /**
         * Returns a fresh array on each call, so a caller that edits it leaves the category
         * unchanged.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    DELETE
                };
        }
    }
    
    public static final EditCategory CATEGORY_EDIT = new EditCategory();
    
    public static final class EditCategory extends OperationCategory {
        
        public final String getName() {
            return "edit";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Task Group",
                                                    "Edit task group properties.");
        
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    EDIT
                };
        }
    }
    
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    
    public static final class ViewCategory extends OperationCategory {
        
        public final String getName() {
            return "view";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        public final Operation VIEW = new Operation(smType, "view", "view", "View Task Group",
                                                    "View task group details.");
        
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    VIEW
                };
        }
    }
    
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();
    
    public static final class CreateCategory extends OperationCategory {
        
        public final String getName() {
            return "create";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        public final Operation CREATE_TASK_GROUP = new Operation(smType, "create", "createTaskGroup",
                                                                 "Create Task Group",
                                                                 "Create a new task group under the root task group.");
        
        public final Operation CREATE_TASK = new Operation(smType, "create", "createTask", "Create Task",
                                                           "Create a new task.");
        
        /**
         * Lists both create operations, task group first, matching the order they are registered
         * in the map.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    CREATE_TASK_GROUP,
                    CREATE_TASK
                };
        }
    }
    //endregion
    
    private TaskGroupType() {
        // Reached only through smType's initialiser, which fixes the application name "TaskMgr"
        // and type name "TaskGroup".
        super("TaskMgr", "TaskGroup");
    }
    
    protected TaskGroupType(String theApplicationName, String theName) {
        super(theApplicationName, theName);
    }
    
    public static ObjectType getType() {
        return TaskGroupType.smType;
    }
    
    public String getPrefix() {
        return "taskgrp";
    }
    
    public Class getKeyClass() {
        return com.jalvinex.sf.server.types.TaskGroupKey.class;
    }
    
    /**
     * Keys are "category.name" strings such as "create.createTask"; the static block below is the
     * only writer and must run after this line has created the map.
     */
    private static HashMap mOperationMap = new HashMap();
    
    //region Operation Map Static Initializer
    static {
        TaskGroupType.mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        TaskGroupType.mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        TaskGroupType.mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        TaskGroupType.mOperationMap.put("create.createTaskGroup", CATEGORY_CREATE.CREATE_TASK_GROUP);
        TaskGroupType.mOperationMap.put("create.createTask", CATEGORY_CREATE.CREATE_TASK);
    }
    //endregion
    
    public Operation findOperationByName(String theName) throws NoSuchOperationException {
        // An unknown key, a null name, or a bare name without its category such as "createTask"
        // all get null from the map and end in NoSuchOperationException.
        Operation anOperation = (Operation) TaskGroupType.mOperationMap.get(theName);
        if (anOperation == null) {
            throw new NoSuchOperationException(theName, TaskGroupType.getType());
        } else {
            return anOperation;
        }
    }
    
    public ObjectType getContainedType() {
        return TaskType.getType();
    }
    
    public AbstractFields getFields() {
        try {
            // Builds a new fields object by reflection on every call; instantiation and access
            // failures become SfSystemException, while a missing class returns null, which callers
            // must handle.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.taskmgr.TaskGroupFields")
                                                  .newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
