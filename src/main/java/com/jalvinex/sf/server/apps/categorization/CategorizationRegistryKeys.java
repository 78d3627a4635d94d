/*
 * Registry locations for the categorization application: a root path under the system
 * configuration path, and the name of its enabled key.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.server.apps.sfmain.registry.SystemRegistryKeys;
import com.jalvinex.sf.server.types.RegPath;

/**
 * Registry keys used by the categorization application.
 */
public class CategorizationRegistryKeys {
    public static final RegPath CATEGORIZATION_ROOT = new RegPath(SystemRegistryKeys.CONFIG_PATH, "categorization");
    public static final String ENABLED_KEY = "enabled";

}
