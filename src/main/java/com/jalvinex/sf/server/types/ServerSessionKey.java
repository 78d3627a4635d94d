package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key identifying a server session. The prefix of the key is "sses".
 */
public class ServerSessionKey extends SessionKey
{
    private static final String GUID_PREFIX = "sses";

    public ServerSessionKey()
    {
        // The literal here must stay equal to GUID_PREFIX, which the other constructor uses.
        super("sses", GuidGenerator.newGuid(GUID_PREFIX));
    }

    public ServerSessionKey(String pGuid)
    {
        super(GUID_PREFIX, pGuid);
    }

    /**
     * Wraps any string as given, including null, without checking the prefix.
     */
    public Object convertFromString(String pValue)
    {
        return new ServerSessionKey(pValue);
    }
}
