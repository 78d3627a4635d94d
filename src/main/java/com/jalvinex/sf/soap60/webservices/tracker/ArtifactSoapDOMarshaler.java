/*
 * Binds ArtifactDO to ArtifactSoapDO through the superclass constructor and exposes a single
 * shared instance.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link ArtifactDO} to and from {@link ArtifactSoapDO} for API level 6.1.
 */
public class ArtifactSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built during class initialization, so every getInstance call returns this object.
     */
    private static final ArtifactSoapDOMarshaler smInstance = new ArtifactSoapDOMarshaler();

    private ArtifactSoapDOMarshaler() {
        super(ArtifactDO.class, ArtifactSoapDO.class);
    }

    public static ArtifactSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
