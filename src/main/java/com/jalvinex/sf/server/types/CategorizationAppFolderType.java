/*
 * Provides the singleton ObjectType for the Categorization application's top-level folder, whose
 * contained type is CategoryType. It registers no operations, so findOperationByName throws for
 * every name. Its fields metadata is loaded reflectively by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The Categorization AppFolder Object Type.
 */
public class CategorizationAppFolderType extends FolderType implements Serializable {
    /**
     * Shared singleton returned by getType. The private constructor prevents a second instance
     * with these names, except through subclasses.
     */
    private static ObjectType smType = new CategorizationAppFolderType();

    private CategorizationAppFolderType() {
        super("Categorization", "CategorizationAppFolder");
    }

    protected CategorizationAppFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "catApp";
    }

    public Class getKeyClass() {
        return CategorizationAppFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * The map is never populated here, so every name, null included, results in
     * NoSuchOperationException.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation)mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, CategorizationAppFolderType.getType());
        }
        return operation;
    }

    /**
     * Folders of this type hold Category objects rather than more app folders.
     */
    public ObjectType getContainedType() {
        return CategoryType.getType();
    }

    /**
     * Returns a new fields instance on each call and null when the class cannot be found.
     * Instantiation or access failures are wrapped in SfSystemException.
     */
    public AbstractFields getFields() {
        try {
            Class fieldsClass =
                    Class.forName("com.jalvinex.sf.server.fields.categorization.CategorizationAppFolderFields");
            AbstractFields fields = (AbstractFields)fieldsClass.newInstance();
            return fields;
        }
        catch (InstantiationException e) {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e) {
        }
        return null;
    }

}
