package com.jalvinex.sf.server.apps.sfmain.deployment;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the DeploymentHelper session bean.
 */
public interface DeploymentHelperLocalHome extends EJBLocalHome
{
    /**
     * Name of the component in the Java Component Environment.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DeploymentHelperLocal";
    
    /**
     * Name of the local home in JNDI.
     */
    public static final String JNDI_NAME = "java:app/saturn/DeploymentHelper!com.jalvinex.sf.server.apps.sfmain.deployment.DeploymentHelperLocalHome";
    
    /**
     * Creates an instance of the deployment helper.
     * @return a local reference to the deployment helper.
     * @throws javax.ejb.CreateException if the deployment helper cannot be created.
     */
    DeploymentHelperLocal create()
        throws CreateException;
}
