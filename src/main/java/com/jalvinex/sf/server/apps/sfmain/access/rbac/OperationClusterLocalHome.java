package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for Operation Cluster.
 */
public interface OperationClusterLocalHome extends SfEntityLocalHome {
    /** Component name for looking up this interface. */
    String COMP_NAME = "java:comp/env/" + "ejb/OperationClusterLocal";

    /** JNDI name for looking up this interface. */
    String JNDI_NAME = "java:app/saturn/OperationCluster!" + "com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterLocalHome";
		
	 /**
     * Creates an instance of operation cluster.
     * 
     * @return Operation cluster local object instance.
     * @param clusterName Cluster name.
     * @param roleBean Role for which this operation belongs.
     * @param resourceName Resource name.
     * @param resourceValue Resource value.
     * @throws CreateException if there is a problem creating the instance
     * 
     */
	
	 OperationClusterLocal create(String clusterName, RoleLocal roleBean, String resourceName, String resourceValue)
     throws CreateException;
    

    /**
     * Finds an operation cluster by its id.
     * @return Operation cluster local object.
     * @param id Operation cluster id.
     * @throws FinderException If operation cluster not being found.
     * 
     */
     OperationClusterLocal findByPrimaryKey(String id) throws FinderException;


    /**
     * Finds operation Clusters for this roleBean and resourceValues
     * @return Data objects for resources.
     * @param roleBean Role local Bean
     * @param resourcesValues Resource Values Separated By Commas.
     * @throws FinderException If operation cluster not being found.
     */
     Collection findByRoleAndResourceValue(RoleLocal roleBean, String resourcesValues)
        throws FinderException;
    
    /**
     * Finds operation Clusters for this roleBean, resourceName, resourceValue and clusterName
     * @return Data objects for resources.
     * @param roleBean Role local Bean
     * @param clusterName Cluster name for role
     * @param resourceName Resource name
     * @param resourceValue Resource Value.
     * @throws FinderException If operation cluster not being found.
     */
    OperationClusterLocal findByCluster( RoleLocal roleBean, String clusterName, String resourceName, String resourceValue )
        throws FinderException;
    
    /**
     * Looks up a cluster by its cluster name alone, without a role or resource.
     */
    OperationClusterLocal findDefaultByName( String clusterName )
        throws FinderException;

}
