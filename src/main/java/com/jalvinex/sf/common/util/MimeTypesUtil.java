package com.jalvinex.sf.common.util;

import org.apache.tika.Tika;

/**
 * Maps file names to MIME types by their extension (through Apache Tika's type registry).
 */
public class MimeTypesUtil {

    /** The type of files whose type is not known. */
    public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private static final Tika smTika = new Tika();

    private MimeTypesUtil() {
    }

    /**
     * @param fileName a file name
     * @return the MIME type of files of that name, or {@value #DEFAULT_MIME_TYPE} if not known
     */
    public static String getMappedMimeType(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return DEFAULT_MIME_TYPE;
        }
        String type = smTika.detect(fileName);
        return StringUtil.isEmpty(type) ? DEFAULT_MIME_TYPE : type;
    }
}
