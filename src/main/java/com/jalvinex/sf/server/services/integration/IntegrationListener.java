package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;

/**
 * The receiving end of an integration: it takes the calls that an external system makes to the
 * site (e.g. an SCM server reporting commits), over the protocol it names.
 */
public interface IntegrationListener {

    /**
     * Sets the listener up for an external system.
     *
     * @param systemId the external system the listener serves
     * @param params   extra parameters of the listener
     */
    void initialize(ExternalSystemKey systemId, NamedValue[] params);

    /**
     * @return the protocol the external system uses to call the listener, e.g. "soap"
     */
    String getProtocol();

    /**
     * @return the external system the listener serves
     */
    ExternalSystemKey getSystemId();
}
