package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Enables integration data to be attached to SourceForge objects
 */
public interface IntegrationData {
    /**
     * Set the integration data attached to the object with ID <i>objectId</i>,
     * belonging to the namespace <i>namespaceId</i>, with the name <i>name</i> to the
     * value <i>value</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    The id of the SourceForge object
     * @param name        the name of the data
     * @param value       the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to change the data
     */
    public void setData(UserSessionKey sessionKey,
                        IntegrationDataNamespaceKey namespaceId,
                        ObjectKey objectId,
                        String name,
                        String value)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Set the integration data attached to the object with ID <i>objectId</i>,
     * belonging to the namespace <i>namespaceId</i>, using the namedValues
     * provided in <i>values</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    The id of the SourceForge object
     * @param values      the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to change the data
     */
    public void setData(UserSessionKey sessionKey,
                        IntegrationDataNamespaceKey namespaceId,
                        ObjectKey objectId,
                        NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Retrieves the data associated with <i>name</i> for the object with ID
     * <i>objectId</i>, with the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param name        the name of the data
     *
     * @return the data for the given <i>objectId</i>
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> does not exist in <i>objectId</i>
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to read the data
     */
    public String getData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String name)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Gets all of the named pairs for a given object
     *
     * @param sessionKey the session key
     * @param namespaceId The namespace of the data
     * @param objectId the id of the object
     * @return a NamedValues object with the pairs
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to read the data
     */
    public NamedValues getData(UserSessionKey sessionKey,
                               IntegrationDataNamespaceKey namespaceId,
                               ObjectKey objectId)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Remove the integration data <i>name</i> stored with <i>objectId</i>
     * in the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param name        the name of the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> is not valid
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission the required permissions
     */
    public void removeData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String name)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Remove all of the data <i>names</i> stored with <i>objectId</i>
     * in the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param names        the names of the data to remove
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> is not valid
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission the required permissions
     */
    public void removeData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String[] names)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Register a namespace with SourceForge.
     *
     * @param sessionKey The sessionKey
     * @param name The name of the namespace
     * @return The namespace id for the registered namespace
     * @throws ObjectAlreadyExistsException if the namespace already exists
     */
    IntegrationDataNamespaceKey registerNamespace(UserSessionKey sessionKey, String name) throws ObjectAlreadyExistsException;

    /**
     * Gets the namespaceId for a namespace
     *
     * @param sessionKey The sessionKey
     * @param name The name of the namespace
     *
     * @return The namespace id corresponding to name
     *
     * @throws NoSuchObjectException if a namespace with the specified name can not be found
     */
    IntegrationDataNamespaceKey getNamespaceId(UserSessionKey sessionKey, String name) throws NoSuchObjectException;
}
