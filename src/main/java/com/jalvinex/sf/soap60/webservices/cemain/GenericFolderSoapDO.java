package com.jalvinex.sf.soap60.webservices.cemain;

/**
 * The SOAP data object of a folder of no particular application, as custom event handlers and
 * event listeners of API level 6.1 get it (see
 * {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class GenericFolderSoapDO extends FolderSoapDO {
}
