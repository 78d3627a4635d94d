package com.jalvinex.sf.server.services.configuration;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import java.util.List;
import java.util.Map;

/**
 * The interface to core configuration parameters of SFEE Injector.
 */
public interface ConfigurationService {

    /**
     * Fixed name of the configuration service. Code that refers to the service by this string
     * depends on it staying exactly as written.
     */
    public static final String SERVICE_NAME = "ConfigurationService";

    /**
     * Returns the core configuration parameters as a single ConfigurationDO. The separate getters
     * below cover the template and SFCE settings.
     */
    public ConfigurationDO getConfiguration();

    /**
     * Check whether the template with the specified name is disabled.
     *
     * @param template The name of the template to check.
     * @return Return true if the specified template is disabled, false if not.
     */
    public boolean isTemplateDisabled(String template);

    /**
     * Gets the mapping for sfce projects
     * 
     * @return sfce project map
     */
    public Map getSFCEProjectMapping();

    /**
     * Gets the sfce project keys
     * 
     * @return sfce project keys
     */
    public List getSFCEProjectKeys();
    
    /**
     * Gets the sfce daemon sleep period
     * 
     * @return sfce daemon sleep period
     */
    public Long getSFCEDaemonSleepPeriod();

    /**
     * Initialize this service.
     *
     * @param smd The service's metadata.
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          Thrown if something goes bad during initialization.
     */
    public void initialize(ServiceMetaData smd) throws SfApplicationException;

    /**
     * Deinitialize this service.
     *
     * @param smd The service's metadata.
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          Thrown if something goes bad during deinitialization.
     */
    public void deinitialize(ServiceMetaData smd) throws SfApplicationException;
}
