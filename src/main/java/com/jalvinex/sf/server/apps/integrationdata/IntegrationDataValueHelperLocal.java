/*
 * Local business interface of the value-helper session bean through which the service reads and
 * writes stored pairs. Every operation is scoped by a namespace key plus an object key, and writes
 * and removals accept one or many names. Calls may fail with NoSuchObjectException for an unknown
 * namespace or missing data, or with RBACPermissionDeniedException when the caller lacks access to
 * the object.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.EJBLocalObject;

public interface IntegrationDataValueHelperLocal extends EJBLocalObject {

    void setData(IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String name, String value) throws NoSuchObjectException, RBACPermissionDeniedException;

    void setData(IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException;

    void removeData(IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String[] keys) throws NoSuchObjectException, RBACPermissionDeniedException;

    String getData(IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String name) throws NoSuchObjectException, RBACPermissionDeniedException;

    NamedValues getData(IntegrationDataNamespaceKey namespaceId, ObjectKey objectId) throws NoSuchObjectException, RBACPermissionDeniedException;
}
