package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;

/**
 * Facts about the environment the server runs in, read from the global settings
 * ({@link SfGlobalOptionsManager}, where a system property of the same name overrides the file).
 */
public class EnvironmentUtil {

    /**
     * Setting that marks a sandbox (test) environment: "true" turns on the test support hooks.
     */
    public static final String SANDBOX_OPTION = "sfmain.sandbox";

    private static final EnvironmentUtil smInstance = new EnvironmentUtil();

    private EnvironmentUtil() {
    }

    /**
     * @return the instance
     */
    public static EnvironmentUtil getInstance() {
        return smInstance;
    }

    /**
     * @return true if the setting {@value #SANDBOX_OPTION} is "true"
     */
    public boolean isSandboxEnvironment() {
        return "true".equalsIgnoreCase(SfGlobalOptionsManager.getOptions().getOption(SANDBOX_OPTION));
    }
}
