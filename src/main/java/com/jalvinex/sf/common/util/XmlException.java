package com.jalvinex.sf.common.util;

/**
 * Thrown when an XML document cannot be read or parsed.
 */
public class XmlException extends Exception {

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
