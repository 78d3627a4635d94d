/*
 * Home for role operation entities. It creates one from a role, a resource, an object type, an
 * operation and a cluster, and finds them by primary key, by role, or by the full set of
 * identifying values.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RoleOperationLocalHome
        extends SfEntityLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/RoleOperationLocal";
    /**
     * Portable global name ending in !interface; RoleOperationUtil looks it up, adding a
     * local:ejb/ prefix when the ws.ext.dirs property is set.
     */
    public static final String JNDI_NAME = "java:app/saturn/RoleOperation!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleOperationLocalHome";

    RoleOperationLocal create(RoleLocal role, String resourceValue,
                              String resourceName, ObjectType objectType,
                              String operationName, String operationCategory,
                              OperationClusterLocal operationCluster)
            throws CreateException;

    /**
     * The role and the object type are passed as id strings, but the cluster is passed as a local
     * entity object.
     */
    RoleOperationLocal findByName(String roleId, String resourceValue,
                                  String resourceName, String objectTypeId,
                                  String operationName,
                                  String operationCategory,
                                  OperationClusterLocal operationCluster)
            throws FinderException;

    RoleOperationLocal findByPrimaryKey(String id) throws FinderException;

    /**
     * Find all role operation entities for a role (role_id).
     */
    Collection findByRole(String roleId) throws FinderException;
}
