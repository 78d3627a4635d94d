/*
 * Pairs the mime type of one export format with its bytes. Both are set once in the constructor
 * and only read afterwards.
 */
package com.jalvinex.sf.server.services.applicationexport;

import java.io.Serializable;

/**
 * The result of an export in one format: its mime type (e.g. "text/xml") and its content.
 */
public class ExportDO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mMimeType;
    private byte[] mContent;

    /**
     * @param mimeType the mime type of the content
     * @param content  the exported data
     */
    public ExportDO(String mimeType, byte[] content) {
        mMimeType = mimeType;
        // The array is kept as given, not copied, so later changes by the caller show through
        // getContent.
        mContent = content;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public byte[] getContent() {
        return mContent;
    }
}
