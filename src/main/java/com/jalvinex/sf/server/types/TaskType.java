/*
 * Defines the task object type of the TaskMgr application as one shared instance with its prefix,
 * key class, field set and permission operations. Three category singletons (delete, edit, view)
 * hold four Operation objects that point back to that instance. A static map keyed by
 * "category.name" strings lets findOperationByName return those same objects. It extends ItemType
 * and, unlike TaskGroupType, defines no contained type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TaskType extends ItemType implements Serializable {
    /**
     * Declared before the categories because their Operation fields copy smType at construction;
     * placed after them, those Operations would hold null.
     */
    private static ObjectType smType = new TaskType();

    //region Operation Categories

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Task",
                                                      "Delete a task.");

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

        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Task",
                                                    "Edit task properties.");

        /**
         * A second operation in the edit category, registered as "edit.administerChange", so a
         * lookup for it uses the edit prefix even though it covers approving or rejecting change
         * transactions rather than editing properties.
         */
        public final Operation ADMINISTER_CHANGE = new Operation(smType, "edit", "administerChange",
                                                                 "Approve/Reject Change Transactions",
                                                                 "Ability to approve and reject change transactions.");

        /**
         * Returns a new two-element array, EDIT before ADMINISTER_CHANGE.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    EDIT,
                    ADMINISTER_CHANGE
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

        public final Operation VIEW = new Operation(smType, "view", "view", "View Task",
                                                    "View task details.");

        public final Operation[] getOperationArray() {
            return new Operation[] {
                    VIEW
                };
        }
    }

    //endregion

    private TaskType() {
        // Used only for smType, fixing application "TaskMgr" and type name "Task".
        super("TaskMgr", "Task");
    }

    protected TaskType(String theApplicationName, String theName) {
        super(theApplicationName, theName);
    }

    public static ObjectType getType() {
        return TaskType.smType;
    }

    public String getPrefix() {
        return "task";
    }

    public Class getKeyClass() {
        return com.jalvinex.sf.server.types.TaskKey.class;
    }

    /**
     * Written only by the static block that follows, which needs this field initialised first
     * since static initialisers run in declaration order.
     */
    private static HashMap mOperationMap = new HashMap();

    //region Operation Map Static Initializer
    static {
        TaskType.mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        TaskType.mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        TaskType.mOperationMap.put("edit.administerChange", CATEGORY_EDIT.ADMINISTER_CHANGE);
        TaskType.mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }
    //endregion

    public Operation findOperationByName(String theName) throws NoSuchOperationException {
        // For example "edit.administerChange" returns ADMINISTER_CHANGE, while "administerChange"
        // alone or a null name misses and throws NoSuchOperationException.
        Operation anOperation = (Operation) TaskType.mOperationMap.get(theName);
        if (anOperation == null) {
            throw new NoSuchOperationException(theName, TaskType.getType());
        } else {
            return anOperation;
        }
    }

    public AbstractFields getFields() {
        try {
            // Reflection gives a new fields instance per call; a missing class returns null
            // instead of throwing.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.taskmgr.TaskFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
