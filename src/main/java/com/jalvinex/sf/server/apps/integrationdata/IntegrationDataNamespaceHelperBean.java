/*
 * Session bean that creates namespaces by name and resolves a name to its key. Both operations go
 * through the namespace local home obtained from IntegrationDataNamespaceUtil.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

public abstract class IntegrationDataNamespaceHelperBean implements SessionBean {

  public IntegrationDataNamespaceKey createNamespace(String namespace) throws ObjectAlreadyExistsException {
    // A successful findByName means the name is taken, so the existing namespace's guid is
    // reported in ObjectAlreadyExistsException; only the FinderException path creates a new
    // namespace.
    try {
      IntegrationDataNamespaceLocal namespaceLocal = IntegrationDataNamespaceUtil.localHome().findByName(namespace);
      throw new ObjectAlreadyExistsException(namespaceLocal.key().getGuid());
    }
    catch (FinderException e) {
      try {
        IntegrationDataNamespaceLocal namespaceLocal = IntegrationDataNamespaceUtil.localHome().create(namespace);
        return namespaceLocal.key();
      }
      catch (CreateException e1) {
        // Create failures become an unchecked SfSystemException.
        throw new SfSystemException(e1);
      }
    }
  }

  public IntegrationDataNamespaceKey getNamespaceId(String namespaceName) throws NoSuchObjectException {
    IntegrationDataNamespaceLocal integrationDataNamespaceLocal = null;
    try {
      integrationDataNamespaceLocal = IntegrationDataNamespaceUtil.localHome().findByName(namespaceName);
      return integrationDataNamespaceLocal.key();
    }
    catch (FinderException e) {
      // An unknown name is reported as NoSuchObjectException carrying the name and the finder
      // error.
      throw new NoSuchObjectException(namespaceName, e);
    }
  }
}
