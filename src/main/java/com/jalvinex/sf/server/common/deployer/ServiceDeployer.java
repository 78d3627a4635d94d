/*
 * Handles the service deployment type: it parses a ServiceDescriptor from XML and deploys it
 * through the ServiceManager singleton, without using the registry service.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public class ServiceDeployer implements Deployer {

    public DeploymentType getDeploymentType() {
        return DeploymentType.SERVICE;
    }

    public DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException {
        DeploymentDescriptor serviceDescriptor = new ServiceDescriptor();
        serviceDescriptor.initialize(xmlUrl);
        return serviceDescriptor;
    }

    public void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException {
        // Checked explicitly so that a descriptor of another kind fails with a DeploymentException
        // naming the service type and its URL, instead of a ClassCastException.
        if (!(descriptor instanceof ServiceDescriptor)) {
            throw new DeploymentException("Deployment descriptor is of wrong type: ", DeploymentType.SERVICE, descriptor.getXmlUrl());
        }
        ServiceManager.getInstance().deployService((ServiceDescriptor) descriptor);
    }
}
