package com.jalvinex.sf.events2;

/**
 * The version of the SOAP API whose data objects an event listener receives.
 */
public enum SoapVersion {
    /** The 6.0 API (the data objects of API version 6.1). */
    SOAP_60
}
