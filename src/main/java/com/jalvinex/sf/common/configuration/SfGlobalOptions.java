/*
 * Holds the server's settings in a private copy of the properties read from a file and looks them
 * up by name. A system property of the same name wins over the file value, and every returned
 * value is trimmed.
 */
package com.jalvinex.sf.common.configuration;

import java.util.Properties;

/**
 * The global settings of the server, by name (such as "scm.soap.timeout"). A system property of the
 * same name overrides the value read from the settings file.
 */
public class SfGlobalOptions {

    private final Properties mOptions;

    /**
     * @param options the settings read from the settings file
     */
    public SfGlobalOptions(Properties options) {
        // putAll copies the entries, so later changes to the caller's Properties do not reach this
        // object. A null argument gives empty settings.
        mOptions = new Properties();
        if (options != null) {
            mOptions.putAll(options);
        }
    }

    /**
     * @param name the name of the setting
     * @return its value (trimmed), or null if it is not set
     */
    public String getOption(String name) {
        // The system property is checked first, so -Dname=value overrides the file even when the
        // file sets that name.
        String value = System.getProperty(name);
        if (value == null) {
            value = mOptions.getProperty(name);
        }
        // Trimming applies to both sources, so "  30 " becomes "30". An all-blank value comes back
        // as an empty string, not null.
        return value == null ? null : value.trim();
    }

    /**
     * @return the names of the settings read from the settings file
     */
    public java.util.Set<String> getOptionNames() {
        // Lists only names from the file, not names that exist only as system properties.
        return mOptions.stringPropertyNames();
    }
}
