/*
 * Application exception whose message is the pattern string itself, passed straight to the
 * superclass.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidFieldPatternException extends SfApplicationException {
    public InvalidFieldPatternException(String pattern) {
        super(pattern);
    }
}
