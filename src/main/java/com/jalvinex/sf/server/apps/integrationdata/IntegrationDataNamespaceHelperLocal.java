/*
 * Local business view of the namespace helper session bean: createNamespace fails with
 * ObjectAlreadyExistsException for a taken name, and getNamespaceId fails with
 * NoSuchObjectException for an unknown one.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;

import javax.ejb.EJBLocalObject;

public interface IntegrationDataNamespaceHelperLocal extends EJBLocalObject {

  public IntegrationDataNamespaceKey createNamespace(String namespace) throws ObjectAlreadyExistsException;

  public IntegrationDataNamespaceKey getNamespaceId(String namespaceName) throws NoSuchObjectException;
}
