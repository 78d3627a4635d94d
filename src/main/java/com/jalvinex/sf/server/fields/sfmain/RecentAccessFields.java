/*
 * Builds paths for recent-access entries. Every accessor returns a string: userId and objectId are
 * plain properties, not relations, so no UserFields or other builder can be reached from here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RecentAccess"; nested builders extend this prefix.
 */
public class RecentAccessFields extends AbstractFields {
    public RecentAccessFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RecentAccessFields() {
        super("SfMain.RecentAccess");
    }

    public String accessType() {
        return append("accessType");
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String id() {
        return append("id");
    }

    public String objectId() {
        return append("objectId");
    }

    public String userId() {
        return append("userId");
    }
}
