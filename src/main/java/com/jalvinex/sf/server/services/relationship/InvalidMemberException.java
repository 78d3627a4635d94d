package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception thown when an Invalid Relationship Member was used.
 */
public class InvalidMemberException extends SfApplicationException {

    /**
     * The first argument is shown as the type and the second as the rejected member, so passing
     * them in the wrong order swaps them in the message.
     */
    public InvalidMemberException(String object1, String object2) {
        super("An Invalid Relationship member (" + object2 + ") was used for type (" + object1 + ")");
    }
}
