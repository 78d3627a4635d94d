/*
 * Session key shared by anonymous sessions, held in one static instance that string conversion
 * hands back.
 */
package com.jalvinex.sf.server.types;

/**
 * Holds key of a session associated with anonymous user.
 * 
 * @see UserSessionKey
 */
public class AnonymousUserSessionKey extends UserSessionKey
{
    /**
     * ANONYMOUS is a compile-time constant, so it already holds its text when this instance is
     * built, even though it is declared below.
     */
    public final static AnonymousUserSessionKey KEY = new AnonymousUserSessionKey();
    
    public final static String ANONYMOUS = "uses-anonymous";

    public AnonymousUserSessionKey()
    {
        super(ANONYMOUS);
    }

    public Object convertFromString(String value)
    {
        // Only an exact match succeeds; null or any other text throws.
        if (ANONYMOUS.equals(value))
        {
            return AnonymousUserSessionKey.KEY;
        }
        else
        {
            throw new InvalidConversionException();
        }
    }
}
