/*
 * Holds the one marshaler that pairs ForumDO with ForumSoapDO, leaving the copy to
 * SoapDOMarshaler.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link ForumDO} to and from {@link ForumSoapDO} for API level 6.1.
 */
public class ForumSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built once when the class loads and returned by every getInstance call.
     */
    private static final ForumSoapDOMarshaler smInstance = new ForumSoapDOMarshaler();

    private ForumSoapDOMarshaler() {
        super(ForumDO.class, ForumSoapDO.class);
    }

    public static ForumSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
