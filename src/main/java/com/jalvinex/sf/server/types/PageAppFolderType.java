/*
 * Describes the PageAppFolder type of the "Page" application as one shared instance, with the
 * "PageApp" key prefix, PageAppFolderKey as key class and Page as the contained type. Its delete,
 * view and create categories each hold one Operation made from the singleton, and a static map
 * keyed "category.operation" serves findOperationByName. The singleton is declared before the
 * categories so that their Operations receive it rather than null.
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
 * PageAppFolder object type.
 * 
 */
public class PageAppFolderType extends FolderType implements Serializable {

    /**
     * Construct a new PageAppFolderType.
     */
    private PageAppFolderType() {
        // Gives the type string "Page.PageAppFolder"; findObjectType takes the part after the dot
        // and loads PageAppFolderType from it.
        super("Page", "PageAppFolder");
    }

    protected PageAppFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Return the singleton instance of this type.
     */
    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        // ObjectType.testKey turns this into ids such as "PageApp54321"; PageAppFolderKey's test
        // key "PageApp0000" uses the same prefix.
        return "PageApp";
    }

    public Class getKeyClass() {
        return PageAppFolderKey.class;
    }

    /**
     * Singleton instance.
     */
    private static ObjectType smType = new PageAppFolderType();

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
         * The third argument, "deletePage", is what follows "delete." in the lookup key, not plain
         * "delete".
         */
        public final Operation DELETE_PAGE = new Operation(smType, "delete", "deletePage", "Delete Page",
                "Delete a Page.");

        public final Operation[] getOperationArray() {
            return new Operation[] { DELETE_PAGE };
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

        public final Operation VIEW = new Operation(smType, "view", "view", "View Page Application",
                "View the page application.");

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

        public final Operation CREATE_PAGE = new Operation(smType, "create", "createPage", "Create Page",
                "Create a Page.");

        public final Operation[] getOperationArray() {
            return new Operation[] { CREATE_PAGE };
        }
    }

    /**
     * Mapping of qualifiedOperationName to Operation.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("delete.deletePage", CATEGORY_DELETE.DELETE_PAGE);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        // findOperationByName needs the full key, such as "create.createPage"; "create" or
        // "createPage" alone raise NoSuchOperationException.
        mOperationMap.put("create.createPage", CATEGORY_CREATE.CREATE_PAGE);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        final Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            // getType() here is this class's static singleton, so the exception names
            // PageAppFolder even when the call is made on a subclass instance.
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public ObjectType getContainedType() {
        // Folders of this type hold objects of the Page type.
        return PageType.getType();
    }

    public AbstractFields getFields() {
        try {
            // A missing fields class yields null rather than an error; a class that exists but
            // cannot be instantiated or accessed raises SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.page.PageAppFolderFields")
                    .newInstance();
        } catch (InstantiationException ex) {
            throw new SfSystemException(ex);
        } catch (IllegalAccessException ex) {
            throw new SfSystemException(ex);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
