/*
 * Builds the server's site configuration from the global settings. getConfiguration collects the
 * settings under CONFIGURATION_PREFIX, strips the prefix, and hands the map to a BeanUtilsBean
 * whose converters parse locales and locale lists. It returns a fresh object on each call. The
 * static SFCE and template helpers read their settings directly each time, splitting comma lists
 * with splitList.
 */
package com.jalvinex.sf.common.configuration;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtilsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The site configuration of the server, read from the global settings ({@link SfGlobalOptionsManager}):
 * <ul>
 * <li>{@link #getConfiguration()}: a configuration (a {@link ConfigurationDO}) whose properties are set from the settings
 * named "configuration." followed by the property name (for example
 * <code>configuration.rootUrl=http://sf.example.org/sf</code>, <code>configuration.MTAHost=mail</code>),
 * converted to the type of the property (text, number, true/false, a locale such as "en_US", a
 * comma separated list of locales for the supported locales);</li>
 * <li>{@link #isTemplateDisabled(String)}: the setting {@value #DISABLED_TEMPLATES}, a comma
 * separated list of template names;</li>
 * <li>the SFCE settings: {@value #SFCE_PROJECT_MAPPING} (pairs <code>sfProject=sfceProject</code>
 * separated by commas), {@value #SFCE_PROJECT_KEYS} (comma separated project ids) and
 * {@value #SFCE_DAEMON_SLEEP_PERIOD} (a number of milliseconds).</li>
 * <li>{@link #getSoapSharedSecret()}: the shared secret of the server ({@link SharedSecretUtil}).</li>
 * </ul>
 */
public class SfConfiguration extends ConfigurationDO {

    /** Prefix of the settings that set the properties of the ConfigurationDO. */
    public static final String CONFIGURATION_PREFIX = "configuration.";
    /** Setting listing the disabled templates. */
    public static final String DISABLED_TEMPLATES = "templates.disabled";
    /** Setting mapping projects to SFCE projects. */
    public static final String SFCE_PROJECT_MAPPING = "sfce.project_mapping";
    /** Setting listing the projects available for SFCE. */
    public static final String SFCE_PROJECT_KEYS = "sfce.project_keys";
    /** Setting giving the sleep period of the SFCE daemon. */
    public static final String SFCE_DAEMON_SLEEP_PERIOD = "sfce.daemon.sleep_period";

    /** Whether the daily snapshots of the planning folder statistics are turned off. */
    private boolean mDisablePlanningFolderSnapshot = false;

    /**
     * Private, so instances come only from getConfiguration, already populated.
     */
    private SfConfiguration() {
        super();
    }

    /**
     * @return a new configuration filled from the settings
     */
    public static SfConfiguration getConfiguration() {
        SfGlobalOptions options = SfGlobalOptionsManager.getOptions();
        Map<String, String> values = new HashMap<String, String>();
        for (String name : options.getOptionNames()) {
            if (name.startsWith(CONFIGURATION_PREFIX)) {
                // For example "configuration.MTAHost" becomes property "MTAHost" with the
                // setting's value as text; BeanUtils converts it later.
                values.put(name.substring(CONFIGURATION_PREFIX.length()), options.getOption(name));
            }
        }
        SfConfiguration configuration = new SfConfiguration();
        try {
            // Converters registered by newBeanUtils throw on unconvertible text, for example a
            // non-number for a numeric property. Any failure is wrapped in SfSystemException, so
            // one bad setting makes the whole call fail.
            newBeanUtils().populate(configuration, values);
        }
        catch (Exception e) {
            throw new SfSystemException("Invalid configuration setting", e);
        }
        return configuration;
    }

    /**
     * @return the shared secret with which other servers of the site (SOAP clients such as the ETL
     * server) prove themselves, or null if none is set
     */
    public String getSoapSharedSecret() {
        return SharedSecretUtil.getSharedSecret();
    }

    /**
     * @return true if the daily snapshots of the planning folder statistics are turned off (setting
     * configuration.disablePlanningFolderSnapshot, default false)
     */
    public boolean getDisablePlanningFolderSnapshot() {
        return mDisablePlanningFolderSnapshot;
    }

    public void setDisablePlanningFolderSnapshot(boolean disablePlanningFolderSnapshot) {
        mDisablePlanningFolderSnapshot = disablePlanningFolderSnapshot;
    }

    /**
     * @param templateName the name of a template
     * @return true if the template is listed in the setting {@value #DISABLED_TEMPLATES}
     */
    public static boolean isTemplateDisabled(String templateName) {
        // Both the template name and the list items are trimmed, and the match is exact and
        // case-sensitive. With "a, b" set, " b " is disabled and "B" is not.
        return templateName != null && splitList(SfGlobalOptionsManager.getOptions().getOption(DISABLED_TEMPLATES))
                .contains(templateName.trim());
    }

    /**
     * @return the map of project names to SFCE project names; empty if nothing is set
     */
    public static Map getSFCEProjectMapping() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : splitList(SfGlobalOptionsManager.getOptions().getOption(SFCE_PROJECT_MAPPING))) {
            // Items without '=' or starting with '=' are skipped. "a=b=c" maps "a" to "b=c", and a
            // repeated key keeps its first position with the last value.
            int pos = pair.indexOf('=');
            if (pos > 0) {
                map.put(pair.substring(0, pos).trim(), pair.substring(pos + 1).trim());
            }
        }
        return map;
    }

    /**
     * @return the ids of the projects available for SFCE; empty if nothing is set
     */
    public static List getSFCEProjectKeys() {
        // When nothing is set this is the immutable empty list from splitList.
        return splitList(SfGlobalOptionsManager.getOptions().getOption(SFCE_PROJECT_KEYS));
    }

    /**
     * @return the sleep period of the SFCE daemon in milliseconds, or null if it is not set
     * @throws SfSystemException if the setting is not a number
     */
    public static Long getSFCEDaemonSleepPeriod() {
        String value = SfGlobalOptionsManager.getOptions().getOption(SFCE_DAEMON_SLEEP_PERIOD);
        // A missing or empty setting means no period. The value is not trimmed, so " 500" fails
        // Long.valueOf and throws below.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            return Long.valueOf(value);
        }
        catch (NumberFormatException e) {
            throw new SfSystemException("Invalid setting " + SFCE_DAEMON_SLEEP_PERIOD + ": " + value, e);
        }
    }

    private static List<String> splitList(String value) {
        // Null or blank input returns Collections.emptyList, which cannot be modified.
        if (value == null || value.trim().length() == 0) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<String>();
        // Blank items are dropped and the rest trimmed: " a, ,b " gives ["a", "b"].
        for (String item : value.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    private static BeanUtilsBean newBeanUtils() {
        ConvertUtilsBean convertUtils = new ConvertUtilsBean();
        // The three arguments (throwException true, defaultNull false, defaultArraySize 0) make
        // the standard converters throw on bad input instead of substituting defaults.
        convertUtils.register(true, false, 0);
        final Converter localeConverter = new Converter() {
            public Object convert(Class type, Object value) {
                if (value == null || value instanceof Locale) {
                    return value;
                }
                // Both "en_US" and "en-US" give Locale("en","US"). A fourth part and beyond are
                // ignored. An empty value gives the single part "", so new Locale("").
                String[] parts = value.toString().trim().split("[_-]");
                return parts.length == 1 ? new Locale(parts[0])
                        : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
            }
        };
        convertUtils.register(localeConverter, Locale.class);
        // a list setting (the supported locales) is a comma separated list of locales
        convertUtils.register(new Converter() {
            public Object convert(Class type, Object value) {
                if (value == null || value instanceof ArrayList) {
                    return value;
                }
                ArrayList<Object> list = new ArrayList<Object>();
                for (String item : splitList(value.toString())) {
                    list.add(localeConverter.convert(Locale.class, item));
                }
                return list;
            }
        }, ArrayList.class);
        // Building a private BeanUtilsBean keeps these converters out of the shared static
        // BeanUtils used elsewhere.
        return new BeanUtilsBean(convertUtils, new PropertyUtilsBean());
    }
}
