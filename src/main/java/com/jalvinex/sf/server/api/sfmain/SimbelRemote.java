package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote Simbel EJB interface.
 */
public interface SimbelRemote extends EJBObject {

    /**
     * Retrieves an unique ID for an object of the given object type. That ID is
     * allocated by a Simbel counter and needs not to be stored in the
     * SFIDCounter object.
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @return the object ID.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException [error] - If an exception occurs during
     * the generateId method call, the container may, optionally, throw a
     * RemoteException.
     */
    String generateId(UserSessionKey key, ObjectType objectType)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Allocates a block of number for <code>objectType</code> of size
     * <code>count</code> and returns the first in the allocated block.
     *
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @param count number of IDs to allocate.
     * @return number of first ID in allocation block.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException if an exception occurs during
     *     execution.
     */
    int allocateIds(UserSessionKey key, ObjectType objectType, int count)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Sets the start ID for the given object type.
     *
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @param startId the ID to start from.
     * @throws InvalidSessionKeyException if the session key is invalid.
     * @throws java.rmi.RemoteException [error] - If an exception occurs during
     * the setStartId method call, the container may, optionally, throw a
     * RemoteException.
     */
    void setStartId(final UserSessionKey key, final ObjectType objectType,
            final int startId) throws InvalidSessionKeyException,
            RemoteException;

}
