package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object type for recent access entries in the SfMain application. Its keys are RecentAccessKey
 * instances with the prefix "reac".
 */
public class RecentAccessType extends ObjectType implements Serializable {
    /**
     * This is the only instance, created when the class loads. getType always returns it.
     */
    private static ObjectType smType = new RecentAccessType();

    @SuppressWarnings("unused")
	private RecentAccessType() {
        super("SfMain", "RecentAccess");
    }

    protected RecentAccessType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the ObjectType singleton for this ObjectType object
     *
     * @return the ObjectType singleton for this ObjectType object
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * Get the prefix for this ObjectType
     *
     * @return The prefix for the ObjectKey for this Type
     */
    public String getPrefix() {
        return "reac";
    }

    /**
     * Get the class for the ObjectKey for this Type
     *
     * @return Class object
     */
    public Class getKeyClass() {
        return RecentAccessKey.class;
    }


    /**
     * Nothing is put into this map in this class, so every lookup throws NoSuchOperationException.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Get the fields object for this ObjectType
     *
     * @return AbstractFields object for this ObjectType
     */
    public AbstractFields getFields() {
        try {
            // Returns a new instance on each call. Returns null if the class is missing, and wraps
            // other reflection failures in SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.RecentAccessFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
