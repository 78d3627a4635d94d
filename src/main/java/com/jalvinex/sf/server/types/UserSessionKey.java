package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * UserSessionKeys are session keys.  GUIDs in this class begin with
 * the prefix "uses".
 */
public class UserSessionKey extends SessionKey {

    private static final String GUID_PREFIX = "uses";

    /**
     * Class constructor that generates the guid for this object.
     */
    public UserSessionKey() {
        super(GUID_PREFIX, GuidGenerator.newGuid(GUID_PREFIX));
    }

    /**
     * Class constructor that initializes the key with a guid.
     *
     * @param guid  guid of this key
     */
    public UserSessionKey(String guid) {
        // The prefix is always handed to the superclass; this class does not check that guid
        // starts with it.
        super(GUID_PREFIX, guid);
    }

    public Object convertFromString(String value) {
        return new UserSessionKey(value);
    }

}  // end of class UserSessionKey
