/*
 * Binds RoleDO to RoleSoapDO through the superclass constructor and exposes one shared instance,
 * reachable only through getInstance.
 */
package com.jalvinex.sf.soap60.webservices.rbac;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link RoleDO} to and from {@link RoleSoapDO} for API level 6.1.
 */
public class RoleSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created once during class initialization and returned by every getInstance call.
     */
    private static final RoleSoapDOMarshaler smInstance = new RoleSoapDOMarshaler();

    private RoleSoapDOMarshaler() {
        super(RoleDO.class, RoleSoapDO.class);
    }

    public static RoleSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
