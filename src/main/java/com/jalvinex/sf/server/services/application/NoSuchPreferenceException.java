/*
 * Signals a preference name that could not be found, putting the name after a fixed prefix, with
 * or without an accompanying exception.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfApplicationException;

public class NoSuchPreferenceException extends SfApplicationException {
    private static final String CODE_NO_SUCH_PREFERENCE = "No Such Preference: ";

    /**
     * A null name still builds a message, ending in the text null.
     */
    public NoSuchPreferenceException(String preferenceName) {
        super(CODE_NO_SUCH_PREFERENCE + preferenceName);
    }
    
    public NoSuchPreferenceException(String preferenceName, Exception e) {
        super(CODE_NO_SUCH_PREFERENCE + preferenceName, e);
    }
}
