/*
 * Turns any exception into an Axis SOAP fault. The fault string is the exception's message, the
 * exception is kept as the cause, and the fault code is the exception's simple class name in the
 * FAULT_NAMESPACE namespace.
 */
package com.jalvinex.sf.common;

import org.apache.axis.AxisFault;

import javax.xml.namespace.QName;

/**
 * SOAP fault that carries an exception of the server to a SOAP client. The fault code's local part
 * is the simple class name of the exception (for example NoSuchObjectException), the fault string
 * its message.
 */
public class SfSoapFault extends AxisFault {

    /** Namespace of the fault codes. */
    public static final String FAULT_NAMESPACE = "urn:jalvinex:sf:fault";

    /**
     * @param exception the exception to report
     */
    public SfSoapFault(Exception exception) {
        super(exception.getMessage(), exception);
        String className = exception.getClass().getName();
        // For com.jalvinex.sf.common.NoSuchObjectException the local part is
        // "NoSuchObjectException". A nested class keeps its "Outer$Inner" form.
        setFaultCode(new QName(FAULT_NAMESPACE, className.substring(className.lastIndexOf('.') + 1)));
    }
}
