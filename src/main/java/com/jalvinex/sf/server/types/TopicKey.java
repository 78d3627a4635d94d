/*
 * Key for topic objects, a kind of FolderKey: it wraps a guid from the caller, from another key,
 * or from IdGenerator, reports TopicType, and converts strings into new keys without checking
 * them.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class TopicKey extends FolderKey {

    public TopicKey(String theGuid) {
        super(theGuid);
    }

    public TopicKey(SfKey theSibling) {
        this(theSibling.getGuid());
    }

    public TopicKey() {
        this(IdGenerator.generateId(TopicType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new TopicKey("topc0000");
    }

    public ObjectType getObjectType() {
        return TopicType.getType();
    }

    public Object convertFromString(String theString) {
        return new TopicKey(theString);
    }
}
