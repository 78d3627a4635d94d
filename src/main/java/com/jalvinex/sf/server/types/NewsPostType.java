package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * News post item type.
 *
 */
public class NewsPostType extends ItemType implements Serializable {

    
    /**
     * Singleton instance of ObjectType.
     */
    private static ObjectType smType;
    
    /**
     * Edit Category.
     */
    public static final EditCategory CATEGORY_EDIT;
    
    /**
     * Edit Category.
     */
    public static final class EditCategory extends OperationCategory {
        /** {@inheritDoc} */
        public final String getName() {
            // Together with the operation name, this gives the map key "edit.edit".
            return "edit";
        }

        /** {@inheritDoc} */
        public final ObjectType getObjectType() {
            // This reads smType at call time. The static block sets it before any category is
            // built.
            return smType;
        }

        /**
         * Operations associated with Edit Category
		 * <br>(edit/edit)
         * <br>EditNewsPost
         * <br>edit a news post
		 * <br>(edit/edit)
         */
        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit News Post", "Edit a news post.");

        /** {@inheritDoc} */
        public final Operation[] getOperationArray() {
            // A new array is returned on each call, so callers cannot change the category's
            // operations.
            return new Operation[]{EDIT};
        }
    }
   
    /**
     * Delete Category.
     */
    public static final DeleteCategory CATEGORY_DELETE;
    
    /**
     * Delete Category.
     */
    public static final class DeleteCategory extends OperationCategory {
        /** {@inheritDoc} */
        public final String getName() {
            return "delete";
        }

        /** {@inheritDoc} */
        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Operations associated with Delete Category
		 * <br>(delete/delete)
         * <br>DeleteNewsPost
         * <br>delete a news post
		 * <br>(delete/delete)
         */
        public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete News Post", "Delete a news post.");

        /** {@inheritDoc} */
        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }
   
    /**
     * View Category.
     */
    public static final ViewCategory CATEGORY_VIEW;
    
    /**
     * View Category.
     */
    public static final class ViewCategory extends OperationCategory {
        /** {@inheritDoc} */
        public final String getName() {
            return "view";
        }

        /** {@inheritDoc} */
        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Operations associated with View Category
		 * <br>(view/view)
         * <br>ViewNewsPost
         * <br>view a news post
		 * <br>(view/view)
         */
        public final Operation VIEW = new Operation(smType, "view", "view", "View News Post", "View a news post.");

        /** {@inheritDoc} */
        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
        }
    }
   
    /**
     * Static constructor for NewsPostType.
     */
     static {
        // smType must be assigned before the three categories, because their Operation field
        // initializers read smType.
        smType = new NewsPostType();
		CATEGORY_EDIT = new EditCategory();
		CATEGORY_DELETE = new DeleteCategory();
		CATEGORY_VIEW = new ViewCategory();
     }

    /**
     * Construct the NewsPostType.
     */
    private NewsPostType() {
        // Registers under application "News" with the object type name "NewsPost".
        // NewsAppFolderType reports this type as its contained type.
        super("News", "NewsPost");
    }
    
    /**
      * Construct the NewsPostType with an application name and an object type name.
      */
    protected NewsPostType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the instance of the NewsPostType singleton.
     *
     * @return the NewsPostType instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /** {@inheritDoc} */
    public String getPrefix() {
        // Key ids of this type must start with this prefix; ObjectKey's constructor enforces it.
        return "news";
    }

    /** {@inheritDoc} */
    public Class getKeyClass() {
        return NewsPostKey.class;
    }

    
    /**
     * Map from operation name (String) to singleton Operation instance.
     */
    private static HashMap mOperationMap;
    
    /**
     * Static constructor for mOperationMap.
     */
    static {
        // This must follow the block that builds the categories. Static blocks run top to bottom,
        // and the CATEGORY_ fields are null before that.
        mOperationMap = new HashMap();
        // Map keys take the form "category.operation". All three operation names here repeat their
        // category name.
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }
    
    
    /** {@inheritDoc} */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        // Names without the "category." part, such as "edit", are not found and throw.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /** {@inheritDoc} */
    public AbstractFields getFields() {
        try {
            // A missing fields class gives null; instantiation or access failures become
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.news.NewsPostFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


}
