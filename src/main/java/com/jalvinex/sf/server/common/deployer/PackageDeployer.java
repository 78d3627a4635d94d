/*
 * Deploys a package by obtaining a DeploymentHelperLocal through its local home and passing it the
 * PackageDescriptor together with the registry service. Descriptor parsing is done by
 * PackageDescriptor.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.deployment.DeploymentHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.deployment.DeploymentHelperLocalHome;
import com.jalvinex.sf.server.apps.sfmain.deployment.DeploymentHelperUtil;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.net.URL;

public class PackageDeployer implements Deployer {

    public DeploymentType getDeploymentType() {
        return DeploymentType.PACKAGE;
    }

    public DeploymentDescriptor getDeploymentDescriptor(URL xmlUrl) throws DeploymentException {
        DeploymentDescriptor packageDescriptor = new PackageDescriptor();
        packageDescriptor.initialize(xmlUrl);
        return packageDescriptor;
    }

    public void deploy(RegistryService regService, DeploymentDescriptor descriptor) throws DeploymentException {
        try {
            // A new helper is created from the local home on each deploy call.
            DeploymentHelperLocalHome deploymentHelperHome = DeploymentHelperUtil.localHome();
            DeploymentHelperLocal deploymentHelper = deploymentHelperHome.create();
            deploymentHelper.deployPackage(regService, (PackageDescriptor) descriptor);
        } catch (DeploymentException e) {
            throw e;
        } catch (Exception e) {
            throw new DeploymentException(descriptor.getDeploymentType(), descriptor.getXmlUrl(), e);
        }
    }
}
