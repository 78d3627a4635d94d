/*
 * Key for the tracker application folder, built from a given guid, another key's guid, or a new
 * IdGenerator id, and reporting TrackerAppFolderType as its type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class TrackerAppFolderKey extends FolderKey {
    
    
    public TrackerAppFolderKey(String theGuid) {
        super(theGuid);
    }
    
    public TrackerAppFolderKey(SfKey theSibling) {
        this(theSibling.getGuid());
    }
    
    public TrackerAppFolderKey() {
        this(IdGenerator.generateId(TrackerAppFolderType.getType()));
    }
    
    public static TypeHandler typeHandler() {
        // The fixed handler guid starts with the "TrackerApp" text that
        // TrackerAppFolderType.getPrefix returns.
        return new TrackerAppFolderKey("TrackerApp0000");
    }
    
    public ObjectType getObjectType() {
        return com.jalvinex.sf.server.types.TrackerAppFolderType.getType();
    }
    
    public Object convertFromString(String theString) {
        return new TrackerAppFolderKey(theString);
    }
}
