package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Monitoring subscription object type.
 *
 */
public class MonitoringSubscriptionType extends ObjectType implements Serializable {

    
    /**
     * Singleton instance of ObjectType.
     */
    private static ObjectType smType;
    
    /**
     * Static constructor for MonitoringSubscriptionType.
     */
    static {
        // The singleton is built once, when the class is loaded, and getType() returns that same
        // instance to every caller.
        smType = new MonitoringSubscriptionType();
    }

    /**
     * Construct the MonitoringSubscriptionType.
     */
    private MonitoringSubscriptionType() {
        // Registers under application "SfMain" with the object type name "MonitoringSubscription".
        super("SfMain", "MonitoringSubscription");
    }
    
    /**
      * Construct the MonitoringSubscriptionType with an application name and an object type name.
      */
    protected MonitoringSubscriptionType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the instance of the MonitoringSubscriptionType singleton.
     *
     * @return the MonitoringSubscriptionType instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /** {@inheritDoc} */
    public String getPrefix() {
        // Every key of this type must start with this prefix, or the ObjectKey constructor rejects
        // it.
        return "mnsb";
    }

    /** {@inheritDoc} */
    public Class getKeyClass() {
        return MonitoringSubscriptionKey.class;
    }

    
    /** {@inheritDoc} */
    public boolean isKeyUserFriendly() {
        return false;
    }

    /**
     * Map from operation name (String) to singleton Operation instance.
     */
    private static HashMap mOperationMap = new HashMap();

    /** {@inheritDoc} */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        // Nothing in this class adds entries to mOperationMap, so every lookup here throws
        // NoSuchOperationException.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /** {@inheritDoc} */
    public AbstractFields getFields() {
        try {
            // Loaded by name at run time. A missing fields class yields null; a class that cannot
            // be instantiated or accessed becomes SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


}
