/*
 * Contract for the id service that SimbelListener looks up and calls to generate, allocate and
 * seed ids per object type.
 */
package com.jalvinex.sf.server.services.simbel;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Generates and allocates object ids.
 */
public interface SimbelService {
    /**
     * Equals the literal name SimbelListener passes to ServiceManager.getService.
     */
    String SERVICE_NAME = "SimbelService";

    String generateId(ObjectType objectType);

    int allocateIds(ObjectType objectType, int count);

    void setStartId(ObjectType objectType, int startId);

    void initialize(ServiceMetaData meta) throws SfApplicationException;

    void deinitialize(ServiceMetaData meta) throws SfApplicationException;
}
