/*
 * Binds FieldDO to TrackerFieldSoapDO through the superclass constructor; the server-side class
 * comes from the field package while the SOAP class is named for a tracker field. One shared
 * instance is exposed.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link FieldDO} to and from {@link TrackerFieldSoapDO} for API level 6.1.
 */
public class TrackerFieldSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created once during class initialization and shared by every caller of getInstance.
     */
    private static final TrackerFieldSoapDOMarshaler smInstance = new TrackerFieldSoapDOMarshaler();

    private TrackerFieldSoapDOMarshaler() {
        super(FieldDO.class, TrackerFieldSoapDO.class);
    }

    public static TrackerFieldSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
