/*
 * Supplies the one marshaler pairing DocumentFolderDO with DocumentFolderSoapDO, whose copy fills
 * only the inherited folder setters.
 */
package com.jalvinex.sf.soap60.webservices.docman;

import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link DocumentFolderDO} to and from {@link DocumentFolderSoapDO} for API level 6.1.
 */
public class DocumentFolderSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Made once on class load and shared by all getInstance callers.
     */
    private static final DocumentFolderSoapDOMarshaler smInstance = new DocumentFolderSoapDOMarshaler();

    private DocumentFolderSoapDOMarshaler() {
        super(DocumentFolderDO.class, DocumentFolderSoapDO.class);
    }

    public static DocumentFolderSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
