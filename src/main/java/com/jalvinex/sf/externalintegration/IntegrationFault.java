/*
 * An Axis SOAP fault for failures of an external SCM integration. Every constructor except the
 * rebuilding one stamps FAULT_CODE, so a fault created locally can be recognized on the wire. The
 * rebuilding constructor keeps whatever code it receives.
 */
package com.jalvinex.sf.externalintegration;

import org.apache.axis.AxisFault;
import org.w3c.dom.Element;

import javax.xml.namespace.QName;

/**
 * Fault raised by an external (SCM) system integration or by the call to it.
 * The fault travels over SOAP under {@link #FAULT_CODE}; a client that receives an AxisFault with
 * that code rebuilds this fault from the code, string, actor and details.
 */
public class IntegrationFault extends AxisFault {

    /** SOAP fault code of this fault. */
    public static final QName FAULT_CODE = new QName("urn:jalvinex:sf:fault", "IntegrationFault");

    /**
     * Rebuilds the fault from the parts of a received SOAP fault.
     */
    public IntegrationFault(QName faultCode, String faultString, String actor, Element[] details) {
        // The code is kept as received and is not forced to FAULT_CODE. This keeps the rebuilt
        // fault's code the same as the one that was sent.
        super(faultCode, faultString, actor, details);
    }

    /**
     * Creates the fault with a message and its cause.
     */
    public IntegrationFault(String message, Throwable cause) {
        super(message, cause);
        // This runs after super, so it replaces whatever code the superclass constructor set.
        setFaultCode(FAULT_CODE);
    }

    /**
     * Creates the fault for the given cause; the message is that of the cause.
     */
    public IntegrationFault(Throwable cause) {
        // A null cause gives a null message here instead of throwing.
        this(cause == null ? null : cause.getMessage(), cause);
    }

    /**
     * Creates the fault with a message.
     */
    public IntegrationFault(String message) {
        super(message);
        setFaultCode(FAULT_CODE);
    }
}
