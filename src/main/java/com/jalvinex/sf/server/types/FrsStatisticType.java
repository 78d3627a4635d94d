/*
 * Defines the FrsStatistic object type, under the Statistics application, as one shared instance
 * with no operation categories. It supplies the key class and prefix, an operation lookup backed
 * by an empty map, and reflective loading of its fields class.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The FrsStatisticType object type.
 */
public class FrsStatisticType extends ObjectType implements Serializable {

    private static ObjectType smType = new FrsStatisticType();

    /**
     * Private, and called once to build smType.
     */
    private FrsStatisticType() {
        super("Statistics", "FrsStatistic");
    }

    protected FrsStatisticType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "frss";
    }

    public Class getKeyClass() {
        return FrsStatisticKey.class;
    }

    /**
     * Nothing in this class adds entries, so every findOperationByName call throws
     * NoSuchOperationException.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);

        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    @Override
    public AbstractFields getFields() {
        // A missing fields class returns null, while instantiation or access errors are wrapped in
        // SfSystemException. Each call makes a new instance.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.statistics.FrsStatisticFields")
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
