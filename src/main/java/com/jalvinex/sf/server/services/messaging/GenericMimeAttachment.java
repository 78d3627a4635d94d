/*
 * Mail attachment holding a MIME type, raw bytes, description and filename, with defaults filled
 * in for omitted filename and description. Constructors that take a byte array store it and the
 * filename unchanged. Constructors that take a File first read the whole file into memory. The
 * four-argument File constructor also MIME-encodes filenames with multibyte characters using the
 * configured mail charset.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.mail.internet.MimeUtility;

public class GenericMimeAttachment implements MimeAttachment {

    private static final String DEFAULT_DESCRIPTION = "Sourceforge Attachment";

    private static final String DEFAULT_FILENAME = "sf-attachment";

    private String mMimeType;
    private byte[] mBody;
    private String mDescription;
    private String mFilename;

    public GenericMimeAttachment(String mimeType, byte[] content) {
        this(mimeType, DEFAULT_FILENAME, DEFAULT_DESCRIPTION, content);
    }

    public GenericMimeAttachment(String mimeType, String filename, byte[] content) {
        this(mimeType, filename, DEFAULT_DESCRIPTION, content);
    }

    public GenericMimeAttachment(String mimeType, String filename, String description, byte[] content) {
        mMimeType = mimeType;
        mBody = content;
        mDescription = description;
        mFilename = filename;
    }

    /**
     * Both shorter File constructors delegate to the four-argument one, so the file read and
     * filename encoding happen there.
     */
    public GenericMimeAttachment(String mimeType, File content) throws IOException {
        this(mimeType, DEFAULT_FILENAME, DEFAULT_DESCRIPTION, content);
    }

    public GenericMimeAttachment(String mimeType, String filename, File content) throws IOException {
        this(mimeType, filename, DEFAULT_DESCRIPTION, content);
    }

    public GenericMimeAttachment(String mimeType, String filename, String description, File content)
        throws IOException {
        // Reading happens before any field is set, so a failed read leaves no partly built
        // attachment.
        byte [] byteArray = convertFileToByteArray(content);
        mMimeType = mimeType;
        mBody = byteArray;
        mDescription = description;
        // Plain filenames are kept as given; names with multibyte characters are encoded with
        // MimeUtility in "B" (base64) form and the multibyte mail encoding from configuration.
        if (!StringUtil.hasMultibyteCharacter(filename)) {
            mFilename = filename;
        } else {
            ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
            mFilename = MimeUtility.encodeText(filename,
                        config.getMailCharacterEncodingMultibyte(), "B");
        }
    }

    /**
     * Sizes the array from file.length(); lengths above Integer.MAX_VALUE are rejected with
     * SfSystemException because a Java array cannot be that large.
     */
    private byte[] convertFileToByteArray(File file) throws IOException {
        long fileLen = file.length();
        if (fileLen > Integer.MAX_VALUE) {
            throw new SfSystemException();
        }
        byte[] result = new byte[(int) fileLen];
        FileInputStream fis = new FileInputStream(file);
        try {
            int offset = 0;
            // read may return fewer bytes than asked for, so it loops until the array is full; for
            // a 10-byte file, reads of 6 then 4 end with offset 10.
            while (offset < result.length) {
                int count = fis.read(result, offset, result.length - offset);
                // A negative count means the stream ended before the length reported earlier was
                // reached.
                if (count < 0) {
                    throw new IOException("Unexpected end of file: " + file);
                }
                offset += count;
            }
        } finally {
            // Closed in finally so the stream is released even when a read throws.
            fis.close();
        }
        return result;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public byte[] getBytes() {
        // Returns the stored array itself, not a copy.
        return mBody;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFilename() {
        return mFilename;
    }
}
