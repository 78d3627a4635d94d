/*
 * Gives id, queue and sequence paths, each a single property handed to the inherited append. queue
 * is a plain string, not a builder, so chains end here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.StoredMessage"; nested builders extend this prefix.
 */
public class StoredMessageFields extends AbstractFields {
    public StoredMessageFields(String pathPrefix) {
        super(pathPrefix);
    }

    public StoredMessageFields() {
        super("SfMain.StoredMessage");
    }

    public String id() {
        return append("id");
    }

    public String queue() {
        return append("queue");
    }

    public String sequence() {
        return append("sequence");
    }
}
