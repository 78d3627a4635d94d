/*
 * Exposes one marshaler instance that pairs UserDO with UserSoapDO; all conversion is inherited.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link UserDO} to and from {@link UserSoapDO} for API level 6.1.
 */
public class UserSoapDOMarshaler extends SoapDOMarshaler {
    private static final UserSoapDOMarshaler smInstance = new UserSoapDOMarshaler();

    private UserSoapDOMarshaler() {
        // The order of the two classes matters: the data class comes first and the SOAP class
        // second.
        super(UserDO.class, UserSoapDO.class);
    }

    public static UserSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
