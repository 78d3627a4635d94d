package com.jalvinex.sf.server.services.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;

/**
 * Stores name/value pairs against an object, grouped by namespace. Every data call takes a
 * namespace key, which registerNamespace or getNamespaceId return for a given identifier.
 */
public interface IntegrationDataService {

    /**
     * Identifier string for this service. Code that finds the service by name must use exactly
     * this value.
     */
    public static final String SERVICE_NAME = "IntegrationDataService";

    /**
     * Associates a key-value pair with a specified SfBase object in a specified namespace. Throws
     * NoSuchObjectException if the namespace or object does not exist.
     */
    public void setData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String name, String value)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Associates key-value pairs with a specified SfBase object in a specified namespace. Throws NoSuchObjectException
     * if the namespace or object does not exist.
     */
    public void setData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, NamedValues namedValues)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Gets the value associated with a value name for a specified SfBase object in a specified namespace. Throws
     * NoSuchObjectException if the namespace, object, or value name does not exist.
     */
    public String getData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String name)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Gets the entire NamedValues object containing all the value names and values associated with a specified SfBase
     * in a specified namespace. Throws NoSuchObjectException if the namespace or object does not exist.
     */
    public NamedValues getData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Removes the value associated with a value name for a specified SfBase object in a specified namespace. Throws
     * NoSuchObjectException if the namespace, object, or value name does not exist.
     */
    public void removeData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String name)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Removes all the values associated with the value names for a specified SfBase object in a specified namespace.
     * Throws NoSuchObjectException if the namespace or object does not exist.
     */
    public void removeData(IntegrationDataNamespaceKey namespaceKey, ObjectKey objectKey, String[] names)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Creates a namespace for an external product using the namespace identifier specified by the product. Throws
     * ObjectAlreadyExistsException if the namespace has already been created using this identifier.
     */
    public IntegrationDataNamespaceKey registerNamespace(String namespace)
        throws ObjectAlreadyExistsException;

    /**
     * Looks up the IntegrationDataNamespaceKey for a namespace with a specific identifier.
     */
    public IntegrationDataNamespaceKey getNamespaceId(String namespace)
        throws NoSuchObjectException;

    /**
     * Lifecycle hook that receives the service's metadata. Failures surface as
     * SfApplicationException.
     */
    public void initialize(ServiceMetaData sMetaData)
        throws SfApplicationException;

    /**
     * Counterpart to initialize and takes the same metadata type. It too reports failures as
     * SfApplicationException.
     */
    public void deinitialize(ServiceMetaData sMetaData)
        throws SfApplicationException;

}
