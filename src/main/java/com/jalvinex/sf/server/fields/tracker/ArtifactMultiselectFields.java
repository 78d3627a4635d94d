/*
 * Produces plain String column paths for artifact multiselect rows, each by handing the column
 * name to the inherited append. Its id columns come back as column paths, not as nested builders,
 * so a caller cannot chain from them into the artifact or the value.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Tracker.ArtifactMultiselect"; nested builders extend this prefix.
 */
public class ArtifactMultiselectFields extends AbstractFields {
    public ArtifactMultiselectFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ArtifactMultiselectFields() {
        super("Tracker.ArtifactMultiselect");
    }

    public String artifactId() {
        return append("artifactId");
    }

    public String userFieldId() {
        return append("userFieldId");
    }

    public String valueId() {
        return append("valueId");
    }

    public String valueType() {
        return append("valueType");
    }
}
