/*
 * Defines the GroupMembership object type, under the SfMain application, as one shared instance
 * with no operation categories. It supplies its key class and prefix, an operation lookup over an
 * empty map, and reflective loading of its fields class.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The GroupMembershipType object type.
 */
public class GroupMembershipType extends ObjectType implements Serializable {

    private static ObjectType smType = new GroupMembershipType();

    /**
     * Private; its only call builds the shared smType.
     */
    private GroupMembershipType() {
        super("SfMain", "GroupMembership");
    }

    protected GroupMembershipType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "gpmb";
    }

    public Class getKeyClass() {
        return GroupMembershipKey.class;
    }

    /**
     * No entries are added in this class, so findOperationByName throws for every name, null
     * included.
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
        // A fields class that cannot be found yields null, while instantiation or access errors
        // are wrapped in SfSystemException. Each call returns a new instance.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields")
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
