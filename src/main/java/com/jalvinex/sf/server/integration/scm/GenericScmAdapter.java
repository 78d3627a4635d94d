/*
 * Implements an unmanaged SCM adapter that does no remote work. initializeAdapter stores the
 * system key, name and parameters through superclass setters. Repository paths are returned
 * unchanged, and createRepository only builds a path string. Asking for a SOAP stub throws, and
 * verifying or initializing the external system does nothing.
 */
package com.jalvinex.sf.server.integration.scm;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RepositoryKey;

public class GenericScmAdapter extends UnmanagedScmAdapter
{
    /**
     * The adapter name.
     */
    public static final String ADAPTER_NAME = "SCM Adapter";

    /**
     * {@inheritDoc}
     */
    public String getAdapterName()
    {
        // The constant is returned even after initializeAdapter has stored a different adapter
        // name.
        return ADAPTER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public String getRepositoryPath(String repositoryPathFromRoot)
    {
        return repositoryPathFromRoot;
    }

    /**
     * {@inheritDoc}
     */
    public void initializeAdapter(ExternalSystemKey systemKey, String adapterName, NamedValues parameters)
    {
        setSystemId(systemKey);
        setAdapterName(adapterName);
        setAdapterParameters(parameters);
    }

    public String createRepository(String systemId, RepositoryKey repositoryId, String systemName,
                                   String repositoryDirectoryName)
    {
        // No directory is created and the other arguments are ignored; for example, "proj" yields
        // "/tmp/proj".
        return "/tmp/" + repositoryDirectoryName;
    }

    /**
     * {@inheritDoc}
     */
    public ScmSoapStub createSoapStub(boolean secure, String host, int port)
    {
        // Any caller that needs a SOAP stub from this adapter gets MethodNotImplementedException.
        throw new MethodNotImplementedException("No soap support for SCM adapter");
    }

    /**
     * {@inheritDoc}
     */
    public void verifyExternalSystem() throws ExternalSystemInvalidException
    {
        // do nothing.
    }

    /**
     * {@inheritDoc}
     */
    public void initializeExternalSystem(NamedValue[] parameters)
    {
        // do nothing.
    }
}
