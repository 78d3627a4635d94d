package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;

/**
 * Local version of SIMBEL interface.
 */
public interface SimbelLocal extends EJBLocalObject {

    /**
     * Retrieves an unique ID for an object of the given object type. That ID is
     * allocated by a Simbel counter and needs not to be stored in the
     * SFIDCounter object.
     *
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @return the object ID.
     * @throws InvalidSessionKeyException if the session key is invalid.
     */
    String generateId(UserSessionKey key, ObjectType objectType)
            throws InvalidSessionKeyException;

    /**
     * Allocates a block of number for <code>objectType</code> of size
     * <code>count</code> and returns the first in the allocated block.
     *
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @param count number of IDs to allocate.
     * @return number of first ID in allocation block.
     * @throws InvalidSessionKeyException if the session key is invalid.
     */
    int allocateIds(UserSessionKey key, ObjectType objectType, int count)
            throws InvalidSessionKeyException;

    /**
     * Sets the start ID for the given object type.
     *
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @param startId the ID to start from.
     * @throws InvalidSessionKeyException if the session key is invalid.
     */
    void setStartId(final UserSessionKey key, final ObjectType objectType,
            final int startId) throws InvalidSessionKeyException;

}
