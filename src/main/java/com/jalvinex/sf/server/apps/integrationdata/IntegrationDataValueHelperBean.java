package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean behind the integration data service. Every public method checks permission on the
 * object first and then checks that the namespace exists, before it touches any value.
 */
public abstract class IntegrationDataValueHelperBean implements SessionBean {

    /**
     * Add a piece of data to the specific combination
     * of the namespace and object id. If a key already
     * exists with that name then its value is replaced.
     *
     * @param namespaceId Namespace.
     * @param objectId Object id.
     * @param name Data key.
     * @param value Data value.
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public void setData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String name,
            String value) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Permission is checked before the namespace lookup. A caller without rights therefore
        // gets RBACPermissionDeniedException even for an unknown namespace.
        checkPermission(objectId, "edit.edit");
        IntegrationDataNamespaceLocal namespace = getNamespace(namespaceId);
        addOrUpdateValue(namespace, objectId, name, value);
    }

    /**
     * Add a set of name values to a particular combination
     * of namespace and object id. If any of the entries
     * exist then they will be updated.
     *
     * @param namespaceId
     * @param objectId
     * @param values
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public void setData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException {
        checkPermission(objectId, "edit.edit");
        IntegrationDataNamespaceLocal namespace = getNamespace(namespaceId);
        // Keys are written one at a time. An empty NamedValues writes nothing, but both checks
        // still run.
        for (Iterator i = values.keySet().iterator(); i.hasNext();) {
            String key = (String) i.next();
            String value = values.get(key);
            addOrUpdateValue(namespace, objectId, key, value);
        }
    }

    /**
     * Remove the data values with the given keys.
     *
     * @param namespaceId
     * @param objectId
     * @param keys
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public void removeData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId, String[] keys) throws NoSuchObjectException, RBACPermissionDeniedException {
        checkPermission(objectId, "edit.edit");
        IntegrationDataNamespaceLocal namespace = getNamespace(namespaceId);
        // Keys are removed in array order. A key with no stored value raises SfSystemException at
        // that point, and later keys are not reached.
        for (int i = 0; i < keys.length; i++) {
            String name = keys[i];
            removeValue(namespace, objectId, name);
        }
    }

    /**
     * Get the data value for a particular name given
     * a namespace and object id.
     *
     * @param namespaceId
     * @param objectId
     * @param name
     * @return
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public String getData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId,
            String name) throws NoSuchObjectException, RBACPermissionDeniedException {
        checkPermission(objectId, "view.view");
        // Called only for its NoSuchObjectException on an unknown namespace. The finder below
        // takes the namespace GUID directly, so the result is not needed.
        getNamespace(namespaceId);
        IntegrationDataValueLocal value = null;
        try {
            value = IntegrationDataValueUtil.localHome().findByName(namespaceId.getGuid(), objectId.getGuid(), name);
        } catch (FinderException e) {
            // A missing key is reported as NoSuchObjectException, the same type used for an
            // unknown namespace.
            throw new NoSuchObjectException("No data found with key " + name);
        }
        return value.getValue();
    }

    /**
     * Get all the values for a particular object.
     *
     * @param namespaceId
     * @param objectId
     * @return
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public NamedValues getData(
            IntegrationDataNamespaceKey namespaceId,
            ObjectKey objectId) throws NoSuchObjectException, RBACPermissionDeniedException {
        checkPermission(objectId, "view.view");
        getNamespace(namespaceId);
        Collection values = null;
        try {
            // An object with no stored values gives an empty collection and so an empty
            // NamedValues.
            values = IntegrationDataValueUtil.localHome().findByObject(namespaceId.getGuid(), objectId.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException("No data found for object " + objectId.getGuid());
        }
        NamedValues namedValues = new NamedValues();
        for (Iterator i = values.iterator(); i.hasNext();) {
            IntegrationDataValueLocal value = (IntegrationDataValueLocal) i.next();
            // If two rows share a name, the one read last wins.
            namedValues.put(value.getName(), value.getValue());
        }
        return namedValues;
    }

    /**
     * Check the user may perform the named operation on the specified object.
     *
     * @param objectId
     * @param operationName
     * @throws RBACPermissionDeniedException
     */
    private void checkPermission(ObjectKey objectId, String operationName) throws NoSuchObjectException, RBACPermissionDeniedException {

        // User keys bypass RBAC. Only that user or a super user may read or write, and the
        // operation name is ignored.
        if (objectId instanceof UserKey) {
            // Can only access your own data unless you are super user
            UserDO currentUser = ServiceUtil.getAuthenticationService().getCurrentUserData();
            if (!currentUser.getIsSuperUser() && !currentUser.getId().equals(objectId)) {
                throw new RBACPermissionDeniedException("Users can only edit their own data.");
            }
        } else {
            AccessControlService access = ServiceUtil.getAccessControlService();
            CoreService core = ServiceUtil.getCoreService();
            // Other objects are checked against the project containing them, using the operation
            // of that name on the object's type. For example, "edit.edit" is used for writes and
            // "view.view" for reads.
            Path path = core.getObjectPath(objectId);
            Operation editOperation = objectId.getObjectType().findOperationByName(operationName);
            access.checkPermission(PathHelper.getProjectPath(path), editOperation, objectId);
        }
    }

    /**
     * Upsert. An existing row for this namespace, object and name is overwritten. A
     * FinderException is taken to mean there is no such row, and a new one is created. The
     * parameter holds the namespace entity, whose getId() supplies the id string.
     */
    private void addOrUpdateValue(IntegrationDataNamespaceLocal namespaceId, ObjectKey objectId, String name, String value) {
        try {
            IntegrationDataValueLocal data = IntegrationDataValueUtil.localHome().findByName(namespaceId.getId(), objectId.getGuid(), name);
            data.setValue(value);
        } catch (FinderException e) {
            // Value doesn't already exist, so create it
            try {
                IntegrationDataValueUtil.localHome().create(namespaceId.getId(), objectId, name, value);
            } catch (CreateException e1) {
                throw new SfSystemException(e1);
            }
        }
    }

    /**
     * Unlike getData, a missing key here surfaces as the unchecked SfSystemException, not
     * NoSuchObjectException.
     */
    private void removeValue(IntegrationDataNamespaceLocal namespaceId, ObjectKey objectId, String name) {
        try {
            IntegrationDataValueLocal data = IntegrationDataValueUtil.localHome().findByName(namespaceId.getId(), objectId.getGuid(), name);
            data.remove();

        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Turns an unknown namespace into NoSuchObjectException carrying the key that was asked for.
     */
    private IntegrationDataNamespaceLocal getNamespace(IntegrationDataNamespaceKey namespaceId) throws NoSuchObjectException {
        IntegrationDataNamespaceLocal namespace = null;
        try {
            namespace = IntegrationDataNamespaceUtil.localHome().findByPrimaryKey(namespaceId.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(namespaceId, e);
        }
        return namespace;
    }

}
