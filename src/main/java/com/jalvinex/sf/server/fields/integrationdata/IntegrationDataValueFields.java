/*
 * Builds property path strings for an integration-data value, rooted at
 * "IntegrationData.IntegrationDataValue" or at a supplied prefix; scalar accessors return append's
 * String.
 */
package com.jalvinex.sf.server.fields.integrationdata;

import com.jalvinex.sf.server.fields.AbstractFields;

public class IntegrationDataValueFields extends AbstractFields {
    public IntegrationDataValueFields(String pathPrefix) {
        super(pathPrefix);
    }

    public IntegrationDataValueFields() {
        super("IntegrationData.IntegrationDataValue");
    }

    public String id() {
        return append("id");
    }

    /**
     * Wraps the appended name in a new namespace fields object, so a value path can reach the
     * namespace's id or name.
     */
    public IntegrationDataNamespaceFields integrationDataNamespace() {
        return new IntegrationDataNamespaceFields(append("integrationDataNamespace"));
    }

    public String objectId() {
        return append("objectId");
    }

    public String name() {
        return append("name");
    }

    public String value() {
        return append("value");
    }
}
