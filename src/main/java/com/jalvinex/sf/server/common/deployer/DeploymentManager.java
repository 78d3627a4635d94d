/*
 * Singleton that routes each deployment to the Deployer registered for its DeploymentType and
 * passes every deployer one shared RegistryServiceImpl. Callers either parse and deploy in one
 * step, or parse first with getDeploymentDescriptor and deploy the descriptor later, which is how
 * PackageDescriptor gathers component descriptors without deploying them.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.registry.RegistryServiceImpl;

import java.net.URL;
import java.util.HashMap;

public class DeploymentManager {
    /**
     * Created eagerly during class initialization, so the constructor and the registry start run
     * once, when the class is first used.
     */
    private static DeploymentManager smDeploymentManager = new DeploymentManager();
    private HashMap mDeployers;
    /**
     * Has no initializer, so the value the constructor assigns during the earlier static
     * initializer is not reset afterwards.
     */
    private static RegistryServiceImpl smRegService;


    private DeploymentManager() {
        mDeployers = new HashMap();
        addDeployer(new PackageDeployer());
        addDeployer(new ServiceDeployer());
        addDeployer(new ApplicationDeployer());
        addDeployer(new AdapterDeployer());
        addDeployer(new TransportDeployer());

        smRegService = new RegistryServiceImpl();
        smRegService.start(null);
    }

    private void addDeployer(Deployer deployer) {
        // Keyed by the deployer's own type, so a second deployer for the same type would replace
        // the first.
        mDeployers.put(deployer.getDeploymentType(), deployer);
    }

    public static DeploymentManager getDeploymentManager() {
        return smDeploymentManager;
    }

    public void deploy(DeploymentType deploymentType, URL xmlUrl) throws DeploymentException {
        Deployer deployer = getDeployer(deploymentType);
        DeploymentDescriptor descriptor = deployer.getDeploymentDescriptor(xmlUrl);
        deployer.deploy(smRegService, descriptor);
    }


    public void deploy(DeploymentDescriptor descriptor) throws DeploymentException {
        Deployer deployer = getDeployer(descriptor.getDeploymentType());
        deployer.deploy(smRegService, descriptor);
    }

    public DeploymentDescriptor getDeploymentDescriptor(DeploymentType deploymentType, URL xmlUrl) throws DeploymentException {
        Deployer deployer = getDeployer(deploymentType);
        DeploymentDescriptor descriptor = deployer.getDeploymentDescriptor(xmlUrl);
        return descriptor;
    }

    protected Deployer getDeployer(DeploymentType deploymentType) {
        // HashMap.get yields null for a type with no registered deployer.
        return (Deployer) mDeployers.get(deploymentType);
    }

}
