/*
 * Binds RepositoryDO to RepositorySoapDO through the superclass constructor and exposes a single
 * shared instance through getInstance.
 */
package com.jalvinex.sf.soap60.webservices.scm;

import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link RepositoryDO} to and from {@link RepositorySoapDO} for API level 6.1.
 */
public class RepositorySoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created during class initialization, so every getInstance call yields this object.
     */
    private static final RepositorySoapDOMarshaler smInstance = new RepositorySoapDOMarshaler();

    private RepositorySoapDOMarshaler() {
        super(RepositoryDO.class, RepositorySoapDO.class);
    }

    public static RepositorySoapDOMarshaler getInstance() {
        return smInstance;
    }
}
