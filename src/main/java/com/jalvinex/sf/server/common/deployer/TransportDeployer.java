/*
 * Handles the transport deployment type: it parses a TransportDescriptor from XML, and on deploy
 * has its TransportDef write itself into the registry service that DeploymentManager passes in.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.messaging.TransportDef;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public class TransportDeployer implements Deployer {
    public TransportDeployer() {
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.TRANSPORT;
    }

    public DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException {
        DeploymentDescriptor transportDescriptor = new TransportDescriptor();
        transportDescriptor.initialize(xmlUrl);
        return transportDescriptor;
    }

    public void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException {
        // The cast requires a TransportDescriptor. The definition was already read during
        // getDeploymentDescriptor, so deploy does no parsing.
        TransportDef transportDef = ((TransportDescriptor) descriptor).getTransportDef();
        transportDef.deployToRegistry(regService);
    }
}
