/*
 * Key for task objects: it wraps a guid and reports TaskType as its type, taking the guid
 * directly, reusing another key's guid, or drawing a fresh one from IdGenerator for TaskType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class TaskKey extends ItemKey {
    
    public TaskKey(String theGuid) {
        super(theGuid);
    }
    
    public TaskKey(SfKey theSibling) {
        this(theSibling.getGuid());
    }
    
    public TaskKey() {
        this(IdGenerator.generateId(TaskType.getType()));
    }
    
    public static TypeHandler typeHandler() {
        return new TaskKey("task0000");
    }
    
    public ObjectType getObjectType() {
        return TaskType.getType();
    }
    
    public Object convertFromString(String theString) {
        return new TaskKey(theString);
    }
}
