package com.jalvinex.sf.server.types;

/**
 * The UserSessionKey used by the system. Use of this key is special.
 * It is simply a constant and is not generated from the valid set of UserSession keys.
 *
 */
public class SystemUserSessionKey extends UserSessionKey
{
    /**
     * SYSTEM is a compile-time constant, so it is already available when KEY is built above its
     * declaration.
     */
    public static final SystemUserSessionKey KEY = new SystemUserSessionKey();

    private static final String SYSTEM = "uses-system";

    public SystemUserSessionKey()
    {
        super(SYSTEM);
    }

    public Object convertFromString(String pValue)
    {
        // Only the exact string "uses-system" is accepted. Null throws too.
        if (!SYSTEM.equals(pValue))
        {
            throw new InvalidConversionException();
        }
        // Returns the shared instance, never a new key.
        return KEY;
    }
}
