/*
 * Exposes ID generation as a service: each method passes its arguments unchanged to the static
 * IdGenerator method of the same name and returns its result, keeping no state of its own.
 */
package com.jalvinex.sf.server.apps.sfmain.simbel;

import com.jalvinex.sf.server.common.util.IdGenerator;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.simbel.SimbelService;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Implementation of {@link SimbelService} methods
 */
public class SimbelServiceImpl extends Service implements SimbelService {

    public SimbelServiceImpl() {
    }

    public String generateId(ObjectType objectType) {
        return IdGenerator.generateId(objectType);
    }

    public int allocateIds(ObjectType objectType, int count) {
        return IdGenerator.allocateIds(objectType, count);
    }

    public void setStartId(ObjectType objectType, int startId) {
        IdGenerator.setStartId(objectType, startId);
    }
}
