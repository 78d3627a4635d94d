/*
 * Fallback monitoring handler that lists the object before and after the change as affected
 * objects. It exposes them to templates as originalObject and updatedObject without lookups or
 * casts, so it accepts any event.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;

import java.util.Map;

public class DefaultObjectHandler implements MonitoringHandler {

    public ObjectDO[] getAffectedDOArray(ObjectEvent event) {
        return new ObjectDO[]{
                event.getOriginalDO(),
                event.getUpdateDO()
        };
    }

    public Map getTemplateContext(ObjectEvent event, Map defaultContext) {

        defaultContext.put("originalObject", event.getOriginalDO());
        defaultContext.put("updatedObject", event.getUpdateDO());

        return defaultContext;

    }
}
