/*
 * Supplies only an id path through the inherited append, with nothing leading back to the
 * repository.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Scm.RepositoryParam"; nested builders extend this prefix.
 */
public class RepositoryParamFields extends AbstractFields {
    public RepositoryParamFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RepositoryParamFields() {
        super("Scm.RepositoryParam");
    }

    public String id() {
        return append("id");
    }
}
