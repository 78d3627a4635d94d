/*
 * Singleton describing the RequestNamedValue object type of the SfMain application: its id prefix,
 * key class, operation lookup and a fields class loaded by reflection. The single instance lives
 * in smType and is reached through getType. The operation map gets no entries in this class, so
 * each operation lookup fails.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Type class for RequestNamedValue objects
 *
 */
public class RequestNamedValueType extends ObjectType implements Serializable {

    private static ObjectType smType = new RequestNamedValueType();

    /** Private constructor to enforce singleton pattern */
    private RequestNamedValueType() {
        super("SfMain", "RequestNamedValue");
    }

    protected RequestNamedValueType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "reqv";
    }

    public Class getKeyClass() {
        return RequestNamedValueKey.class;
    }

    public boolean isKeyUserFriendly() {
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * A missing key, including null, which HashMap accepts, gives null from get and so a
     * NoSuchOperationException naming this type.
     */
    public Operation findOperationByName(String opCategoryAndOpName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(opCategoryAndOpName);
        if (operation == null) {
            throw new NoSuchOperationException(opCategoryAndOpName, getType());
        }
        else {
            return operation;
        }
    }
    public AbstractFields getFields() {
        // Loads the fields class by name and returns a new instance on each call. A missing class
        // gives null, while instantiation or access failures are wrapped in SfSystemException.
        try {
            final String className = "com.jalvinex.sf.server.fields.sfmain.RequestNamedValueFields";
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
