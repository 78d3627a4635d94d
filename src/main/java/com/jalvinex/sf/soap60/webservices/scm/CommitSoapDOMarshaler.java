/*
 * Binds CommitDO to CommitSoapDO through the superclass constructor and exposes one shared
 * instance; the private constructor prevents any other.
 */
package com.jalvinex.sf.soap60.webservices.scm;

import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link CommitDO} to and from {@link CommitSoapDO} for API level 6.1.
 */
public class CommitSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built during class initialization, so all callers of getInstance receive this same
     * marshaler.
     */
    private static final CommitSoapDOMarshaler smInstance = new CommitSoapDOMarshaler();

    private CommitSoapDOMarshaler() {
        super(CommitDO.class, CommitSoapDO.class);
    }

    public static CommitSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
