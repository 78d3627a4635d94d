/*
 * Defines the Forum object type as one shared instance whose access-control operations fall into
 * delete, edit, view and create categories. Each category is a nested class whose Operation fields
 * point back at smType. A static map indexes every operation under a "category.operation" string
 * for findOperationByName. The type also names its key class, key prefix and contained type, and
 * loads its fields class by reflection.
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
 * The ForumType object type.
 */
public class ForumType extends FolderType implements Serializable {

    /**
     * Must stay declared above the CATEGORY_* fields. Static initializers run in source order, and
     * each category's Operation fields read smType while the category is built, so moving it lower
     * would give those operations a null type.
     */
    private static ObjectType smType = new ForumType();

    // Delete Category
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    public static final class DeleteCategory extends OperationCategory {

        public final String getName() {
            return "delete";
        }

        public final ObjectType getObjectType() {
            return ForumType.smType;
        }

        /**
         * The second argument repeats the category name, and the third is the part after the dot
         * in this operation's mOperationMap key, "delete.deletePrivateForum".
         */
        public final Operation DELETE_PRIVATE_FORUM = new Operation(ForumType.smType, "delete", "deletePrivateForum",
                "Delete Private Forum", "Delete a Private Forum.");

        public final Operation DELETE = new Operation(ForumType.smType, "delete", "delete", "Delete Forum",
                "Delete a Forum.");

        /**
         * Builds a new array on each call, with the private variant first, so callers may change
         * it without affecting the category.
         */
        public final Operation[] getOperationArray() {
            return new Operation[] { DELETE_PRIVATE_FORUM, DELETE };
        }
    }

    // Edit Category
    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {

        public final String getName() {
            return "edit";
        }

        public final ObjectType getObjectType() {
            return ForumType.smType;
        }

        public final Operation EDIT = new Operation(ForumType.smType, "edit", "edit", "Edit Forum",
                "Edit Forum properties.");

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
            return ForumType.smType;
        }

        public final Operation VIEW_PRIVATE_FORUM = new Operation(ForumType.smType, "view", "viewPrivateForum",
                "View Private Forum", "View Private Forum details.");

        public final Operation VIEW = new Operation(ForumType.smType, "view", "view", "View Forum",
                "View Forum details.");

        public final Operation[] getOperationArray() {
            return new Operation[] { VIEW_PRIVATE_FORUM, VIEW };
        }
    }

    // Create Category
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {

        public final String getName() {
            return "create";
        }

        public final ObjectType getObjectType() {
            return ForumType.smType;
        }

        /**
         * Both topic-creation operations are bound to the Forum type, not TopicType, even though
         * what they create is the type that getContainedType returns.
         */
        public final Operation CREATE_PRIVATE_TOPIC = new Operation(ForumType.smType, "create", "createPrivateTopic",
                "Create Private Topic", "Create a new Private Topic.");

        public final Operation CREATE_TOPIC = new Operation(ForumType.smType, "create", "createTopic", "Create Topic",
                "Create a new Topic.");

        public final Operation[] getOperationArray() {
            return new Operation[] { CREATE_PRIVATE_TOPIC, CREATE_TOPIC };
        }
    }

    /**
     * Called only to build smType; subclasses go through the protected constructor to supply their
     * own names.
     */
    private ForumType() {
        super("Discussion", "Forum");
    }

    protected ForumType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "forum";
    }

    public Class getKeyClass() {
        return ForumKey.class;
    }

    /**
     * Raw map from "category.operation" names to operations. It is declared after the CATEGORY_*
     * fields so the static block below finds them already built, and it is only read once filled.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("delete.deletePrivateForum", CATEGORY_DELETE.DELETE_PRIVATE_FORUM);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.viewPrivateForum", CATEGORY_VIEW.VIEW_PRIVATE_FORUM);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createPrivateTopic", CATEGORY_CREATE.CREATE_PRIVATE_TOPIC);
        mOperationMap.put("create.createTopic", CATEGORY_CREATE.CREATE_TOPIC);
    }

    /**
     * Resolves a dotted name such as "view.viewPrivateForum" to CATEGORY_VIEW.VIEW_PRIVATE_FORUM.
     * An unknown name, a bare operation name like "view", or null finds no entry and raises
     * NoSuchOperationException naming this type.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);

        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    public ObjectType getContainedType() {
        return TopicType.getType();
    }

    @Override
    public AbstractFields getFields() {
        // Loads and creates the fields class by name on every call. Instantiation and access
        // failures are wrapped in SfSystemException, but a class that cannot be found yields null,
        // which callers must handle.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.discussion.ForumFields")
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
