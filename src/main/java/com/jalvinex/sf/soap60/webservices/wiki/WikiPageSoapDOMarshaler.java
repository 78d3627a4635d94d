/*
 * Binds WikiPageDO to WikiPageSoapDO through the superclass constructor and exposes a single
 * shared instance through getInstance.
 */
package com.jalvinex.sf.soap60.webservices.wiki;

import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link WikiPageDO} to and from {@link WikiPageSoapDO} for API level 6.1.
 */
public class WikiPageSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created during class initialization and returned by every getInstance call.
     */
    private static final WikiPageSoapDOMarshaler smInstance = new WikiPageSoapDOMarshaler();

    private WikiPageSoapDOMarshaler() {
        super(WikiPageDO.class, WikiPageSoapDO.class);
    }

    public static WikiPageSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
