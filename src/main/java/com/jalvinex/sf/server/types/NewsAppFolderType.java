package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * News application folder type.
 *
 */
public class NewsAppFolderType extends FolderType implements Serializable {

    
    /**
     * Singleton instance of ObjectType.
     */
    private static ObjectType smType;
    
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
            // Together with the operation name, this forms the mOperationMap key, e.g.
            // "view.view".
            return "view";
        }

        /** {@inheritDoc} */
        public final ObjectType getObjectType() {
            // This reads the static field at call time. The static block assigns smType before any
            // category exists.
            return smType;
        }

        /**
         * Operations associated with View Category
		 * <br>(view/view)
         * <br>ViewNewsApplication
         * <br>view the news application
		 * <br>(view/view)
         */
        public final Operation VIEW = new Operation(smType, "view", "view", "View News Application", "View the news application.");

        /** {@inheritDoc} */
        public final Operation[] getOperationArray() {
            // A new array is returned on each call, so changing it does not alter the category.
            return new Operation[]{VIEW};
        }
    }
   
    /**
     * Create Category.
     */
    public static final CreateCategory CATEGORY_CREATE;
    
    /**
     * Create Category.
     */
    public static final class CreateCategory extends OperationCategory {
        /** {@inheritDoc} */
        public final String getName() {
            // Combined with "createPost", this gives the map key "create.createPost".
            return "create";
        }

        /** {@inheritDoc} */
        public final ObjectType getObjectType() {
            return smType;
        }

        /**
         * Operations associated with Create Category
		 * <br>(create/createPost)
         * <br>CreateaNewsPost
         * <br>create a new news post
		 * <br>(create/createPost)
         */
        public final Operation CREATE_POST = new Operation(smType, "create", "createPost", "Create a News Post", "Create a new news post.");

        /** {@inheritDoc} */
        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE_POST};
        }
    }
   
    /**
     * Static constructor for NewsAppFolderType.
     */
     static {
        // smType must be assigned first, because the Operation fields in each category read smType
        // while the category is being constructed.
        smType = new NewsAppFolderType();
		CATEGORY_VIEW = new ViewCategory();
		CATEGORY_CREATE = new CreateCategory();
     }

    /**
     * Construct the NewsAppFolderType.
     */
    private NewsAppFolderType() {
        // The prefix is "NewsApp", seven characters, not four. ObjectKey.compareTo cuts the
        // numeric suffix at the prefix length, so this is handled.
        super("News", "NewsAppFolder");
    }
    
    /**
      * Construct the NewsAppFolderType with an application name and an object type name.
      */
    protected NewsAppFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the instance of the NewsAppFolderType singleton.
     *
     * @return the NewsAppFolderType instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /** {@inheritDoc} */
    public String getPrefix() {
        return "NewsApp";
    }

    /** {@inheritDoc} */
    public Class getKeyClass() {
        return NewsAppFolderKey.class;
    }

    
    /**
     * Map from operation name (String) to singleton Operation instance.
     */
    private static HashMap mOperationMap;
    
    /**
     * Static constructor for mOperationMap.
     */
    static {
        // Static initializers run in textual order, so this block runs after the categories exist.
        // Moved above them, it would dereference null categories.
        mOperationMap = new HashMap();
        // Map keys take the form "category.operation"; findOperationByName needs exactly this
        // form.
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createPost", CATEGORY_CREATE.CREATE_POST);
    }
    
    
    /** {@inheritDoc} */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /** {@inheritDoc} */
    public ObjectType getContainedType() {
		// Folders of this type hold NewsPost items.
		return NewsPostType.getType();
    }

    /** {@inheritDoc} */
    public AbstractFields getFields() {
        try {
            // A missing fields class gives null; instantiation or access failures become
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.news.NewsAppFolderFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


}
