/*
 * Stores string name/value pairs for a given namespace and object, and registers and looks up
 * those namespaces. Each data call is passed to a local value-helper session bean. That bean
 * checks the caller's permission on the object and confirms the namespace exists before it reads
 * or writes. Namespace calls go to a separate namespace helper. Both helpers are created on first
 * use from their Util classes' cached local homes and then kept in fields. A CreateException
 * during creation is rethrown as the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.integrationdata.IntegrationDataService;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;

public class IntegrationDataServiceImpl extends Service implements IntegrationDataService {

    /**
     * Stays null until the first call to getIntegrationDataValueHelper, then holds the same helper
     * for every later data call.
     */
    private IntegrationDataValueHelperLocal mIntegrationDataValueHelper = null;

    /**
     * Created on demand by getIntegrationDataNamespaceHelper the same way and reused afterwards.
     */
    private IntegrationDataNamespaceHelperLocal mIntegrationDataNamespaceHelper;

    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Integration Data service is working normally.";
    }

    public void setData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String name,
            String value) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Replaces the value when the name already exists for this namespace and object, otherwise
        // creates a new pair; the caller needs edit permission on the object.
        getIntegrationDataValueHelper().setData(namespaceId, objectId, name, value);
    }

    public void setData(
            IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException {
        getIntegrationDataValueHelper().setData(namespaceId, objectId, values);
    }

    public String getData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String name) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Throws NoSuchObjectException both when the namespace is unknown and when nothing is
        // stored under the name.
        return getIntegrationDataValueHelper().getData(namespaceId, objectId, name);
    }

    public NamedValues getData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId) throws NoSuchObjectException, RBACPermissionDeniedException {
        return getIntegrationDataValueHelper().getData(namespaceId, objectId);
    }

    public void removeData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String key) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Wraps the single key in a one-element array so both overloads share one path; a key with
        // no stored value ends in an SfSystemException from the helper, not NoSuchObjectException.
        removeData(namespaceId, objectId, new String[] { key });
    }

    public void removeData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String[] keys) throws NoSuchObjectException, RBACPermissionDeniedException {
        getIntegrationDataValueHelper().removeData(namespaceId, objectId, keys);
    }

    public IntegrationDataNamespaceKey registerNamespace(String name) throws ObjectAlreadyExistsException {
        return getIntegrationDataNamespaceHelper().createNamespace(name);
    }

    public IntegrationDataNamespaceKey getNamespaceId(String name) throws NoSuchObjectException {
        return getIntegrationDataNamespaceHelper().getNamespaceId(name);
    }

    private IntegrationDataValueHelperLocal getIntegrationDataValueHelper() {
        try {
            if (mIntegrationDataValueHelper == null) {
                mIntegrationDataValueHelper =
                        IntegrationDataValueHelperUtil.localHome().create();
            }
            return mIntegrationDataValueHelper;
        } catch (CreateException e) {
            // Failure to create the helper is treated as a system problem, so it becomes an
            // unchecked exception instead of one of the declared checked ones.
            throw new SfSystemException(e);
        }
    }

    private IntegrationDataNamespaceHelperLocal getIntegrationDataNamespaceHelper() {
        try {
            if (mIntegrationDataNamespaceHelper == null) {
                mIntegrationDataNamespaceHelper =
                        IntegrationDataNamespaceHelperUtil.localHome().create();
            }
            return mIntegrationDataNamespaceHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
