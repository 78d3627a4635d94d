/*
 * Abstract base for session keys that passes a prefix and guid straight to GuidKey and adds no
 * state or behaviour of its own.
 */
package com.jalvinex.sf.server.types;

/**
 * Base class of the keys of sessions (user sessions, server sessions).
 */
public abstract class SessionKey extends GuidKey
{
    static final long serialVersionUID = 1L;

    protected SessionKey(String prefix, String guid)
    {
        super(prefix, guid);
    }
}
