/*
 * Declares the remote view of the integration data session bean, whose instances come from
 * IntegrationDataRemoteHome.create(); every method takes a UserSessionKey and may throw
 * InvalidSessionKeyException and RemoteException. A namespace key is obtained from
 * registerNamespace or getNamespaceId and then passed, with an ObjectKey, to the methods that set,
 * read and remove string values by key.
 */
package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBObject;

/**
 * Remote interface of the IntegrationData session bean.
 */
public interface IntegrationDataRemote extends EJBObject {

    /**
     * Stores one string value under key for the given object and namespace.
     */
    void setData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String key, String value) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Stores a whole set of named values in one call instead of one key at a time.
     */
    void setData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    String getData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String key) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Returns the named values held for the object in the namespace as one NamedValues, rather
     * than a single key's string.
     */
    NamedValues getData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    void removeData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String key) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Removes several keys in one call.
     */
    void removeData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String[] keys) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    IntegrationDataNamespaceKey registerNamespace(UserSessionKey userSessionKey, String namespace) throws ObjectAlreadyExistsException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Unlike registerNamespace, this only resolves an existing namespace name, and it declares
     * NoSuchObjectException rather than ObjectAlreadyExistsException.
     */
    IntegrationDataNamespaceKey getNamespaceId(UserSessionKey userSessionKey, String namespace) throws NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

}
