/*
 * Key for tracker objects, a kind of FolderKey: it takes a guid, copies another key's guid, or
 * draws one from IdGenerator for TrackerType, and its string conversion wraps any text without
 * checking it.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class TrackerKey extends FolderKey {
    
    
    public TrackerKey(String theGuid) {
        super(theGuid);
    }
    
    public TrackerKey(SfKey theSibling) {
        this(theSibling.getGuid());
    }
    
    public TrackerKey() {
        this(IdGenerator.generateId(TrackerType.getType()));
    }
    
    public static TypeHandler typeHandler() {
        return new TrackerKey("tracker0000");
    }
    
    public ObjectType getObjectType() {
        return com.jalvinex.sf.server.types.TrackerType.getType();
    }
    
    public Object convertFromString(String theString) {
        return new TrackerKey(theString);
    }
}
