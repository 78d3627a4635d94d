/*
 * Key for task-statistic objects, built from a given guid, another key's guid, or a new
 * IdGenerator id for TaskStatisticType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class TaskStatisticKey extends ObjectKey {

    public TaskStatisticKey(String theGuid) {
        super(theGuid);
    }

    public TaskStatisticKey(SfKey theSibling) {
        this(theSibling.getGuid());
    }

    public TaskStatisticKey() {
        this(IdGenerator.generateId(TaskStatisticType.getType()));
    }

    /**
     * The handler uses a fixed guid rather than a generated one; its convertFromString wraps any
     * string without checking it.
     */
    public static TypeHandler typeHandler() {
        return new TaskStatisticKey("tsks0000");
    }

    public ObjectType getObjectType() {
        return TaskStatisticType.getType();
    }

    public Object convertFromString(String theString) {
        return new TaskStatisticKey(theString);
    }
}
