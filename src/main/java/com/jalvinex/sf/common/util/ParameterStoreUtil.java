package com.jalvinex.sf.common.util;

import java.util.Map;

/**
 * Hands the parameters of a project creation from a template (such as the key of the project
 * request) to the code that creates the project's parts in the same thread.
 */
public class ParameterStoreUtil {

    private static final ThreadLocal<Map> smTemplateParameters = new ThreadLocal<Map>();

    private ParameterStoreUtil() {
    }

    /**
     * @param parameters the parameters of the current template run, or null to clear them
     */
    public static void setTemplateParameters(Map parameters) {
        if (parameters == null) {
            smTemplateParameters.remove();
        }
        else {
            smTemplateParameters.set(parameters);
        }
    }

    /**
     * @return the parameters of the current template run in this thread, or null
     */
    public static Map getTemplateParameters() {
        return smTemplateParameters.get();
    }
}
