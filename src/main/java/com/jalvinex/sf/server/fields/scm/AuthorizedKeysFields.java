/*
 * Builds the id, username and authorizedKeys paths of a key record; username is a plain string
 * here, not a UserFields builder, so it cannot be followed into user paths.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Scm.AuthorizedKeys"; nested builders extend this prefix.
 */
public class AuthorizedKeysFields extends AbstractFields {
    public AuthorizedKeysFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AuthorizedKeysFields() {
        super("Scm.AuthorizedKeys");
    }

    public String authorizedKeys() {
        return append("authorizedKeys");
    }

    public String id() {
        return append("id");
    }

    public String username() {
        return append("username");
    }
}
