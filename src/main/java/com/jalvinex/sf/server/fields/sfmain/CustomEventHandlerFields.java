/*
 * Builds property path strings for a custom event handler, rooted at "SfMain.CustomEventHandler"
 * or at a prefix supplied by an enclosing fields object; each accessor returns append's String for
 * its name.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

public class CustomEventHandlerFields extends AbstractFields {
    public CustomEventHandlerFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CustomEventHandlerFields() {
        super("SfMain.CustomEventHandler");
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    public String description() {
        return append("description");
    }
}
