/*
 * Persists a named preference whose value can be any serializable Java object, stored as a
 * Java-serialized byte array and scoped by an object type plus an optional user and folder.
 * ejbCreate fills every field and routes the value through setPreferenceValue. Readers get the
 * value back through getPreferenceValue, which deserializes the same bytes. The abstract accessors
 * are implemented by the container-managed subclass, so these two conversion methods are the only
 * path between objects and the stored binary field.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public abstract class PreferenceBean extends SfEntityBean {
    private static final Logger smLogger = Logger.getLogger(PreferenceBean.class);

    /**
     * Assigns a fresh GUID as the id and stores the object type by its type name. Returning null
     * follows the container-managed persistence rule that the container takes the primary key from
     * the id field.
     */
    public String ejbCreate(ObjectType objectType,
                            UserKey userId,
                            FolderKey folderId,
                            String prefName,
                            Object prefValue)
            throws CreateException {
        setId(GuidKey.newKey().getGuid());
        setObjectType(objectType.getObjectTypeName());
        setPreferenceName(prefName);
        setPreferenceValue(prefValue);
        // A missing user or folder is stored as the placeholder "---" rather than null, so both
        // association fields are always filled.
        if (userId != null) {
            setAssociatedUser(userId.getGuid());
        } else {
            setAssociatedUser("---");
        }
        if (folderId != null) {
            setAssociatedFolder(folderId.getGuid());
        } else {
            setAssociatedFolder("---");
        }
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Created a new Preference for userID " + userId + ": " + prefName + " with Value: " + prefValue);
        }
        return null;
    }

    public void ejbPostCreate(ObjectType objectType,
                              UserKey userId,
                              FolderKey folderId,
                              String prefName,
                              Object prefValue)
            throws CreateException {
    }

    public abstract String getId() throws EJBException;
    public abstract void setId(String id) throws EJBException;
    /**
     * Wraps the stored id string in a new GuidKey on every call; nothing is cached.
     */
    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract String getObjectType() throws EJBException;
    public abstract void setObjectType(String objectType) throws EJBException;

    public abstract String getPreferenceName() throws EJBException;
    public abstract void setPreferenceName(String prefName) throws EJBException;

    public abstract byte [] getPreferenceValueBinary() throws EJBException;
    public abstract void setPreferenceValueBinary(byte [] value) throws EJBException;

    /**
     * Deserializes the stored bytes with Java serialization. An empty array already fails in the
     * ObjectInputStream constructor with an EOFException. That and any other IOException or
     * ClassNotFoundException, such as a value whose class cannot be loaded, surface as an
     * EJBException.
     */
    public Object getPreferenceValue() throws EJBException{
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(getPreferenceValueBinary()));
            return ois.readObject();
        } catch (IOException e) {
            throw new EJBException(e);
        } catch (ClassNotFoundException e) {
            throw new EJBException(e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    throw new EJBException(e);
                }
            }
        }
    }

    public void setPreferenceValue(Object propertyValue) throws EJBException {
        ByteArrayOutputStream byos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(byos);
            oos.writeObject(propertyValue);
            // Flushing drains the stream's block-data buffer into byos; without it toByteArray
            // could return incomplete bytes that fail to deserialize. A value that is not
            // serializable throws an IOException here and becomes an EJBException.
            oos.flush();
            setPreferenceValueBinary(byos.toByteArray());
        } catch (IOException e) {
            throw new EJBException(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    throw new EJBException("error closing the outputStream", e);
                }
            }
        }
    }

    public abstract String getAssociatedUser() throws EJBException;
    public abstract void setAssociatedUser(String user) throws EJBException;

    public abstract String getAssociatedFolder() throws EJBException;
    public abstract void setAssociatedFolder(String folder) throws EJBException;
}
