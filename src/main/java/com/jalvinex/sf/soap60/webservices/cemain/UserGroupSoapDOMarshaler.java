/*
 * Offers the single marshaler that maps GroupDO to UserGroupSoapDO and back through the reflection
 * copy of SoapDOMarshaler.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link GroupDO} to and from {@link UserGroupSoapDO} for API level 6.1.
 */
public class UserGroupSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Initialised eagerly with the class; getInstance hands out this same object on every call.
     */
    private static final UserGroupSoapDOMarshaler smInstance = new UserGroupSoapDOMarshaler();

    private UserGroupSoapDOMarshaler() {
        super(GroupDO.class, UserGroupSoapDO.class);
    }

    public static UserGroupSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
