/*
 * Provides the singleton ObjectType for Blackduck repositories, paired with
 * BlackduckRepositoryKey, whose placeholder guid begins with this type's prefix. Its operation map
 * is never filled, so findOperationByName throws for every name. Its fields metadata is loaded
 * reflectively by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ObjectType for a Blackduck repository.
 */
public class BlackduckRepositoryType extends ObjectType implements Serializable {
    /**
     * Singleton returned by getType; the private constructor keeps outside code from making
     * another instance with these names.
     */
    private static ObjectType smType = new BlackduckRepositoryType();

    private BlackduckRepositoryType() {
        super("Blackduck", "BlackduckRepository");
    }

    protected BlackduckRepositoryType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "bdrp";
    }

    public Class getKeyClass() {
        return BlackduckRepositoryKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * mOperationMap stays empty in this class, so every lookup, whatever the name, ends in
     * NoSuchOperationException.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation)mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, BlackduckRepositoryType.getType());
        }
        return operation;
    }

    /**
     * Creates a new fields instance by class name on each call. A missing class yields null, while
     * instantiation or access failures become SfSystemException.
     */
    public AbstractFields getFields() {
        try {
            Class fieldsClass =
                    Class.forName("com.jalvinex.sf.server.fields.blackduck.BlackduckRepositoryFields");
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
