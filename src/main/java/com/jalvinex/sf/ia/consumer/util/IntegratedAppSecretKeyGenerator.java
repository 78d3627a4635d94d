/*
 * Loads or creates the shared key once per JVM and caches it in a static field. The first call
 * reads the key file's first line. If that yields no contents, it generates a new token and writes
 * it to the file, and in both cases the trimmed value is cached. The method is synchronized on the
 * class, so the check, read and write happen as one step and concurrent first callers in this JVM
 * never create two keys.
 */
package com.jalvinex.sf.ia.consumer.util;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.util.FileUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.common.util.TokenGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The secret key that this site shares with its integrated applications. It is generated (random)
 * the first time it is asked for and kept in the file {@value #KEY_FILE_NAME} of the settings
 * directory, so that it stays the same across restarts and can be given to the applications.
 */
public class IntegratedAppSecretKeyGenerator {

    /** Name of the file holding the key, in the settings directory. */
    public static final String KEY_FILE_NAME = "ia-shared-key.txt";

    /**
     * Stays null until a call succeeds. A read or write failure throws before this is set, so the
     * next call tries again.
     */
    private static String smKey;

    private IntegratedAppSecretKeyGenerator() {
    }

    /**
     * @return the shared key, generated and stored on first use
     * @throws SfSystemException if the key file cannot be read or written
     */
    public static synchronized String getIntegratedAppSharedKey() {
        if (smKey == null) {
            File file = new File(SfPaths.dataEtcPath(KEY_FILE_NAME));
            // Only the first line is read, so anything after it in the file is ignored.
            String key = read(file);
            if (StringUtil.isEmptyContents(key)) {
                key = TokenGenerator.generateTokenString();
                write(file, key);
            }
            // Surrounding whitespace typed into the file is not part of the key.
            smKey = key.trim();
        }
        return smKey;
    }

    private static String read(File file) {
        // A missing path, or a path that is a directory, counts as having no key rather than as an
        // error.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            // An empty file gives null here.
            return reader.readLine();
        }
        catch (IOException e) {
            throw new SfSystemException("Could not read " + file, e);
        }
        finally {
            FileUtil.close(reader);
        }
    }

    private static void write(File file, String key) {
        Writer writer = null;
        try {
            // Creates the settings directory if needed. Its result is not checked, so a failure
            // surfaces as the IOException from opening the stream.
            file.getParentFile().mkdirs();
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            // No line break is written, so the file holds exactly the key on one line.
            writer.write(key);
        }
        catch (IOException e) {
            throw new SfSystemException("Could not write " + file, e);
        }
        finally {
            FileUtil.close(writer);
        }
    }
}
