/*
 * Adds nothing to the level 6.1 properties it inherits; only the package and class name differ.
 */
package com.jalvinex.sf.soap50.webservices.cemain;

/**
 * The common data of the SOAP data objects of API level 5.0 to 5.4.1, the same as at level 6.1.
 */
public class ObjectSoapDO extends com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO {
    private static final long serialVersionUID = 1L;
}
