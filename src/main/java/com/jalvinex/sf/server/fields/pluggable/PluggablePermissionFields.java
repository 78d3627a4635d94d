/*
 * Exposes just an id path through the inherited append, and extends AbstractFields directly, so no
 * folder or item paths come with it.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggablePermission"; nested builders extend this prefix.
 */
public class PluggablePermissionFields extends AbstractFields {
    public PluggablePermissionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggablePermissionFields() {
        super("Pluggable.PluggablePermission");
    }

    public String id() {
        return append("id");
    }
}
