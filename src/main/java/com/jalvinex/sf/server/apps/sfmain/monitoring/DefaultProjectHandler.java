/*
 * Monitoring handler for project events that lists the project before and after the change as
 * affected objects. It adds both to the caller's template map under originalProject and
 * updatedProject and returns that same map.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;

import java.util.Map;

public class DefaultProjectHandler implements MonitoringHandler {

    public ObjectDO[] getAffectedDOArray(ObjectEvent event) {
        return new ObjectDO[]{
                event.getOriginalDO(),
                event.getUpdateDO()
        };
    }

    public Map getTemplateContext(ObjectEvent event, Map defaultContext) {

        defaultContext.put("originalProject", event.getOriginalDO());
        defaultContext.put("updatedProject", event.getUpdateDO());

        return defaultContext;
    }
}
