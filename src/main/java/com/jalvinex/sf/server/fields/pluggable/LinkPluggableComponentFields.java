/*
 * Builds an id path plus two nested builders: pluggableId yields PluggableComponentFields and
 * project yields ProjectFields, each prefixed with this object's path for that relation, so chains
 * such as project() followed by a ProjectFields accessor stay rooted here.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;

/**
 * Paths rooted at "Pluggable.LinkPluggableComponent"; nested builders extend this prefix.
 */
public class LinkPluggableComponentFields extends AbstractFields {
    public LinkPluggableComponentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public LinkPluggableComponentFields() {
        super("Pluggable.LinkPluggableComponent");
    }

    public String id() {
        return append("id");
    }

    public PluggableComponentFields pluggableId() {
        return new PluggableComponentFields(append("pluggableId"));
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }
}
