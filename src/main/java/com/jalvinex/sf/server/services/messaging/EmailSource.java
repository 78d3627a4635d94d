/*
 * Holds an e-mail sender's display name and address for the e-mail transport, which it names as
 * "EmailTransport", and describes itself through toString.
 */
package com.jalvinex.sf.server.services.messaging;

/**
 * The sender of an e-mail: a display name and an address.
 */
public class EmailSource implements MessageSource {

    static final long serialVersionUID = 1L;

    private String mName;
    private String mAddress;

    public EmailSource(String senderName, String senderAddress) {
        mName = senderName;
        mAddress = senderAddress;
    }

    public String getTransportMethod() {
        return "EmailTransport";
    }

    public String describeSource() {
        return toString();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String toString() {
        // With no name only the address is used; otherwise the name "Support" and the address
        // "s@x" give "Support <s@x>".
        return (mName == null) ? mAddress : mName + " <" + mAddress + ">";
    }
}
