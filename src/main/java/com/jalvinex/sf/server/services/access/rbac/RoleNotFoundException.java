/*
 * Reports that no role matched a lookup. Two constructors put the missing key's GUID in the
 * message, and one of them also keeps the cause; the no-argument form gives a general message.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RoleKey;

public class RoleNotFoundException extends SfApplicationException {

    public RoleNotFoundException(RoleKey roleId, Exception ex) {
        super("No roles were found with id (" + roleId.getGuid() + ")", ex);
    }

    public RoleNotFoundException(RoleKey roleId) {
        super("No roles were found with id (" + roleId.getGuid() + ")");
    }

    public RoleNotFoundException() {
        super("No roles were found matching the criteria");
    }

}
