/*
 * Singleton FolderType for ScmApp folders of the Scm application, declaring two permission
 * operations and the repository type the folder holds. The view and create categories each hold
 * one Operation built with smType. The static block registers both in mOperationMap so
 * findOperationByName can resolve view.view and create.createRepository. smType is declared before
 * the categories so their operations receive the initialized instance.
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
 * Type class for ScmAppFolder objects
 *
 */
public class ScmAppFolderType extends FolderType implements Serializable {

    private static ObjectType smType = new ScmAppFolderType();

    /** Private constructor to enforce singleton pattern */
    private ScmAppFolderType() {
        super("Scm", "ScmAppFolder");
    }

    protected ScmAppFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    /**
     * Static initialization runs in textual order, so this instance is created after smType is set
     * and its VIEW operation gets the real type.
     */
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation VIEW = new Operation(smType,"view",
            "view", "View Repositories","View repositories.");

        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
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
         * The operation name is createRepository, so its lookup key is create.createRepository,
         * not create.create.
         */
        public final Operation CREATE_REPOSITORY = new Operation(smType,"create",
            "createRepository", "Create Repository","Create a new Repository.");

        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE_REPOSITORY};
        }
    }

    public String getPrefix() {
        return "ScmApp";
    }

    public Class getKeyClass() {
        return ScmAppFolderKey.class;
    }

    /**
     * Must be declared before the static block below, which fills it during class initialization.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String opCategoryAndOpName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(opCategoryAndOpName);
        if (operation == null) {
            throw new NoSuchOperationException(opCategoryAndOpName, getType());
        }
        else {
            return operation;
        }
    }
    static {

        // Keys are the category name, a dot and the operation name. Only these two names resolve;
        // anything else throws NoSuchOperationException.
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createRepository", CATEGORY_CREATE.CREATE_REPOSITORY);
    }

    /**
     * Declares RepositoryType as the type held inside this folder.
     */
    public ObjectType getContainedType() {
        return RepositoryType.getType();
    }

    public AbstractFields getFields() {
        // Loads the fields class from the scm fields package and returns a fresh instance on each
        // call, or null if that class is absent.
        try {
            final String className = "com.jalvinex.sf.server.fields.scm.ScmAppFolderFields";
            return (AbstractFields) Class.forName(className).newInstance();
        }
        catch (InstantiationException e) {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e) {
            // no fields class exists for this type
            return null;
        }
    }


}
