/*
 * Handles the adapter deployment type. It parses an adapter XML descriptor into an
 * AdapterDescriptor and hands it to the AdapterManager singleton for deployment, without using the
 * registry service it is given.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.integration.AdapterManager;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public class AdapterDeployer implements Deployer {

    public DeploymentType getDeploymentType() {
        return DeploymentType.ADAPTER;
    }

    public DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException {
        DeploymentDescriptor adapterDescriptor = new AdapterDescriptor();
        adapterDescriptor.initialize(xmlUrl);
        return adapterDescriptor;
    }

    public void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException {
        // The cast requires a descriptor built by getDeploymentDescriptor; any other kind throws
        // ClassCastException.
        AdapterManager.getInstance().deployAdapter((AdapterDescriptor) descriptor);
    }
}
