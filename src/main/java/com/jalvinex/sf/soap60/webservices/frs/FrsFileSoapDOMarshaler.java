/*
 * Holds one marshaler pairing FrsFileDO with FrsFileSoapDO; SoapDOMarshaler does all the copying.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link FrsFileDO} to and from {@link FrsFileSoapDO} for API level 6.1.
 */
public class FrsFileSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created eagerly and returned unchanged by getInstance.
     */
    private static final FrsFileSoapDOMarshaler smInstance = new FrsFileSoapDOMarshaler();

    private FrsFileSoapDOMarshaler() {
        super(FrsFileDO.class, FrsFileSoapDO.class);
    }

    public static FrsFileSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
