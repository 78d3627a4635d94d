/*
 * Singleton FolderType for the RootFolder type of the SfMain application, reporting the fold id
 * prefix, its key class, no contained type and a fields object created by reflection. Operation
 * lookup always fails because nothing adds to the private map.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Type class for RootFolder objects
 *
 */
public class RootFolderType extends FolderType implements Serializable {

    private static ObjectType smType = new RootFolderType();

    /** Private constructor to enforce singleton pattern */
    private RootFolderType() {
        super("SfMain", "RootFolder");
    }

    protected RootFolderType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "fold";
    }

    public Class getKeyClass() {
        return RootFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String opCategoryAndOpName) throws NoSuchOperationException {
        // Null from the empty map becomes a NoSuchOperationException carrying the requested name
        // and this type.
        Operation operation = (Operation) mOperationMap.get(opCategoryAndOpName);
        if (operation == null) {
            throw new NoSuchOperationException(opCategoryAndOpName, getType());
        }
        else {
            return operation;
        }
    }


    /**
     * Returns null, so root folders declare no contained object type, unlike ScmAppFolderType,
     * which names RepositoryType.
     */
    public ObjectType getContainedType() {
        return null;
    }

    public AbstractFields getFields() {
        // Creates a new RootFolderFields object on each call. A missing class gives null; other
        // reflection errors are rethrown as SfSystemException.
        try {
            final String className = "com.jalvinex.sf.server.fields.sfmain.RootFolderFields";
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
