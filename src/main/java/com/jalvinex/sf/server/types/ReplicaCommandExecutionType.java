/*
 * Describes the ReplicaCommandExecution object type of the Scm application through one shared
 * instance that getType hands out. The type supplies the key prefix "cmdexec" and the key class
 * ReplicaCommandExecutionKey, and answers operation lookups from a static map. It builds its field
 * set by loading a fields class by name on each request, and isEJB3Object answers true.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the type of a ReplicaCommandExecution object.
 */
public class ReplicaCommandExecutionType extends ObjectType implements Serializable {

    /**
     * Created once during class initialization by the private constructor; getType returns this
     * same object to every caller.
     */
    private static ObjectType smType = new ReplicaCommandExecutionType();

    private ReplicaCommandExecutionType() {
        super("Scm", "ReplicaCommandExecution");
    }

    /**
     * Constructor used to construct custom types.
     */
    protected ReplicaCommandExecutionType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Returns the ObjectType singleton.
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getPrefix
     */
    @Override
    public String getPrefix() {
        return "cmdexec";
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getKeyClass
     */
    @Override
    public Class getKeyClass() {
        return ReplicaCommandExecutionKey.class;
    }

    /**
     * @see ObjectType#isEJB3Object
     */
    @Override
    public boolean isEJB3Object() {
        return true;
    }

    /**
     * Nothing is added to this map, so findOperationByName throws NoSuchOperationException for
     * every name, null included, because HashMap.get then returns null.
     */
    private static HashMap mOperationMap = new HashMap();

    @Override
    public Operation findOperationByName(String operationName)
            throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getFields
     */
    @Override
    public AbstractFields getFields() {
        // Each call builds a new fields object by reflection. A missing class gives null, which
        // callers must handle; a class that cannot be instantiated or accessed is wrapped in
        // SfSystemException instead.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.scm.ReplicaCommandExecutionFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
