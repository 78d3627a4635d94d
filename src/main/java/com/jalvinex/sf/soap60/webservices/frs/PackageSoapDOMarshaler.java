/*
 * Provides the single marshaler that maps PackageDO to PackageSoapDO and back through the
 * inherited reflection copy.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link PackageDO} to and from {@link PackageSoapDO} for API level 6.1.
 */
public class PackageSoapDOMarshaler extends SoapDOMarshaler {
    private static final PackageSoapDOMarshaler smInstance = new PackageSoapDOMarshaler();

    private PackageSoapDOMarshaler() {
        // Private, leaving getInstance as the only access.
        super(PackageDO.class, PackageSoapDO.class);
    }

    public static PackageSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
