/*
 * Exposes the system configuration as a service by forwarding each lookup method directly to the
 * static SfConfiguration accessors, so the class keeps no state of its own. Of the lifecycle
 * hooks, only stop does any work, by passing the call to the Service base.
 */
package com.jalvinex.sf.server.apps.sfmain.configuration;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;

import java.util.List;
import java.util.Map;

public class ConfigurationServiceImpl extends Service implements ConfigurationService {

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // nothing to do special during start
    }

    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // The status is a fixed message and does not inspect the configuration or the service
        // metadata.
        return "Service running normally.";
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Unlike start, which does nothing, stop keeps the base-class shutdown behaviour.
        super.stop(serviceInfo);
    }

    public ConfigurationDO getConfiguration() {
        return SfConfiguration.getConfiguration();
    }
    
    public boolean isTemplateDisabled(String templateName) {
    	return SfConfiguration.isTemplateDisabled(templateName);
    }
    
    public Map getSFCEProjectMapping() {
    	return SfConfiguration.getSFCEProjectMapping();
    }
    
    public List getSFCEProjectKeys() {
    	return SfConfiguration.getSFCEProjectKeys();
    }
    
    public Long getSFCEDaemonSleepPeriod() {
    	return SfConfiguration.getSFCEDaemonSleepPeriod();
    }
}
