package com.jalvinex.sf.server.apps.sfmain.deployment;

import com.jalvinex.sf.server.common.deployer.PackageDescriptor;
import com.jalvinex.sf.server.services.registry.RegistryService;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for the <code>DeploymentHelper</code> session bean.
 */
public interface DeploymentHelperLocal extends EJBLocalObject
{
    /**
     * This method should be called whenever a new package is deployed. It
     * deploys each deployment descriptor within the package.
     * @param regService the registry service.
     * @param packageDescriptor the package descriptor that was just deployed.
     */
    public void deployPackage(RegistryService regService, PackageDescriptor packageDescriptor);
}
