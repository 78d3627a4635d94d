/*
 * Offers the single marshaler between DocumentDO and DocumentSoapDO, relying on SoapDOMarshaler
 * for the copy.
 */
package com.jalvinex.sf.soap60.webservices.docman;

import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link DocumentDO} to and from {@link DocumentSoapDO} for API level 6.1.
 */
public class DocumentSoapDOMarshaler extends SoapDOMarshaler {
    private static final DocumentSoapDOMarshaler smInstance = new DocumentSoapDOMarshaler();

    private DocumentSoapDOMarshaler() {
        // The data class comes first and the SOAP class second, matching the superclass
        // constructor.
        super(DocumentDO.class, DocumentSoapDO.class);
    }

    public static DocumentSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
