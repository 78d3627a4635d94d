/*
 * Provides the single PostDO to PostSoapDO marshaler; the reflection in SoapDOMarshaler does the
 * copy.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link PostDO} to and from {@link PostSoapDO} for API level 6.1.
 */
public class PostSoapDOMarshaler extends SoapDOMarshaler {
    private static final PostSoapDOMarshaler smInstance = new PostSoapDOMarshaler();

    /**
     * Private, so getInstance stays the only way to reach the shared instance.
     */
    private PostSoapDOMarshaler() {
        super(PostDO.class, PostSoapDO.class);
    }

    public static PostSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
