/*
 * Offers only an id path through the inherited append; no other column of this table can be named
 * with this builder.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.DestinationBlacklist"; nested builders extend this prefix.
 */
public class DestinationBlacklistFields extends AbstractFields {
    public DestinationBlacklistFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DestinationBlacklistFields() {
        super("SfMain.DestinationBlacklist");
    }

    public String id() {
        return append("id");
    }
}
