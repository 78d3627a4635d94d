/*
 * Key for BlackduckProjectType objects, built on FolderKey from a given guid, from another SfKey's
 * guid, or from an id IdGenerator makes for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class BlackduckProjectKey extends FolderKey {

    public BlackduckProjectKey(String guid) {
        super(guid);
    }

    public static TypeHandler typeHandler() {
        // The "bdpf" prefix is written out here rather than read from BlackduckProjectType, so the
        // two can differ.
        return new BlackduckProjectKey("bdpf0000");
    }

    public BlackduckProjectKey(SfKey key) {
        this(key.getGuid());
    }

    public ObjectType getObjectType() {
        return BlackduckProjectType.getType();
    }

    public Object convertFromString(String key) {
        // Takes the string as given, with no check here.
        return new BlackduckProjectKey(key);
    }
    
    public BlackduckProjectKey() {
        this(IdGenerator.generateId(BlackduckProjectType.getType()));
    }

}
