package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.common.deployer.AdapterDescriptor;
import com.jalvinex.sf.server.common.deployer.DeploymentException;
import com.jalvinex.sf.server.common.deployer.DeploymentType;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Registry of the deployed adapters, keyed by adapter name.
 */
public class AdapterManager
{

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static AdapterManager smInstance = new AdapterManager();

    // ==========================================================================
    // Private Data
    // ==========================================================================
    private SortedMap mAdapters;

    // ==========================================================================
    // Public Commands
    // ==========================================================================

    /** private constructor; use getInstance() */
    private AdapterManager()
    {
        // A TreeMap keeps the adapters ordered by name, and getAdapters relies on that ordering.
        mAdapters = new TreeMap();
    }

    /**
     * Deployment-related method; registers the adapter of the given
     * descriptor.
     *
     * @param descriptor the descriptor of the adapter to deploy
     *
     * @throws DeploymentException if an adapter with the same name is
     * already deployed
     */
    public void deployAdapter(AdapterDescriptor descriptor)
            throws DeploymentException
    {
        AdapterDef adapterDef = descriptor.getAdapterDef();

        // Names are unique. A second descriptor with an existing name is rejected and the first
        // registration stays in place.
        if (mAdapters.get(adapterDef.getAdapterName()) != null)
        {
            throw new DeploymentException(
                    "Component already deployed: ",
                    DeploymentType.ADAPTER,
                    descriptor.getXmlUrl());
        }

        mAdapters.put(adapterDef.getAdapterName(), adapterDef);
    }

    /**
     * @return an iterator over the deployed AdapterDefs, ordered by name
     */
    public Iterator getAdapters()
    {
        // The iterator is a live view over the map, so deploying while a caller iterates can break
        // that iteration.
        return (mAdapters.values().iterator());
    }

    /**
     * @return the singleton instance
     */
    public static AdapterManager getInstance()
    {
        return smInstance;
    }

    /**
     * @param adapterName the name of the adapter
     *
     * @return the AdapterDef deployed under the given name
     *
     * @throws NoSuchObjectException if no such adapter is deployed
     */
    public AdapterDef getAdapter(String adapterName)
            throws NoSuchObjectException
    {
        // Lookup is by exact, case-sensitive name.
        AdapterDef adapterDef = (AdapterDef) mAdapters.get(adapterName);
        if (adapterDef == null)
        {
            throw new NoSuchObjectException(adapterName);
        }

        return adapterDef;
    }
}
