package com.jalvinex.sf.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Closes a stream, reader or writer, ignoring null and any error on closing.
     * @param closeable the stream, or null
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                // nothing to do: the stream is done with
            }
        }
    }
}
