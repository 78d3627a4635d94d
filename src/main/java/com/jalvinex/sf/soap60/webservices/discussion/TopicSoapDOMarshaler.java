/*
 * Keeps one marshaler that maps TopicDO to TopicSoapDO and back, with the copying inherited from
 * SoapDOMarshaler.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link TopicDO} to and from {@link TopicSoapDO} for API level 6.1.
 */
public class TopicSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created eagerly; every getInstance call returns this same object.
     */
    private static final TopicSoapDOMarshaler smInstance = new TopicSoapDOMarshaler();

    private TopicSoapDOMarshaler() {
        super(TopicDO.class, TopicSoapDO.class);
    }

    public static TopicSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
