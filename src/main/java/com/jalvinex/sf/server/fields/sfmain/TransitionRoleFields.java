/*
 * Builds path strings for the role and transition id columns of transition role rows; the String
 * constructor lets a parent builder nest these paths under its own prefix.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.TransitionRole"; nested builders extend this prefix.
 */
public class TransitionRoleFields extends AbstractFields {
    public TransitionRoleFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TransitionRoleFields() {
        super("SfMain.TransitionRole");
    }

    public String roleId() {
        return append("roleId");
    }

    public String transitionId() {
        return append("transitionId");
    }
}
