/*
 * Reports a rejected group name. The message is a fixed prefix followed by the name.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidGroupnameException extends SfApplicationException {

    /**
     * Concatenation turns a null name into "null" after this prefix.
     */
    private static final String CODE_INVALID_GROUPNAME = "Invalid fullname: ";

    public InvalidGroupnameException(String invalidGroupname) {
        super(CODE_INVALID_GROUPNAME + invalidGroupname);
    }

    public InvalidGroupnameException(String invalidGroupname, Exception cause) {
        super(CODE_INVALID_GROUPNAME + invalidGroupname, cause);
    }

}
