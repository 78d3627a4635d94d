package com.jalvinex.sf.soap60.webservices.docman;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a document folder, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class DocumentFolderSoapDO extends FolderSoapDO {
}
