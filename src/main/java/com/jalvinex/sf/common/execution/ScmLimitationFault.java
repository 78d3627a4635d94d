/*
 * Defines an Axis SOAP fault for requests that go beyond an SCM system's limits, with its own
 * fault code so a receiver can tell it apart from other AxisFaults. The message-based constructors
 * stamp that code. The QName-based constructor keeps the code it receives and serves to turn an
 * incoming fault back into this type.
 */
package com.jalvinex.sf.common.execution;

import org.apache.axis.AxisFault;
import org.w3c.dom.Element;

import javax.xml.namespace.QName;

/**
 * Fault raised by an SCM system when a request exceeds one of its limits (such as its licensed users).
 * The fault travels over SOAP under {@link #FAULT_CODE}; a client that receives an AxisFault with
 * that code rebuilds this fault from the code, string, actor and details.
 */
public class ScmLimitationFault extends AxisFault {

    /** SOAP fault code of this fault. */
    public static final QName FAULT_CODE = new QName("urn:jalvinex:sf:fault", "ScmLimitationFault");

    /**
     * Rebuilds the fault from the parts of a received SOAP fault.
     */
    public ScmLimitationFault(QName faultCode, String faultString, String actor, Element[] details) {
        // Keeps the received code unchanged and does not replace it with FAULT_CODE.
        super(faultCode, faultString, actor, details);
    }

    /**
     * Creates the fault with a message and its cause.
     */
    public ScmLimitationFault(String message, Throwable cause) {
        super(message, cause);
        // Overrides the code picked by the AxisFault constructor, so every fault built from a
        // message carries FAULT_CODE.
        setFaultCode(FAULT_CODE);
    }

    /**
     * Creates the fault for the given cause; the message is that of the cause.
     */
    public ScmLimitationFault(Throwable cause) {
        // The message is taken from the cause. It is null when the cause or the cause's message is
        // null.
        this(cause == null ? null : cause.getMessage(), cause);
    }

    /**
     * Creates the fault with a message.
     */
    public ScmLimitationFault(String message) {
        super(message);
        // Sets the code after super, as the constructor with a cause does.
        setFaultCode(FAULT_CODE);
    }
}
