/*
 * Defines the topic object type of the Discussion application as one shared instance with its
 * prefix, key class, contained post type, field set and permission operations. Each of the four
 * category singletons (delete, edit, view, create) holds a private-topic or private-post operation
 * alongside the ordinary one, and all Operation objects point back to the shared instance. A
 * static map keyed by "category.name" strings hands the same Operation objects to
 * findOperationByName, so the declaration order of the static fields matters.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TopicType extends FolderType implements Serializable {

    /**
     * Must precede the CATEGORY_ fields, since their Operation fields read smType while being
     * built and would otherwise capture null.
     */
    private static ObjectType smType = new TopicType();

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
         * Registered under its own key "delete.deletePrivateTopic", apart from "delete.delete"; a
         * lookup for one never returns the other.
         */
        public final Operation DELETE_PRIVATE_TOPIC = new Operation(smType, "delete", "deletePrivateTopic",
                                                                    "Delete Private Topic",
                                                                    "Delete a Private Topic.");

        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Topic",
                                                      "Delete a Topic.");

        /**
         * Each category array here lists the private variant first and the ordinary operation
         * second; a new array is built on every call.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    DELETE_PRIVATE_TOPIC,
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

        /**
         * Like the delete and view pairs, the private edit operation has its own key,
         * "edit.editPrivateTopic", and its own Operation object.
         */
        public final Operation EDIT_PRIVATE_TOPIC = new Operation(smType, "edit", "editPrivateTopic",
                                                                  "Edit Private Topic",
                                                                  "Edit Private Topic properties.");

        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Topic", "Edit Topic properties.");

        public final Operation[] getOperationArray() {
            return new Operation[] {
                    EDIT_PRIVATE_TOPIC,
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

        public final Operation VIEW_PRIVATE_TOPIC = new Operation(smType, "view", "viewPrivateTopic",
                                                                  "View Private Topic", "View Private Topic details.");

        public final Operation VIEW = new Operation(smType, "view", "view", "View Topic", "View Topic details.");

        public final Operation[] getOperationArray() {
            return new Operation[] {
                    VIEW_PRIVATE_TOPIC,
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

        /**
         * Post creation sits on the topic type: both create operations are registered here, as
         * "create.createPrivatePost" and "create.createPost".
         */
        public final Operation CREATE_PRIVATE_POST = new Operation(smType, "create", "createPrivatePost", "Create Post",
                                                                   "Create a new Private Post.");

        public final Operation CREATE_POST = new Operation(smType, "create", "createPost", "Create Post",
                                                           "Create a new Post.");

        public final Operation[] getOperationArray() {
            return new Operation[] {
                    CREATE_PRIVATE_POST,
                    CREATE_POST
                };
        }
    }

    //endregion

    private TopicType() {
        // Reached only from smType's initialiser, with application "Discussion" and type name
        // "Topic".
        super("Discussion", "Topic");
    }

    /**
     * Subclasses supply their own application and type names; getType still returns the instance
     * from the private constructor.
     */
    protected TopicType(String theApplicationName, String theName) {
        super(theApplicationName, theName);
    }

    public static ObjectType getType() {
        return TopicType.smType;
    }

    public String getPrefix() {
        return "topc";
    }

    public Class getKeyClass() {
        return com.jalvinex.sf.server.types.TopicKey.class;
    }

    /**
     * Filled with eight entries by the static block below, two per category, and only read after
     * that.
     */
    private static HashMap mOperationMap = new HashMap();

    //region Operation Map Static Initializer
    static {
        TopicType.mOperationMap.put("delete.deletePrivateTopic", CATEGORY_DELETE.DELETE_PRIVATE_TOPIC);
        TopicType.mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        TopicType.mOperationMap.put("edit.editPrivateTopic", CATEGORY_EDIT.EDIT_PRIVATE_TOPIC);
        TopicType.mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        TopicType.mOperationMap.put("view.viewPrivateTopic", CATEGORY_VIEW.VIEW_PRIVATE_TOPIC);
        TopicType.mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        TopicType.mOperationMap.put("create.createPrivatePost", CATEGORY_CREATE.CREATE_PRIVATE_POST);
        TopicType.mOperationMap.put("create.createPost", CATEGORY_CREATE.CREATE_POST);
    }
    //endregion

    public Operation findOperationByName(String theName) throws NoSuchOperationException {
        // For example "view.viewPrivateTopic" yields VIEW_PRIVATE_TOPIC and "view.view" yields
        // VIEW; "view" alone, a misspelt key or null finds nothing and throws
        // NoSuchOperationException.
        Operation anOperation = (Operation) TopicType.mOperationMap.get(theName);
        if (anOperation == null) {
            throw new NoSuchOperationException(theName, TopicType.getType());
        } else {
            return anOperation;
        }
    }

    /**
     * Returns PostType's shared instance as the type of objects stored inside a topic.
     */
    public ObjectType getContainedType() {
        return PostType.getType();
    }

    public AbstractFields getFields() {
        try {
            // A new TopicFields instance per call through reflection; instantiation and access
            // failures throw SfSystemException, but a missing class returns null.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.discussion.TopicFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
