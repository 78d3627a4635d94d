/*
 * Supplies the single marshaler that copies between FolderDO and GenericFolderSoapDO, delegating
 * every step to SoapDOMarshaler.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link FolderDO} to and from {@link GenericFolderSoapDO} for API level 6.1.
 */
public class GenericFolderSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created once at class load; getInstance always returns this same object.
     */
    private static final GenericFolderSoapDOMarshaler smInstance = new GenericFolderSoapDOMarshaler();

    private GenericFolderSoapDOMarshaler() {
        super(FolderDO.class, GenericFolderSoapDO.class);
    }

    public static GenericFolderSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
