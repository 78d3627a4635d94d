/*
 * Reuses every property of the level 6.1 common data object under a level 4.3 class name.
 */
package com.jalvinex.sf.soap43.webservices.sfmain;

/**
 * The common data of the SOAP data objects of API level 4.3, the same as at level 6.1.
 */
public class ObjectSoapDO extends com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO {
    private static final long serialVersionUID = 1L;
}
