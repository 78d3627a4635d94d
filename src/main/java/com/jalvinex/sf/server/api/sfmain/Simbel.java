/*
 * Common contract for Simbel ID handling, implemented by the client stubs that forward each call
 * with the caller's session key.
 */
package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

public interface Simbel {
    String generateId(UserSessionKey key, ObjectType objectType);
    
    int allocateIds(UserSessionKey key, ObjectType objectType, int count);
    
    void setStartId(UserSessionKey key, ObjectType objectType, int startId);
}
