/*
 * Holds the registry path and the entry key names used by the integration code.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.apps.sfmain.registry.SystemRegistryKeys;
import com.jalvinex.sf.server.types.RegPath;

/**
 * Keys used in the registry by the Integration Facility.
 * 
 */
public class IntegrationRegistryKeys {
  /**
   * Child node named integration under SystemRegistryKeys.SYS_PATH; IntegrationServiceImpl.start
   * passes it to createRegistryPath at startup.
   */
  public static final RegPath INTEGRATION_ROOT = new RegPath(SystemRegistryKeys.SYS_PATH, "integration");

  public static final String ADAPTER_CONFIGURATION_KEY = "config";

  public static final String SYSTEM_TITLE = "title";
  public static final String SYSTEM_DESCRIPTION = "description";
  public static final String ADAPTER_NAME = "adapter-name";
}
