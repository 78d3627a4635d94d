/*
 * Defines the task-statistic object type of the Statistics application as one shared instance
 * giving its prefix, key class, operation lookup and field set. Unlike the task types it declares
 * no operation categories and extends ObjectType directly.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TaskStatisticType extends ObjectType implements Serializable {

    /**
     * Built through the private constructor when the class initialises; getType returns this same
     * instance on every call.
     */
    private static ObjectType smType = new TaskStatisticType();

    private TaskStatisticType() {
        super("Statistics", "TaskStatistic");
    }

    protected TaskStatisticType(String theApplicationName, String theName) {
        super(theApplicationName, theName);
    }

    public static ObjectType getType() {
        return TaskStatisticType.smType;
    }

    public String getPrefix() {
        return "tsks";
    }

    public Class getKeyClass() {
        return com.jalvinex.sf.server.types.TaskStatisticKey.class;
    }

    /**
     * Nothing in this class adds entries, so findOperationByName throws NoSuchOperationException
     * for every name, null included.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String theName) throws NoSuchOperationException {
        Operation anOperation = (Operation) TaskStatisticType.mOperationMap.get(theName);
        if (anOperation == null) {
            throw new NoSuchOperationException(theName, TaskStatisticType.getType());
        } else {
            return anOperation;
        }
    }

    public AbstractFields getFields() {
        try {
            // Returns a new fields object per call; a missing class gives null, while
            // instantiation or access failures throw SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.statistics.TaskStatisticFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
