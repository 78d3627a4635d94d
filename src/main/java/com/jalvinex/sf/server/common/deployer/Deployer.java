/*
 * Contract for one deployment type: report the type it serves, parse a descriptor from an XML URL,
 * and deploy a parsed descriptor against a registry.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public interface Deployer {

    DeploymentType getDeploymentType();

    DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException;

    void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException;
}
