/*
 * Holds the one marshaler that copies between ArtifactDO and Artifact3SoapDO; all the copying is
 * done by SoapDOMarshaler.
 */
package com.jalvinex.sf.soap50.webservices.tracker;

import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link ArtifactDO} to and from {@link Artifact3SoapDO} for API levels 5.4 and 5.4.1.
 */
public class Artifact3SoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final Artifact3SoapDOMarshaler smInstance = new Artifact3SoapDOMarshaler();

    private Artifact3SoapDOMarshaler() {
        super(ArtifactDO.class, Artifact3SoapDO.class);
    }

    public static Artifact3SoapDOMarshaler getInstance() {
        return smInstance;
    }
}
