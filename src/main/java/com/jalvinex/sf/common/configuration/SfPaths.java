/*
 * Computes the data directory and its etc settings directory from the sf.data.dir system property,
 * falling back to a "data" folder under the working directory. Nothing is cached, so a change to
 * the system property takes effect on the next call. dataEtcPath builds on dataPath(String), which
 * builds on dataPath().
 */
package com.jalvinex.sf.common.configuration;

import java.io.File;

/**
 * The directories of the server's data. The data directory is the one named by the system property
 * {@value #DATA_DIR_PROPERTY}; if it is not set, the directory "data" in the working directory. Its
 * subdirectory "etc" holds the settings files (such as {@value SfGlobalOptionsManager#OPTIONS_FILE_NAME}
 * and the license file).
 */
public class SfPaths {

    /** System property naming the data directory. */
    public static final String DATA_DIR_PROPERTY = "sf.data.dir";

    /** Name of the settings subdirectory of the data directory. */
    public static final String ETC_DIR = "etc";

    private SfPaths() {
    }

    /**
     * @return the data directory
     */
    public static String dataPath() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        // A blank property counts as unset, so -Dsf.data.dir= with nothing after it still uses the
        // default.
        if (dir == null || dir.trim().length() == 0) {
            dir = new File(System.getProperty("user.dir"), "data").getPath();
        }
        // Trimming drops stray spaces around a configured path, e.g. " /srv/sf " gives "/srv/sf".
        return dir.trim();
    }

    /**
     * @param relativePath a path relative to the data directory (such as "events")
     * @return the path in the data directory
     */
    public static String dataPath(String relativePath) {
        return new File(dataPath(), relativePath).getPath();
    }

    /**
     * @param fileName the name of a settings file
     * @return the path of the file in the settings directory of the data directory
     */
    public static String dataEtcPath(String fileName) {
        // For example, with sf.data.dir=/srv/sf and the file name sf.properties, the result is
        // /srv/sf/etc/sf.properties, using the platform's path separator.
        return new File(dataPath(ETC_DIR), fileName).getPath();
    }
}
