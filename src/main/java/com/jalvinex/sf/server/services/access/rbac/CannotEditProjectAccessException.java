/*
 * Signals a refused change to a project's access setting; the no-argument form uses CODE_GENERAL
 * as its message, and the other takes custom text.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;

public class CannotEditProjectAccessException extends SfApplicationException {
    public static final String CODE_GENERAL =
        "The project access cannot be changed by a non-super-user, when PROJECT_ACCESS_EDITABLE is false";

    public CannotEditProjectAccessException() {
        super(CODE_GENERAL);
    }

    public CannotEditProjectAccessException(String message) {
        super(message);
    }
}
