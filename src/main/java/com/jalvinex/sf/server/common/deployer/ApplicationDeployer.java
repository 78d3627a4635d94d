/*
 * Handles the application deployment type: getDeploymentDescriptor parses the XML at the URL into
 * an ApplicationDescriptor, and deploy passes that descriptor to the ApplicationRegistry singleton
 * without using the registry service argument.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.application.ApplicationRegistry;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public class ApplicationDeployer implements Deployer {
    public ApplicationDeployer() {
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.APPLICATION;
    }

    public DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException {
        DeploymentDescriptor descriptor = new ApplicationDescriptor();
        descriptor.initialize(xmlUrl);
        return descriptor;
    }

    public void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException {
        // The descriptor must be an ApplicationDescriptor, or the cast throws ClassCastException.
        ApplicationRegistry.getInstance().deployApplication((ApplicationDescriptor) descriptor, true);
    }
}
