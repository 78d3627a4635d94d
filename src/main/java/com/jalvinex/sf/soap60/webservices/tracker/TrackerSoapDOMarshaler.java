/*
 * Binds TrackerDO to TrackerSoapDO through the superclass constructor and exposes one shared
 * instance through getInstance.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link TrackerDO} to and from {@link TrackerSoapDO} for API level 6.1.
 */
public class TrackerSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built during class initialization, so every getInstance call returns this object.
     */
    private static final TrackerSoapDOMarshaler smInstance = new TrackerSoapDOMarshaler();

    private TrackerSoapDOMarshaler() {
        super(TrackerDO.class, TrackerSoapDO.class);
    }

    public static TrackerSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
