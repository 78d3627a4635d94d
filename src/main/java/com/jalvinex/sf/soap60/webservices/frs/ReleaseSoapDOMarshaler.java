/*
 * Binds ReleaseDO to ReleaseSoapDO by passing both classes to the superclass constructor, and
 * hands out one shared instance; the private constructor leaves getInstance as the only way to
 * reach it.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link ReleaseDO} to and from {@link ReleaseSoapDO} for API level 6.1.
 */
public class ReleaseSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built once during class initialization, so every getInstance call returns this same object.
     */
    private static final ReleaseSoapDOMarshaler smInstance = new ReleaseSoapDOMarshaler();

    private ReleaseSoapDOMarshaler() {
        super(ReleaseDO.class, ReleaseSoapDO.class);
    }

    public static ReleaseSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
