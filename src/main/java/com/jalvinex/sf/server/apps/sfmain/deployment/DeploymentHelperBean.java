package com.jalvinex.sf.server.apps.sfmain.deployment;

import com.jalvinex.sf.server.common.deployer.DeploymentDescriptor;
import com.jalvinex.sf.server.common.deployer.DeploymentManager;
import com.jalvinex.sf.server.common.deployer.PackageDescriptor;
import com.jalvinex.sf.server.services.registry.RegistryService;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

/**
 * <code>DeploymentHelperBean</code> is the implementation of the
 * <code>DeploymentHelper</code> session bean which assists with the deployment
 * of packages.
 */
public abstract class DeploymentHelperBean
	implements SessionBean
{
	//============================================================================
	// Public Methods (Bean Interface)
	//============================================================================
	
	/**
	 * Constructor which performs no operations, except satisfy the EJB 
	 * constructor requirement.
	 */
	public void ejbCreate()
		throws CreateException
	{
	}
	
	//============================================================================
	// Public Methods
	//============================================================================

    /**
     * This method should be called whenever a new package is deployed. It
     * deploys each deployment descriptor within the package.
     * @param regService the registry service.
     * @param packageDescriptor the package descriptor that was just deployed.
     */
    public void deployPackage(RegistryService regService, PackageDescriptor packageDescriptor)
    {
    	// The manager is fetched once and reused for every descriptor in the package.
    	DeploymentManager deploymentManager = DeploymentManager.getDeploymentManager();
        // Descriptors are deployed one at a time in iterator order, and regService is not used. If
        // one deploy throws, the loop stops, and the descriptors before it stay deployed.
        for (
        		Iterator i = packageDescriptor.getDeploymentDescriptors();
        		i.hasNext();
        		)
        {
            // The iterator is raw, so each element is cast. An element of another type throws
            // ClassCastException.
            DeploymentDescriptor descriptor = (DeploymentDescriptor) i.next();
            deploymentManager.deploy(descriptor);
        }
    }
}
