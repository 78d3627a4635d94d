/*
 * Loads the settings file from the data directory's etc folder into one shared SfGlobalOptions the
 * first time it is asked for, and hands that instance out from then on. reload replaces the shared
 * instance with a fresh read. Both entry points are synchronized on the class, so racing threads
 * trigger only one first load. Callers that kept an older instance go on seeing its values after a
 * reload.
 */
package com.jalvinex.sf.common.configuration;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the global settings of the server from the file {@value #OPTIONS_FILE_NAME} in the settings
 * directory ({@link SfPaths#dataEtcPath(String)}), a Java properties file. A missing file gives
 * empty settings. The file is read once; {@link #reload()} reads it again.
 */
public class SfGlobalOptionsManager {

    /** Name of the settings file. */
    public static final String OPTIONS_FILE_NAME = "sf.properties";

    private static final Logger smLogger = Logger.getLogger(SfGlobalOptionsManager.class);

    /**
     * Null until the first getOptions call. reload replaces it with a new instance rather than
     * changing the old one.
     */
    private static SfGlobalOptions smOptions;

    private SfGlobalOptionsManager() {
    }

    /**
     * @return the global settings
     */
    public static synchronized SfGlobalOptions getOptions() {
        // Loads only on first use. Later calls return the same instance without reading the file.
        if (smOptions == null) {
            smOptions = new SfGlobalOptions(load());
        }
        return smOptions;
    }

    /**
     * Reads the settings file again.
     */
    public static synchronized void reload() {
        smOptions = new SfGlobalOptions(load());
    }

    private static Properties load() {
        Properties properties = new Properties();
        File file = new File(SfPaths.dataEtcPath(OPTIONS_FILE_NAME));
        // A missing file, or a directory at that path, is not an error. The empty properties leave
        // only system properties in effect.
        if (!file.isFile()) {
            smLogger.info("No settings file " + file + "; using defaults and system properties");
            return properties;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            properties.load(in);
        }
        catch (IOException e) {
            // A read failure is only logged. The properties object is still returned, holding
            // whatever load had added before the failure, so the server starts instead of
            // stopping.
            smLogger.error("Could not read settings file " + file, e);
        }
        finally {
            // Runs whether or not loading succeeded, so the file handle is released on every path.
            FileUtil.close(in);
        }
        return properties;
    }
}
