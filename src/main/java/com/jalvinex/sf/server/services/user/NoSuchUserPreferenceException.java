/*
 * Signals a lookup of a user preference that does not exist. The message is a fixed prefix plus
 * the preference name, optionally wrapping a cause.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class NoSuchUserPreferenceException extends SfApplicationException
{
    private final static String CODE_NO_SUCH_PREFERENCE = "Preference does not exist: ";


    public NoSuchUserPreferenceException(final String preferenceName)
    {
        super(CODE_NO_SUCH_PREFERENCE + preferenceName);
    }


    public NoSuchUserPreferenceException(final String preferenceName, final Exception e)
    {
        super(CODE_NO_SUCH_PREFERENCE + preferenceName, e);
    }
}
