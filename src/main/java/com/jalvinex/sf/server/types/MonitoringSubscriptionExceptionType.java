/*
 * Describes the MonitoringSubscriptionException object type as one shared instance built with the
 * strings SfMain and MonitoringSubscriptionException. It gives prefix mnse and key class
 * MonitoringSubscriptionExceptionKey, and marks its keys as not user friendly. Operations resolve
 * through a static map, and fields come from a class loaded by name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class MonitoringSubscriptionExceptionType extends ObjectType implements Serializable {
    private static ObjectType smType = new MonitoringSubscriptionExceptionType();

    private MonitoringSubscriptionExceptionType() {
        super("SfMain", "MonitoringSubscriptionException");
    }

    protected MonitoringSubscriptionExceptionType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    /**
     * MonitoringSubscriptionExceptionKey's no-argument constructor reads this prefix through
     * getType and passes it to GuidGenerator.newGuid to create new keys.
     */
    public String getPrefix() {
        return "mnse";
    }

    public Class getKeyClass() {
        return MonitoringSubscriptionExceptionKey.class;
    }

    /**
     * Reports false for every key of this type.
     */
    public boolean isKeyUserFriendly() {
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * Unknown names raise NoSuchOperationException.
     */
    public Operation findOperationByName(String name) throws NoSuchOperationException {
        Operation op = (Operation)mOperationMap.get(name);
        if (op == null) {
            throw new NoSuchOperationException(name, getType());
        } else {
            return op;
        }
    }


    /**
     * @see ObjectType#getFields
     */
    public AbstractFields getFields() {
        // A missing class returns null, and instantiation failures become SfSystemException.
        try {
            Class cls = Class.forName("com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionExceptionFields");
            return (AbstractFields) cls.newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            //There simply isn't a fields class
            return null;
        }

    }


}
