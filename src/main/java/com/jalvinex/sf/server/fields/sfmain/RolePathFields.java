/*
 * Exposes four plain string paths and no id accessor. roleId and repositoryId are flat properties
 * rather than relations, so no RoleFields builder can be reached from here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RolePath"; nested builders extend this prefix.
 */
public class RolePathFields extends AbstractFields {
    public RolePathFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RolePathFields() {
        super("SfMain.RolePath");
    }

    public String repositoryId() {
        return append("repositoryId");
    }

    public String roleId() {
        return append("roleId");
    }

    public String type() {
        return append("type");
    }

    public String value() {
        return append("value");
    }
}
