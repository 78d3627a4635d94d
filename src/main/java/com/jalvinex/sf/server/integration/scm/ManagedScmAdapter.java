package com.jalvinex.sf.server.integration.scm;

import com.jalvinex.sf.server.services.integration.ScmAdapter;

/**
 * Base for SCM adapters that report themselves as managed and can write a per-user authorized keys
 * file.
 */
public abstract class ManagedScmAdapter extends ScmAdapter
{
    /**
     * {@inheritDoc}
     */
    public Boolean isManaged()
    {
        return Boolean.TRUE;
    }

    /**
     * Create an authorized keys file on this system for a user.
     *
     * @param username       the user
     * @param authorizedKeys the keys to put in the file.
     */
    public abstract void createAuthorizedKeysFile(String username, String authorizedKeys);
}
