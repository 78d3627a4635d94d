/*
 * Email message destination holding a recipient name and address, either given directly or loaded
 * from the user record for a username.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;

public class EmailDestination implements MessageDestination {

    private String mName;
    private String mAddress;

    public EmailDestination(String recipientName, String recipientAddress) {
        mName = recipientName;
        mAddress = recipientAddress;
    }

    /**
     * Fetches the user through the user service and copies that user's email and full name; the
     * signature declares InvalidUsernameException for this lookup.
     */
    public EmailDestination(String username) throws InvalidUsernameException {
        UserService userservice = ServiceUtil.getUserService();
        UserDO userlocal = userservice.getUserData(username);
        mAddress = userlocal.getEmail();
        mName = userlocal.getFullName();
    }

    public String getTransportMethod() {
        return "EmailTransport";
    }

    /**
     * Returns the bare address, without the display name that toString adds.
     */
    public String stringValue() {
        return mAddress;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String toString() {
        // A null name yields only the address; otherwise name N and address A give "N <A>".
        return (mName == null) ? mAddress : mName + " <" + mAddress + ">";
    }
}
