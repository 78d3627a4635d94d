/*
 * Checked exception for an error that the integrated application itself reports. The three
 * constructors follow Exception's message, message-with-cause and cause-only forms.
 */
package com.jalvinex.sf.ia;

/**
 * Fault reported by an integrated application in answer to a call (for example when it refuses a
 * project configuration); its message is the application's error text. Failures of the call itself
 * are RemoteExceptions, not this fault.
 */
public class IntegratedAppFault extends Exception {

    public IntegratedAppFault(String message) {
        super(message);
    }

    public IntegratedAppFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * As with Exception, the message becomes the cause's toString, or null if there is no cause.
     */
    public IntegratedAppFault(Throwable cause) {
        super(cause);
    }
}
