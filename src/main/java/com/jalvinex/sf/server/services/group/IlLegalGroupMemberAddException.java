/*
 * Signals a refused attempt to add a user to a group. It carries a fixed message with the user's
 * name appended.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.common.SfApplicationException;

public class IlLegalGroupMemberAddException extends SfApplicationException {

    /**
     * No separator ends this text, so the name follows "system" directly.
     */
    private static final String MESSAGE = "User attempted to add existing user to system created group: System created group " +
            "comprises of all users in the system";

    public IlLegalGroupMemberAddException(String illegalUser) {
        super(MESSAGE + illegalUser);
    }

    public IlLegalGroupMemberAddException(String illegalUser, Exception e) {
        super(MESSAGE + illegalUser, e);
    }

}
