/*
 * Defines the GroupMonitoringSubscription object type, under the SfMain application, as one shared
 * instance with no operation categories. It names its key class and prefix, and marks its keys as
 * not user-friendly. It also offers an operation lookup over an empty map and loads its fields
 * class by reflection.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The GroupMonitoringSubscriptionType object type.
 */
public class GroupMonitoringSubscriptionType extends ObjectType implements Serializable {

    private static ObjectType smType = new GroupMonitoringSubscriptionType();

    private GroupMonitoringSubscriptionType() {
        super("SfMain", "GroupMonitoringSubscription");
    }

    protected GroupMonitoringSubscriptionType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "gmns";
    }

    public Class getKeyClass() {
        return GroupMonitoringSubscriptionKey.class;
    }

    /**
     * Overrides ObjectType's answer with false. The matching key class creates new keys through
     * GuidGenerator rather than IdGenerator.
     */
    @Override
    public boolean isKeyUserFriendly() {
        return false;
    }

    /**
     * Never filled in this class, so every findOperationByName call throws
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
        // Returns null when the fields class cannot be found, and other reflection errors become
        // SfSystemException. Each call creates a new instance.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields")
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
