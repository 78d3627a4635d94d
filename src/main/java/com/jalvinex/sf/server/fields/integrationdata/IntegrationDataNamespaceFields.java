/*
 * Builds property path strings for an integration-data namespace, rooted at
 * "IntegrationData.IntegrationDataNamespace" or at a supplied prefix.
 */
package com.jalvinex.sf.server.fields.integrationdata;

import com.jalvinex.sf.server.fields.AbstractFields;

public class IntegrationDataNamespaceFields extends AbstractFields {
    public IntegrationDataNamespaceFields(String pathPrefix) {
        super(pathPrefix);
    }

    public IntegrationDataNamespaceFields() {
        super("IntegrationData.IntegrationDataNamespace");
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    /**
     * Returns IntegrationDataValueFields, whose integrationDataNamespace() points back here, so
     * chained paths may alternate between the two.
     */
    public IntegrationDataValueFields integrationDataValue() {
        return new IntegrationDataValueFields(append("integrationDataValue"));
    }
}
